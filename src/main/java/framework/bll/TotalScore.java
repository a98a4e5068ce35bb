/*
 * Shows the end-of-stage score screen and moves the game's progress forward. The caller passes the
 * results in through setParameter, and init must run before TOTAL is entered because changeState
 * reads tsAni. The first PLAY tick works out the kill rate and medal count and then switches
 * straight to TOTAL. On confirm, TOTAL moves on to the next map, the next level or a higher
 * difficulty, saves, and returns to the world map, or goes to FINISH after the last level. FINISH
 * shows a closing text until confirm or a timeout, then opens the main menu.
 */
package framework.bll;

import framework.Global;
import framework.SimpleGame;
import framework.SubSys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.cover.CoverManager;
import framework.storage.DataBase;
import framework.util.Painter;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** 统计计分类 */
public class TotalScore implements SubSys {

	private SimpleGame game;

	// 总分项目
	private Image[] totalWord = new Image[4];

	private Image backImg;

	/** 总分动画 */
	private Playerr tsAni;
	/** 动画Id */
	private int tsAnid;
	private int medalAnid;
	private CollisionArea[] tsColl;

	private Playerr medalAni;
	/** 当前状态 */
	public int state;

	public static final int PLAY = 0;
	public static final int TOTAL = 1;
	public static final int FINISH = 2;

	/**
	 * Number of score values; areas 0 to 3 of frame 0 hold these values and the areas after them
	 * hold medals.
	 */
	private final int TOTAL_SCORE_SUM = 4;

	// 统计计分前参数
	/** 要求击落敌机数量 */
	private int enemyPlaneCount;
	/** 被击落的敌机数量 */
	private int killCount;
	/** 敌机击毁率 */
	private int killRate;
	/** 获得分数 */
	private int sum;
	/** 获得能量 */
	private int energy;

	// 获得勋章
	private int medalSum;

	/** 闭幕数据 */
	private String[] info;
	private int time;
	/**
	 * Ticks FINISH waits before returning to the menu on its own.
	 */
	private final int lastTime = 400;

	private String infoStr = "恭喜你，已经完成全部关卡，如果想继续体验本游戏，请在主菜单中进行选择，也可下载更多本公司其它类型的精彩游戏";

	private static final String[] itemStr = { "击落敌机数量", "敌机击杀率", "获得分数",
			"获得能量" };

	public TotalScore(SimpleGame game) {
		this.game = game;
	}

	public void clear() {
		if (tsAni != null) {
			tsAni.clear();
		}
		tsAni = null;
		if (medalAni != null) {
			medalAni.clear();
		}
		backImg = null;
		medalAni = null;
		tsColl = null;
	}

	// 清除前一次统计的参数
	private void clearParameter() {
		// killRate and medalSum are not reset here; the next PLAY tick works them out again.
		enemyPlaneCount = 0;
		killCount = 0;
		sum = 0;
		energy = 0;
	}

	/** 设置需要统计计分的数据 */
	public void setParameter(int enemyCount, int kills, int sumValue,
			int energyValue) {
		clearParameter();
		this.enemyPlaneCount = enemyCount;
		this.killCount = kills;
		this.sum = sumValue;
		this.energy = energyValue;
		System.out.println(" enemyPlaneCount : "+enemyPlaneCount+" killCount : "+killCount+" sum : "+sum+" energy : "+energy);		
	}

	public void init() {
		initImage();
		tsAni = new Playerr("/rpg/sprite/U_02.bin");
		medalAni = new Playerr("/rpg/sprite/U_02.bin");

	}

	/** 切换状态 */
	public void setState(int newState) {
		state = newState;
		changeState(state);
	}

	private void changeState(int newState) {
		tsColl = null;

		switch (newState) {
		case PLAY:
			tsAnid = 0;
			break;
		case TOTAL:
			// Frame 0 must provide 4 value areas plus one area for each medal shown, up to 7.
			tsColl = tsAni.getFrame(0).getCollisionAreas();
			tsAnid = 1;
			medalAnid = 0;
			break;
		case FINISH:
			// 进行游戏已全部关闭，游戏即将结束
			// 显示字符信息后进入cover主菜单
			System.out.println("---------------finish------------------------");
			time = 0;
			backImg = Tool.getImage("/rpg/map/S_00.png");
			// The closing text is wrapped 30 pixels narrower than the screen.
			info = Tool.cutString(Global.font, infoStr, (Global.scrWidth - 30));
			break;
		}
	}

	public void logic() {
		switch (state) {
		case PLAY:
			// Integer percentage: 17 kills of 20 gives 1700/20 = 85. A zero enemy count divides by
			// 1 so it cannot throw.
			killRate = (killCount * 100)
					/ (enemyPlaneCount == 0 ? 1 : enemyPlaneCount);
			// Below 80 gives 1 medal, 80 to 89 gives 2, and 90 to 100 gives 3. A rate above 100
			// leaves medalSum as it was.
			if (killRate < 80) {
				medalSum = 1;
			} else {
				if (killRate < 90) {
					medalSum = 2;
				} else {
					if (killRate <= 100) {
						medalSum = 3;
					}
				}
			}
			setState(TOTAL);
			break;
		case TOTAL:
			if (Global.Confirm()) {
				Plane.transformCount = 2;
				if (Plane.transformTime < 1) {
					Plane.transformTime = 1;
				}
				// Levels 0 to 4 advance map by map. From level 5 on, a confirm can only raise the
				// difficulty, up to 2, and restart at level 0.
				if (WorldMap.mapLevel < 5) {
					if (!game.worldMap.mapIndexIsMax()) {
						// In teaching mode the flag is cleared and saved, and play goes back to
						// the world map instead of the next map.
						if (Global.TEACH) {
							Global.TEACH = false;
							game.save.saveGame(0);
							game.setCurrSys(game.worldMap, -1, true, true, true);
							game.worldMap.setState(WorldMap.PLAY);
							return;
						} else {
							// Otherwise the next map of the same level loads straight into play,
							// with no save and no world map.
							game.worldMap.setMapIndex();
							game.mapControl.playMap.loadMap();
							game.mapControl.setState(MapControl.NORMAL);
							return;
						}
					} else {
						WorldMap.mapIndex = 0;
						// Finishing the last map of level 4 ends the game. The save happens before
						// FINISH so progress is kept.
						if (WorldMap.mapLevel >= 4) {
							// 游戏结束,保存当前信息
							game.save.saveGame(0);
							setState(FINISH);
							Global.resetKeyState();
							return;
						}
						WorldMap.mapLevel++;
						// Opens the new level, then falls through to the shared save and world map
						// switch below.
						game.worldMap.setMapOpen(WorldMap.mapLevel, true);
					}
				} else if (Global.Difficult < 2) {
					// 游戏难度递增
					Global.Difficult++;
					Global.currentDifficult++;
					WorldMap.mapLevel = 0;
				}
				// 保存游戏信息
				game.save.saveGame(0);
				game.setCurrSys(game.worldMap, -1, true, true, true);
				game.worldMap.setState(WorldMap.PLAY);
			}
			Global.resetKeyState();
			break;
		case FINISH:
			// Leaves after confirm or after lastTime ticks; time stops at 400, so the timeout
			// keeps firing until the state changes.
			if (Global.Confirm() || time >= lastTime) {
				game.mapControl.clear();
				game.setCurrSys(game.cover, -1, true, true, false);
				game.cover.initMainMenu();
				game.cover.setState(CoverManager.MENU_NEW);
				time = 0;
			}
			if (time < lastTime) {
				time++;
			}
			Global.resetKeyState();
			break;
		}
	}

	public void paint(Graphics g) {
		switch (state) {
		case PLAY:
			drawPlay(g);
			break;
		case TOTAL:
			drawTotal(g);
			break;
		case FINISH:
			drawFinish(g);
			break;
		}
	}

	private void drawTotal(Graphics g) {
		int px = Global.sceneWidth >> 1;
		int py = Global.sceneHeight >> 1;
		tsAni.getFrame(0).paintFrame(g, px, py);
		String tempStr = "";
		int i;
		for (i = 0; i < TOTAL_SCORE_SUM; i++) {
			if (i == 3) {
				tempStr = "" + killCount;
			} else if (i == 0) {
				tempStr = "" + killRate;
			} else if (i == 1) {
				tempStr = "" + sum;
			} else if (i == 2) {
				tempStr = "" + energy;
			}
			px = Global.getRealx(tsColl[i].x);
			py = Global.getRealy(tsColl[i].y);
			// Centres the digit string: area width 60 and "85" with numImageW 8 gives (60 - 16) >>
			// 1 = 22.
			int sx = (tsColl[i].width - tempStr.length() * Global.numImageW) >> 1;
			int sy = (tsColl[i].height - Global.numImageH) >> 1;

			Painter.drawNumImg(g, Global.numImage, Global.numberSum, tempStr, px + sx, py
					+ sy, true, Global.sceneWidth, Global.sceneHeight);
		}

		if (medalSum > 0) {
			// The medal action is advanced once per paint and then drawn at each medal area.
			medalAni.playAction(medalAnid, -1);
			for (i = 0; i < medalSum; i++) {
				int tempIndex = i + TOTAL_SCORE_SUM;
				px = Global.getRealx(tsColl[tempIndex].x);
				py = Global.getRealy(tsColl[tempIndex].y);
				medalAni.paint(g, px, py);
			}
		}

	}

	private void drawFinish(Graphics g) {
		g.drawImage(backImg, Global.scrWidth / 2, Global.scrHeight / 2,
				Graphics.HCENTER | Graphics.VCENTER);
		g.setColor(0xfbfd4a);
		for (int i = 0; i < info.length; i++) {

			g.drawString(info[i], Global.scrWidth / 2, i * Global.fontHeight
					+ 30, Graphics.TOP | Graphics.HCENTER);
		}
	}

	private int[] getLoc(CollisionArea ca) {
		return new int[] {
				Global.scrWidth / 2 + ca.x + ca.width / 2,
				Global.scrHeight / 2 + ca.y + ca.height / 2
		};
	}

	private void drawPlay(Graphics g) {
		int px = Global.sceneWidth >> 1;
		int py = Global.sceneHeight >> 1;
		tsAni.getFrame(0).paintFrame(g, px, py);
	}

	public void pointerDragged(int x, int y) {
	}

	public void pointerPressed(int x, int y) {
		// In TOTAL any touch sends KEY_FIRE. Other states ignore touches.
		if(state==TOTAL){
			game.keyPressed(Global.KEY_FIRE);
		}
	}

	public void pointerReleased(int x, int y) {
	}

	public void load(DataInputStream din) throws IOException {
	}

	public void save(DataBase dataBase) {
	}

	private void initImage() {
		for (int i = 0; i < totalWord.length; i++) {
			// Loads tz_00 to tz_03 by index into totalWord.
			totalWord[i] = Tool.getImage("/rpg/add/tz_0" + i + ".png");
		}
	}

}
