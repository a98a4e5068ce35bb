/*
 * Plays a chain of intro and transition cutscenes as a game subsystem, driven by state. setState
 * runs changeState, which frees or keeps the animation players and loads the ones the new state
 * needs; logic then advances the current scene once per tick and moves to the next state when its
 * animation ends or its text has scrolled out. There are two chains: CG_1 to CG_2_0 to CG_2_1,
 * which hands control to selectPlane, and CG_3_0 through CG_4_2, which ends by loading the play
 * map. Later states reuse players and the background that earlier states loaded, so each chain
 * must be entered at its first state.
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

/** 播放cg动画 */
public class ShowCG implements SubSys {
	public static final int CG_1 = 0;
	public static final int CG_2_0 = 1;
	public static final int CG_2_1 = 2;
	public static final int CG_3_0 = 3;
	public static final int CG_3_1 = 4;
	public static final int CG_4_0 = 5;
	public static final int CG_4_1 = 6;
	public static final int CG_4_2 = 7;
	/** 当前状态 */
	public int state;
	private Image bgImage;
	private Playerr cgAni;
	private int cgAnid;
	private CollisionArea[] cgColl;
	private String[] infoStr;
	/** 滚字坐标 */
	private int infoRoll;
	/** 滚字延迟时间 */
	private int infoRollDelay;
	private static final String infoStr_1 = "公元2012年，当人类探索的脚步已经涉及到遥远的外太空以后，一支人类舰队在外太空发现了未知的高度文明，在未了解真相的情况下，将其引入地球，当未知文明来到地球之后却突然对人类进行的攻击，并肆意掠夺和破坏地球资源，人类面临着有史以来最严重的打击，他们能成功将其驱逐出地球吗？";
	private static final String infoStr_2 = "渺小而愚蠢的地球生物，竟然妄想做无谓的抵抗，等我们将究级基因生物机甲研发出来，就是这个星球彻底沦为我们殖民地的时候。";

	private final int _cgAnid = 3;
	private Playerr _cgAni;

	private int yag;
	private int planex;
	private int planey;
	private int planeAnid = 1;
	private Playerr planeAni;
	private final int mapRollMax = Global.sceneHeight;
	private final int mapRollSpeed = 1;
	private int  mapRoll;

	private SimpleGame game;

	public ShowCG(SimpleGame game) {
		this.game = game;
	}

	public void clear() {
		if (cgAni != null) {
			cgAni.clear();
		}
		cgAni = null;
		cgColl = null;
		infoStr = null;
		bgImage = null;
		if (planeAni != null) {
			planeAni.clear();
		}
		planeAni = null;
		if (_cgAni != null) {
			_cgAni.clear();
		}
		_cgAni = null;
		bgImage = null;
		System.out.println("---------------------------clear ShowCG");
	}

	public void init() {
	}

	/** 切换状态 */
	public void setState(int newState) {
		state = newState;
		changeState(state);
	}

	private void changeState(int newState) {
		// Only these chain-opening states drop cgAni. CG_2_1, CG_3_1, CG_4_1 and CG_4_2 keep the
		// player their predecessor created and would fail on a null cgAni if entered directly.
		if (newState == CG_1 || newState == CG_2_0 || newState == CG_3_0
				|| newState == CG_4_0) {
			if (cgAni != null) {
				cgAni.clear();
			}
			cgAni = null;
		}
		// planeAni is created in CG_4_1 and survives only the step into CG_4_2, where the plane
		// keeps flying.
		if (newState != CG_4_2) {
			if (planeAni != null) {
				planeAni.clear();
			}
			planeAni = null;
		}
		// _cgAni, created in CG_4_0, stays alive as the backdrop through CG_4_1 and CG_4_2.
		// bgImage is never reset here, so the CG_4 states paint the image CG_3_0 loaded.
		if (newState != CG_4_1 && newState != CG_4_2) {
			if (_cgAni != null) {
				_cgAni.clear();
			}
			_cgAni = null;
		}
		cgColl = null;
		infoStr = null;
		switch (newState) {
		case CG_1:
			cgAni = new Playerr("/rpg/sprite/C_00.bin");
			cgColl = cgAni.getFrame(0).getCollisionAreas();
			cgAnid = 0;
			infoStr = Tool
					.cutString(
							Global.font,
							"公元2012年，当人类探索的脚步已经涉及到遥远的外太空以后，一支人类舰队在外太空发现了未知的高度文明，在未了解真相的情况下，将其引入地球，当未知文明来到地球之后却突然对人类进行的攻击，并肆意掠夺和破坏地球资源，人类面临着有史以来最严重的打击，他们能成功将其驱逐出地球吗？",
							cgColl[0].width);
			// Text is drawn at py - infoRoll, so starting at minus the box height puts the first
			// line at the box's bottom edge. For example, with height 100, 5 lines and fontHeight
			// 16, infoRoll climbs from -100 to 81, which takes 181 ticks after the delay.
			infoRoll = -(cgColl[0].height);
			// infoRollDelay counts down while it is at least 0, so 20 gives 21 still ticks before
			// scrolling and before the skip label appears.
			infoRollDelay = 20;
			break;
		
		case CG_2_0:
			this.cgAni = new Playerr("/rpg/sprite/C_01.bin");
			this.cgAnid=0;
			break;
		case CG_2_1:
			cgColl = cgAni.getFrame(7).getCollisionAreas();
			cgAnid = 1;
			infoStr = Tool
					.cutString(
							Global.font,
							"渺小而愚蠢的地球生物，竟然妄想做无谓的抵抗，等我们将究级基因生物机甲研发出来，就是这个星球彻底沦为我们殖民地的时候。",
							cgColl[0].width);
			infoRoll = -(cgColl[0].height);
			infoRollDelay = 20;
			break;
		case CG_3_0:
			bgImage = Tool.getImage("/rpg/map/S_00.png");
			mapRoll = 0;
			cgAni = new Playerr("/rpg/sprite/A_01.bin");
			cgAnid = 0;
			break;
		case CG_3_1:
			cgAnid = 1;
			break;
		case CG_4_0:
			cgAni = new Playerr("/rpg/sprite/A_00.bin");
			cgAnid = 0;
			_cgAni = new Playerr("/rpg/sprite/A_00.bin");
			break;
		case CG_4_1:

			// Area 0 of frame 10 marks where the plane starts.
			cgColl = cgAni.getFrame(10).getCollisionAreas();
			cgAnid = 1;
			this.planeAni = new Playerr("/rpg/sprite/X_0"+Global.planeId+".bin");
			// 飞机在开始的坐标位置
			int px = Global.getRealx(this.cgColl[0].x);
			int py = Global.getRealy(this.cgColl[0].y);
			// Adding half the area size puts the plane at the centre of that area.
			int sx = this.cgColl[0].width >> 1;
			int sy = this.cgColl[0].height >> 1;
			// yag is the per-tick climb speed used by CG_4_2, reset so the ascent starts slowly.
			yag = 0;
			this.planex = px + sx;
			this.planey = py + sy;
			break;
		case CG_4_2:
			cgColl = cgAni.getFrame(10).getCollisionAreas();
			cgAnid = 2;
			break;
		}
	}

	public void logic() {
		switch (state) {
		case CG_1:
			keyCg_1();
			break;
		case CG_2_0:
			keyCg_2_0();
			break;
		case CG_2_1:
			keyCg_2_1();
			break;
		case CG_3_0:
			keyCg_3_0();
			break;
		case CG_3_1:
			keyCg_3_1();
			break;
		case CG_4_0:
			keyCg_4_0();
			break;
		case CG_4_1:
			keyCg_4_1();
			break;
		case CG_4_2:
			keyCg_4_2();
			break;
		}
		// Clearing key state after every tick makes each press act only once.
		Global.resetKeyState();
	}

	private void keyCg_4_2() {
		_cgAni.playAction(_cgAnid, -1);
		yag++;
		// yag grows by one each tick, so the plane accelerates: after 10 ticks it has risen
		// 1+2+...+10 = 55 pixels.
		planey -= yag;
		// The map loads once the plane is at least one area height above the top of the screen.
		if (planey <= -cgColl[0].height) {
			game.mapControl.playMap.loadMap();
		}

	}

	private void keyCg_4_1() {
		_cgAni.playAction(_cgAnid, -1);
		cgAni.playAction(cgAnid, 1);
		if (cgAni.isEnd()) {
			setState(CG_4_2);
		}
	}

	private void keyCg_4_0() {
		_cgAni.playAction(_cgAnid, 1);
		if (_cgAni.isEnd()) {
			setState(CG_4_1);
		}
	}

	private void keyCg_3_1() {
		cgAni.playAction(cgAnid, 1);
		if (cgAni.isEnd()) {
			setState(CG_4_0);
		}
	}

	private void keyCg_3_0() {
		cgAni.playAction(cgAnid, 7);
		if (cgAni.isEnd()) {
			setState(CG_3_1);
		}
	}

	private void keyCg_2_1() {
		cgAni.playAction(cgAnid, -1);
		if (infoRollDelay >= 0) {
			infoRollDelay--;
		} else {
			infoRoll++;
			// Scrolling ends when the last line has passed the top, that is, after every line's
			// height in pixels.
			if (infoRoll > (infoStr.length * Global.fontHeight)) {
				// 播放结束
				game.setCurrSys(game.selectPlane, -1, true, true, true);
				game.selectPlane.setState(SelectPlane.PLAY);
			}
			// Cancel is checked only after the delay, matching the moment the skip label is drawn.
			if(Global.Cancel()){
				game.setCurrSys(game.selectPlane, -1, true, true, true);
				game.selectPlane.setState(SelectPlane.PLAY);
			}
		}
	}

	private void keyCg_2_0() {

		cgAni.playAction(cgAnid, 2);
		if (cgAni.isEnd()) {
			setState(CG_2_1);
		}
	}

	private void keyCg_1() {
		if (infoRollDelay >= 0) {
			infoRollDelay--;
		} else {
			// Same scroll and skip rule as CG_2_1, but here it leads on to CG_2_0.
			infoRoll++;
			if (infoRoll > (infoStr.length * Global.fontHeight)) {
				// 播放结束
				setState(CG_2_0);
			}
			if(Global.Cancel()){

				setState(CG_2_0);
			}
		}
	}

	public void paint(Graphics g) {
		switch (state) {
		case CG_1:
			drawCg_1(g);
			break;
		case CG_2_0:
			drawCgNormal(g);
			break;
		case CG_2_1:
			drawCg_2_1(g);
			break;

		case CG_3_0:
			drawCg_3_0(g);
			break;
		case CG_3_1:
			drawCg_3_0(g);

			break;
		case CG_4_0:
			drawCg_4_0(g);
			break;
		case CG_4_1:
			drawCg_4_1(g);
			break;
		case CG_4_2:
			drawCg_4_2(g);
			break;
		}

	}

	private void drawCg_4_2(Graphics g) {
		bgRoll(g);
		// Draw order sets the layering: background, then the _cgAni backdrop, then frame 8 of
		// cgAni, then the plane on top.
		_drawCgNormal(g);
		int px = Global.sceneWidth >> 1;
		int py = Global.sceneHeight >> 1;
		cgAni.getFrame(8).paintFrame(g, px, py);
		drawPlane(g);

	}

	private void drawCg_4_1(Graphics g) {
		bgRoll(g);
		_drawCgNormal(g);
		drawPlane(g);
		// Drawing cgAni after the plane lets this animation cover the plane.
		drawCgNormal(g);

	}

	private void drawCg_4_0(Graphics g) {
		bgRoll(g);
		_drawCgNormal(g);
		int px = Global.sceneWidth >> 1;
		int py = Global.sceneHeight >> 1;
		cgAni.getFrame(0).paintFrame(g, px, py);

	}

	private void drawCg_3_0(Graphics g) {
		bgRoll(g);
		drawCgNormal(g);
	}

	private void drawCg_2_1(Graphics g) {

		drawCgNormal(g);
		drawInfo(g);

	}

	private void drawCg_1(Graphics g) {
		drawCgNormal(g);
		drawInfo(g);

	}

	/** 循环滚动背景图片 */
	private void bgRoll(Graphics g) {
		// The scroll advances once per paint call, not per logic tick, and wraps to 0 at one scene
		// height.
		mapRoll+=mapRollSpeed;
		if(mapRoll>=mapRollMax){
			mapRoll=0;
		}
		g.drawImage(bgImage,0,mapRoll,0);
		// A second copy one scene height above fills the gap. With mapRoll 10 the copies sit at
		// y=10 and y=10-sceneHeight.
		g.drawImage(bgImage,0,mapRoll-mapRollMax,0);
	}

	private void drawCgNormal(Graphics g) {
		int px = Global.sceneWidth >> 1;
		int py = Global.sceneHeight >> 1;
		cgAni.paint(g, px, py);
	}

	private void _drawCgNormal(Graphics g) {
		int px = Global.sceneWidth >> 1;
		int py = Global.sceneHeight >> 1;
		_cgAni.paint(g, px, py);
	}

	/** 绘制飞机 */
	private void drawPlane(Graphics g) {
		planeAni.playAction(planeAnid, -1);
		planeAni.paint(g, planex, planey);
	}

	/** 绘制滚字 */
	private void drawInfo(Graphics g) {
		// Lines outside area 0 are clipped, so text appears and disappears at the box edges.
		SimpleGame.setClipArea(g, cgColl[0].x, cgColl[0].y, cgColl[0].width,cgColl[0].height);
		g.setFont(Sys.font);
		
		if(state==CG_1){
			g.setColor(0xffffff);
		}else if(state==CG_2_1){
			g.setColor(0xf6e4ac);

		}
		int px = Global.getRealx(cgColl[0].x);
		int py = Global.getRealy(cgColl[0].y);
		// Line i is drawn i font heights below the area top, shifted up by infoRoll.
		for (int i = 0; i < infoStr.length; i++) {
			g.drawString(infoStr[i], px, (Global.fontHeight * i) + py
					- infoRoll, 0);
		}
		// The clip must be restored to the full scene or later drawing, including the skip label,
		// would be cut off.
		g.setClip(0, 0, Global.sceneWidth, Global.sceneHeight);
		// 绘制跳过按钮
		if (infoRollDelay < 0) {
			px = Global.getRealx(cgColl[1].x);
			py = Global.getRealy(cgColl[1].y);
			// The label is centred in area 1, using character count times the fontLib glyph width.
			int sx = (cgColl[1].width - "跳过".length()*game.fontLib.getW())>>1;
			int sy = (cgColl[1].height - game.fontLib.getH())>>1;
			game.fontLib.drawString(g, "跳过", px+sx, py+sy, 0);
		}

	}

	public void pointerDragged(int x, int y) {
	}

	public void pointerPressed(int x, int y) {
		// A touch in the bottom-left or bottom-right 60-pixel square is forwarded as KEY_CMDLEFT
		// or KEY_CMDRIGHT.
		if(x<60&&y>Global.scrHeight-60){
			game.keyPressed(Global.KEY_CMDLEFT);
		}else if(x>Global.scrWidth-60&&y>Global.scrHeight-60){
			game.keyPressed(Global.KEY_CMDRIGHT);
		}

	}

	public void pointerReleased(int x, int y) {
	}

	public void load(DataInputStream din) throws IOException {
	}

	public void save(DataBase dataBase) {
	}
}
