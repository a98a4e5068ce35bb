/*
 * Runs one battle stage. loadMap calls init and then the background, fog, scenery and plane setup,
 * stepping SimpleGame.loadingStop with forced repaints, and finally hands control to MapControl in
 * its dialogue or GO state. Each logic tick scrolls the background one pixel, advances
 * bridgeLocatY, runs every map cell layer by layer, reveals cells whose time equals timePoint, and
 * then runs the enemy manager. paint draws the background, boats, broken forts, forts, map cells
 * and enemies in that order. drawElement draws the HUD, placed by the collision areas of frame 0
 * of U_04.bin. The static counters and flags are shared with other classes, and clear releases
 * what init builds.
 */
package framework.bll;

import framework.Global;
import framework.SimpleGame;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.bll.load.sce01;
import framework.util.Painter;
import framework.util.Tool;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** 游戏地图类 */
public class PlayMap {
	
	private static final int mapRollSpeed = 1;
	/**
	 * initScenery compares the scenery list name with these by position, so index 0 must stay
	 * sce01.bin.
	 */
	private static final String[] scenListNameArray = {"sce01.bin", "sce02.bin", "sce03.bin", "sce04.bin", "sce07.bin",
			"sce08.bin", "sce10.bin"};
	/**
	 * The scroll wraps to 0 once it reaches the scene height.
	 */
	private final int mapRollMax = Global.sceneHeight;
	public static int countEnemyPlane;
	public static int shootDownCount;
	public static boolean isContinue;

	public static boolean upgradeBomb; 
	
	private int rollbarcount;
	
	private boolean haveFog;
	private boolean haveScenery;
	private int mapId;
	private int mapLayer;
	private String scenListName;
	private String scenPathName;
	private Image mapImage;
	public int mapRoll;
	public int mapType;
	private Image prompt,bombImg,XImg;
	private Playerr playAni;
	private Playerr[] functionAni = new Playerr[4];
	public CollisionArea[] playColl;
	
	public MapControl mapControl;
	EnemyManager enemyManager;
	
	public PlayMap(MapControl mapControl){
		this.mapControl = mapControl;
		enemyManager = new EnemyManager(this);
	}
	
	/**
	 * Drops the per-layer vectors, so init must run again before logic or paint walk mapLayer
	 * layers.
	 */
	public void clear(){
		mapRoll = 0;
		if(playAni != null) playAni.clear();
		playAni = null;
		if(mapcellVectors != null){
			for(int i = 0; i < mapcellVectors.length; i++){
				if(mapcellVectors[i] != null){
					mapcellVectors[i].removeAllElements();
				}
				mapcellVectors[i] = null;
			}
		}
		mapcellVectors = null;
		clearMap();
		clearPlane();
	}
	
	public void clearPlane(){
		enemyManager.clear();
		countEnemyPlane = 0;
		shootDownCount = 0;
	}
	
	/**
	 * Tutorial mode shortens the enemy upgrade and appearance times. mapType then follows
	 * WorldMap.mapLevel: levels 0 and 1 give 1, levels 2 and 3 give 2, level 4 gives 0, and fog is
	 * on for levels 1 and 3. Any other level keeps the previous mapType.
	 */
	public void init(){
		
		//设置敌机出现与升级的时间
		if(Global.TEACH){
			EnemyManager.showTime[2] = 3000;
			EnemyManager.upgradeTime = 20;
		}else{
			EnemyManager.upgradeTime = 1600;
			EnemyManager.showTime[2] = 6000;
		}
		
		if(enemyManager == null) enemyManager = new EnemyManager(this);
		//加载
		try{
			prompt = Image.createImage("/rpg/add/U_17.png");
			bombImg = Image.createImage("/rpg/add/U_15.png");
			XImg = Image.createImage("/rpg/add/U_10.png");
		}catch(IOException e){
			e.printStackTrace();
		}
		playAni = new Playerr("/rpg/sprite/U_04.bin");
		// HUD layout comes from these areas: 0 is the HP bar, 1 the SP bar, 2 and 3 icons, 4 and 5
		// counters, 8 the HP shine, and 9 to 12 the function icons.
		playColl = playAni.getFrame(0).getCollisionAreas();
		for(int i = 0;i < 4;i ++){
			// Loads A_02 to A_05; drawElement uses only entries 1 to 3.
			functionAni[i] = new Playerr("/rpg/sprite/A_0" + (i + 2) + ".bin");
		}
		
		timePoint = 0;
		
		haveFog = false;
		
		if(WorldMap.mapLevel == 0 || WorldMap.mapLevel == 1){
			mapType = 1;
			if(WorldMap.mapLevel == 1){
				haveFog = true;
			}
		}else if(WorldMap.mapLevel == 2 || WorldMap.mapLevel == 3){
			mapType = 2;
			if(WorldMap.mapLevel == 3){
				haveFog = true;
			}
		}else if(WorldMap.mapLevel == 4){
			mapType = 0;
		}
		
		haveScenery = MapInfo.getCurHaveScenery(mapId);
		
		mapLayer = MapInfo.getCurLayerSum(mapId);
		// One vector per layer, indexed by a cell's layer number.
		mapcellVectors = new Vector[mapLayer];
		for(int i = 0; i < mapLayer; i++){
			mapcellVectors[i] = new Vector();
		}
		rollbarcount = 0;
	}
	
	/**initial and add the map's scenery */
	private void initScenery() {
		if(haveScenery){
			scenPathName = MapInfo.getCurScenPathName(mapId);
			scenListName = MapInfo.getCurScenListName(mapId);
			
			if(scenListName.equals(scenListNameArray[0])){
				for(int i = 0; i < sce01.datas.length; i++){
					Scenery scenery = new Scenery(scenPathName);
					scenery.reset(sce01.datas[i].time, sce01.datas[i].layer, sce01.datas[i].isMovement, 
							sce01.datas[i].comeFrameId, sce01.datas[i].stopFrameId, sce01.datas[i].leaveFrameId,
							sce01.datas[i].isBreak, sce01.datas[i].isMove);

					// A scenery item whose layer lies outside 0 to mapLayer - 1 is never added.
					for(int j = 0; j < mapLayer; j++){
						if(j == scenery.layer){
							mapcellVectors[j].addElement(scenery);
						}
					}
				}
			}else if(scenListName.equals(scenListNameArray[1])){
				
			}else if(scenListName.equals(scenListNameArray[2])){
				
			}else if(scenListName.equals(scenListNameArray[3])){
				
			}else if(scenListName.equals(scenListNameArray[4])){
				
			}else if(scenListName.equals(scenListNameArray[5])){
				
			}else if(scenListName.equals(scenListNameArray[6])){
				
			}
		}
	}
	
	/**initial and add the map's fog */
	private void initFog() {
		if(haveFog){
			// Fog goes on the second-to-last layer; with fewer than two layers its layer is
			// negative and nothing is added.
			Fog fog = new Fog(mapLayer - 2);

			for(int j = 0; j < mapLayer; j++){
				if(j == fog.layer){
					mapcellVectors[j].addElement(fog);
				}
			}
		}
	}
	
	/** 加载地图背景图片 */
	public void initMap() {
		// 选择背景图片
		System.out.println("S_0"+mapType+".png");
		// mapType 1 loads /rpg/map/S_01.png.
		mapImage = Tool.getImage("/rpg/map/S_0" + (mapType) + ".png");
		// 重置滚动位置
		mapRoll = 0;
		enemyManager.bossPlaneTime = 0;
		isContinue = false;
	}
	
	/** 
	 * 清除地图背景 
	 */
	private void clearMap(){
		mapImage = null;
	}
	
	/**
	 * Steps the loading bar from 5 to 100 with forced repaints, then switches to the CG system in
	 * state CG_1.
	 */
	public void loadCg(){
		//设置为可绘制状态
		SimpleGame.loadingProgress = 0;
		SimpleGame.loadingStop = 5;
		mapControl.game.repaint();
		SimpleGame.loadingStop = 20;
		mapControl.game.forceRepaint();		//强制刷屏
		SimpleGame.loadingStop = 40;
		mapControl.game.forceRepaint();
		SimpleGame.loadingStop = 60;
		mapControl.game.forceRepaint();
		SimpleGame.loadingStop = 80;
		mapControl.game.forceRepaint();
		SimpleGame.loadingStop = 100;
		mapControl.game.forceRepaint();
		//转向
		mapControl.game.setCurrSys(mapControl.game.showCG, SimpleGame.CHANGE_BLOCK, true, true, true);
		mapControl.game.showCG.setState(ShowCG.CG_1);
	}
	
	/**
	 * 加载地图的资源
	 */
	public void loadMap(){
		//设置为可绘制状态
		SimpleGame.loadingProgress = 0;
		SimpleGame.loadingStop = 5;
		mapControl.game.repaint();
		//加载舞台
		init();
		initMap();
		initFog();
		initScenery();
		SimpleGame.loadingStop = 20;
		mapControl.game.forceRepaint();		//强制刷屏
		//加载飞机
		Global.plane.init();
		SimpleGame.loadingStop = 40;
		mapControl.game.forceRepaint();
		SimpleGame.loadingStop = 60;
		mapControl.game.forceRepaint();
		//加载其他
		SimpleGame.loadingStop = 80;
		mapControl.game.forceRepaint();
		//加载完毕,转到地图逻辑
		SimpleGame.loadingStop = 100;
		mapControl.game.forceRepaint();
		//转向
		mapControl.game.setCurrSys(mapControl, SimpleGame.CHANGE_BLOCK, true, true, true);
		//若是在新手模式下,则设置为新手教程
		if(Global.currentDifficult == 0 && WorldMap.mapIndex == 0)
		{
			// Only the easiest difficulty on the first map takes the tutorial path, which ends in
			// state DIALOGUE. Every other case ends in state GO.
			if(Global.TEACH) 
				mapControl.dialog.setState(Dialogue.DIALOGUESTART);
			else mapControl.dialog.setState(Dialogue.DIALOGUE);
			
			mapControl.setState(MapControl.DIALOGUE);
		}else{
			mapControl.setState(MapControl.GO);
		}
	}
	

	/** 
	 * 地图通用逻辑
	 */
	public void logic() {
		//地图推进
		mapRoll += mapRollSpeed;
		if(mapRoll >= mapRollMax){
			mapRoll = 0;
		}
		// Runs from -scrHeight up to 2 * scrHeight - 1 and then wraps: with a height of 320, from
		// -320 to 639.
		bridgeLocatY ++;
		if(bridgeLocatY >= 2 * Global.scrHeight){
			bridgeLocatY = -Global.scrHeight;
		}
		
		//地图中的元素运作
		for (int i = 0; i < mapLayer; i++) {
			if (mapcellVectors[i].size() > 0) {
				for (int j = 0; j < mapcellVectors[i].size(); j++) {
					MapCell mapCell = (MapCell)mapcellVectors[i].elementAt(j);
					mapCell.logic();
					
					// A cell appears only on the tick that exactly equals its time (timePoint
					// restarts at 0 in init), and it first runs logic on the following tick.
					if(timePoint == mapCell.time){
						mapCell.setVisible(true);
					}
				}
			}
		}
		
		timePoint ++;
	
		//敌机管理器的运作
		enemyManager.logic();
	}
	
	public int bridgeLocatY;
	
	/**
	 * 画地图
	 */
	public void drawMap(Graphics g) {
		// Two copies placed mapRollMax apart, so the gap above the first is always covered while
		// mapRoll runs from 0 to mapRollMax - 1.
		g.drawImage(mapImage, 0, mapRoll, 0);
		g.drawImage(mapImage, 0, mapRoll - mapRollMax, 0);
	}
	
	/**
	 * 画出地图元素地图等<p>
	 * 包括敌人,云雾,山川等，炸弹等
	 */
	public void paint(Graphics g){
		//画出地图
		drawMap(g);
		int i;
		// Drawing order sets stacking: things drawn later cover earlier ones.
		for(i = 0; i < Global.enemyBoatVect.size(); i++) ((EnemyPlane)Global.enemyBoatVect.elementAt(i)).paint(g);
		for(i = 0; i < Global.brokenFortVect.size(); i++) ((BrokenFort)Global.brokenFortVect.elementAt(i)).paint(g);
		for(i = 0; i < Global.enemyFortVect.size(); i++) ((EnemyPlane)Global.enemyFortVect.elementAt(i)).paint(g);
		//画出地图中的元素
		drawMapcell(g);
		//画出敌机和子弹
		enemyManager.paint(g);
	}
	
	/**
	 * 地图所拥有的图标及文字等
	 */
	public void drawElement(Graphics g){
		
		int px = Global.sceneWidth >> 1;
		int py = Global.sceneHeight >> 1;
		playAni.getFrame(0).paintFrame(g, px, py);
		
		// Frames 6 and 7 show only while the plane is more than 50 pixels above the bottom.
		if(Global.plane.getPosition()[1] < Global.scrHeight - 50){
			playAni.getFrame(6).paintFrame(g, px, py);
			playAni.getFrame(7).paintFrame(g, px, py);
		}
		
		// Each icon takes its x from one area and its y from the area before it minus 60: icon 1
		// uses areas 10 and 9.
		for(int i = 1;i < functionAni.length;i ++){
			if(i == 2){
				functionAni[2].getFrame(0).paintFrame(g, getLoc(playColl[12])[0],getLoc(playColl[11])[1] - 60);
			}else if(i == 3){
				functionAni[3].getFrame(0).paintFrame(g, getLoc(playColl[11])[0],getLoc(playColl[10])[1] - 60);
			}else{
				functionAni[1].getFrame(0).paintFrame(g, getLoc(playColl[10])[0],getLoc(playColl[9])[1] - 60);
			}
		}
		
		Painter.drawNumImg(g, Global.numImage2, Global.numberSum2, "1", getLoc(playColl[10])[0] + 25,getLoc(playColl[9])[1] - 35, true, Global.sceneWidth,Global.sceneHeight);
		Painter.drawNumImg(g, Global.numImage2, Global.numberSum2, "2", getLoc(playColl[11])[0] + 25,getLoc(playColl[10])[1] - 35, true, Global.sceneWidth,Global.sceneHeight);
		Painter.drawNumImg(g, Global.numImage2, Global.numberSum2, "3", getLoc(playColl[12])[0] + 25,getLoc(playColl[11])[1] - 35, true, Global.sceneWidth,Global.sceneHeight);
		
		drawPlaneHp(g);
		
		drawPlaneSp(g);
		
		drawPlaneSuggestion(g);
	}
	
	private void drawPlaneSuggestion(Graphics g){
		g.drawImage(bombImg, getLoc(playColl[2])[0], getLoc(playColl[2])[1], 3);
		g.drawImage(XImg, getLoc(playColl[3])[0], getLoc(playColl[3])[1], 3);
		int px = Global.getRealx(playColl[4].x);
		int py = Global.getRealy(playColl[4].y);
		// Offset that centres the digits vertically inside the area.
		int sy = (playColl[4].height - Global.numImageH) >> 1;
		Painter.drawNumImg(g, Global.numImage2, Global.numberSum2, "" + Plane.bomb, px,py + sy, true, Global.sceneWidth,Global.sceneHeight);
		px = Global.getRealx(playColl[5].x + 37);
		py = Global.getRealy(playColl[5].y - 10);
		sy = (playColl[5].height - Global.numImageH) >> 1;
		Painter.drawNumImg(g, Global.numImage2, Global.numberSum2, "" + Plane.sum, px,py + sy, true, Global.sceneWidth,Global.sceneHeight);
	}
	
	private void drawPlaneSp(Graphics g){
		int px = Global.getRealx(playColl[1].x);
		int py = Global.getRealy(playColl[1].y);
		int cursp = Plane.getCurrentSP();
		int spw = playColl[1].width;
		int sph = playColl[1].height;
		int spw2 = 0,spw1;
		// The first 5000 SP fill the left half and the next 15000 the right half: with cursp 8000
		// and width 100, that is 50 + 3000 * 100 / 2 / 15000 = 60 pixels.
		if(cursp >= 5000){
			spw1 = spw / 2;
			spw2 = (cursp - 5000) * spw / 2 / 15000;
		}else{
			spw1 = cursp * spw / 2 / 5000;
		}
		int showspw = spw1 + spw2;
		// The clip shows only the filled part of the bar; resetting it afterward keeps later
		// drawing uncut.
		g.setClip(px,py,showspw,sph);
		playAni.getFrame(2).paintFrame(g,getLoc(playColl[1])[0],getLoc(playColl[1])[1]);
		g.setClip(0,0,Global.sceneWidth,Global.sceneHeight);
	}
	
	private void drawPlaneHp(Graphics g){
		int px = Global.getRealx(playColl[0].x);
		int py = Global.getRealy(playColl[0].y);
		int curhp = Global.plane.getCurHp();
		int maxhp = Global.plane.getMaxHp();
		int hpw = playColl[0].width;
		int hph = playColl[0].height;
		// Proportional width, for example 120 * 30 / 60 = 60; maxhp must be nonzero.
		int showhpw = hpw * curhp / maxhp;
		g.setClip(px,py,showhpw,hph);
		playAni.getFrame(1).paintFrame(g,getLoc(playColl[0])[0],getLoc(playColl[0])[1]);
		px = Global.getRealx(playColl[8].x);
		py = Global.getRealy(playColl[8].y);
		int width = playColl[8].width + showhpw;
		// The shine moves 2 pixels per frame and wraps, and the HP clip is still active, so it
		// shows only over the filled bar.
		rollbarcount += 2;
		if(rollbarcount >= width){
			rollbarcount = 0;
		}
		playAni.getFrame(3).paintFrame(g,rollbarcount + px,playColl[8].height / 2 + py);
		g.setClip(0,0,Global.sceneWidth,Global.sceneHeight);
	}
	
	private void drawMapcell(Graphics g){
		for (int i = 0; i < mapLayer; i++) {
			if (mapcellVectors[i].size() > 0) {
				for (int j = 0; j < mapcellVectors[i].size(); j++) {
					MapCell mapCell = (MapCell)mapcellVectors[i].elementAt(j);
					mapCell.paint(g);
				}
			}
		}
	}
	
	
	//--------------------Get  and  Set Methods--------------------------//
	
	public static int getMapRollSpeed() {
		return mapRollSpeed;
	}
	
	public Image getMapImg(){
		return mapImage;
	}

	/** 碰撞区域中心在屏幕上的坐标 */
	private int[] getLoc(CollisionArea ca){
		// Areas are relative to the screen centre: with scrWidth 240, x -100 and width 40, the
		// centre x is 120 - 100 + 20 = 40.
		return new int[] {Global.scrWidth / 2 + ca.x + ca.width / 2, Global.scrHeight / 2 + ca.y + ca.height / 2};
	}

	public int timePoint;
    public Vector[] mapcellVectors;
}
