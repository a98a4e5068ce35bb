/*
 * Runs the world-map screen, which has two states: a level-intro animation (PLAY) and level
 * selection (SELECT). Both states draw over a centred background image. logic routes key input by
 * state, pointerPressed handles taps in SELECT, and paint draws by state; PLAY switches itself to
 * SELECT when its animation ends. The static mapLevel and mapIndex hold the chosen level and
 * playback count across instances, and isCanPlayMap marks which of the five levels are unlocked.
 * init must run before setState, logic, paint or pointerPressed, since they all use mapAni and its
 * frame-0 collision areas.
 */
package framework.bll;

import framework.Global;
import framework.SimpleGame;
import framework.SubSys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.script.ScFuncLib;
import framework.storage.DataBase;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class WorldMap implements SubSys {
	
	public static final int PLAY = 0;//关卡动画
	public static final int SELECT = 1;//选关
	public static int mapLevel=0;//全局控制关卡
	public static int mapIndex=0;//限制关卡播放数目
	
	private Image bgImage;
	private CollisionArea[] cantColl;
	private Playerr mapAni;
	/**
	 * Action index played while in PLAY; changeState sets it to 5.
	 */
	private int mapAnid;
	/**
	 * Frame-0 collision areas: index 0 is the tappable map region, index 1 steps the selection
	 * back and index 2 steps it forward, all as offsets from the screen centre.
	 */
	private CollisionArea[] mapColl;
	public int state;
	
	/**
	 * Selected level used for the arrow frame; menuIndex adds 4 to it when that level is locked,
	 * so a value above 4 means level value-4 is closed.
	 */
	private int Guan_select=0;
	/**
	 * Unlock flags indexed by level; its length of 5 bounds mapLevel and the 0..4 wrap in
	 * menuIndex. Only level 0 starts open.
	 */
	public boolean[] isCanPlayMap = new boolean[]{true, false, false, false, false};
	public final int mapIndexMax=1;//限制关卡播放数目
	
	private SimpleGame game;
	
	public WorldMap(SimpleGame game){
		this.game = game; 
	}
	
	/**
	 * After this, init must run again before any drawing or input handling.
	 */
	public void clear() {
		if(mapAni != null)
			mapAni.clear();
		mapAni = null;
		mapColl = cantColl = null;
		bgImage = null;
	}
	
	public void init() {
		mapAni = new Playerr("/rpg/sprite/M_00.bin");
		bgImage = Tool.getImage("/rpg/map/S_00.png");
		mapColl = mapAni.getFrame(0).getCollisionAreas();
	}
	
	public void setState(int s) {
		state = s;
		changeState(state);
	}
	
	private void changeState(int s) {
		// Cleared on every state change and refilled only for SELECT.
		cantColl = null;
		switch (s) {
		case PLAY:
			mapAnid = 5;
			break;
		case SELECT:
			mapColl = mapAni.getFrame(0).getCollisionAreas();
			cantColl = mapAni.getFrame(0).getCollisionAreas();
			break;
		}
	}
	
	public void logic() {
		switch (state) {
		case PLAY:
			keyPlay();
			break;

		case SELECT:
			keySelect();
			break;
		}
		Global.resetKeyState();
	}
	
	private void keySelect() {
		if(Global.Up()){//上
			if (mapLevel > 0)
				mapLevel--;
		} else if (Global.Down()) {	//下
			// Down moves only onto an unlocked level; with flags {true,true,false,false,false} at
			// level 1, level 2 is locked, so mapLevel stays 1.
			if (mapLevel + 1 < isCanPlayMap.length) {
				if (isCanPlayMap[mapLevel + 1] == true)
					mapLevel++;
			}
		} else if (Global.Confirm()) {	//进入游戏
			if (getMapIsOpen(mapLevel)) {//如果当前关卡开启
				//加载关卡
				if (mapLevel == 0 && mapIndex == 0 && !Global.TEACH) {
					if (ShopSms.checkFirst) {
					}
				}
				// Loading happens only when getMapIsOpen confirms the current level.
				game.mapControl.playMap.loadMap();
			} else {//如果当前关卡is not 开启
				if(mapLevel == isCanPlayMap.length - 1){//最后一关
					ScFuncLib.showInfo("当前关卡未激活！", true);
				}
				//(显示关卡未激活)
				
				else{
					ScFuncLib.showInfo("当前关卡未激活！", true);
				}

			}
		}
		Global.resetKeyState();
	}
	
	public void resetMap() {
		// Advances only after the intro count is reached and while a later level exists: it
		// unlocks the next level, zeroes mapIndex, makes this the current subsystem and restarts
		// the PLAY animation.
		if (mapIndexIsMax() == true) {//确定关卡动画播放结束
			if (mapLevel < isCanPlayMap.length-1) {
				mapLevel++;
				setMapOpen(mapLevel, true);//设置当前关卡动画可播放
				mapIndex = 0;//设置当前关卡动画播放数目归0
				game.setCurrSys(this,-1,true,true,false);
				setState(PLAY);
			}
		}
	}
	public boolean mapIndexIsMax() {
		if (mapIndex >= mapIndexMax)
			return true;
		return false;
	}
	
	public void setMapIndex() {//设置当前关卡动画播放数目
		mapIndex++;
		// With mapIndexMax equal to 1, the first call already reaches the limit, so mapIndex
		// settles at 1 and mapIndexIsMax then returns true.
		if(mapIndex>=mapIndexMax)
			mapIndex=1;//动画只播放一次
	}
	
	public boolean getMapIsOpen(int maplevel) {//关卡动画可播放
		// Any level outside 0..4, including a negative one, falls through and counts as closed
		// instead of throwing.
		for (int i = 0; i < isCanPlayMap.length; i++) {
			if (i == maplevel) {
				return isCanPlayMap[i];
			}
		}
		return false;
	}
	
	public void setMapOpen(int level, boolean flag) {
		// There is no range check, so a level outside 0..4 throws ArrayIndexOutOfBoundsException.
		isCanPlayMap[level] = flag;
	}
	
	private void keyPlay() {
		mapAni.playAction(mapAnid, 1);
		if(mapAni.isEnd()){
			setState(SELECT);
			// Syncs the arrow selection with the level reached, so SELECT opens on it.
			Guan_select = mapLevel;
		}
	}
	
	public void paint(Graphics g) {
		// Shifting right by 1 halves the scene size, so the image is centred.
		g.drawImage(bgImage, Global.sceneWidth>>1, Global.sceneHeight>>1, Graphics.VCENTER|Graphics.HCENTER);
		switch (state) {
		case PLAY:
			drawPlay(g);
			break;

		case SELECT:
			drawSelect(g);
			break;
		}
	}
	
	private void drawSelect(Graphics g) {
		//绘制地图
		int px = Global.sceneWidth>>1;
		int py = Global.sceneHeight>>1;
		mapAni.getFrame(0).paintFrame(g, px, py);
		//绘制箭头
		mapAnid=mapLevel;
		mapAnid=Guan_select;
		// Paints the frame whose index is Guan_select, so a locked marker value above 4 picks a
		// different frame from the unlocked ones.
		mapAni.getFrame(Guan_select).paintFrame(g, px, py);
	}

	private void drawPlay(Graphics g) {
		//绘制地图
		int px = Global.sceneWidth>>1;
		int py = Global.sceneHeight>>1;
		mapAni.getFrame(0).paintFrame(g, px, py);
	}
	
	@Override
	public void pointerDragged(int x, int y) {
	}
	
	@Override
	public void pointerPressed(int x, int y) {
		// menuIndex first applies any tap on the arrow areas to Guan_select.
		if(state == SELECT){
			menuIndex(x, y);
			int px = Global.sceneWidth>>1;
			int py = Global.sceneHeight>>1;
			
			// Collision coordinates are offsets from the screen centre, so half the screen size is
			// added before the hit test.
			if (Tool.inside(x, y, mapColl[0].x + (Global.scrWidth / 2), mapColl[0].y + (Global.scrHeight / 2), mapColl[0].width, mapColl[0].height)) {
				// Tapping the level already chosen confirms it as KEY_CMDLEFT, and tapping another open
				// level only moves to it.
				if (mapLevel == menuIndex(x, y)) {
					game.keyPressed(Global.KEY_CMDLEFT);
				} else if (getMapIsOpen(menuIndex(x, y))){
					mapLevel = menuIndex(x, y);
				}else{
					ScFuncLib.showInfo("当前关卡未激活！", true);
				}
			}
		}
		// The bottom-right 60-pixel corner acts as KEY_CMDRIGHT.
		if (x<60 && y>Global.scrHeight-60) {
		}else if(x>Global.scrWidth-60 && y>Global.scrHeight-60){
			game.keyPressed(Global.KEY_CMDRIGHT);
			System.out.println("bbbbbbbbbbbbbbbbbbbbb");
		}
	}
	
	@Override
	public void pointerReleased(int x, int y) {
	}
	private int menuIndex(int px, int py) {
		// Strips the lock marker so that the stepping below works on a level in 0..4.
		if (Guan_select > 4) {
			Guan_select = Guan_select - 4;
		}
		if (Tool.inside(px, py, mapColl[1].x + (Global.scrWidth / 2), mapColl[1].y + (Global.scrHeight / 2), mapColl[1].width, mapColl[1].height)) {
			Guan_select--;
			if (Guan_select < 0) {
				// Wraps around: stepping back from 0 gives -1, which becomes 4.
				Guan_select = 4;
			}
		}
		if (Tool.inside(px, py, mapColl[2].x + (Global.scrWidth / 2), mapColl[2].y + (Global.scrHeight / 2), mapColl[2].width, mapColl[2].height)) {
			Guan_select++;
			if (Guan_select > 4) {
				Guan_select = 0;
			}
		}
		// 未开启的关卡加4作标记
		for (int i = 0; i < isCanPlayMap.length; i++) {
			if (Guan_select == i) {
				if (isCanPlayMap[i] == true) {
				} else {
					Guan_select += 4;
				}
			}
		}
		return Guan_select;
	}
	
	@Override
	public void load(DataInputStream din) throws IOException {
	}

	@Override
	public void save(DataBase dos) {
	}
}
