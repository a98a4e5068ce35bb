/*
 * Runs the front end of the game: logo slides, a sound prompt, the cover animation, the main menu
 * and its sub-screens (help, about, music toggle, overwrite and network confirmations, exit, game
 * over and finish). The whole class is a state machine driven by the public state field: logic()
 * reads the key flags in Global and moves between states once per frame, and paint() draws
 * whatever screen that state names. Touch input is turned into state steps or key presses, so it
 * feeds back into logic(). initMainMenu() must run before any menu, help or about screen is used,
 * because those read the sprite frames and collision areas it loads. The menu hands control to
 * other subsystems through game.setCurrSys().
 */
package framework.cover;

import cat.platform.j2me.MainLet;

import cn.cmgame.billing.api.GameInterface;

import com.nordanex.ShanZhaiActivity;

import framework.Global;
import framework.SimpleGame;
import framework.SubSys;
import framework.Sys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.bll.EnemyManager;
import framework.bll.Plane;
import framework.bll.ShowCG;
import framework.bll.WorldMap;
import framework.notifier.InfoNotify;
import framework.script.ScFuncLib;
import framework.storage.DataBase;
import framework.util.Painter;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CoverManager implements SubSys {
	// 主菜单逻辑回应值
	public static final int MENU_NEW = 2;
	/**
	 * Together with MENU_NEW, the values 2 to 8 must stay consecutive and in menu order. logic()
	 * and pointerPressed() move between items with ++ and --, and drawMainMenu() indexes
	 * mainMenuStr with state - MENU_NEW.
	 */
	public static final int MENU_CONTINUE = 3;
	public static final int MENU_CENTER = 4;
	public static final int MENU_SETTING = 5;
	public static final int MENU_HELP = 6;
	public static final int MENU_ABOUT = 7;
	public static final int MENU_EXIT = 8;
	/**
	 * These two values lie outside the 2..8 menu range, so pointerPressed() handles them with the
	 * soft-key corners rather than the menu strip.
	 */
	public static final int MENU_COVER = 17;
	public static final int MENU_PLAYCOVER=18;
	// 界面状态
	public static final int SCREEN_CONTINUE = 9;
	public static final int SCREEN_HELP = 10;
	public static final int SCREEN_ABOUT = 11;
	public static final int SCREEN_EXIT = 12;
	public static final int SCREEN_GAMEOVER = 13;
	public static final int MUSIC= 14;
	public static final int SCREEN_MUSIC= 15;
	public static final int SCREEN_GAMEFINISH=16;
	public static final int SCREEN_MOREGAME=19;

	/**
	 * Index into Global.rmsExists. It is static, so the chosen save slot is shared by every
	 * instance and kept when the menu is rebuilt.
	 */
	public static int selectedDb = 0;
	public static final int LOGO = 0;
	public static final int CG = 1;
private static final String musicStr="是否开启音乐";
	// 菜单文字内容
	private static final String mainMenuStr[] = { "开始游戏", "继续游戏", "ACME中心", "音  乐",
			"游戏帮助", "游戏关于", "退出游戏" };

	// logo插入
	private static int logoSum = 1;
	public Image logo[];
	/**
	 * Frames each logo stays on screen before drawLogo() moves on.
	 */
	public static int logoLimit = 60;
	public int logoCounter;
	public int currLogo;

	private Playerr coverAni;
	private int coverAnid;
	private CollisionArea coverColl[];
	private Image BG;
	private Playerr backPlay;
	private int mainMenuBackAnid;
	public String about[];
	public String help[];

	private CollisionArea helpAndAboutColl[];
    private Image musicImg;
	private int mainMenuAnid;
	private int mainMenuStrw;
	private int mainMenuStrh;
    private CollisionArea gmColl[];
    private CollisionArea gmColl2[];



	private String infoCover[];
	private Image moreGameImg;
	/**
	 * Current screen. Both logic() and paint() switch on it, and other classes may set it directly
	 * because it is public.
	 */
	public int state;
	private String infoStr="开始新的游戏会覆盖已有的存档，是否继续？";
	private String infoStr2="进行联网操作将自动关闭游戏程序，是否继续?";
	private int infoRoll;
	private int infoRollDelay;
	String cg="跳过CG";
	public SimpleGame game;
	public CoverManager(SimpleGame game) {
		this.game=game;
	}

	/**
	 * Splits the help text on '|' and wraps each piece to the width of the first help/about
	 * collision area, returning one flat array of screen lines. It also resets the scroll offset
	 * and the back-button animation id for drawHelp(). initMainMenu() must have run first, or
	 * helpAndAboutColl is null.
	 */
	public String[] readHelp() {
		help=null;
		infoRoll=0;
		infoRollDelay=20;
		mainMenuBackAnid=1;
		String temp1[]=Tool.split("本游戏默认是自动射击|" +
				"操作说明|" +
				"<点左下角>菜单/确定|" +
				"<点右下角>改造战机/返回|" +
				"<移动方式>拖动战机移动|" +
			"<人物对话>点击对话框或人物头像|" +
				"<点1号图标>能量攻击|" +
				"<点2号图标>能量转换|" +
				"<点3号图标>炸弹攻击,释放炸弹后有一段延时才能再次释放炸弹|",
				"|");
		// Wrapping width comes from the text box area of loadPlayerr frame 0, so the lines fit the
		// clip rectangle drawInfo1() uses.
		int width=helpAndAboutColl[0].width;
		Vector vec=new Vector();
		for(int i=0;i<temp1.length;i++){
			String temp11[]=(Tool.cutString(Sys.font,temp1[i], width));
			for(int j=0;j<temp11.length;j++){
				vec.addElement(temp11[j]);
			}
		}
		String temp[]=new String[vec.size()];
		vec.copyInto(temp);
		return temp;
	}
	/**
	 * Same wrapping as readHelp(), applied to the about text, with the same resets of the scroll
	 * offset and back-button animation.
	 */
	public String [] readAbout(){
		about=null;
		infoRoll=0;
		infoRollDelay=20;
		mainMenuBackAnid=1;
		String temp1[]=Tool.split("" +
				"",
				"|");
		int width=helpAndAboutColl[0].width;
		Vector vec=new Vector();
		for(int i=0;i<temp1.length;i++){
			String temp11[]=(Tool.cutString(Sys.font,temp1[i], width));
			for(int j=0;j<temp11.length;j++){
				vec.addElement(temp11[j]);
			}
		}
		String temp[]=new String[vec.size()];
		vec.copyInto(temp);
		return temp;
	}

	/**
	 * Rebuilds the menu assets and starts the cover animation. The two images are loaded only when
	 * null because clear() never releases them.
	 */
	public void init() {

		initMainMenu();
		setState(MENU_PLAYCOVER);
		if(musicImg==null){
			musicImg=Tool.getImage("/rpg/add/music.png");
		}
		if(moreGameImg==null){
			moreGameImg=Tool.getImage("/rpg/img/imgRec.png");

		}
	}

	// 载入logo
	private void loadLogo() {
		Vector logos = new Vector();
		Image img = null;
		// Tries /logo0.png, /logo1.png and so on. The first missing file after index 0 ends the
		// search, so only an unbroken run from 0 is used.
		for (int i = 0; i < 99; i++) {
			img = null;
			try {
				img = Image.createImage("/logo" + i + ".png");
			} catch (IOException e) {
			}
			// A missing first logo switches straight to the sound prompt. The loop still continues
			// past that index.
			if (img == null) {
				if (i != 0) {
					break;
				}
				state=MUSIC;
			} else {
				logos.addElement(img);
			}
		}
		logoSum = logos.size();
		logo = new Image[logoSum];
		logos.copyInto(logo);
		logos.removeAllElements();
	}

	/**
	 * Loads the cover sprite, the background, and the collision areas used to place text on the
	 * menu, help, about and exit screens. It also fixes the menu text height.
	 */
	public void initMainMenu() {
		coverAni = new Playerr("/rpg/sprite/U_03.bin");
		coverColl = coverAni.getFrame(2).getCollisionAreas();
		BG = Tool.getImage("/rpg/img/bg.png");
		helpAndAboutColl = Global.loadPlayerr.getFrame(0).getCollisionAreas();
		coverAnid = 0;
		mainMenuBackAnid = 6;
		// Finds the longest menu label in characters. With the labels shown this gives 4, so the
		// starting text width is four glyph widths.
		int temp = 0;
		for (int i = 0; i < mainMenuStr.length; i++) {
			if (temp < mainMenuStr[i].length()) {
				temp = mainMenuStr[i].length();
			}
		}
		backPlay=new Playerr("/rpg/sprite/U_15.bin");
		gmColl=Global.loadPlayerr.getFrame(36).getCollisionAreas();
		gmColl2=Global.loadPlayerr.getFrame(45).getCollisionAreas();
		// This width is only a starting value. drawMainMenu() recomputes it every frame for the
		// label actually shown.
		mainMenuStrw = game.fontLib.getW() * temp;
		mainMenuStrh = game.fontLib.getH();

	}

	/**
	 * Handles one frame of input for the current state. The key flags are cleared at the end, so
	 * each press acts only once.
	 */
	public void logic() {
		// 逐个界面进行键盘控制
		switch (state) {
		case LOGO:
			break;
		// In the CG state only cancel does anything, and it returns to the menu.
		case CG:if(Global.Cancel())
			state = MENU_NEW;
			break;
	case MENU_NEW:
	case MENU_CONTINUE:
	case MENU_CENTER:
	case MENU_SETTING:
	case MENU_HELP:
	case MENU_ABOUT:
	case MENU_EXIT:
			// 逐条查看所有菜单项
			if (Global.Left() || Global.Up()) {
				// 没到顶端的时候才能上移
				if (state > MENU_NEW){
					state--;
					// Moving up skips MENU_CENTER. From MENU_SETTING (5), the decrement gives 4,
					// which is then replaced by 3. Moving down uses no such skip.
					if(state==MENU_CENTER){
						state=MENU_CONTINUE;
					}
				}
			} else if (Global.Right() || Global.Down()) {
				// 没到底端的时候才能下移
				if (state < MENU_EXIT)
					state++;
			}
			// 对应关系
			else if (Global.Confirm()) {
				switch (state) {
				case MENU_NEW:// 新游戏
				// When the selected slot already has a save, a confirmation screen appears first.
				// Its text is wrapped to the screen width minus 40, leaving the 20-pixel margins
				// drawCover() uses.
				if(Global.rmsExists[selectedDb]){
                    this.infoCover=null;
                    this.infoCover=Tool.cutString(Global.font, infoStr, Global.scrWidth-40);
                    state = MENU_COVER;
                }else{
                    // Resets plane energy, the EnemyManager flags and the tutorial and fire flags
                    // before the first cutscene starts. case_cover() repeats the same reset after
                    // overwriting.
                    Global.plane.clearEnergy();
                    EnemyManager.checkOut = false;
                    EnemyManager.canPressKey0 = false;
                    EnemyManager.canPressKey5 = false;
                    EnemyManager.canPressKey9 = false;
                    Global.TEACH = true;
                    Global.FireUP = false;
				// The arguments to setCurrSys are passed exactly as in case_cover(), so both
				// new-game paths enter the cutscene the same way.
				game.setCurrSys(game.showCG, SimpleGame.CHANGE_BLOCK, true,true,false);
				game.showCG.setState(ShowCG.CG_1);				}
					break;
				case MENU_CONTINUE:// 继续

						// Continuing checks the selected slot but always loads slot 0. It then
						// resets the map index and enemy flags and switches to the world map in
						// PLAY state.
						if (Global.rmsExists[selectedDb]){
							game.save.loadGame(0);
							Global.is_init = true;
							WorldMap.mapIndex=0;
							EnemyManager.checkOut = false;
							EnemyManager.haveBoss = false;
							game.setCurrSys(game.worldMap,  -1, true,true,true);
							game.worldMap.setState(WorldMap.PLAY);
							System.out.println("safjasjifasjfasf继续"+Plane.spLvlupCount);
						}
						else{
							// With no save, a timed notice is queued and the menu stays where it
							// is.
							Global.notify.addElement(new InfoNotify("没有存档",1000,true));
						}

					break;
				case MENU_CENTER:
					infoCover=null;
					// The network warning is wrapped and shown by drawCover(), the same screen
					// used for the overwrite warning.
					infoCover=Tool.cutString(Global.font, infoStr2, Global.scrWidth-40);
					state=SCREEN_MOREGAME;
					Global.resetKeyState();
						break;
				case MENU_SETTING:

					state = SCREEN_MUSIC;
					Global.resetKeyState();
					break;
				case MENU_HELP: // 游戏帮助

					help=readHelp();
					state = SCREEN_HELP;
					break;
				case MENU_ABOUT:// 游戏关于

					about=readAbout();
					state = SCREEN_ABOUT;
					break;
				case MENU_EXIT:// 退出游戏

					// Exit calls the activity's exit handler directly. The SCREEN_EXIT
					// confirmation is not entered from here.
					ShanZhaiActivity.getInstance().OnExit();
				}
			}else if(Global.Cancel()){

			}
			break;
		case SCREEN_CONTINUE:
			caseScreen_Continue();
			break;
		case SCREEN_HELP:
			caseScreen_Help();
			break;
		case SCREEN_ABOUT:
			caseScreen_About();
			break;
		case SCREEN_EXIT:
			caseScreen_exit();
			break;
		case SCREEN_GAMEOVER:
			caseScreen_Gameover();
			break;
		case SCREEN_GAMEFINISH:
			caseScreen_Finish();
			break;
		case SCREEN_MOREGAME:
			caseScreen_MoreGame();
			break;

			case MUSIC:
				// Either answer to the sound prompt rebuilds the menu, starts the cover animation
				// and calls Global.loadBin(). Only the sound flag and the play or stop call
				// differ.
				if(Global.Fire()||Global.Confirm()){
					Global.enableSound=true;
					game.playSound();initMainMenu();
					setState(MENU_PLAYCOVER);
					Global.loadBin();
				}
				else if(Global.Cancel()){
					Global.enableSound=false;
                    game.stopSound();
					initMainMenu();
					setState(MENU_PLAYCOVER);				    Global.loadBin();

				}
				break;
			case SCREEN_MUSIC:
				caseScreen_Music();
				break;
            case MENU_COVER:
                case_cover();
                break;
            case MENU_PLAYCOVER:
            	// The cover animation was set to play once in changeState(). When it ends, the
            	// menu opens on "new game", or on "continue" when a save exists. setState() would
            	// also force MENU_CONTINUE in that case.
            	if(coverAni.isEnd()){
            		setState(MENU_NEW);
					if(Global.rmsExists[selectedDb]){
							setState(MENU_CONTINUE);	
					}
            	}
            	break;
		}
		// Clearing here, after the switch, keeps a key handled in this frame from also being seen
		// by the screen it just opened.
		Global.resetKeyState();
	}
    /**
     * Confirming the overwrite saves the map state into slot 0, then performs the same reset and
     * cutscene start as a fresh new game. Cancel returns to the first menu item.
     */
    private void case_cover() {
        if ( Global.Confirm()) {
            game.mapControl.coverSave();
            game.save.saveGame(0);
            Global.plane.clearEnergy();
            EnemyManager.checkOut =false;
            EnemyManager.canPressKey0=false;
            EnemyManager.canPressKey5=false;
            EnemyManager.canPressKey9=false;
            Global.TEACH=true;
		game.setCurrSys(game.showCG, SimpleGame.CHANGE_BLOCK, true,true,false);
		game.showCG.setState(ShowCG.CG_1);
        } else if (Global. Cancel()) {
            this.state=MENU_NEW;
        }

    }

	/**
	 * Confirm stops the whole game. Cancel restores the menu back animation id and returns to the
	 * exit item.
	 */
	private void caseScreen_exit() {

		if (Global.Confirm()) {
			SimpleGame.instance.stop();

		} else if (Global.Cancel()) {
			mainMenuBackAnid = 6;
			state = MENU_EXIT;
		}
	}
    /**
     * Confirm returns to the menu and cancel stops the game, which mirrors the labels drawn by
     * drawGameFinish().
     */
    private void caseScreen_Finish() {

        if (Global.Confirm()) {
		state = MENU_NEW;

        }else if(Global.Cancel()){
        	SimpleGame.instance.stop();
        }
    }

	// 同上
	private void caseScreen_Help() {
		if (Global.Cancel()) {
			mainMenuBackAnid = 6;
			state = MENU_HELP;
		}
	}
    /**
     * Releases the menu's assets, then asks the map manager for the default start state and map.
     */
    private void startGame(){
        this.clear();
        game.mm.initDefaultStart();
        game.mm.loadDefaultMap();
    }

	/**
	 * Left or up picks slot 0 and right or down picks slot 1. Confirm then loads that slot if it
	 * exists, or starts from the default map otherwise.
	 */
	private void caseScreen_Continue() {
		// 上下左右选择SD或RMS，进行对应载入
		if (Global.Left() || Global.Up()) {
			selectedDb = 0;
		} else if (Global.Right() || Global.Down()) {
			selectedDb = 1;
		} else if (Global.Fire() || Global.Confirm()) {
			// 若备忘录中存在此游戏存档，则载入
			if (Global.rmsExists[selectedDb]) {
				clear();
				ScFuncLib.loadGame(game, selectedDb);
			}
			// 否则开始新游戏
			else {
				startGame();
			}
		}
		// 返回上一层界面
		else if (Global.Cancel()) {
			mainMenuBackAnid = 6;
			state = MENU_CONTINUE;
		}
	}
	/**
	 * Confirm stops the music, asks the platform to open the URL stored in the application
	 * property GameCenterUrl, and then stops the game. Any exception is printed and the screen
	 * stays open.
	 */
	private void caseScreen_MoreGame(){
		if(Global.Confirm()){
			try {
                game.stopSound();
				// platformRequest can throw, and when it does the stop call on the next line is
				// skipped too.
				MainLet.instance.platformRequest(MainLet.instance.getAppProperty("GameCenterUrl"));
				SimpleGame.instance.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(Global.Cancel()){
			state=MENU_CENTER;
		}
	}


	/**
	 * Each confirm flips the sound flag and starts or stops playback to match. The new value is
	 * shown at once by drawMainMusic1().
	 */
	private void caseScreen_Music() {
		if(Global.Confirm()){
			Global.enableSound=!Global.enableSound;
			if(Global.enableSound){
                game.playSound();
			}else{
                game.stopSound();
			}
		}else if(Global.Cancel()){
			state=MENU_SETTING;
		}

	}
	private void caseScreen_Gameover() {
		if (Global.Confirm()) {
			state = MENU_NEW;
		}else if(Global.Cancel()){
			SimpleGame.instance.stop();
		}
	}

	// 同上
	private void caseScreen_About() {
		if (Global.Cancel()) {
			mainMenuBackAnid = 6;
			state = MENU_ABOUT;
		} 
	}

	/**
	 * Draws the current state's screen. MENU_COVER and SCREEN_MOREGAME share one layout, and only
	 * the wrapped text in infoCover differs.
	 */
	public void paint(Graphics g) {
		// 分状态绘制
		switch (state) {
		case LOGO:
			drawLogo(g);
			break;
		case CG:
			drawCg(g);
			break;
		case MENU_NEW:
		case MENU_CONTINUE:
		case MENU_CENTER:
		case MENU_SETTING:
		case MENU_HELP:
		case MENU_ABOUT:
		case MENU_EXIT:
			drawMainMenu(g);
			break;
		case SCREEN_CONTINUE:
			drawContinue(g);
			break;
		case SCREEN_HELP:
			drawHelp(g);
			break;
		case SCREEN_ABOUT:
			drawAbout(g);
			break;
		case SCREEN_EXIT:
			drawScreen_exit(g);
			break;
		case SCREEN_GAMEOVER:
			drawGameover(g);
			break;
		case MUSIC:
			drawMainMusic(g);
			break;
		case SCREEN_MUSIC:
			drawMainMusic1(g);
			break;
		case SCREEN_GAMEFINISH:
			drawGameFinish(g);
			break;
            case MENU_COVER:
            case SCREEN_MOREGAME:
                drawCover(g);
                break;
            case MENU_PLAYCOVER:
            	// Sprites are drawn from the scene centre, for example (180, 320) on a 360x640
            	// scene.
            	int px=Global.sceneWidth>>1;
            	int py=Global.sceneHeight>>1;
            	coverAni.paint(g, px, py);
            	// The animation advances once per painted frame, so logic() sees isEnd() only
            	// after enough paints have run.
            	coverAni.playAction();
            	break;
		}

	}



    /**
     * Black full-screen panel. infoCover must be filled before entering either state that uses it,
     * or the loop fails on null.
     */
    private void drawCover(Graphics g) {
        g.setClip(0,0,Global.scrWidth,Global.scrHeight);
        g.setColor(0);
        g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
        g.setColor(0xFFFFFF);
        // Lines start a third of the way down the screen and are spaced by the font height. The x
        // of 20 matches the 40-pixel reduction used when wrapping.
        for (int i = 0; i < infoCover.length; i++) {
            g.drawString(infoCover[i], 20, Global.scrHeight / 3 + Global.fontHeight * i, 20);
        }

        game.fontLib.drawString(g, "确定", 10, Global.scrHeight - 25, 0);
        game.fontLib.drawString(g, "返回", Global.scrWidth-60, Global.scrHeight - 25, 0);
    }

	private void drawCg(Graphics g) {
        g.setColor(0xFFFFFF);
        // Anchored at the bottom-right corner, so the text ends exactly at the screen edge.
        g.drawString(cg, Global.scrWidth, Global.scrHeight, Graphics.RIGHT|Graphics.BOTTOM);

	}
	/**
	 * Draws the dialog frame, then centres three labels in collision areas taken from loadPlayerr
	 * frames 45 and 36. These positions rely on the frames loaded in initMainMenu().
	 */
	private void drawScreen_exit(Graphics g) {
        backPlay.getFrame(0).paintFrame(g, Global.scrWidth/2, Global.scrHeight/2);
        int px=Global.sceneWidth>>1;
        int py=Global.sceneHeight>>1;
        Global.loadPlayerr.getFrame(45).paintFrame(g,px,py);
        px=Global.getRealx(gmColl2[2].x);
        py=Global.getRealy(gmColl2[2].y);
        // Centering offset: an area 100 wide with 6 glyphs of width 12 gives (100-72)>>1 = 14
        // pixels from the area's left edge.
        int sx=(gmColl2[2].width-"是否退出游戏".length()*game.fontLib.getW())>>1;
        int sy=(gmColl2[2].height-game.fontLib.getH())>>1;
        game.fontLib.drawString(g,"是否退出游戏",px+sx,py+sy,0);
        px=Global.getRealx(gmColl[10].x);
        py=Global.getRealy(gmColl[10].y);
        sx=(gmColl[10].width-"确定".length()*game.fontLib.getW())>>1;
        sy=(gmColl[10].height-game.fontLib.getH())>>1;
        game.fontLib.drawString(g,"确定",px+sx,py+sy,0);
        px=Global.getRealx(gmColl[11].x);
        py=Global.getRealy(gmColl[11].y);
        sx=(gmColl[11].width-"返回".length()*game.fontLib.getW())>>1;
        sy=(gmColl[11].height-game.fontLib.getH())>>1;
        game.fontLib.drawString(g, "返回",px+sx,py+sy,0);

	}
    private void drawGameFinish(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
        g.setColor(0xffffff);
        Painter.drawString(g, "游戏结束", Global.scrWidth / 2, Global.scrHeight / 2, Graphics.HCENTER | Graphics.BOTTOM);
        Painter.drawString(g, "返回菜单", 0, Global.scrHeight, Graphics.BOTTOM | Graphics.LEFT);
        Painter.drawString(g, "退出游戏", Global.scrWidth , Global.scrHeight, Graphics.BOTTOM | Graphics.RIGHT);

	}

	private void drawContinue(Graphics g) {
		g.setColor(0xFFFFFF);
		g.drawString("我没有画这个界面！", Global.scrWidth >> 1, Global.scrHeight >> 1,
				Graphics.HCENTER | Graphics.BOTTOM);

	}

	/**
	 * The order matters: background fill, then clipped text, then the back-button animation, then
	 * the label. Each later layer is painted over the ones before it.
	 */
	private void drawAbout(Graphics g) {

        g.setColor(0x6b6279);
		g.fillRect(0, 0, Global.sceneWidth, Global.sceneHeight);
		drawInfo1(g, about);
		int px=Global.sceneWidth>>1;
		int py=Global.sceneHeight>>1;
		// mainMenuBackAnid was set to 1 by readAbout(). Cancel puts it back to 6 when leaving.
		Global.loadPlayerr.playAction(mainMenuBackAnid,-1);
		Global.loadPlayerr.paint(g, px, py);
		game.fontLib.drawString(g, "返回", Global.scrWidth-60, Global.scrHeight-35, 0);

	}

	private void drawHelp(Graphics g) {

        g.setColor(0x6b6279);
		g.fillRect(0, 0, Global.sceneWidth, Global.sceneHeight);
		drawInfo1(g, help);
		int px=Global.sceneWidth>>1;
		int py=Global.sceneHeight>>1;
		Global.loadPlayerr.playAction(mainMenuBackAnid,-1);
		Global.loadPlayerr.paint(g, px, py);
		game.fontLib.drawString(g, "返回", Global.scrWidth-60, Global.scrHeight-35, 0);

	}
private void drawInfo(Graphics g, String infoStr[]) {
	SimpleGame.setClipArea(g, helpAndAboutColl[0].x, helpAndAboutColl[0].y, helpAndAboutColl[0].width, helpAndAboutColl[0].height);


	g.setFont(Sys.font);
	g.setColor(0xFFFFFF);
	if(infoRollDelay>=0){
		infoRollDelay--;
	}else{
		infoRoll++;
		if(infoRoll>infoStr.length*Global.fontHeight){
			infoRoll=-helpAndAboutColl[0].height;
		}
	}
	int px=Global.getRealx(helpAndAboutColl[0].x);
	int py=Global.getRealy(helpAndAboutColl[0].y)+40	;
    for (int i = 0; i < infoStr.length; i++) {
		g.drawString(infoStr[i], px, py+Global.fontHeight*i-infoRoll, 0);
    }
	g.setClip(0,0,Global.sceneWidth,Global.sceneHeight);
}
/**
 * Draws the lines inside the help/about area clip, using the current scroll offset. After
 * readHelp() or readAbout() that offset is 0, so the text starts 40 pixels below the top of the
 * area.
 */
private void drawInfo1(Graphics g, String infoStr[]) {
	SimpleGame.setClipArea(g, helpAndAboutColl[0].x, helpAndAboutColl[0].y, helpAndAboutColl[0].width, helpAndAboutColl[0].height);

	g.setFont(Sys.font);
	g.setColor(0xFFFFFF);

	int px=Global.getRealx(helpAndAboutColl[0].x);
	int py=Global.getRealy(helpAndAboutColl[0].y)+40	;
    for (int i = 0; i < infoStr.length; i++) {
		g.drawString(infoStr[i], px, py+Global.fontHeight*i-infoRoll, 0);
    }
	// Restoring the full scene clip keeps the back-button sprite and label, drawn after this, from
	// being cut off.
	g.setClip(0,0,Global.sceneWidth,Global.sceneHeight);
}
	private void drawGameover(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(0xffffff);
		Painter.drawString(g, "游戏结束！", Global.scrWidth >> 1, Global.scrHeight >> 1, Graphics.HCENTER | Graphics.BOTTOM);
		Painter.drawString(g, "返回菜单", 0, Global.scrHeight, Graphics.BOTTOM | Graphics.LEFT);
		Painter.drawString(g, "退出游戏", Global.scrWidth , Global.scrHeight, Graphics.BOTTOM | Graphics.RIGHT);

	}

	/**
	 * Logos load lazily on first paint. Each one shows for logoLimit+1 frames on white, and its
	 * reference is dropped as the next one starts.
	 */
	private void drawLogo(Graphics g) {
		if (logo == null) {
			loadLogo();
		}
		g.setColor(0xffffff);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.drawImage(logo[currLogo], Global.scrWidth >> 1, Global.scrHeight >> 1,
				Graphics.VCENTER | Graphics.HCENTER);
		// With logoLimit 60 the counter runs 0..60, so a logo changes on the 61st frame. After the
		// last logo the array is released and the sound prompt opens.
		if (logoCounter < logoLimit) {
			logoCounter++;
		} else {
			logoCounter = 0;
			if (currLogo < logoSum - 1) {
				logo[currLogo] = null;
				currLogo++;
			} else {
				logo = null;
				state=MUSIC;

			}
		}
	}

	private void drawMusic(Graphics g) {
		int px=Global.sceneWidth-game.fontLib.getW()*musicStr.length()>>1;
		int py=(Global.sceneHeight>>1)-game.fontLib.getH();
		game.fontLib.drawString(g, musicStr, px, py, 0);
		px=0;
		py=Global.sceneHeight-game.fontLib.getH();
		game.fontLib.drawString(g, "是", px, py, 0);
		px=Global.sceneWidth-game.fontLib.getW();
		py=Global.sceneHeight-game.fontLib.getH();
		game.fontLib.drawString(g, "否", px, py, 0);

	}

	/**
	 * Sound prompt: image centred, question above the bottom edge, and yes and no labels in the
	 * two bottom corners in the large font.
	 */
	private void drawMainMusic(Graphics g) {
		g.drawImage(musicImg, Global.scrWidth/2, Global.scrHeight/2,Graphics.HCENTER|Graphics.VCENTER);
		g.setColor(0xffffff);
		g.setFont(Global.fontLarge);
		g.drawString(musicStr, Global.scrWidth/2,Global.scrHeight-50,Graphics.HCENTER|Graphics.BOTTOM);

		g.drawString("是", 5, Global.scrHeight-30, 0);
		g.drawString("否",Global.scrWidth-25, Global.scrHeight-30, 0);
	}

	/**
	 * Same layout as the prompt, but the text shows the current sound setting and the corners read
	 * confirm and back.
	 */
	private void drawMainMusic1(Graphics g) {
		g.drawImage(musicImg, Global.scrWidth/2, Global.scrHeight/2,Graphics.HCENTER|Graphics.VCENTER);
		g.setColor(0xffffff);
		g.setFont(Global.fontLarge);
		g.drawString("音乐 : "+(Global.enableSound?"开":"关"), Global.scrWidth/2,Global.scrHeight-50,Graphics.HCENTER|Graphics.BOTTOM);

		g.drawString("确定", 5, Global.scrHeight-30, 0);
		g.drawString("返回",Global.scrWidth-50, Global.scrHeight-30, 0);
	}

	/**
	 * Shows only one menu label at a time, centred in collision area 1 of cover frame 2. An extra
	 * image is drawn at the top right over the area pointerPressed() treats as the more-games
	 * button.
	 */
	private void drawMainMenu(Graphics g) {
		int px=Global.sceneWidth>>1;
		int py=Global.sceneHeight>>1;
		coverAni.getFrame(1).paintFrame(g, px, py);
		px=Global.getRealx(coverColl[1].x)+coverColl[1].width/2;
		py=Global.getRealy(coverColl[1].y)+coverColl[1].height/2;
		Global.loadPlayerr.getFrame(46).paintFrame(g, px	, py);
		// MENU_NEW (2) maps to index 0 and MENU_EXIT (8) to index 6, the last of the seven labels.
		mainMenuAnid = state - MENU_NEW;
		String tempStr = mainMenuStr[mainMenuAnid];
		px=Global.getRealx(coverColl[1].x);
		py=Global.getRealy(coverColl[1].y);
		mainMenuStrw = tempStr.length() * game.fontLib.getW();
		// For example, an area 200 wide with a 4-character label and 16-pixel glyphs gives
		// (200-64)>>1 = 68.
		int sx=(coverColl[1].width-mainMenuStrw)>>1;
		int sy=(coverColl[1].height-mainMenuStrh)>>1;
		game.fontLib.drawString(g, tempStr, px+sx, py+sy, 0);
            g.drawImage(moreGameImg, Global.scrWidth-80, 0, 0);
	}

	/**
	 * Whenever the selected slot has a save, any requested state is replaced by MENU_CONTINUE.
	 * Because of this, init() goes straight to the menu and the cover animation setup in
	 * changeState() is not reached.
	 */
	public void setState(int state) {
		if (Global.rmsExists[selectedDb]) {
			state = MENU_CONTINUE;
		}
		this.state = state;
		changeState(state);
	}

	/**
	 * The only state with setup is the cover animation, which is reset to action 0 and set to play
	 * a single loop so isEnd() can end it.
	 */
	private void changeState(int state) {
		switch (this.state) {
		case MENU_PLAYCOVER:
			coverAni.setAction(0);
			coverAni.setLoopCount(1);
			break;
		}
	}

	/**
	 * Drops the large assets. After this, init() or initMainMenu() must run again before the menu,
	 * help or about screens are used, because they read coverAni and the collision arrays.
	 */
	public void clear() {
		logo = null;
		if (coverAni != null) {
			coverAni.clear();
		}
		coverAni = null;
		BG = null;
		coverColl = null;
		helpAndAboutColl = null;
		about = null;
		help = null;
	}

	public void load(DataInputStream din) throws IOException {

	}

	public void save(DataBase db) {
	}

	public void pointerDragged(int x, int y) {

	}

	/**
	 * Works on raw screen coordinates. In the menu states (2..8) presses either step through the
	 * items or send the fire key. In every other state only the two bottom corners do anything, by
	 * sending soft-key presses that logic() handles next frame.
	 */
	public void pointerPressed(int x, int y) {
		if(state>=MENU_NEW&&state<=MENU_EXIT){
            // On the first menu item, a press in the top-right 100x100 square opens the more-games
            // view, and the strip below is not checked.
            if(state==MENU_NEW&&x>(Global.sceneWidth-100)&&y<100){
                GameInterface.viewMoreGames(ShanZhaiActivity.getInstance());
            }else{
                // The bottom strip below y 500 is split into three columns. x<120 steps back,
                // x>240 steps forward, and 120..240 sends the fire key. Both step directions skip
                // MENU_CENTER. A press at exactly x 120 or 240 matches no column.
                if(x<120&&y>500){
                    if(state>MENU_NEW){
                        state--;
                        if(state==MENU_CENTER){
                            state=MENU_CONTINUE;
                        }
                    }
                }
                if(x>240&&y>500){
                    if(state<MENU_EXIT){
                        state++;
                        if(state==MENU_CENTER){
                            state=MENU_SETTING;
                        }
                    }
                }
                if(x>120&&x<240&&y>500){
                    game.keyPressed(Global.KEY_FIRE);
                }
            }
        }else{
            // Outside the main menu, the bottom-left 60x60 corner sends the left soft key and the
            // bottom-right corner the right soft key.
            if(x<60&&y>Global.scrHeight-60){
                game.keyPressed(Global.KEY_CMDLEFT);
            }
            else if(x>Global.scrWidth-60&&y>Global.scrHeight-60){
                game.keyPressed(Global.KEY_CMDRIGHT);
            }
        }
	}

	public void pointerReleased(int x, int y) {

	}

}
