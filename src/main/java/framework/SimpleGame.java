/*
 * Central game object: it builds the game's subsystems, keeps track of which one is current, and
 * drives each frame through logic() and render(). Each frame, logic() either handles input for a
 * script dialog or runs the script parser, then checkLogic() polls any pending SMS payment before
 * letting the current subsystem update. render() paints in layers: a black background, then either
 * the loading counter or the current subsystem (with shake offset), then letterbox bars, script
 * dialogs, on-screen controls, notifications, a colour flash, the scene transition and debug text.
 * The dialog, notification and flag state lives mostly in static fields here and in Global.
 * platform is only assigned by setPlatform, so stop() and repaint() need that call first.
 */
package framework;

import cat.platform.j2me.MainLet;

import com.duole.sms.QQ.GGameScreen;
import com.duole.sms.QQ.SMSParameter;

import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.bll.EasyTeach;
import framework.bll.GameMenu;
import framework.bll.MapControl;
import framework.bll.Plane;
import framework.bll.SelectPlane;
import framework.bll.ShopSms;
import framework.bll.ShowCG;
import framework.bll.TotalScore;
import framework.bll.WorldMap;
import framework.cover.CoverManager;
import framework.cover.MoreRecommend;
import framework.map.MapManager;
import framework.notifier.Notify;
import framework.screen.UIItem;
import framework.script.ScFuncLib;
import framework.script.ScGlobalVars;
import framework.script.ScInterPreter;
import framework.script.bean.Const;
import framework.snd.MediaPlayer;
import framework.storage.SaveManager;
import framework.trailer.Movie;
import framework.util.CatLog;
import framework.util.FontLib;
import framework.util.Painter;
import framework.util.Rectangle;
import framework.util.Tool;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Owns the SubSys objects and switches between them with setCurrSys. It also owns the transition,
 * shake, splash and dialog drawing that is layered over whichever subsystem is current.
 */
public class SimpleGame extends BaseGame {

    /**
     * Target value for loadingProgress. drawLoading climbs toward it one step per frame and sets
     * it back to 0 once progress reaches 100.
     */
    public static int loadingStop = 0;
    private static final int loadingMax = 100;
    // 脚本调用剧情动画对话
    public static Playerr msgIcon = null;//头像动画
    public static String msgnpcname;//对话人名字
    public static CollisionArea[] msgLine;//对话框数组
    public static SimpleGame instance = new SimpleGame();
    /**
     * Starts at the maximum, so no loading screen shows until other code lowers it. render shows
     * the loading view only while this is below 100.
     */
    public static int loadingProgress = loadingMax;
    private static int maxLine = 2;
    public static int spacerY = 1;//外框到行的间距
    /**
     * Computed once when the class loads. With maxLine 2 and spacerY 1, a 16-pixel font gives 33.
     * Later changes to maxLine do not resize it.
     */
    public static int boxHeight = Sys.fontHeight * maxLine + spacerY;//当前窗口高度
    public static int spacerX = 25;
    //调用短信专用变量--开始 
    public static int send_type = -1;
    /**
     * While this is false, checkLogic runs smsLogic every frame instead of the current subsystem's
     * logic.
     */
    public static boolean sms_over = true;
    public static boolean send_sms = false;
    // 调用短信专用变量--结束 
    public int currY;
    public SubSys lastSubSys;
    public boolean sendGamesms = false;//正在发短信
    GGameScreen ggs;
    public MediaPlayer player;
    public boolean paused;
    private Platform platform;
    public int currX;
    public int x;
    public int y;
    public Vector subSys = new Vector();
    /**
     * A NullSystem placeholder gives render and logic a target before the constructor switches to
     * the cover.
     */
    public SubSys currSubSys = new NullSystem();
    /**
     * x, y, x2 and y2 are the target edges of the visible window. currX, currY, currX2 and currY2
     * are the animated edges that drawSceneRect moves toward those targets, painting black outside
     * them.
     */
    public int x2 = Global.scrWidth;
    public int y2 = Global.scrHeight;
    public int currX2 = Global.scrWidth;
    public int currY2 = Global.scrHeight;
    private Image buf;
    private Rectangle[][] rect;
    /**
     * Holds one of the CHANGE_* constants while changingScene is true.
     */
    private int changeState;
    private int blockCounter;
    private int rollCounter;
    private boolean changingScene;
    private boolean black;
    // 震动控制
    public static byte shockType;
    /**
     * Frames of shaking left. drawShock decrements it each call, and shockLimit is the vertical
     * amplitude in pixels.
     */
    public static int shockRemain;
    public static int shockX;
    public static int shockY;
    public boolean shockUp = true;
    public boolean shockLeft = true;
    public final byte shock_displace = 2;
    public int shockLimit;
    /**
     * Tile size for the random-rectangle transition. A 240x320 screen gives a 10x13 grid, and any
     * remainder strip is left out by the integer division.
     */
    private int blockLen = 24;
    public static final int shockType_I = 0;
    public static final int shockType_V = 1;
    public static final int CHANGE_BLOCK = 0;
    public static final int CHANGE_ROLL_SUB = 1;
    public static final int CHANGE_3D_FLIP = 2;
    public static final int CHANGE_RANDOM_RECT = 3;
    /**
     * Shares the roll branch with CHANGE_ROLL_SUB, but its arcs grow from 0 to 72 degrees instead
     * of shrinking from 72.
     */
    public static final int CHANGE_ROLL_ADD = 100;
    public static int splashColor;
    public static int splashColor2;
    /**
     * Frames of flashing left. drawSplash alternates the two colours by parity.
     */
    public static int splashRemain;
    private int colorIndex = -1;
    /**
     * Index of the first textMsg line shown in the text box. It advances by maxLine per page.
     */
    private int startLine;
    /**
     * Number of characters revealed so far. drawMsg increments it on every call, giving a
     * typewriter effect of one character per frame.
     */
    public static int drawNum;
    private int storyScrollSpeed = 1; // 剧情文字滚动速度
    private int storyScrollSpeedDelay; // 剧情文字滚动速度计数器
    /**
     * The story text scrolls only when the delay counter wraps to 0, so with a limit of 2 it moves
     * every second frame.
     */
    private int storyScrollSpeedDelayLimit = 2; // 剧情文字滚动速度延时
    public Playerr storyScreen; // 图片动画剧情播放用
    /**
     * Top edge of the story area. Lines at or above it are not drawn, and the story closes once
     * all lines have scrolled past it.
     */
    public int storyFontMinY = 0;
    public FontLib fontLib;
    public ShopSms shopSms;
    public MapControl mapControl;
    public ShowCG showCG;
    public TotalScore totalScore;
    public WorldMap worldMap;
    public GameMenu gameMenu;
    public SelectPlane selectPlane;
    public EasyTeach easyTeach;
    public MoreRecommend moreGame;
    public CoverManager cover;
    public MapManager mm;
    public SaveManager save;
    public Movie movie;
    public ScInterPreter parser;
    boolean smsHideFlag = false;

    public SimpleGame() {
        // Assigned before the subsystems are created, because each of them receives this object.
        instance = this;
        fontLib = new FontLib();
        shopSms = new ShopSms(this);
        mapControl = new MapControl(this);
        showCG = new ShowCG(this);
        totalScore = new TotalScore(this);
        worldMap = new WorldMap(this);
        gameMenu = new GameMenu(this);
        selectPlane = new SelectPlane(this);
        easyTeach = new EasyTeach(this);
        moreGame = new MoreRecommend(this);
        cover = new CoverManager(this);
        mm = new MapManager(this);
        save = new SaveManager(this);
        movie = new Movie(this);
        parser = new ScInterPreter(this);

        // Only these three go into the subSys vector. The others are reached through their fields.
        subSys.addElement(cover);
        subSys.addElement(mm);
        subSys.addElement(movie);

        // Registers mapControl with the save manager so it is included when the game is stored.
        save.needStore.addElement(mapControl);
        // Makes the cover current and calls its init, with no transition (-1), no clearing of the
        // NullSystem and no music.
        setCurrSys(cover, -1, false, true, false);
        onLoadFinish();
        MapManager.readjifei();
        Global.loadBin();
    }

    public void addSubSys(SubSys subsys) {
        subSys.addElement(subsys);
    }

    public void onLoadFinish() {
    }

    public static void setClipArea(Graphics g, int x, int y, int w, int h) {
        // Only the origin is converted through Global.getRealx and getRealy. The width and height
        // are passed on unchanged.
        g.setClip(Global.getRealx(x), Global.getRealy(y), w, h);
    }

    public void render(Graphics g) {

        g.setFont(Sys.font);
        g.setColor(0);
        // The whole screen is cleared to black every frame, so anything left unpainted below stays
        // black.
        g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);

        if (loadingProgress < loadingMax) {//进度<100为显示进度
            drawLoading(g);
        } else {
            // When blackScreen(true) is set, the subsystem is not painted and only the black fill
            // remains, but the overlays below are still drawn.
            if (!black) {
                // 绘制游戏
                if (shockRemain > 0) {
                    // The shake offset is applied with translate before the subsystem paints, so
                    // everything drawn on this Graphics afterwards is offset as well.
                    drawShock(g);
                }
                currSubSys.paint(g);
            }
            if (currSubSys instanceof MapManager) {
                // Called twice per frame, so each animated edge moves up to two pixels per frame
                // toward its target.
                drawSceneRect(g);
                drawSceneRect(g);
            }
            // 脚本处理
            drawScript(g);
            // 绘制操作键
            if (currSubSys instanceof MapManager) {
                // On-screen control items are drawn only while the map subsystem is current.
                for (int i = 0; i < Global.uiItem.size(); i++) {
                    UIItem screen = (UIItem) Global.uiItem.elementAt(i);
                    screen.paint(g, 0, 0);
                }
            }

            // 绘制提示信息
            if (!Global.notifing) {
                // When no notification is showing, the next queued one is started. A timed-out
                // notification is replaced (or cleared if the queue is empty) without being
                // painted that frame.
                if (Global.notify.size() > 0) {
                    SimpleGame.nextNotify();
                }
            } else if (Global.currNotify.isTimeout()) {
                SimpleGame.nextNotify();
            } else {
                Global.currNotify.paint(g);
            }
            if (splashRemain > 0) {
                drawSplash(g);
            }
            if (changingScene) {
                // Drawn after all other layers so the transition covers the whole frame.
                renderScene(g);
            }
            if (Sys.DEBUG_ON && this.mm.getMainHero() != null) {
                try {
                    g.setColor(0x0000ff);
                    // Shows the main hero's position divided by 16, and the map name below it. Any
                    // exception here is only logged, so the frame still completes.
                    String line0 = "Debug-On 坐标：" + this.mm.getMainHero().x / 16 + "-" + this.mm.getMainHero().y / 16;
                    Painter.drawString(g, line0, 0, 0, Graphics.TOP | Graphics.LEFT);

                    String line1 = "地图：" + this.mm.map.mapName;
                    Painter.drawString(g, line1, 0, Sys.fontHeight, Graphics.TOP | Graphics.LEFT);
                } catch (Exception ex) {
                    CatLog.printError(ex);
                }
            }			// 绘制运行时内存大小(KB)
            if (Sys.ALPHA) {
                g.setColor(0x0000ff);
                Runtime rt = Runtime.getRuntime();
                // Free and total runtime memory in kilobytes, on the third text row.
                Painter.drawString(g, rt.freeMemory() / 1024 + "/" + rt.totalMemory() / 1024, 0, Sys.fontHeight * 2, Graphics.TOP | Graphics.LEFT);
            }

             if (Sys.ALPHA && Sys.logString != null) {

                        g.setFont(Sys.font);
                        g.setColor(0xffffff);

                        // Log lines start on the fourth text row, and null entries are skipped.
                        for (int i = 0; i < Sys.logString.length; i++) {
                                if (Sys.logString[i] != null)
                                        g.drawString(Sys.logString[i], 0, Sys.fontHeight * (3 + i), Graphics.TOP | Graphics.LEFT);
                        }
                }
        }

    }

    public void resetRect() {
        // Sets both the targets and the animated edges to the full screen at once, so no bars show
        // and nothing animates.
        currY = 0;
        currX = 0;
        y = 0;
        x = 0;

        x2 = currX2 = Global.scrWidth;
        y2 = currY2 = Global.scrHeight;
    }

    private void drawSceneRect(Graphics g) {

        //detect x, x2

        if (currX < x) {
            // Each edge moves one pixel per call toward its target. For example, currY 0 with y 20
            // reaches the target after 20 calls, which is 10 frames given the double call in
            // render.
            currX++;
        } else if (currX > x) {
            currX--;
        }

        if (currX2 > x2) {
            currX2--;
        } else if (currX2 < x2) {
            currX2++;
        }

        //detect y, y2

        if (currY < y) {
            currY++;
        } else if (currY > y) {
            currY--;
        }

        if (currY2 > y2) {
            currY2--;
        } else if (currY2 < y2) {
            currY2++;
        }

        g.setColor(0, 0, 0);

        //top
        if (currY > 0) {
            // Four bars cover the area outside the window: top and bottom across the full width,
            // left and right only between currY and currY2.
            g.fillRect(0, 0, Global.scrWidth, currY);
        }
        //bottom
        if (Global.scrHeight - currY2 > 0) {
            g.fillRect(0, currY2, Global.scrWidth, Global.scrHeight - currY2);
        }

        //left
        if ((currY2 - currY) > 0) {
            // When currX is 0 the bar has zero width and nothing is drawn.
            g.fillRect(0, currY, currX, currY2 - currY);
        }

        //right
        if ((currY2 - currY) > 0 && Global.scrWidth - currX2 > 0) {
            g.fillRect(currX2, currY, Global.scrWidth - currX2, currY2 - currY);
        }


    }

    public static void nextNotify() {
        // An empty queue ends notification display. Otherwise the head is marked as showing, sent,
        // and then removed from the queue.
        if (Global.notify.size() == 0) {
            Global.notifing = false;
            Global.currNotify = null;
        } else {
            Global.notifing = true;
            Notify n = (Notify) Global.notify.elementAt(0);
            n.sendNotify();
            Global.notify.removeElement(n);
        }
    }

    /**
     * 绘制震动效果
     */
    public void drawShock(Graphics g) {
        // Vertical motion moves 2 pixels per frame between -shockLimit and +shockLimit. For type V
        // the downward phase turns back at 0, so the shake stays above its rest position. With
        // shockLimit 4 and a start at 0, type V gives -2, -4, -6, then -4, -2, 0, then it turns up
        // again.
        shockRemain--;
        if (shockUp) {
            shockY -= shock_displace;
            if (shockY < -shockLimit) {
                shockUp = false;
                // The horizontal direction flips each time the top turning point is passed.
                shockLeft = !shockLeft;
            }
        } else {
            shockY += shock_displace;
            if (shockType == shockType_V) {
                if (shockY >= 0) {
                    shockUp = true;
                }
            } else if (shockY > shockLimit) {
                shockUp = true;
            }
        }
        // For type V, shockX mirrors shockY, with a sign chosen by direction, which makes a
        // diagonal motion. For type I, shockX is not changed here.
        if (shockType == shockType_V) {
            if (shockLeft) {
                shockX = shockUp ? shockY : -shockY;
            } else {
                shockX = shockUp ? -shockY : shockY;
            }
        }
        g.translate(shockX, shockY);
    }

    /**
     * 绘制泼溅效果
     */
    public void drawSplash(Graphics g) {
        // Even remaining counts use the first colour and odd counts the second, so the screen
        // flashes between them once per frame.
        if (splashRemain % 2 == 0) {
            g.setColor(splashColor);
        } else {
            g.setColor(splashColor2);
        }
        g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
        splashRemain--;
    }

    /**
     * 绘制载入进度
     */
    public void drawLoading(Graphics g) {
        // Progress only advances and paints while it is below loadingStop. Once it catches up,
        // only the black background shows until loadingStop is raised again.
        if (loadingProgress < loadingStop) {
            loadingProgress++;
            int px = (Global.scrWidth) >> 1;
            int py = (Global.scrHeight) >> 1;
            int offsety = 20;
            Global.loadPlayerr.playAction(Global.loadingAnid, -1);
            Global.loadPlayerr.paint(g, px, py);
            g.setColor(255, 255, 255);
            Painter.drawString(g, loadingProgress + "%", px, py + offsety, Graphics.TOP | Graphics.HCENTER);
            if (loadingProgress == loadingMax) {
                loadingStop = 0;
            }
        }
    }

    /**
     * 强制刷新画面
     */
    public void forceRepaint() {
        // The number of loops is the gap when the method is called. Progress 40 with stop 70 gives
        // 30 repaint requests, each followed by a 1 ms sleep.
        for (int i = loadingProgress; i < loadingStop; i++) {
            MapManager.game.repaint();
            try {
                Thread.sleep(1);
            } catch (InterruptedException ex) {
                CatLog.printError(ex);
            }
        }
    }

    /**
     * 切换当前SubSys，可选清理上一个、初始化新的、转场效果与音乐
     */
    public void setCurrSys(SubSys newSys, int changeScene, boolean lastClearMem, boolean thsInit, boolean changeSound) {
        if (Sys.ENABLE_LOG) {
            System.out.print("====SimpleGame.setGameState from" + currSubSys + " ");
        }
        // The old system is recorded before the swap so that clear() runs on it, and init() runs
        // on the new one.
        lastSubSys = currSubSys;
        currSubSys = newSys;
        if (Sys.ENABLE_LOG) {
            System.out.println("====to " + currSubSys);
        }
        if (lastClearMem) {
            if (Sys.ENABLE_LOG) {
                System.out.println("====" + lastSubSys + " clear");
            }
            lastSubSys.clear();
        }
        if (thsInit) {
            if (Sys.ENABLE_LOG) {
                System.out.println("====" + currSubSys + " init");
            }
            currSubSys.init();
        }
        // -1 means no transition, and it also cancels one that is still running.
        if (changeScene != -1) {
            setChangeScene(changeScene);
        } else {
            changingScene = false;
        }

        if (changeSound && Global.enableSound) {
            playSound();
        }

        // Pending key state is dropped so a key pressed in the old subsystem is not handled by the
        // new one.
        Global.resetKeyState();
    }

    /**
     * 结束播放音乐
     */
    public void stopSound() {
        if (player != null) {
            // The player is stopped and released before the reference is dropped.
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * 以黑色覆盖屏幕
     *
     */
    public void blackScreen(boolean isBlack) {
        black = isBlack;
    }

    /** 初始化媒体物件,并开始播放媒体 */
    public void playSound() {
        // Any existing player is released first so only one plays at a time.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }

        // The track is chosen from the current subsystem. A null result simply means no music
        // plays.
        player = MediaPlayer.getMediaPlayer(this, currSubSys);
        if (player != null) {
            player.play();
        }
        if (Sys.ENABLE_LOG) {
            System.out.println("play");
        }
    }

    /**
     * 设定转景效果
     */
    private void setChangeScene(int state) {
        changeState = state;
        switch (state) {
            case CHANGE_BLOCK: // 块状
                // CHANGE_BLOCK starts with 40-pixel squares. The roll effects start at 0 or 72
                // degrees, and CHANGE_RANDOM_RECT takes a snapshot. CHANGE_3D_FLIP needs no setup.
                blockCounter = 40;
                break;
            case CHANGE_ROLL_SUB:
            case CHANGE_ROLL_ADD:
                rollCounter = state == CHANGE_ROLL_ADD ? 0 : 72;
                break;
            case CHANGE_RANDOM_RECT:
                createRects();
                break;
        }
        changingScene = true;
    }

    /**
     * 创建转景用矩型
     */
    private void createRects() {
        // The grid is columns by rows of blockLen tiles. Each tile's width and height fields are
        // reused as its per-frame x and y velocity, from getRandom() % 10 minus 5.
        rect = new Rectangle[Global.scrWidth / blockLen][Global.scrHeight / blockLen];
        for (int i = 0; i < rect.length; i++) {
            for (int j = 0; j < rect[i].length; j++) {
                rect[i][j] = new Rectangle();
                rect[i][j].x = blockLen * i;
                rect[i][j].y = blockLen * j;
                rect[i][j].width = Tool.getRandom() % 10 - 5;
                rect[i][j].height = Tool.getRandom() % 10 - 5;
            }
        }
        buf = Image.createImage(Global.scrWidth, Global.scrHeight);
        // Renders the current frame into an offscreen image that the tiles show. changingScene is
        // set true only after this returns, so the snapshot is taken without this transition
        // drawn.
        render(buf.getGraphics());
    }

    private void renderScene(Graphics g) {
        switch (changeState) {
            case CHANGE_BLOCK: // 块状
                if (blockCounter > 0) {
                    // Squares shrink 2 pixels per frame from 40, so the effect lasts 20 frames. A
                    // square of size 30 in a 40-pixel cell is inset by (40-30)>>1 = 5, keeping it
                    // centred.
                    blockCounter -= 2;
                } else {
                    changingScene = false;
                }
                g.setColor(0);
                for (int i = 0; i < (Global.scrWidth / 40) + 1; i++) {
                    for (int j = 0; j < (Global.scrHeight / 40) + 1; j++) {
                        g.fillRect(i * 40 + ((40 - blockCounter) >> 1), j * 40
                                + ((40 - blockCounter) >> 1),
                                blockCounter, blockCounter);
                    }
                }
                break;
            case CHANGE_ROLL_SUB: // 捲动效果
            case CHANGE_ROLL_ADD:
                if (changeState == CHANGE_ROLL_SUB) {
                    if (rollCounter > 0) {
                        rollCounter -= 3;
                    } else {
                        changingScene = false;
                    }
                    g.setColor(0);
                    // A 640-pixel circle centred on the screen is split into five 72-degree
                    // sectors. At an arc length of 72 the five sectors cover the full 360 degrees.
                    final int left = (Global.scrWidth - 640) >> 1;
                    final int top = (Global.scrHeight - 640) >> 1;
                    for (int i = 0; i < 5; i++) {
                        // The start angle is 162 minus rollCounter, so each sector's far end stays
                        // fixed while it shrinks by 3 degrees a frame, taking 24 frames from 72.
                        g.fillArc(left, top, 640, 640, 162 - rollCounter + i * 72, rollCounter);
                    }
                } else {
                    if (rollCounter < 72) {
                        rollCounter += 3;
                    } else {
                        changingScene = false;
                    }
                    g.setColor(0);
                    final int left = (Global.scrWidth - 640) >> 1;
                    final int top = (Global.scrHeight - 640) >> 1;
                    for (int i = 0; i < 5; i++) {
                        // Each sector starts at 90 + i*72 and grows 3 degrees a frame until it
                        // fills its 72 degrees.
                        g.fillArc(left, top, 640, 640, 90 + i * 72, rollCounter);
                    }
                }
                break;
            case CHANGE_3D_FLIP: // no flip is drawn: the new scene shows at once
                changingScene = false;
                break;
            case CHANGE_RANDOM_RECT: // 矩型效果
                int minY = Integer.MAX_VALUE;
                for (int i = 0; i < rect.length; i++) {
                    for (int j = 0; j < rect[i].length; j++) {
                        final Rectangle r = rect[i][j];
                        // Each tile is clipped to its current position and draws the snapshot
                        // shifted so that it shows the original piece it came from.
                        g.setClip(r.x, r.y, blockLen, blockLen);
                        g.drawImage(buf, rect[i][j].x - blockLen * i, rect[i][j].y - blockLen * j, Graphics.LEFT | Graphics.TOP);
                        r.x += r.width;
                        r.y += r.height;
                        // Adding 1 to the y velocity every frame makes the tiles accelerate
                        // downward like gravity.
                        r.height += 1;
                        minY = Math.min(r.y, minY);
                    }
                }
                // The effect ends only when the highest tile has passed the bottom edge. The
                // snapshot and tiles are then released.
                if (minY > Global.scrHeight) {
                    changingScene = false;
                    buf = null;
                    for (int i = 0; i < rect.length; i++) {
                        for (int j = 0; j < rect[i].length; j++) {
                            rect[i][j] = null;
                        }
                    }
                }
                break;
        }
    }

    /**
     * 绘制脚本给的提示讯息
     */
    private void drawScript(Graphics g) {
        // Only one dialog kind is drawn per frame, in this order of priority: text box, choice,
        // list, story screen.
        if (Global.isTextBoxActive) {
            if (msgIcon != null) {
                msgIcon.playAction();
                msgIcon.paint(g, Global.scrWidth >> 1, Global.scrHeight >> 1);
            }
            int msgY = Global.scrHeight - boxHeight;
            int msgLen = Global.scrWidth - (spacerY << 1);
            g.setColor(0xffffff);
            // The speaker name is centred over the third msgLine rectangle, shifted by half the
            // scene size, so msgLine must have at least three entries here.
            g.drawString(msgnpcname, msgLine[2].x + msgLine[2].width / 2 - Global.font.stringWidth(msgnpcname) / 2 + (Global.sceneWidth / 2), msgLine[2].y + (Global.sceneHeight / 2), 0);
            drawMsg(g, spacerX, msgY + spacerY, msgLen, boxHeight - (spacerY << 1));


        } else if (Global.isChoiceActive) {
            // 绘制选择框
            Painter.drawBox(g, 0, Global.scrHeight - 60, Global.scrWidth, boxHeight);

            // The choice prompt reuses the text-box renderer, and the two options sit at the
            // bottom-left and bottom-right corners.
            drawMsg(g, spacerX, Global.scrHeight - boxHeight + spacerY, Global.scrWidth, boxHeight - (spacerY << 1));

            Painter.drawString(g, Global.choiceSelect1, spacerX, Global.scrHeight - spacerY,
                    Graphics.BOTTOM | Graphics.LEFT);
            Painter.drawString(g, Global.choiceSelect2, Global.scrWidth - spacerX,
                    Global.scrHeight - spacerY,
                    Graphics.BOTTOM | Graphics.RIGHT);
        } else if (Global.isListBoxActive) {
            drawList(g);
        } else if (Global.isStoryScreenActive) {
            g.setColor(0);
            g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
            drawStoryScreen(g);
        }
    }

    private void drawList(Graphics g) {
        // Rows are the prompt lines plus the options plus one for padding. For example, 2 prompt
        // lines and 3 options with a 16-pixel font give 96 pixels.
        final int listHeight = (Global.textMsg.length + Global.listBoxMsg.length + 1) * Sys.fontHeight;
        Painter.drawBox(g, Global.scrWidth >> 3,
                (Global.scrHeight - listHeight) >> 1,
                (Global.scrWidth >> 2) * 3,
                listHeight);
        // maxLine is widened so drawMsg shows every prompt line, then set back to 2 afterwards.
        maxLine = Global.textMsg.length;
        drawMsg(g, (Global.scrWidth >> 3) + spacerX, ((Global.scrHeight - listHeight) >> 1) + spacerY, (Global.scrWidth >> 2) * 3, listHeight - (spacerY << 1));
        maxLine = 2;
        for (int i = 0; i < Global.listBoxMsg.length; i++) {
            // The selected index is stored in script variable 2, and logicScriptAgent changes it.
            // The option with that index is drawn in red.
            final int value = ScFuncLib.getConst(ScGlobalVars.vars[2]).getValue();
            if (value == i) { // 目前选中
                g.setColor(0xff0000);
            } else {
                g.setColor(0xffffff);
            }
            Painter.drawString(g, Global.listBoxMsg[i], Global.scrWidth >> 2,
                    ((Global.scrHeight - listHeight) >> 1) + Sys.fontHeight / 2 + (Global.textMsg.length + i) * Sys.fontHeight,
                    Graphics.TOP | Graphics.LEFT);
        }
    }

    private void drawStoryScreen(Graphics g) {
        g.setColor(0xffffff);
        for (int i = 0; i < Global.textMsg.length; i++) {
            // Lines are drawn only while strictly between storyFontMinY and the screen bottom.
            if (Global.storyY + g.getFont().getHeight() * i > storyFontMinY
                    && Global.storyY + g.getFont().getHeight() * i < Global.scrHeight) {
                Painter.drawString(g, Global.textMsg[i], Global.storyX,
                        Global.storyY + g.getFont().getHeight() * i,
                        Graphics.TOP | Graphics.LEFT);
            }
        }
        if (storyScreen != null) {
            storyScreen.playAction(0, -1);
            storyScreen.paint(g, Global.scrWidth >> 1, Global.scrHeight >> 1);
        }
        // Scrolling by storyScrollSpeed happens only when the delay counter wraps to 0, which with
        // the default limit is every second frame.
        storyScrollSpeedDelay = (storyScrollSpeedDelay + 1) % storyScrollSpeedDelayLimit; // 延后贴图速度
        if (storyScrollSpeedDelay == 0) {
            Global.storyY -= storyScrollSpeed;
        }
        // Closes once the block's bottom is above storyFontMinY. For example, 10 lines of 16
        // pixels with a minimum of 0 close when storyY goes below -160.
        if (Global.storyY + Global.textMsg.length * g.getFont().getHeight() < storyFontMinY) {
            hideStoryScreen();
        }
        g.setColor(0xffffff);
        Painter.drawString(g, "跳过", Global.scrWidth,
                Global.scrHeight, Graphics.RIGHT | Graphics.BOTTOM);
    }

    private void hideStoryScreen() {
        // Clearing the flag ends drawing and input routing, and the animation is released if one
        // was set.
        Global.isStoryScreenActive = false;
        if (storyScreen != null) {
            storyScreen.clear();
            storyScreen = null;
        }
    }

    /**
     * 根据字串，让操作者渐次得到文字显示
     */
    private void drawMsg(Graphics g, int x, int y, int width, int height) {
        // Incremented on every call, so one more character is revealed each frame until
        // logicScriptAgent sets the count or resets it to 0.
        ++drawNum;
        // 绘制对话框
        int lineIndex = 0;
        g.setColor(0xfbfd4a);
        int offx = msgLine[lineIndex].x + (Global.sceneWidth / 2);
        int offy = y;
        g.getFont().getHeight();
        int drawedIndex = 0;
        int drawedSum = 0;

        // Counts the characters on earlier pages so that colorLoc, which holds offsets into the
        // whole message, still lines up on later pages.
        for (int i = 0; i < startLine; ++i) {
            drawedIndex += Global.textMsg[i].length();
        }
        if (Global.colorLoc.length > 0) {
            // Picks the colour already in effect at the page start. For example, with colorLoc {0,
            // 5, 12} and offset 7, the loop stops at k=2 and uses colorArray[1]. Offsets past the
            // last entry use the last colour.
            if (drawedIndex <= Global.colorLoc[Global.colorLoc.length - 1]) {
                for (int k = 1; k < Global.colorLoc.length; ++k) {
                    if (drawedIndex < Global.colorLoc[k]) {
                        g.setColor(Global.colorArray[k - 1]);
                        break;
                    }
                }
            } else {
                g.setColor(Global.colorArray[Global.colorLoc.length - 1]);
            }
        }
        for (int i = startLine; i < Global.textMsg.length && i < (startLine + maxLine); ++i) {
            for (int j = 0; j < Global.textMsg[i].length(); ++j) {
                for (int k = 0; k < Global.colorLoc.length; ++k) {
                    // The colour changes exactly when the running offset reaches one of the stored
                    // offsets.
                    if (drawedIndex == Global.colorLoc[k]) {
                        g.setColor(Global.colorArray[k]);
                        break;
                    }
                }
                char c = Global.textMsg[i].charAt(j);
                g.drawChar(c, offx + 2, offy - 15, Graphics.TOP | Graphics.LEFT);
                offx += g.getFont().charWidth(c);
                ++drawedIndex;
                ++drawedSum;
                // Drawing stops at drawNum characters, counted from the start of the page.
                if (drawedSum == drawNum) {
                    return;
                }
            }
            ++lineIndex;
            // Each following line is positioned from the next msgLine rectangle plus half the
            // scene size plus 10. Only the first line uses the y argument.
            offy = msgLine[lineIndex].y + (Global.sceneHeight / 2) + 10;
            offx = msgLine[lineIndex].x + (Global.sceneWidth / 2);

        }

    }

    /**
     * 遊戲主要控制
     */
    public void logic() {
        // While paused, neither the script nor the subsystem advances.
        if (!isPaused()) {
            if (Global.isTextBoxActive
                    || Global.isListBoxActive
                    || Global.isStoryScreenActive) {
                // An open dialog takes the input and the script parser waits. Otherwise the parser
                // runs, unless a blocking notification is showing.
                logicScriptAgent();
            } else if (!Global.notifing || !Global.currNotify.blocking) {
                parser.run();
            }
            checkLogic();
        }
    }

    public void smsLogic() {
        switch (GGameScreen.paymentResult) {
            // -1 returns early, leaving sms_over false, so the result is polled again on the next
            // frame.
            case -1:
                return;
            case 0:
            case 1:
                break;

            case 3:
            case 4:
                switch (send_type) {
                    case 0://首充
                    case 1://复活
                    case 2://购买2枚炸弹5000经验
                    case 3: //购买二十枚炸弹
                    case 4://恢复血量,复活
                    case 5:
                    case 6://购买 2枚炸弹+ 复活
                        break;
                }
                break;

            // Only results 2 and 5 grant items, chosen by send_type. The other results fall
            // through to the reset below without granting anything.
            case 2:
            case 5:

                switch (send_type) {
                    case 0://首充
                        ShopSms.checkFirst = true;
                        Global.plane.addSpCount(1000); //加1000
                        shopSms.saveSms();
                        save.saveGame(0);
                        mapControl.playMap.loadMap();
                        break;
                    case 8://首充
                        ShopSms.checkFirst = true;
                        Plane.bomb += 2;
                        save.saveGame(0);
                        shopSms.saveSms();
                        mapControl.playMap.loadMap();
                        break;
                    case 6://首充
                        ShopSms.checkFirst = true;
                        ShopSms.canRelive = true;
                        Plane.bomb += 2;
                        save.saveGame(0);
                        shopSms.saveSms();
                        mapControl.playMap.loadMap();
                        break;
                    case 5:
                        ShopSms.checkFirst = true;
                        ShopSms.canRelive = true;
                        Plane.bomb += 2;
                        Global.plane.addSpCount(5000); //加5000
                        shopSms.saveSms();
                        save.saveGame(0);
                        mapControl.playMap.loadMap();
                        break;
                    case 7://加经验
                        ShopSms.checkFirst = true;
                        Global.plane.addSpCount(5000); //加5000
                        Plane.bomb += 2;
                        shopSms.saveSms();
                        save.saveGame(0);
                        mapControl.playMap.loadMap();
                        break;

                    case 1://复活
                        ShopSms.canRelive = true;
                        shopSms.saveSms();
                        // For send_type 1 the plane is revived only while mapControl is in state
                        // 1. Type 4 revives it unconditionally.
                        if (mapControl.state == 1) {
                            Global.plane.fullRelive();
                            mapControl.setState(0);
                        }
                        break;
                    case 4://恢复血量,复活
                        ShopSms.canRelive = true;
                        shopSms.saveSms();
                        Global.plane.fullRelive();
                        mapControl.setState(0);
                        break;
                    case 2://购买2枚炸弹5000经验
                        Global.plane.addSpCount(5000);
                        Plane.bomb += 2;
                        save.saveGame(0);
                        break;
                    case 3: //购买二十枚炸弹
                        Plane.bomb += 20;
                        save.saveGame(0);
                        break;

                }
        }
        if (sendGamesms) {
            sendGamesms = !sendGamesms;
        }
        // Resets the pending-purchase state so checkLogic goes back to normal subsystem logic.
        sms_over = true;
        send_sms = true;
        smsHideFlag = false;
        send_type = -1;
        ggs = null;
        Global.resetKeyState();
    }

    private void SMS_Send(int typeSMS) {
        // The request number passed is typeSMS + 1, while price and description are looked up at
        // index typeSMS. The display then switches to the payment screen.
        ggs = new GGameScreen(MainLet.instance, MainLet.instance.display, MainLet.instance.canvas, typeSMS + 1, SMSParameter.price[typeSMS], SMSParameter.STR_DESC[typeSMS], 2, 0);
        MainLet.instance.display.setCurrent(ggs);
        ggs.start();
        send_sms = true;
    }

    public void send_Set(int typeSMS) {
        // sms_over is cleared first so checkLogic starts polling smsLogic.
        sms_over = false;
        send_type = typeSMS;
        SMS_Send(send_type);
    }

    /**
     * 遊戲邏輯對應的狀態
     */
    public void checkLogic() {
        // A pending payment takes priority. Otherwise the subsystem runs only once loading is
        // finished and no transition is playing.
        if (!sms_over) {
            smsLogic();
        } else if (loadingProgress >= loadingMax && !changingScene) {
            if (Global.notifing && Global.currNotify.blocking) {
                // A blocking notification consumes the Confirm key and closes itself, and the
                // subsystem does not run that frame.
                if (Global.Confirm()) {
                    Global.currNotify.notifyClose();
                    Global.resetKeyState();
                }
            } else if (!changingScene) {
                currSubSys.logic();
            }
        }
    }

    /**
     * 脚本控制代理
     */
    private void logicScriptAgent() {
        if (Global.isTextBoxActive) {
            if (Global.Fire()) {
                // The count covers the current line and the one after it. The first Fire reveals
                // the whole page, and the next one turns to the next page or closes the box.
                int screenNum = Global.textMsg[startLine].length();
                if (Global.textMsg.length > startLine + 1) {
                    screenNum += Global.textMsg[startLine + 1].length();
                }
                if (drawNum < screenNum) {
                    drawNum = screenNum;
                } else {
                    // After the last page, startLine resets to 0, the portrait is released and the
                    // text box closes.
                    if (startLine + maxLine >= Global.textMsg.length) {
                        startLine = 0;
                        if (msgIcon != null) {
                            msgIcon.clear();
                            msgIcon = null;
                        }
                        Global.isTextBoxActive = false;
                    } else {
                        drawNum = 0;
                        startLine += maxLine;
                        if (Sys.ENABLE_LOG) {
                            System.out.println("nextLine maxline=" + maxLine + " start=" + startLine);
                        }
                    }
                }
            }
        } else if (Global.isStoryScreenActive) {
            // Cancel skips the story. Any frame without Cancel sets the scroll speed to 2.
            if (Global.Cancel()) {
                hideStoryScreen();
            } else {
                storyScrollSpeed = 2;
            }
        } else if (Global.isListBoxActive) {
            final Const con = ScFuncLib.getConst(ScGlobalVars.vars[2]);
            if (Global.Up()) {
                // Adding the list length before taking the modulus keeps the value non-negative.
                // With 3 options, Up from 0 gives (0+3-1)%3 = 2, and Down from 2 gives 0.
                con.setValue(((con.getValue() + Global.listBoxMsg.length - 1) % Global.listBoxMsg.length));
            } else if (Global.Down()) {
                con.setValue(((con.getValue() + Global.listBoxMsg.length + 1) % Global.listBoxMsg.length));
            } else if (Global.Fire()) {
                // Fire closes the list, and the chosen index stays in script variable 2 for the
                // script to read.
                Global.isListBoxActive = false;
            }
        }
        // Input is consumed each frame so a single press acts only once.
        Global.resetKeyState();
    }

    public void stop() {
        platform.exit();
    }

    public void setPlatform(Platform platform) {
        this.platform = platform;
    }

    public void repaint() {
        // The repaint is followed by serviceRepaints, so the paint finishes before this method
        // returns.
        platform.repaint();
        platform.serviceRepaints();
    }

    public void pause() {
        if (Global.enableSound) {
            // Music is stopped when paused and restarted by resume, but only when sound is
            // enabled.
            stopSound();
        }
        paused = true;
    }

    public boolean isPaused() {
        return paused;
    }

    public void resume() {
        if (Global.enableSound) {
            playSound();
        }
        paused = false;
        // Resuming also clears Plane.isFreeMove and pending keys.
        Plane.isFreeMove = false;
        Global.resetKeyState();
    }

    public void clear() {
    }

    public void init() {
    }

    public void keyPressed(int key) {
        super.keyPressed(key);
        if (key == Global.KEY_STAR) { // '*' 键
            // The '*' key sends walkHero to the fixed point (112, 160).
            Global.walkHero.walkTo(112, 160);
        }
    }

    /**
     * 觸摸
     */
    public void pointerPressed(int x, int y) {
        // Touch events are forwarded unchanged to whichever subsystem is current.
        currSubSys.pointerPressed(x, y);
    }

    public void pointerReleased(int x, int y) {
        currSubSys.pointerReleased(x, y);
    }

    public void pointerDragged(int x, int y) {
        currSubSys.pointerDragged(x, y);
    }
}
