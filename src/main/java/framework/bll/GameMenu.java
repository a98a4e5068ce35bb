/*
 * Runs the in-game pause menu and its help page as a two-state subsystem keyed by the static state
 * field. setState loads the collision areas of the matching Global.loadPlayerr frame, which place
 * every box, label and button, and logic and paint read those same areas, so setState must run
 * before either. pointerReleased maps taps onto the same handling by hit-testing gmColl and
 * forwarding soft-key codes to the game. init must run before paint, which draws backPlay without
 * a null check.
 */
package framework.bll;

import framework.Global;
import framework.SimpleGame;
import framework.SubSys;
import framework.Sys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.cover.CoverManager;
import framework.map.MapManager;
import framework.notifier.InfoNotify;
import framework.script.ScFuncLib;
import framework.storage.DataBase;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class GameMenu implements SubSys {
	// 几个游戏菜单状态
	public static final int GAMEMENU = 0;
	public static final int GAMEMENU_HELP = 1;
	/**
	 * The constructor sets this, so it refers to the most recently built menu.
	 */
	public static GameMenu gm;
    //当前菜单状态
	public static int state;
	/**
	 * Set on press and cleared once a release is acted on, so a release without a preceding press
	 * is ignored.
	 */
	boolean isanxia = false;
	private SimpleGame game;
	/**
	 * The order matches gameMenuIndex and the cases in keyGameMenu; index 2 gets an on or off
	 * suffix when drawn.
	 */
	private static final String gameMenuStr[] = { "继续游戏", "保存游戏", "音乐 ", "游戏帮助", "返回菜单" };
	private Playerr backPlay;
	private int gameMenuIndex;

	// 选项菜单动画所需变量
	private int gmAnid, gameMenuStrw, gameMenuStrh;
	/**
	 * gmColl comes from frame 36: entries 0 to 4 are the highlight positions, 5 to 9 the label
	 * boxes, 10 the confirm button and 11 the back button. gmColl2 comes from frame 45, the quit
	 * prompt, whose entry 2 holds the question.
	 */
	private CollisionArea gmColl[], gmColl2[];

	// 帮助和关于动画所需变量
	private int helpAndAboutAnid;
	private CollisionArea helpAndAboutColl[];
	private String[] infoStr;
	private int infoRoll, infoRollDelay;

	// 返回提示是否确认
	private boolean isQuit;

	public GameMenu(SimpleGame g) {
		game = g;
		gm = this;
	}

	/** 清理操作 */
	public void clear() {
		gmColl = null;
		helpAndAboutColl = null;
		infoStr = null;
		if (backPlay != null) {
			backPlay.clear();
			backPlay = null;
		}
	}

	// 初始化函数
	public void init() {
		backPlay = new Playerr("/rpg/sprite/U_15.bin");
	}

	/** 设置状态 */
	public void setState(int s) {
		Plane.targetX = 0;
		Plane.targetY = 0;
		state = s;
		changeState(state);
	}

	/** 切换状态时的初始化函数 */
	private void changeState(int s) {
		helpAndAboutColl = null;
		switch (s) {
		case GAMEMENU:
			gmColl = Global.loadPlayerr.getFrame(36).getCollisionAreas();
			gmColl2 = Global.loadPlayerr.getFrame(45).getCollisionAreas();
			gmAnid = 7;
			gameMenuIndex = 0;
			int temp = 0;
			// All labels are centred using one shared width, the longest item in characters times
			// the font width; four characters with a 12-pixel font give 48, so every label starts
			// at the same x.
			for (int i = 0; i < gameMenuStr.length; i++) {
				if (temp < gameMenuStr[i].length()) {
					temp = gameMenuStr[i].length();
				}
			}
			gameMenuStrw = temp * game.fontLib.getW();
			gameMenuStrh = game.fontLib.getH();
			break;
		case GAMEMENU_HELP:
			// This must be loaded before readHelp, which wraps text to the width of area 0.
			helpAndAboutColl = Global.loadPlayerr.getFrame(0).getCollisionAreas();
			helpAndAboutAnid = 1;
			infoStr = readHelp();
			break;
		}
	}

	/** 读取游戏帮助 */
	public String[] readHelp() {
		// This resets the scroll offset so the text starts at its first line.
		infoStr = null;
		infoRoll = 0;
		infoRollDelay = 20;
		String[] temp = Tool.split("本游戏默认是自动射击"
				+ "|操作说明|<点左下角>菜单/确定|<点右下角>改造战机/返回"
				+ "|<移动方式>拖动战机移动|<人物对话>点击对话框或人物头像"
				+ "|<点1号图标>能量攻击|<点2号图标>能量转换"
				+ "|<点3号图标>炸弹攻击,释放炸弹后有一段延时才能再次释放炸弹"
				+ "|", "|");
		// Each '|'-separated line is wrapped by Tool.cutString to the text area width, and the
		// pieces are flattened in order, so one source line may yield several entries.
		int width = helpAndAboutColl[0].width;
		Vector vec = new Vector();
		for (int i = 0; i < temp.length; i++) {
			String[] line = Tool.cutString(Sys.font, temp[i], width);
			for (int j = 0; j < line.length; j++) {
				vec.addElement(line[j]);
			}
		}
		String help[] = new String[vec.size()];
		vec.copyInto(help);
		return help;
	}

	/** 逻辑实现 */
	public void logic() {
		switch (state) {
		case GAMEMENU:
			keyGameMenu();
			break;
		case GAMEMENU_HELP:
			keyHelp();
			break;
		}
		// Clearing key state after dispatch keeps one press from acting on more than one frame.
		Global.resetKeyState();
	}

	/** 游戏帮助命令 */
	private void keyHelp() {
		if (Global.Cancel()) {
			setState(GAMEMENU);
		}
	}

	/**
	 * This first switches the current system to the cover, then clears the map, then steps
	 * SimpleGame.loadingStop through 5, 20, 40, 60, 80 and 100 with a repaint after each. It saves
	 * slot 0 unless in the teaching stage.
	 */
	public void gotoMainMenu() {
		game.setCurrSys(game.cover, SimpleGame.CHANGE_BLOCK, true, true, true);
		game.cover.initMainMenu();
		game.cover.setState(CoverManager.MENU_NEW);
		game.mapControl.clear();
		SimpleGame.loadingProgress = 0;
		SimpleGame.loadingStop=5;
		game.repaint();
		SimpleGame.loadingStop=20;
		game.forceRepaint();
		SimpleGame.loadingStop=40;
		game.forceRepaint();
		SimpleGame.loadingStop=60;
		game.forceRepaint();
		SimpleGame.loadingStop=80;
		game.forceRepaint();
		SimpleGame.loadingStop=100;
		game.forceRepaint();
		if (!Global.TEACH) {
			game.save.saveGame(0);
		}
	}

    //游戏菜单键
	private void keyGameMenu() {
		if (Global.Up()) {
			if (isQuit) {
				return;
			}
			gameMenuIndex--;
			// The selection wraps around: up from item 0 selects item 4, and down from item 4
			// selects item 0. Both keys are ignored while the quit prompt shows.
			if (gameMenuIndex < 0) {
				gameMenuIndex = gameMenuStr.length - 1;
			}
		} else if (Global.Down()) {
			if (isQuit) {
				return;
			}
			gameMenuIndex++;
			if (gameMenuIndex > gameMenuStr.length - 1) {
				gameMenuIndex = 0;
			}
		} else if (Global.Confirm()) {
			switch (gameMenuIndex) {
			// 继续游戏
			case 0:
			    // Resuming is blocked while MapManager.isGoToMain is set, and the menu stays open.
			    if(!MapManager.isGoToMain){
			    	game.setCurrSys(game.mapControl, -1, true, false, false);
					game.mapControl.setState(MapControl.NORMAL);
			    }
				break;
				
			// 保存游戏
			case 1:
				if (!Global.TEACH) {
					MapManager.jifei5();
				} else {
					Global.notify.addElement(new InfoNotify("教学阶段不能保存", 1000, true));
				}
				break;
				
			// 音乐开关
			case 2:
				// This is equivalent to negating the flag; sound is then started or stopped to
				// match it.
				Global.enableSound = !Global.enableSound ? true : false;
				if (Global.enableSound) {
					game.playSound();
				} else {
					game.stopSound();
				}
				break;
			//游戏帮助
			case 3:
				MapManager.jifei6();
				break;
				
			// 返回主菜单
			case 4:
				// The exit takes two steps: the first confirm only raises the prompt, and a second
				// confirm while it shows performs the return. Unlike gotoMainMenu, this clears the
				// map and saves before switching to the cover.
				if (isQuit) {
					game.mapControl.clear();
					SimpleGame.loadingProgress = 0;
					SimpleGame.loadingStop=5;
					game.repaint();
					SimpleGame.loadingStop=20;
					game.forceRepaint();
					SimpleGame.loadingStop=40;
					game.forceRepaint();
					SimpleGame.loadingStop=60;
					game.forceRepaint();
					SimpleGame.loadingStop=80;
					game.forceRepaint();
					SimpleGame.loadingStop=100;
					game.forceRepaint();
					if (!Global.TEACH) {
						game.save.saveGame(0);
					}
					game.setCurrSys(game.cover, SimpleGame.CHANGE_BLOCK, true, true, true);
					game.cover.initMainMenu();
					game.cover.setState(CoverManager.MENU_NEW);
					isQuit = false;
				} else {
					isQuit = true;
				}
				break;
			}
		} else if (Global.Cancel()) {
			// Cancel first dismisses a pending quit prompt. Only without one does it try to resume
			// the map, and it shows a notice instead when MapManager.isGoToMain is set.
			if (isQuit) {
				isQuit = false;
				return;
			}
			if (MapManager.isGoToMain) {
				ScFuncLib.showInfo("请购买正版验证！", true);
				Global.resetKeyState();
				return;
			}
			game.setCurrSys(game.mapControl, -1, true, false, true);
			game.mapControl.setState(MapControl.NORMAL);
		}
		Global.resetKeyState();
	}

	/** 绘制 */
	public void paint(Graphics g) {
		backPlay.getFrame(0).paintFrame(g, Global.scrWidth / 2,
				Global.scrHeight / 2);
		switch (state) {
		case GAMEMENU:
			// The quit prompt replaces the whole menu. Each text is centred in its box by halving
			// the spare space; for example, a 100-pixel box holding two 12-pixel characters gives
			// an x offset of 38.
			if (isQuit) {
				int px = Global.sceneWidth >> 1, py = Global.sceneHeight >> 1;
				Global.loadPlayerr.getFrame(45).paintFrame(g, px, py);
				String tempStr = "是否返回菜单";
				px = Global.getRealx(gmColl2[2].x);
				py = Global.getRealy(gmColl2[2].y);
				int sx = (gmColl2[2].width - tempStr.length()
						* game.fontLib.getW()) >> 1;
				int sy = (gmColl2[2].height - game.fontLib.getH()) >> 1;
				game.fontLib.drawString(g, tempStr, px + sx, py + sy, 0);
				// 确定
				tempStr = "确定";
				int tempIndex = 10;
				px = Global.getRealx(gmColl[tempIndex].x);
				py = Global.getRealy(gmColl[tempIndex].y);
				sx = (gmColl[tempIndex].width - tempStr.length()
						* game.fontLib.getW()) >> 1;
				sy = (gmColl[tempIndex].height - game.fontLib.getH()) >> 1;
				game.fontLib.drawString(g, tempStr, px + sx, py + sy, 0);
				// 返回
				tempStr = "返回";
				tempIndex = 11;
				px = Global.getRealx(gmColl[tempIndex].x);
				py = Global.getRealy(gmColl[tempIndex].y);
				sx = (gmColl[tempIndex].width - tempStr.length()
						* game.fontLib.getW()) >> 1;
				sy = (gmColl[tempIndex].height - game.fontLib.getH()) >> 1;
				game.fontLib.drawString(g, tempStr, px + sx, py + sy, 0);
			} else {
				drawGameMenu(g);
			}
			break;
		case GAMEMENU_HELP:
			drawHelp(g);
			break;
		}
	}

	/** 游戏帮助 */
	private void drawHelp(Graphics g) {
		// 绘制背景
		g.setColor(0x6B6279);
		g.fillRect(0, 0, Global.sceneWidth, Global.sceneHeight);
		// 绘制文本
		SimpleGame.setClipArea(g, helpAndAboutColl[0].x, helpAndAboutColl[0].y,
				helpAndAboutColl[0].width, helpAndAboutColl[0].height);
		// Text is clipped to help area 0. Each line sits one font height below the last, and
		// infoRoll shifts all of them up.
		g.setFont(Sys.font);
		g.setColor(0xFFFFFF);
		int px = Global.getRealx(helpAndAboutColl[0].x);
		int py = Global.getRealy(helpAndAboutColl[0].y + 40);
		for (int i = 0; i < infoStr.length; i++) {
			g.drawString(infoStr[i], px, py + i * Global.fontHeight - infoRoll, 0);
		}
		// The full clip is restored so the frame and button are not cut to the text area.
		g.setClip(0, 0, Global.sceneWidth, Global.sceneHeight);
		Global.loadPlayerr.playAction(helpAndAboutAnid, -1);
		Global.loadPlayerr.paint(g, Global.sceneWidth >> 1,
				Global.sceneHeight >> 1);
		String tempStr = "返回";
		px = Global.getRealx(helpAndAboutColl[1].x);
		py = Global.getRealy(helpAndAboutColl[1].y);
		int sx = (helpAndAboutColl[1].width - tempStr.length()
				* game.fontLib.getW()) >> 1;
		int sy = (helpAndAboutColl[1].height - game.fontLib.getH()) >> 1;

		game.fontLib.drawString(g, tempStr, px + sx, py + sy + 20, 0);
	}

	/** 绘制游戏菜单 */
	private void drawGameMenu(Graphics g) {
		int px = Global.sceneWidth >> 1, py = Global.sceneHeight >> 1;
		Global.loadPlayerr.getFrame(36).paintFrame(g, px, py); // 绘制框子
		// The highlight follows gameMenuIndex using areas 0 to 4, nudged one pixel up and left.
		px = Global.getRealx(gmColl[gameMenuIndex].x - 1); // 选框
		py = Global.getRealy(gmColl[gameMenuIndex].y) - 1;
		Global.loadPlayerr.playAction(6, -1);
		Global.loadPlayerr.paint(g, px, py);
		for (int i = 0; i < gameMenuStr.length; i++) {
			String tempStr;
			if (i == 2) {
				if (Global.enableSound) {
					tempStr = gameMenuStr[i] + "开";
				} else {
					tempStr = gameMenuStr[i] + "关";
				}
			} else {
				tempStr = gameMenuStr[i];
			}
			// Labels use areas 5 to 9, offset from the item index by the item count.
			int tempIndex = i + gameMenuStr.length;
			px = Global.getRealx(gmColl[tempIndex].x);
			py = Global.getRealy(gmColl[tempIndex].y);
			int sx = (gmColl[tempIndex].width - gameMenuStrw) >> 1;
			int sy = (gmColl[tempIndex].height - gameMenuStrh) >> 1;
			game.fontLib.drawString(g, tempStr, px + sx, py + sy, 0);

		}
		// 确定
		String tempStr = "确定";
		int tempIndex = 10;
		px = Global.getRealx(gmColl[tempIndex].x);
		py = Global.getRealy(gmColl[tempIndex].y);
		int sx = (gmColl[tempIndex].width - tempStr.length()
				* game.fontLib.getW()) >> 1;
		int sy = (gmColl[tempIndex].height - game.fontLib.getH()) >> 1;
		game.fontLib.drawString(g, tempStr, px + sx - 5, py + sy + 2, 0);
		// 返回
		tempStr = "返回";
		tempIndex = 11;
		px = Global.getRealx(gmColl[tempIndex].x);
		py = Global.getRealy(gmColl[tempIndex].y);
		sx = (gmColl[tempIndex].width - tempStr.length() * game.fontLib.getW()) >> 1;
		sy = (gmColl[tempIndex].height - game.fontLib.getH()) >> 1;
		game.fontLib.drawString(g, tempStr, px + sx + 5, py + sy - 2, 0);
	}

	@Override
	public void pointerDragged(int x, int y) {
	}

	@Override
	public void pointerPressed(int x, int y) {
		isanxia = true;
		switch (state) {
		case GAMEMENU:
            break;	
		    
		case GAMEMENU_HELP:

			break;
		}	
		
	}

	@Override
	public void pointerReleased(int x, int y) {
		if (isanxia) {
			switch (state) {
			case GAMEMENU:
				if (menuIndex(x, y) != -1) {
					switch (menuIndex(x, y)) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 4:
						// While the quit prompt shows, taps on items do nothing and isanxia stays
						// set.
						if (!isQuit) {
							// A tap on an unselected item only moves the highlight; tapping the
							// highlighted item forwards KEY_CMDLEFT to the game.
							if (gameMenuIndex == menuIndex(x, y)) {
								game.keyPressed(Global.KEY_CMDLEFT);
							} else {
								gameMenuIndex = menuIndex(x, y);
							}
							isanxia = false;
						}
						break;
					case 10:
						game.keyPressed(Global.KEY_CMDLEFT);
						isanxia = false;
						break;
					case 11:
						game.keyPressed(Global.KEY_CMDRIGHT);
						isanxia = false;
						break;
					}
				}

				break;

			case GAMEMENU_HELP:
				// Help taps are also hit-tested against gmColl, so they rely on an earlier menu
				// state having loaded those areas.
				if (menuIndex(x, y) != -1) {
					switch (menuIndex(x, y)) {
					case 10:
						game.keyPressed(Global.KEY_CMDLEFT);
						break;
					case 11:
						game.keyPressed(Global.KEY_CMDRIGHT);
						break;
					}
				}
				break;
			}	
		}	
	}
	
	/**
	 * This returns the first gmColl index whose box contains the point, or -1 when none does. Each
	 * box is shifted from centre-based coordinates by half the screen size.
	 */
	private int menuIndex(int px, int py){
		int index=-1;
		for(int i=0;i<gmColl.length;i++){
			if (Tool.inside(
					px,
					py,
					gmColl[i].x + Global.scrWidth
							/ 2,
					gmColl[i].y + Global.scrHeight
							/ 2,
					gmColl[i].width,
					gmColl[i].height)) {
				index=i;
				break;
			}	
		}
		return index;
	}

	@Override
	public void load(DataInputStream din) throws IOException {
	}

	@Override
	public void save(DataBase dataBase) {
	}
}
