/*
 * Runs the in-game shop screen: an energy-priced upgrade page and a page of paid activation
 * packages, both drawn over a common background sprite. The state is changed through setState,
 * which rebuilds the hit areas and the scrolling description text for the new page; logic then
 * reads keys, paint draws, and pointerReleased turns taps into selections or forwarded soft-key
 * presses. Energy purchases go through Global.plane and Plane statics, and paid actions go through
 * game.send_Set with a numeric code. The activation flag, the revive flag and five map-open flags
 * are kept in one record store through saveSms and loadSms. init must run before setState, because
 * the upgrade page reads planePlay and playColl.
 */
package framework.bll;

import framework.Global;
import framework.SimpleGame;
import framework.SubSys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.map.MapManager;
import framework.notifier.InfoNotify;
import framework.storage.DataBase;
import framework.storage.SaveManager;
import framework.util.Tool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

/**
 * 地图商店选择
 */
public class ShopSms implements SubSys {
	/**
	 * Current page, one of SHOPMENU, UPLEVEL or ACTIVATION; assign it through setState so that the
	 * page data is rebuilt.
	 */
	public int state;
	private int shopAnid;//帧号
	/**
	 * Also serves as the selected package index on the activation page.
	 */
	private int shopMenuIndex;//商店选项
	private static final String[] shopMenuStr= {"战机升级","无限复活","获取能量","超级炸弹"};//商店菜单选项
	private static final String[] activationStr= {"8元套餐","6元套餐","4元套餐","2元套餐"};//激活商店菜单选项
	private static final String[] activationStr2= {"含关卡计费，无限复活，5000能量，另赠送2个炸弹。","含关卡计费，无限复活，另赠送2个炸弹。","含关卡计费，5000能量，另赠送2个炸弹。","含关卡计费，另赠送2个炸弹。"};//套餐说明

	public static final int SHOPMENU=0;
	public static final int UPLEVEL=1;
	public static final int ACTIVATION=2;
	/**
	 * Set true when logic moves from the menu page to the upgrade page, and false again when the
	 * upgrade page is cancelled.
	 */
	public static boolean isplay11=false;	
	private SimpleGame game;
	private CollisionArea[] shopColl;
	private CollisionArea playColl;
	/**
	 * Screen y of the first line of the scrolling description; both description pages decrement it
	 * once per paint.
	 */
	int y=0;
	private CollisionArea activationColl;
	
	private Playerr levelUpPlayerr;
	private Playerr backPlay;
	private String[] explain;
	private String[] currentStr;
	private int selectPlaneAct;
	private Playerr planePlay;
	private int shopMenuStrw,shopMenuStrh;
	/**
	 * Set when a purchase fails for lack of energy; the next logic tick clears it and calls
	 * send_Set(2), but only once checkFirst is true.
	 */
	private boolean energyEnough;//购买时能量不足置位，已激活时在logic中发起购买
	/**
	 * 是否激活计费
	 */
	public static boolean checkFirst=false;
	/**
	 * 是否已购买无限复活
	 */
	public static boolean canRelive=false;
	
	public ShopSms(SimpleGame game) {
		this.game=game;
	}
	
	@Override
	public void clear() {
		if(planePlay!=null)
		{
			planePlay.clear();
			planePlay=null;
		}
		if(backPlay!=null)
		{
			backPlay.clear();
			backPlay=null;
		}
		if(levelUpPlayerr!=null)
		{
			levelUpPlayerr.clear();
			levelUpPlayerr=null;
		}
		this.shopColl=null;
		
		
	}

	@Override
	public void init() {
		backPlay=new Playerr("/rpg/sprite/U_15.bin");
		planePlay=new Playerr("/rpg/sprite/U_12.bin");
		playColl=planePlay.getFrame(0).getCollisionArea(4);
		levelUpPlayerr=new Playerr("/rpg/sprite/U_09.bin");
	}
	public void setState(int s) {
		this.state=s;
		changeState(state);
	}
	/**
	 * Rebuilds the per-page hit areas, selection and text; each call resets the selection to the
	 * first entry.
	 */
	private void changeState(int state) {
		shopColl=null;
		switch (state) {
		case SHOPMENU:
			shopColl = Global.loadPlayerr.getFrame(43).getCollisionAreas();
			shopAnid=7;
			shopMenuIndex=0;

			//初始化显示的菜单字体
			int temp=0;
			// Finds the longest label in characters, so that shopMenuStrw is that count times the
			// font cell width; with four-character labels it is four cells.
			for(int i=0; i<shopMenuStr.length; i++) {//确定长度
				if(temp<shopMenuStr[i].length())
					temp=shopMenuStr[i].length();
			}
			this.shopMenuStrw=(game.fontLib.getW()*(temp));
			this.shopMenuStrh=(game.fontLib.getH());
			
			break;
		case UPLEVEL:
			// The descriptions embed the price at the time of the call; seSetExplain refreshes
			// only the last entry when the price changes.
			explain=new String[] {"花费"+costNum1+"能量可以获得1枚炸弹。可以将屏幕中的子弹清空。在游戏中按右侧第三图标键释放。",
					"可以将屏幕中当前敌机发射出的所有子弹转换成能量，每回合限用一次。每花费"+costNum1+"能量值可提升一次能量转换。在游戏中按右侧第二图标释放。",
					"可以让玩家永久拥有吸取敌机死亡后，散落在屏幕中的能量块的功能。花费"+costNum2+"能量值。",
					"花费"+cost+"能量升级战机一级。"};
			this.selectPlaneAct=0;
			shopColl = planePlay.getFrame(0).getCollisionAreas();
			this.activationColl=Global.loadPlayerr.getFrame(44).getCollisionArea(8);
			currentStr=Tool.cutString(Global.font, explain[0], playColl.width);
			// Starts the text just below the bottom of the clip box so that it scrolls in from
			// below.
			y=Global.scrHeight/2+playColl.y+playColl.height;
			break;
		case ACTIVATION:
			this.activationColl=Global.loadPlayerr.getFrame(44).getCollisionArea(8);
			shopColl = Global.loadPlayerr.getFrame(44).getCollisionAreas();
			this.selectPlaneAct=0;
			currentStr=Tool.cutString(Global.font, activationStr2[0], activationColl.width);
			y=Global.scrHeight/2+activationColl.y+activationColl.height;
			
			
			break;

		default:
			break;
		}
	}
	
	@Override
	public void logic() {
		//能量不足且已激活时发起购买
		if(energyEnough&&checkFirst){
			energyEnough=false;
			game.send_Set(2);
		}
		switch (state) {
		case SHOPMENU:
			setState(UPLEVEL);
			isplay11=true;
			if(Global.enableSound)
				game.playSound();
			break;
		case UPLEVEL:
			caseUpLevel();
			break;
		case ACTIVATION:
			caseActivation();
			break;

		default:
			break;
		}
		// Key state is cleared each frame so that a single press is handled only once.
		Global.resetKeyState();
	}
	
	/**
	 * Up and Down wrap over the four labels; Confirm on entries 1 to 3 requires checkFirst, and
	 * entry 1 also checks canRelive before sending code 1.
	 */
	private void keyShopMenu(){
		game.mapControl.setState(MapControl.NORMAL);
		if( Global.Up() ){
			shopMenuIndex--;
			if(shopMenuIndex<0)shopMenuIndex=shopMenuStr.length-1;

		}else if( Global.Down() ){
			shopMenuIndex++;
			if(shopMenuIndex>shopMenuStr.length-1)shopMenuIndex=0;

		}else if( Global.Confirm() ){
			switch (shopMenuIndex) {
			case 1:
				if(!checkFirst){
					Global.notify.addElement(new InfoNotify("此功能未激活", 1000, true));
				}else{
					if(!canRelive){
						game.send_Set(1);
						break;
					}
					Global.notify.addElement(new InfoNotify("已购买", 1000, true));
				}
				
				
				break;
			case 2:
				if(!checkFirst){
					Global.notify.addElement(new InfoNotify("请先正版激活", 1000, true));
				}else{
					game.send_Set(2);
				}
				break;
			case 3:
				if(!checkFirst){
					Global.notify.addElement(new InfoNotify("请先正版激活", 1000, true));
				}else{
					game.send_Set(3);
				}
				break;

			default:
				break;
			}
		}else if(Global.Cancel()){
			game.setCurrSys(game.mapControl, -1, true, false, true);
			game.mapControl.setState(MapControl.NORMAL);

		}
		
	}
	
	/**
	 * Energy price of the next plane upgrade; it starts at 3000 and is changed by seSetExplain and
	 * by a successful upgrade.
	 */
	private int cost=3000;

	

	private static int costNum1=1000;
	private static int costNum2=3000;
	private static int costNum3=3000;
	private static int costNum4=5000;
	
	/**
	 * Sets the upgrade price from Plane.lvMax: 1 gives 3000 and 2 gives 5000, any other value
	 * below 3 keeps the current price, and 3 or more shows the maximum-level text. It then
	 * re-wraps the selected description and restarts its scroll.
	 */
	private void seSetExplain(){
		if(Plane.lvMax<3){
			if(Plane.lvMax==1){
				cost=costNum3;
			}else if(Plane.lvMax==2){
				cost=costNum4;
			}
			
			explain[explain.length-1]="花费"+cost+"能量升级战机一级。";
		}else{
			explain[explain.length-1]="已经是最高级";
		}
		currentStr=Tool.cutString(Global.font, explain[selectPlaneAct], playColl.width);
		y=Global.scrHeight/2+playColl.y+playColl.height;
	}
	
	
	boolean isanxia=false;
	/**
	 * Set by taps in the bottom-left zone so that the next caseUpLevel handles them like Confirm;
	 * both flags are cleared once handled.
	 */
	public boolean queding=false;
	public boolean quxiao=false;
	
	/**
	 * 装备升级
	 */
	private void caseUpLevel() {
		// The index wraps through (i + n) % n: with four entries, Right at 0 gives -1, then (-1 +
		// 4) % 4 = 3, and Left at 3 gives 4 % 4 = 0.
		if( Global.Left()  ){
			selectPlaneAct++;
			selectPlaneAct=(selectPlaneAct+explain.length)%explain.length;
			seSetExplain();
	
	
		}else if( Global.Right()  ){
			selectPlaneAct--;
			selectPlaneAct=(selectPlaneAct+explain.length)%explain.length;
			seSetExplain();

		}else if( Global.Confirm() ||queding){
			switch (selectPlaneAct) {
			case 0:
				
				// Each energy purchase checks the balance before cutSP; when it is too low the
				// purchase instead flags energyEnough and starts the MapManager charge path with
				// index 2.
				if(Plane.getCurrentSP()>=costNum1){
					Global.plane.cutSP(costNum1);
					Plane.bomb++;
					Global.notify.addElement(new InfoNotify("购买成功", 1000, true));
				}else{
					Global.notify.addElement(new InfoNotify("能量不足", 1000, true));
					energyEnough=true;
					MapManager.jifeiIndex=2;
					MapManager.jifei2();
				}
				break;
			case 1:
				if(Plane.getCurrentSP()>=costNum1){
					Global.plane.cutSP(costNum1);
					Plane.transformTime++;
					// Only this bomb-conversion purchase calls MapManager.savejifei after
					// spending.
					MapManager.savejifei();
					Global.notify.addElement(new InfoNotify("购买成功", 1000, true));
					
				}else{
					Global.notify.addElement(new InfoNotify("能量不足", 1000, true));
					energyEnough=true;
					MapManager.jifeiIndex=2;
					MapManager.jifei2();
				}
				break;
			case 2:
				if(Plane.isAttract){
					Global.notify.addElement(new InfoNotify("已开启吸收模式", 1000, true));
				}else{
					if(Plane.getCurrentSP()>=costNum2){
						Global.plane.cutSP(costNum2);
						Plane.isAttract=true;
						saveSms();
						Global.notify.addElement(new InfoNotify("购买成功", 1000, true));
					}else{
						Global.notify.addElement(new InfoNotify("能量不足", 1000, true));
						energyEnough=true;
						MapManager.jifeiIndex=2;
						MapManager.jifei2();
					}
				}
				break;

			case 3:
				// A plane at lvMax 3 cannot be upgraded further, so the maximum-level notice is
				// shown and no energy is spent.
				if(Plane.lvMax<3){
					if(Plane.getCurrentSP()>=cost){
						Global.plane.cutSP(cost);
						Global.plane.levelup();
						Global.plane.lvMaxUP();

						// Works out the next price in the same way as seSetExplain, so that the
						// text shown matches what the next Confirm will charge.
						if(Plane.lvMax<3){
							if(Plane.lvMax==1){
								cost=costNum3;
							}else if(Plane.lvMax==2){
								cost=costNum4;
							}
							currentStr=Tool.cutString(Global.font, "花费"+cost+"能量升级战机一级", playColl.width);//初始化战机升级选项
						}else{
							currentStr=Tool.cutString(Global.font, "已经是最高级", playColl.width);
						}
						Global.notify.addElement(new InfoNotify("升级成功", 1000, true));
						Global.FireUP=true;
						// Plane parameters and the plane save are written right after the upgrade,
						// so that the new level and the reduced energy are kept together.
						Plane.saveParameter();
						SaveManager.savePlane();
					}else{
						Global.notify.addElement(new InfoNotify("能量不足", 1000, true));
						energyEnough=true;
						MapManager.jifeiIndex=2;
						MapManager.jifei2();
					}
				}else{
					Global.notify.addElement(new InfoNotify("已经是最高级", 1000, true));
				}
				break;

			default:
				break;
			}
			
			
			
			queding=false;
		}else if( Global.Cancel() || quxiao ){
			// Leaving resets the selection and description and hands control back to the map
			// system in its NORMAL state.
			selectPlaneAct=0;
			y=Global.scrHeight/2+playColl.y+playColl.height;
			currentStr=null;
			game.setCurrSys(game.mapControl, -1, true, false, true);
			game.mapControl.setState(MapControl.NORMAL);
			isplay11=false;
			if(Global.enableSound)
				game.playSound();
			quxiao=false;
		}
		
		System.out.println("safjasjifasjfasf花费"+Plane.spLvlupCount);
		
		Global.resetKeyState();
	}
	
	/**
	 * Re-wraps the selected package description to the width of the text box and restarts its
	 * scroll from the bottom of the box.
	 */
	private void activationSTR(){
		y=Global.scrHeight/2+activationColl.y+activationColl.height;
		currentStr=Tool.cutString(Global.font, activationStr2[shopMenuIndex], activationColl.width);
	}
	
	/**
	 * 激活套餐
	 */
	private void caseActivation() {
		if(Global.Up() ){
			shopMenuIndex--;
			if(shopMenuIndex<0)shopMenuIndex=activationStr.length-1;
			activationSTR();
		}else if( Global.Down() ){
			shopMenuIndex++;
			if(shopMenuIndex>activationStr.length-1)shopMenuIndex=0;
			activationSTR();
		}else if( Global.Confirm() ){
			switch (shopMenuIndex) {
			case 0:
				game.send_Set(4);
				break;
			case 1:
				game.send_Set(5);
				break;
			case 2:
				game.send_Set(6);
				break;
			case 3:
				game.send_Set(7);
				break;

			default:
				break;
			}
		}else{
			if( Global.Cancel() ){}
		}
	}
	/**
	 * 绘制升级界面
	 * @param g
	 */
	private void drawUpLevel(Graphics g) {
		planePlay.getFrame(selectPlaneAct).paintFrame(g, Global.scrWidth/2,Global.scrHeight/2);
		g.setColor(0xFFFFFF);
		g.drawString("能量："+Plane.getCurrentSP(), 20, 20, 20);
		g.setClip(Global.scrWidth/2+playColl.x, Global.scrHeight/2+playColl.y, playColl.width, playColl.height);
		y--;
		if(y<Global.scrHeight/2+playColl.y-currentStr.length*Global.fontHeight)
			y=Global.scrHeight/2+playColl.y+playColl.height;
		for(int i=0; i<currentStr.length; i++)
			g.drawString(currentStr[i], Global.scrWidth/2+playColl.x, y+Global.fontHeight*i, 20);
	}
	
	@Override
	public void paint(Graphics g) {
		backPlay.getFrame(0).paintFrame(g, Global.scrWidth/2,Global.scrHeight/2);
		switch (state) {
		case SHOPMENU:
			break;
		case UPLEVEL:
			drawUpLevel(g);
			// The description pages leave a narrow clip, so it is reset to the full screen before
			// the next drawing.
			g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
			g.setColor(0xFFFFFF);
			break;
		case ACTIVATION:
			drawActivation(g);
			g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
			g.setColor(0xFFFFFF);
			// On the activation page the confirm label is drawn in the bottom-left corner, where a
			// tap forwards KEY_CMDLEFT.
			game.fontLib.drawString(g, "确定", 5, Global.scrHeight-25, 0);
			break;

		default:
			break;
		}
	}
	
	
	
	/**
	 * 绘制商店菜单
	 * @param g
	 */
	private void drawShopMenu(Graphics g) {
		//场景坐标
		int halfSceneWidth=Global.sceneWidth>>1;
		int halfSceneHeight=Global.sceneHeight>>1;
		//碰撞区域坐标
		int x=shopColl[0].x;
		// Hit areas are laid out as one block of entries and then a second block of label boxes,
		// so label i uses area i plus the label count; each label is centred in its box with a
		// shift of half the spare width and height.
		for(int menuIdx=0; menuIdx<shopMenuStr.length; menuIdx++) {
			if(0 != menuIdx) {

				String tempStr = shopMenuStr[menuIdx];
				int tempIndex  = menuIdx + shopMenuStr.length;
				//绘制菜单
				int  px   =Global.getRealx(shopColl[tempIndex].x);
				int  py   =Global.getRealy(shopColl[tempIndex].y);
				int sx= (shopColl[tempIndex].width-shopMenuStrw)>>1;
				int sy= (shopColl[tempIndex].height-shopMenuStrh)>>1;

				game.fontLib.drawString(g, tempStr, px+sx, py + sy, 0);
			}
		}
	}
	private void drawActivation(Graphics g) {
		int px=Global.sceneWidth>>1;
		int py=Global.sceneHeight>>1;
		Global.loadPlayerr.getFrame(44).paintFrame(g, px, py);
		
		px=Global.getRealx(shopColl[0].x-1);
		// Places the highlight sprite at the row of the selected package, with fixed one- and
		// two-pixel offsets.
		py=Global.getRealy(shopColl[shopMenuIndex].y)-2;
		Global.loadPlayerr.getFrame(31).paintFrame(g, px, py);
		for(int i=0; i<activationStr.length; i++) {

			String tempStr = activationStr[i];
			// As on the menu page, package i is drawn in area i plus the package count, centred
			// horizontally on the screen.
			int tempIndex  = i + activationStr.length;
			
			g.setColor(0xff0000);
			g.drawString(tempStr, Global.scrWidth/2, Global.scrHeight/2+shopColl[tempIndex].y+2, 17);
			
		}
		g.setClip(Global.scrWidth/2+activationColl.x, Global.scrHeight/2+activationColl.y, activationColl.width, activationColl.height);
		y--;
		if(y<Global.scrHeight/2+activationColl.y-currentStr.length*Global.fontHeight)
			y=Global.scrHeight/2+activationColl.y+activationColl.height;

		g.setColor(0xFFFFFF);
		for(int i=0; i<currentStr.length; i++)
			g.drawString(currentStr[i], Global.scrWidth/2+activationColl.x, y+Global.fontHeight*i, 20);
	}
	
	/**
	 * Returns the screen centre of an area whose coordinates are relative to the screen centre;
	 * for example, x -20 and width 40 on a 240-pixel screen give 120 - 20 + 20 = 120.
	 */
	private int[] getLoc(CollisionArea ca) {
		return new int[] {
				Global.scrWidth/2 + ca.x + ca.width/2,
				Global.scrHeight/2 + ca.y + ca.height/2
		};
	}

	@Override
	public void pointerDragged(int x, int y) {
		
	}

	@Override
	public void pointerPressed(int x, int y) {
		// Marks a press so that a release only acts when a press came first; the release clears
		// it.
		isanxia=true;
	}

	@Override
	public void pointerReleased(int x, int y) {
		if(isanxia){
			switch (state) {
			case SHOPMENU:
				if(menuIndex(x, y)!=-1)
				{
					switch (menuIndex(x, y)) {
					case 0://战机升级
						
					case 1://无限复活
						
					case 2://获取能量
						
					case 3://超级炸弹
						// Menu taps select an entry, and a second tap on the entry already
						// selected acts as the left soft key.
						if(shopMenuIndex==menuIndex(x, y)){
							game.keyPressed(Global.KEY_CMDLEFT);
						}else{
							shopMenuIndex=menuIndex(x, y);
						}
						
						break;
						
					default:
						break;
					}
				}
				break;
			case UPLEVEL:
				if(menuIndex(x, y)!=-1)
				{
					switch (menuIndex(x, y)) {
					case 1:
						
					case 2:
						
					case 3:
						
					case 4:
					
						// Entries 1 to 4 fall through to one branch; a tap on the entry already
						// selected forwards KEY_CMDLEFT, and any other tap only moves the selection.
						if(selectPlaneAct==menuIndex(x, y)-1){
							game.keyPressed(Global.KEY_CMDLEFT);
						}else{
							selectPlaneAct=menuIndex(x, y)-1;
							seSetExplain();
						}
						break;
						
					default:
						break;
					}
				}
				
				// Bottom-left and bottom-right 150 by 100 zones set flags that are read on the
				// next logic tick; the smaller 60 by 60 corners below also forward KEY_CMDLEFT and
				// KEY_CMDRIGHT.
				if(x<150&&y>Global.scrHeight-100){
					queding=true;
				}
				if(x>Global.scrWidth-150&&y>Global.scrHeight-100){
					quxiao=true;
				}
				break;
			case ACTIVATION:
				if(menuIndex(x, y)!=-1)
				{
					switch (menuIndex(x, y)) {
					case 0:
						
					case 1:
						
					case 2:
						
					case 3:
						// Package taps behave in the same way: the first tap selects a package and
						// refreshes its description, and a second tap on it confirms.
						if(shopMenuIndex==menuIndex(x, y)){
							game.keyPressed(Global.KEY_CMDLEFT);
						}else{
							shopMenuIndex=menuIndex(x, y);
							activationSTR();
						}
						
						break;
						
					default:
						break;
					}
				}
				break;

			default:
				break;
			}
			// These corner checks run on every page after the page-specific handling.
			if(x<60&&y>Global.scrHeight-60){
				game.keyPressed(Global.KEY_CMDLEFT);
			}else if(x>Global.scrWidth-60&&y>Global.scrHeight-60){
				game.keyPressed(Global.KEY_CMDRIGHT);
				System.out.println("aaaaaaaaaaaaaaaaaaaaa");
			}
			isanxia=false;
		}
	}
	
	/**
	 * Tests the point against each area of frame 0 of the upgrade sprite, offset by the screen
	 * centre, and stores those areas in shopColl. It returns one plus the index of the first area
	 * hit, or 0 when none is hit.
	 */
	private int menuIndex(int px, int py) {
		int index = -1;
		shopColl = planePlay.getFrame(0).getCollisionAreas();
		for(int i=0; i<shopColl.length; i++) {
			
			if(Tool.inside(px, py,
					shopColl[i].x + Global.scrWidth/2,
					shopColl[i].y + Global.scrHeight/2,
					shopColl[i].width, shopColl[i].height)) {
				index = i;
				break;
			}
		}
		return index+1;
	}

	@Override
	public void load(DataInputStream din) throws IOException {
		
	}

	@Override
	public void save(DataBase dataBase) {
		
	}
	private String recordName = "feiji_big_sms";
	/**
	 * Writes the activation flag, the revive flag and five map-open flags as booleans, in the
	 * order that loadSms reads them. The data replaces record 1 when the store already has records
	 * and is added as a new record otherwise. Any exception is printed and the save is dropped.
	 */
	public void saveSms() {
		try {
			RecordStore rs = RecordStore.openRecordStore(recordName, true);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
		    DataOutputStream dos = new DataOutputStream(bos);
		    dos.writeBoolean(checkFirst);
		    dos.writeBoolean(canRelive);
		    
		    for(int i=0;i<5;i++){
		    	dos.writeBoolean(game.worldMap.getMapIsOpen(i));
		    }
		    
		    //to byte
		    byte[] data = bos.toByteArray();
		    //has the record or not
		    if (rs.getNumRecords() > 0) {
		    	rs.setRecord(1, data, 0, data.length);
		    } else {
		    	rs.addRecord(data, 0, data.length);
		    }
		    dos.close();
		    bos.close();
		    rs.closeRecordStore();
		    System.out.println("savesms");
		} catch(Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Reads record 1 in the same order that saveSms writes it, so both methods must change
	 * together; when no store of this name exists, the static flags keep their current values.
	 */
	public void loadSms() {
	    if(haveRecord(recordName)) {
	    	try {
				RecordStore rs = RecordStore.openRecordStore(recordName, true);
		    	byte[] b = rs.getRecord(1);
		    	
		    	ByteArrayInputStream bis = new ByteArrayInputStream(b);
		    	DataInputStream dis = new DataInputStream(bis);
		    	checkFirst = dis.readBoolean();
		    	canRelive = dis.readBoolean();
		    	for(int i=0;i<5;i++){
		    		game.worldMap.setMapOpen(i, dis.readBoolean());
			    }
		    	System.out.println("loadsms checkFirst : "+checkFirst+" canRelive : "+canRelive);
		    	rs.closeRecordStore();
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Scans the names that RecordStore.listRecordStores returns and reports false when that list
	 * is null.
	 */
	public boolean haveRecord(String name) {
		boolean have = false;
		String[] list = RecordStore.listRecordStores();
		if(list != null) {
			int num = list.length;
			while( --num >= 0) {
				if(list[num].equals(name)) {
					have = true;
					break;
				}
			}
		}
		return have;
	}

}
