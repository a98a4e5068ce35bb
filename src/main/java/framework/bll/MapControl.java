/*
 * Runs the in-level subsystem as a small state machine: setState zeroes the plane's touch target,
 * stores the state and runs one-time entry work in changeState, then logic and paint dispatch on
 * that state each frame. In NORMAL, caseNormal turns keys and touch boxes into plane actions. Once
 * EnemyManager.checkOut is set and the energy list is empty, it saves progress and moves to
 * DIALOGUE or CG. CG plays an animation and then hands off to the score screen, and GO delegates
 * to an OpenCG built on entry. Pointer callbacks write the public static touch fields, and load
 * and save must keep the same field order.
 */
package framework.bll;

import framework.Global;
import framework.SimpleGame;
import framework.SubSys;
import framework.animation.Playerr;
import framework.cover.CoverManager;
import framework.map.MapManager;
import framework.script.ScFuncLib;
import framework.storage.DataBase;
import framework.storage.SaveManager;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * 控制 主角、敌人、人要经过的地点，地图中的元素，
 */
public class MapControl implements SubSys
{
      /**
       * Last press position, zeroed on release and after some box actions; caseNormal tests it
       * every frame, so a held press repeats its box's action.
       */
      public int tX=0;// 指针按下时x坐标
      public int tY=0;// 指针按下时y坐标   
      /**
       * State ids dispatched by logic() and paint().
       */
      public final static int DEAD=1;
      public final static int CG=2;
      public final static int DIALOGUE=3;
      public final static int GO=4;    
      private String[] deadStr;
      public final static int NORMAL=0;
      private int deadSelect;
     
      /**
       * Set on release in NORMAL and cleared by logic in any other state; pointerDragged records
       * drag positions only while it is true.
       */
      public boolean isTaiQi=false;
     /**
      * Last constructed instance, assigned in the constructor.
      */
     public static MapControl mapControl;

     public  int state;
     private boolean is_nengliang_gongji=false;
     private int currentX=-1;
     private int currentY=-1;
     /**
      * Press and drag positions. The _plan pair is zeroed on every release, and on any press or
      * drag outside NORMAL, together with Plane.targetX and targetY.
      */
     public static int anxiaX=0;
	 public static int anxiaY=0;
     public static int anxiaX_plan=0;
	 public static int anxiaY_plan=0;
	 public static int anxiaX1=0;
	 public static int anxiaY1=0;
     public static boolean isdowan=false;
	 public static int tempX=0;
	 public static int tempY=0;
	 public static boolean isMove=false;
	 
	/**
	 * Default unlock flags that coverSave copies into the world map; only the first map starts
	 * playable.
	 */
	private boolean[]isCanPlayMap={true,false,false,false,false};
      /**飞机的参数*/
	private int[][]planeParameter={{1,6,50,1,0},
                                    {1,8,50,1,0},
								    {1,10,50,1,0},
								   };
							       
	public Dialogue dialog ;
	public PlayMap playMap ;
	public SimpleGame game;
	private Playerr cgAni;
	OpenCG openGC;
    /**
     * Publishes itself in mapControl before building Dialogue and PlayMap, which receive this
     * instance, then creates the shared plane only if none exists yet.
     */
    public MapControl(SimpleGame game){
    	this.game=game;
    	deadStr=new String[]{"复活","退出游戏"};
		mapControl=this;
    	dialog=new Dialogue(this);
		playMap=new PlayMap(this);
		initHero();		
    }
	@Override
	public void clear(){
		if(playMap!=null){
			playMap.clear();
		}
		if(Global.plane!=null){
			Global.plane.clear();
		}
		if(cgAni!=null){
			cgAni.clear();
		}
		cgAni=null;
	}
	
	/**
	 * 初始化主角
	 */
	@Override
	public void init(){
		initHero();
	}
	private void initHero(){
		if(Global.plane==null){
			Global.plane = new Plane();
		}
	}
	/**
	 * The plane's touch target is zeroed first, so a move started in the old state does not carry
	 * into the new one.
	 */
	public void setState(int s){
		Plane.targetX = 0;
		Plane.targetY = 0;
		state=s;
		changeState(state);
	}
	private void changeState(int s){
		switch(s){
		case NORMAL:
			// Returning to NORMAL releases the start-sequence animations, so the next GO entry
			// builds a fresh OpenCG.
			if(openGC!=null){
				openGC.clear();
				openGC=null;
			}
			break;
		case DEAD:
			deadSelect=0;
			break;
		case DIALOGUE:
			dialog.setMapSelect(WorldMap.mapLevel);
			break;
		case GO:
			// An existing OpenCG is kept, so changeGO then runs for whatever goIndex it already
			// holds.
			if(openGC==null){
				openGC=new OpenCG(this);	
			}
			dialog.index=-1;
			openGC.changeGO();
			break;				
		}
	}
	@Override
	public void logic(){	
		switch(state){
		case NORMAL:
			caseNormal();
			break;
		case DEAD:
			caseDead();
			break;
		case CG:
			caseCG();
			break;
		case DIALOGUE:
			caseDialogue();
			break;
		case GO:
			openGC.logic();
			break;
		}
		// isTaiQi lasts only while NORMAL runs, so after a state change drags are ignored until
		// the next release in NORMAL.
		if(state !=NORMAL){
			isTaiQi = false;
		}
	}
	private void caseNormal(){
		// Holding the right-side box (x 280 to 360, y 110 to 189) sends KEY_FIRE and KEY_NUM5 on
		// every frame it is held.
		if(tX >= 280 && tX <= 360 && tY >= 110 && tY < 190){
			game.keyPressed(Global.KEY_FIRE);
			game.keyPressed(Global.KEY_NUM5);
		}
		// Stage clear, checked before playMap.logic and only once Global.energyVect is empty.
		// checkOut is cleared at once so the saves run a single time, then the next state is
		// picked.
		if(EnemyManager.checkOut
				&& Global.energyVect.size() == 0)
		{
			SaveManager.savePlane();
			MapManager.savejifei();
			EnemyManager.checkOut=false;
			if(cgAni==null)
			cgAni=new Playerr("/rpg/sprite/A_01.bin");
			// The first teaching map opens dialogue BOSS and other maps with index 0 open dialogue
			// DIALOGUE4. Every other map plays the clear animation and then the score screen.
			if(WorldMap.mapIndex==0&&WorldMap.mapLevel==0&&Global.TEACH)
			{
				dialog.setState(Dialogue.BOSS);
				setState(DIALOGUE);
			}
			else if(WorldMap.mapIndex==0)
			{
				dialog.setState(Dialogue.DIALOGUE4);
				setState(DIALOGUE);
			}
			else
			{
				
			   setState(CG);
			}
		}
		playMap.logic();
		// Only the first matching branch of this chain runs per frame, so a direction key takes
		// precedence over every touch box and magic key.
		if(Global.Up()){
			Global.plane.moveUP();
		}
		else if(Global.Down()){
			Global.plane.moveDown();
		}
		else if(Global.Left()){
			Global.plane.moveLeft();
		}
		else if(Global.Right()){
			Global.plane.moveRight();
		}
		else if(tX >= 280 && tX <= 360 && tY >= 120 && tY < 190){
			// In teaching mode each of these actions is gated by its own EnemyManager flag.
			if(!Global.TEACH||EnemyManager.canPressKey0)
			{
				Global.plane.transformEnergy();
			}
			Global.resetKeyState();
			tX=0;tY=0;
		}			
		else if(Global.MagicKeys()==1){
			Global.plane.setAttract();
		}
		else if(Global.MagicKeys()==3){
			if(!Global.TEACH||EnemyManager.canPressKey5){
				Global.plane.openAwake();
				Global.resetKeyState();
			}				
			Global.resetKeyState();
			 // The bomb flag and buffAni4's frame are reset whether or not the awake action was
			 // allowed.
			 Plane.isBomb=false;
			 Plane.buffAni4.currentFrameID=0;
		}else if(Global.MagicKeys()==9){
			Global.resetKeyState();
		}
		else if(tX >= 280 && tX <= 360 && tY >= 216 && tY < 280){
			if(!Global.TEACH||EnemyManager.canPressKey9){
				Global.plane.throwBomb();
				tX=0;tY=0;
			}
			Global.resetKeyState();
		}
		else if(Global.LeftCmd()){
			game.setCurrSys(game.gameMenu,-1,false,true,true);
			game.gameMenu.setState(GameMenu.GAMEMENU);
			Global.resetKeyState();
		}
		else if(Global.Cancel()){
			if(Global.TEACH){
				ScFuncLib.showInfo("教学关卡暂未开启！",true);
			}else{
				game.setCurrSys(game.shopSms, -1, false, true, false);
				game.shopSms.setState(ShopSms.SHOPMENU);
			}
			Global.resetKeyState();
			Plane.isBomb=false;
			Plane.buffAni4.currentFrameID=0;
				Global.resetKeyState();
		}	
		// Plane logic runs after input on every frame, including the frame on which the state
		// changed.
		Global.plane.logic();
	}
	/**
	 * Up and Down wrap deadSelect over deadStr's two entries; for example, Up from 0 gives
	 * (-1+2)%2 = 1. Key state is reset at the end of every call, so each press counts once.
	 */
	private void caseDead(){
		if(Global.Up()){
			deadSelect--;
			deadSelect=(deadSelect+deadStr.length)%deadStr.length;
		}
		else if(Global.Down()){
			deadSelect++;
			deadSelect=(deadSelect+deadStr.length)%deadStr.length;
		}
		else if(Global.Confirm()){
			// Option 0 clears the play map's plane objects, calls commonRelive and returns to
			// NORMAL.
			if(deadSelect==0){
				playMap.clearPlane();
				Global.plane.commonRelive();
				setState(NORMAL);
				
			}
			else if(deadSelect==2){
				boolean checkFirst=ShopSms.checkFirst;
				Global.plane.fullRelive();
				setState(NORMAL);
			}else if(deadSelect==1){
				// Option 1 leaves for the cover subsystem's new-game menu.
				game.setCurrSys(game.cover,-1,true,true,true);
				Plane.isHurt=false;
				game.cover.initMainMenu();
				game.cover.setState(CoverManager.MENU_NEW);
			}
		}
		else {
			Global.Cancel();
		}
		Global.resetKeyState();
	}
	
	/**
	 * Plays action 1 of the clear animation on each frame, and moves to the score screen once it
	 * ends.
	 */
	private void caseCG(){
		cgAni.playAction(1,1);
		if(cgAni.isEnd()){
			enterTotalScore();
		}		
	}
	/**
	 * Resets the stage-clear and bomb-upgrade flags and saves the plane parameters. It then passes
	 * the enemy total, shot-down count, Plane.sum and energy to the score screen and switches to
	 * it with CHANGE_BLOCK.
	 */
	public void enterTotalScore(){
		EnemyManager.checkOut=false;
		PlayMap.upgradeBomb=false;
		Plane.saveParameter();
		Plane.isHurt=false;
		game.totalScore.setState(TotalScore.PLAY);
		game.totalScore.setParameter(PlayMap.countEnemyPlane,PlayMap.shootDownCount
				,Plane.sum, Plane.energy);
		game.setCurrSys(game.totalScore,SimpleGame.CHANGE_BLOCK,true,true,true);
	}
	private void caseDialogue(){
		dialog.logic();
	}
	
	@Override
	public void paint(Graphics g){
		switch(state){
		case NORMAL:
			playMap.paint(g);
			Global.plane.paint(g);
			playMap.drawElement(g);
			break;
		case DEAD:
			// Black full-screen prompt. Its bottom-left and bottom-right labels sit inside the
			// 100-pixel corner regions that pointerPressed tests in DEAD.
			g.setClip(0,0,Global.scrWidth,Global.scrHeight);
			g.setColor(0x000000);
			g.fillRect(0, 0,Global.scrWidth,Global.scrHeight);
			g.setColor(0x5e8e17);
			g.drawString("是否购买原地复活？",Global.scrWidth/2-110,Global.scrHeight/2-100,0);
			g.drawString("是", 5,Global.scrHeight-30,0);
			g.drawString("否", Global.scrWidth-30, Global.scrHeight-30, 0);
			break;
		case CG:
			// The map is drawn first, with the clear animation centred on top of it.
			playMap.drawMap(g);
			cgAni.paint(g,Global.scrWidth/2,Global.scrHeight/2);

			break;
		case DIALOGUE:
			dialog.paint(g);
			break;
		case GO:
			openGC.paint(g);
			break;		
		}					
	}
	
	@Override
	public void pointerDragged(int x, int y){
		if(state==NORMAL&&isTaiQi){
			isdowan=true;
			anxiaX = x;
			anxiaY = y;
			anxiaX_plan = x;
			anxiaY_plan = y;
		}else{
			anxiaX_plan=0;
			anxiaY_plan=0;
			Plane.targetX = 0;
			Plane.targetY = 0;
			tempX=0;
		    tempY=0;
		}
	}
	@Override
	public void pointerPressed(int x, int y){
		// The raw press is stored in every state so caseNormal can test its boxes; only in NORMAL
		// does it also become the plane's touch target.
		anxiaX = x;
		anxiaY = y;
		tX =x;
		tY =y;
		if(state==NORMAL){
			isMove = true;
			anxiaX_plan = x;
			anxiaY_plan = y;
			tempX=anxiaX_plan;
		    tempY=anxiaY_plan;
		}else{
			anxiaX_plan=0;
			anxiaY_plan=0;
			Plane.targetX = 0;
			Plane.targetY = 0;
			tempX=0;
		    tempY=0;
		}
		// While a text box is open, any tap acts as KEY_FIRE and no state-specific handling runs.
		if(Global.isTextBoxActive){
			game.keyPressed(Global.KEY_FIRE);
		}else{
			switch(state){
			case NORMAL: 
				// menuIndex is computed up to three times here, and neither -1 nor 2 sends a key.
				// Each other hit is forwarded through game.keyPressed as the matching key.
				if(menuIndex(x, y)!=-1&&menuIndex(x, y)!=2){
				switch(menuIndex(x, y)){
				case 0: game.keyPressed(Global.KEY_CMDLEFT);break;//菜单
				case 1: game.keyPressed(Global.KEY_CMDRIGHT);break;//商店
				case 3: game.keyPressed(Global.KEY_NUM3);
				System.out.println("zzzzzzzzzzzzzzzzzz33333");
				break;
				case 4:game.keyPressed(Global.KEY_FIRE);
				System.out.println("zzzzzzzzzzzzzzzzzz44444444");
				break; 
				case 5:game.keyPressed(Global.KEY_NUM0);
				System.out.println("zzzzzzzzzzzzzzzzzz555555555");
				break;
				case 6:game.keyPressed(Global.KEY_NUM9);
				System.out.println("zzzzzzzzzzzzzzzzzz666666666666");
				break;
						
				}
				}
				break;	
			case DEAD: 
				// In DEAD, the bottom-left corner sets jifeiIndex to 3 and calls
				// MapManager.jifei3. The bottom-right corner goes to the cover's new-game menu, as
				// option 1 in caseDead does.
				if(x<100&& y>Global.scrHeight-100){
					MapManager.jifeiIndex=3;
	            	MapManager.jifei3();
				}
				if(x>Global.scrWidth-100&& y>Global.scrHeight-100)//返回
				{   
					game.setCurrSys(game.cover,-1,true,true,true);
					game.cover.initMainMenu();
					Plane.isHurt=false;
					game.cover.setState(CoverManager.MENU_NEW);
				}
				break;
			}
		}
	}
	@Override
	public void pointerReleased(int x, int y){
		// A release arms isTaiQi in NORMAL and clears all press state, so the touch boxes in
		// caseNormal stop firing.
		if(state==NORMAL){
			isTaiQi=true;
		}
		tX =0;
		tY =0;
		isMove = false;
		anxiaX_plan=0;
		anxiaY_plan=0;
		isdowan=false;
		stopPlane();
	}
	private void controlPlane(int px,int py){
		// The first call after stopPlane, when both fields are -1, stores the point and makes it
		// the plane's move target. Any call with that same point, the first one included, turns on
		// free movement.
		if(currentX==-1&&currentY==-1){
			currentX=px;
			currentY=py;
			Global.plane.setMoveTarget(px,py);		
		}	
		if(px==currentX&&py==currentY){
			Plane.isFreeMove=true;
		}
	}
/**菜单页*/
private int menuIndex(int px,int py){
		// Tests playColl entries 6 to 12, whose positions are offsets from the screen centre, and
		// keeps the first hit as 0 to 6; for example, a hit on playColl[9] gives 3. A press with x
		// over 280 and y under 100 then forces 3, overriding any earlier hit.
		int index=-1;
		
		for(int i=0;i<7;i++){
		if(Tool.inside(px, py,playMap.playColl[i+6].x+Global.scrWidth/2         
					,playMap.playColl[i+6].y+Global.scrHeight/2
					,playMap.playColl[i+6].width
					,playMap.playColl[i+6].height)){
			index=i;
			break;
			}
		}
		if(px>280&&py<100){
			index=3;
		}
		return index;
	}
	//倒地判定
	private int deadPointer(int px,int py){
		// Tests two stacked 100 by 30 boxes, centred horizontally, the first at a third of the
		// screen height and the second 40 pixels lower. Returns 0 or 1 for the box hit and -1
		// otherwise.
		int index=-1;
		for(int i=0;i<2;i++){
		if(Tool.inside(px, py,Global.scrWidth/2-50
					,Global.scrHeight/3+i*40
					,100
					,30)){
			index=i;
			break;
			}
		}
		return index;
	}
	
	/**
	 * Resets currentX and currentY to -1 so that the next controlPlane call takes a new target.
	 */
	private void stopPlane(){
		Plane.isFreeMove=false;
		currentX=-1;
		currentY=-1;
	}
	
	//存储读取游戏信息
	@Override
	public void load(DataInputStream din)throws IOException
	{
		// Reads in exactly the order save writes: transform flag and count, plane id, Plane.sum,
		// energy, map level and index, one flag per world-map entry, then planeParameter row by
		// row. Loop lengths come from the current arrays, so they must match the saved ones.
		Plane.haveTransform = din.readBoolean();//能量转化是否可以
		Plane.transformCount = din.readInt();
		//飞机类型id,不代表了生命和分数
		Global.planeId = din.readInt();
		// Global.plane must already exist here, because it is made visible partway through the
		// reads.
		Global.plane.setVisible(true);
		//圣晶币
		Plane.sum = din.readInt();
		//能量值
		Plane.energy = din.readInt();
		//当前地图
		WorldMap.mapLevel = din.readInt();
		WorldMap.mapIndex = din.readInt();
		
		//存储地图可不可以进
		for(int i = 0; i < game.worldMap.isCanPlayMap.length; i ++)
		{
			game.worldMap.isCanPlayMap[i] = din.readBoolean();
		}
		for(int i = 0; i < Global.planeParameter.length; i ++)
		{
			for(int j = 0; j < Global.planeParameter[i].length; j ++)
			{
				Global.planeParameter[i][j] = din.readInt();
				System.out.print("hhhhhhhhhhh      =="+Global.planeParameter[i][j]);
			}
			System.out.println();
		}
	}
	@Override
	public void save(DataBase dataBase)
	{
		// Bomb and transformTime are not written, and load does not read them either.
		System.out.println("------------save------------------");
		//能量转化是否可以
		dataBase.putBool(Plane.haveTransform);
		dataBase.putInt(Plane.transformCount);
		//飞机类型id,不代表了生命和分数
		dataBase.putInt(Global.planeId);
		//圣晶币
		dataBase.putInt(Plane.sum);
		//能量值
		dataBase.putInt(Plane.energy);
		//当前地图
		dataBase.putInt(WorldMap.mapLevel);
		dataBase.putInt(WorldMap.mapIndex);
		//地图关卡
		for(int i = 0; i < game.worldMap.isCanPlayMap.length; i ++)
		{
			dataBase.putBool(game.worldMap.isCanPlayMap[i]);
		}
		for(int i = 0; i < Global.planeParameter.length; i ++)
		{
			for(int j = 0; j < Global.planeParameter[i].length; j ++)
			{
				dataBase.putInt(Global.planeParameter[i][j]);
				System.out.print("hhhhhhhhhhh         =="+Global.planeParameter[i][j]);
			}
			System.out.println();
		}
	}

	//初始化主菜单存档遗留信息
	public void coverSave()
	{
			// Writes nothing to storage. It resets the plane counters, Plane.sum, energy and map
			// position to starting values, then copies the default unlock flags into the world
			// map. arraycopy copies the five default entries, so the target array needs at least
			// five.
			System.out.println("------------save------------------");
			//能量转化是否可以
			Plane.haveTransform = false;
			//炸弹
			Plane.bomb = 2;
			//能量转化计数
			Plane.transformTime = 2;
			//能量转化次数
			Plane.transformCount = 2;
			//飞机类型id,不代表了生命和分数
			Global.planeId = 0;
			//圣晶币
			Plane.sum = 0;
			//能量值
			Plane.energy = 0;
			//当前地图
			WorldMap.mapLevel = 0;
			WorldMap.mapIndex = 0;
			//地图关卡
			
				//存储地图可不可以进
				System.arraycopy(isCanPlayMap, 0, game.worldMap.isCanPlayMap, 0, isCanPlayMap.length);
			
		}
	
}
