/*
 * Plane-selection screen. init loads screen regions from frame 8 of the shared loader sprite, the
 * background and two sprite sets for the three planes. logic moves selectIndex with up and down
 * keys; on confirm it stores the index in Global.planeId and loads the play map. paint draws a
 * backdrop frame chosen by the index, scrolls the wrapped description inside area 4 and animates
 * the chosen plane inside area 3. init must run before logic, paint or pointerPressed, which all
 * read the arrays it fills; clear releases them.
 */
package framework.bll;

import framework.Global;
import framework.SimpleGame;
import framework.SubSys;
import framework.Sys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.storage.DataBase;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 选择飞机
 *
 */
public class SelectPlane implements SubSys {
	public final static int PLAY = 0;
	public final static int SELECT = 1;
	private final static String pressKeyStr = "按“5”键、左软键或者导航中键确定选择该机型。按“2、8”键选择其它机型。";// 操作提示
	private final static int showPlaneOffsetY = 180;
	private final static String[] planeInfoStr = { "高速型飞机，它的特点是攻击伤害高、移动速度快，但是扫射范围较小、血量较低。", "中速型飞机，它的特点是，伤害，生命，移动速度在三架战机中都是均衡的，较适合新人使用。",
		"低速型飞机，它的特点是扫射范围广、血量高，但是攻击伤害较低、移动速度较慢。" };
	public int state;
	private final int planeAnid = 1, showPlaneAnid = 9;
	private SimpleGame game;
	private Image bgImage;
	private Playerr[] planeAni;
	private int selectIndex, selectAnid;
	private String[] infoStr;
	private int infoRoll, infoRollDelay;// 信息卷动
	private Playerr[] showPlaneAni;
	private CollisionArea spColl[];

	public SelectPlane(SimpleGame game) {
		this.game = game;
	}
	public void clear() {
		spColl = null;
		clearAll(planeAni);
		planeAni = null;
		clearAll(showPlaneAni);
		showPlaneAni = null;
		bgImage = null;
		infoStr = null;
	}
	/**
	 * Clears each non-null sprite and nulls every slot; a null array is skipped.
	 */
	private static void clearAll(Playerr[] anis) {
		if (anis != null) {
			for (int i = 0; i < anis.length; i++) {
				if (anis[i] != null)
					anis[i].clear();
				anis[i] = null;
			}
		}
	}
	public void init() {
		// The areas of this frame serve as screen regions: 0 confirm, 1 previous, 2 next, 3 plane
		// box, 4 text box.
		spColl = Global.loadPlayerr.getFrame(8).getCollisionAreas();
		bgImage = Tool.getImage("/rpg/map/S_00.png");
		selectIndex = 0;
		selectAnid = 4;
		resetInfo();
		// load the sprites of the three planes
		planeAni = new Playerr[3];
		showPlaneAni = new Playerr[3];
		for (int i = 0; i < planeAni.length; i++) {
			planeAni[i] = new Playerr("/rpg/sprite/X_0" + i + ".bin");
			showPlaneAni[i] = new Playerr("/rpg/sprite/X_0" + i + ".bin");
		}
	}
	
	public void load(DataInputStream din) throws IOException {
	}
	public void save(DataBase dataBase) {
	}
	/**
	 * Rewraps the current plane's description to the width of area 4 and restarts the scroll. The
	 * text holds still for 21 paint calls, with the delay counting from 20 down to -1, before it
	 * starts to move.
	 */
	private void resetInfo() {
		this.infoStr = null;
		this.infoStr = Tool.cutString(Global.font, planeInfoStr[selectIndex], spColl[4].width);
		infoRoll = 0;
		infoRollDelay = 20;
	}
	public void setState(int s) {
		this.state = s;
		changeState(state);
	}
	private void changeState(int s) {
		switch (s) {
		case PLAY:
			break;
		case SELECT:
			break;
		}
	}
	public void logic() {
		// Key input clamps the index to 0..2, while touch input wraps around. Only one key is
		// acted on per tick, checked in the order up, down, confirm.
		if (Global.Up()) {
			if (selectIndex > 0) {
				selectIndex--;
				resetInfo();
			}
		} else if (Global.Down()) {
			if (selectIndex < planeAni.length - 1) {
				selectIndex++;
				resetInfo();
			}
		} else if (Global.Confirm()) {
			Global.planeId = selectIndex;
			game.mapControl.playMap.loadMap();
		}
		// Key flags are cleared after every tick, whether or not any key matched.
		Global.resetKeyState();
	}
	int frameId = 0;
	public void paint(Graphics g) {
		// Each selection shows its own backdrop frame, drawn at the scene centre.
		if(selectIndex == 0){
			frameId = 8;
		}else if(selectIndex == 1){
			frameId = 48;
		}else if(selectIndex == 2){
			frameId = 47;
		}
		Global.loadPlayerr.getFrame(frameId).paintFrame(g,Global.sceneWidth>>1, Global.sceneHeight>>1);
		
		// show text
		SimpleGame.setClipArea(g, spColl[4].x, spColl[4].y, spColl[4].width, spColl[4].height);
		g.setFont(Sys.font);
		g.setColor(0xffffff);
		if (infoRollDelay >= 0) {
			infoRollDelay--;
		} else {
			// With 4 lines at a font height of 16, the offset climbs past 64 and then jumps to
			// minus the box height, so the text re-enters from the bottom of the box.
			infoRoll++;
			if (infoRoll > infoStr.length * Global.fontHeight)
				infoRoll = -spColl[4].height;
		}
		int px = Global.getRealx(spColl[4].x);
		int py = Global.getRealy(spColl[4].y);	        
		for (int i = 0; i < infoStr.length; i++) {
			g.drawString(infoStr[i], px + 13, Global.fontHeight * i + py - infoRoll, Graphics.TOP|Graphics.LEFT);
		}
		// The clip is restored so later drawing is not confined to the text box.
		g.setClip(0, 0, Global.sceneWidth, Global.sceneHeight);
		// show the selected plane
		SimpleGame.setClipArea(g, spColl[3].x, spColl[3].y, spColl[3].width, spColl[3].height);
		 px = Global.getRealx(spColl[3].x);
		 py = Global.getRealy(spColl[3].y);
		int sx = spColl[3].width >> 1; // horizontal center of the area
		// The plane is centred horizontally and drawn 20 pixels above the bottom of area 3.
		int sy = spColl[3].height - 20;
		// Only the selected plane's second sprite instance is advanced, so the others keep their
		// animation state.
		showPlaneAni[selectIndex].playAction(showPlaneAnid, -1);
		showPlaneAni[selectIndex].paint(g, px + sx, py + sy);
		g.setClip(0, 0, Global.sceneWidth, Global.sceneHeight);
		
		
	}
	public void pointerDragged(int x, int y) {
	}
	public void pointerPressed(int x, int y) {
		// Area coordinates are offset by half the screen size to match touch coordinates.
		if (Tool.inside(x, y, spColl[1].x+Global.scrWidth/2, spColl[1].y+Global.scrHeight/2, spColl[1].width, spColl[1].height)) {
			// Wraps from 0 back to 2; the next-area handler below wraps from 2 to 0.
			selectIndex--;
			if (selectIndex < 0) {
				selectIndex = 2;
			}
			resetInfo();
		}
		if (Tool.inside(x, y, spColl[2].x+Global.scrWidth/2, spColl[2].y+Global.scrHeight/2, spColl[2].width, spColl[2].height)) {
			selectIndex++;
			if (selectIndex > 2) {
				selectIndex = 0;
			}
			resetInfo();
		}
		if (Tool.inside(x, y, spColl[0].x+Global.scrWidth/2, spColl[0].y+Global.scrHeight/2, spColl[0].width, spColl[0].height)) {
			// A touch on area 0 is passed on as KEY_FIRE, taking the same path as a key press.
			game.keyPressed(Global.KEY_FIRE);			
		}
	}
	public void pointerReleased(int x, int y) {
	}
}
