/*
 * Holds the shared static state of the game: UI and dialogue flags, tables read from definition
 * files, key-state helpers, save-slot probing, trigonometry lookup tables and the lists used
 * during combat. Each load method reads "/rpg/def/<name>.bin", where the name comes from a field
 * inherited from Sys. Each file starts with a string that is skipped, then an int count, then that
 * many records. loadBin runs its steps at most once and then probes every save slot. The input
 * helpers only compare keyState, which is written elsewhere and cleared by resetKeyState. The
 * image, sprite and derived-size constants are built when the class is initialised.
 */
package framework;

import framework.animation.Playerr;
import framework.beans.Box;
import framework.beans.EnemyTemplate;
import framework.beans.Item;
import framework.beans.Mission;
import framework.beans.Npc;
import framework.bll.Plane;
import framework.bll.load.MapList;
import framework.bll.load.PlaneLevel;
import framework.bll.load.sce01;
import framework.map.sprite.Role;
import framework.notifier.Notify;
import framework.util.CatLog;
import framework.util.Tool;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class Global extends Sys {
	public static int keyState;
	public static final int loadingAnid = 5;
	public static int scrWidth = 360;
	public static int scrHeight = 640;
	// ui
	public static Vector uiItem = new Vector();
	public static Notify currNotify;
	public static boolean notifing;
	public static long notifyStartTime;
	public static Vector notify = new Vector();
	public static String[] textMsg;
	public static int textBoxNPC;
	public static String[] listBoxMsg;
	public static boolean isTextBoxActive, isListBoxActive, isChoiceActive;
	public static int focusNpc, focusMoveX, focusMoveY;
	public static int sceneWidth, sceneHeight;
	public static boolean noneActiveScript;
	// story screen
	public static boolean isStoryScreenActive;
	public static int storyX, storyY;
	public static String choiceSelect1, choiceSelect2;
	/**
	 * Number of equal-width glyph cells in number.png; numImageW divides the image width by it.
	 */
	public static final int numberSum = 12;
	/**
	 * Number of equal-width glyph cells in U_09.png; numImageW2 divides the image width by it.
	 */
	public static final int numberSum2 = 10;
	public static boolean enableSound = false;
	public static Role walkHero;
	public static boolean TEACH = false;
	// global ui ---------------------
	public static final String skipStr = "跳过";
	public static final String operStr = "开";
	public static final String closeStr = "关";
	public static final String returnStr = "返回";
	public static final String yesStr = "是";
	public static final String noStr = "否";
	public static final String confirmStr = "确定";
	public static final String nextStr = "下一步";
	// extended ui
	public static final String exitTOmenu = "是否返回菜单";
	public static final String exitGame = "是否退出游戏";
	// 关卡难度
	public static int Difficult;
	// 开始游戏时关卡的难度！
	public static int currentDifficult;
	public static final int Level_Max = 3;
	public static final boolean PISHEN = false;
	public static final boolean JIFEI = false;

	/**
	 * Turns an offset from the scene centre into an absolute x by adding half of sceneWidth. For
	 * example, with sceneWidth 360, x = -20 gives 160. If sceneWidth is still 0, the offset comes
	 * back unchanged.
	 */
	public static int getRealx(int x) {

		return (sceneWidth >> 1) + x;
	}

	/**
	 * Same as getRealx for the vertical axis, using half of sceneHeight.
	 */
	public static int getRealy(int y) {

		return (sceneHeight >> 1) + y;
	}

	public static Item[] itemList;
	public static EnemyTemplate[] enemys;
	public static Mission[] missions;
	public static Box[] boxList;
	public static int money;
	public static Npc[] npcList;
	public static boolean loaded;

	/**
	 * Reads one UTF name per item, and the loop index becomes the item's id. itemList is assigned
	 * before the loop, so a read failure partway leaves the tail entries null; the error is only
	 * logged.
	 */
	public static void loadItem() {
		try {
			DataInputStream din = Tool.getDataInputStream("/rpg/def/"
					+ defItem + ".bin");
			din.readUTF();
			int size = din.readInt();
			itemList = new Item[size];
			for (int i = 0; i < size; i++) {
				itemList[i] = new Item(i, din.readUTF());
			}
			din.close();
		} catch (Exception e) {
			CatLog.printError(e);
		}
	}

	/**
	 * Each template is given its index and then consumes its own fields from the stream. Records
	 * must therefore be read strictly in file order, or every later template is misaligned.
	 */
	public static void loadEnemy() {
		try {
			DataInputStream din = Tool.getDataInputStream("/rpg/def/"
					+ defEnemy + ".bin");
			din.readUTF();
			int size = din.readInt();
			enemys = new EnemyTemplate[size];
			for (int i = 0; i < size; i++) {
				enemys[i] = new EnemyTemplate(i);
				enemys[i].read(din);
			}
			din.close();
		} catch (Exception e) {
			CatLog.printError(e);
		}
	}

	/**
	 * Three UTF strings per NPC. Java evaluates arguments left to right, so the file order is
	 * exactly the constructor's parameter order.
	 */
	public static void loadNpc() {
		try {
			DataInputStream din = Tool.getDataInputStream("/rpg/def/" + defNpc
					+ ".bin");
			din.readUTF();
			int size = din.readInt();
			npcList = new Npc[size];
			for (int i = 0; i < size; i++) {

				npcList[i] = new Npc(din.readUTF(), din.readUTF(), din
						.readUTF());
			}
			din.close();
		} catch (Exception e) {
			CatLog.printError(e);
		}
	}

	/**
	 * Each mission record is two ints followed by two UTF strings, passed to the constructor in
	 * file order by left-to-right argument evaluation.
	 */
	public static void loadMission() {
		try {
			DataInputStream din = Tool.getDataInputStream("/rpg/def/"
					+ defMission + ".bin");
			din.readUTF();
			int size = din.readInt();
			missions = new Mission[size];
			for (int i = 0; i < size; i++) {
				missions[i] = new Mission(din.readInt(), din.readInt(), din
						.readUTF(), din.readUTF());
			}
			din.close();
		} catch (Exception e) {
			CatLog.printError(e);
		}
	}

	/**
	 * Unlike the other loaders, a failure here replaces boxList with an empty array. That includes
	 * a negative count, which throws while the array is being allocated. As a result boxList is
	 * never null once this method returns.
	 */
	public static void loadBox() {
		try {
			DataInputStream din = Tool.getDataInputStream("/rpg/def/" + defBox
					+ ".bin");
			din.readUTF();
			int sum = din.readInt();
			boxList = new Box[sum];
			if (ENABLE_LOG)
				System.out.println("load box sum " + boxList.length);
			for (int i = 0; i < boxList.length; i++) {
				boxList[i] = new Box(i);
				boxList[i].read(din);
			}
			din.close();
		} catch (Exception e) {
			boxList = new Box[0];
			CatLog.printError(e);
		}
	}

	/**
	 * loaded is set before any step runs, so a second call does nothing even if a step threw. Slot
	 * i is probed under the store name rmsRoot + i; with the defaults that is only "bll_0".
	 */
	public static void loadBin() {
		if (!loaded) {
			loaded = true;
			loadSetting();
			MapList.load();
			sce01.load();
			PlaneLevel.load();

			for (int i = 0; i < maxRMSLoc; i++) {
				rmsExists[i] = Global.rmsExists(i, rmsRoot + i);
			}
		}
	}

	public static Hashtable sconst = new Hashtable();
	public static String rmsRoot = "bll_";
	public static String rmsRoot11 = "bll11_";
	public static String smsRmsRoot = "rpg_sms";
	/**
	 * rmsExists, rmsDate and rmsTime are sized from this value when the class is initialised.
	 * Raising it later without reallocating them makes loadBin index past their end.
	 */
	public static int maxRMSLoc = 1;
	public static boolean rmsExists[] = new boolean[maxRMSLoc];
	public static String rmsDate[] = new String[maxRMSLoc];
	public static String rmsTime[] = new String[maxRMSLoc];

	/**
	 * The first open uses create=false, so it throws when the store is missing and control jumps
	 * to the catch before anything is created. Otherwise record 1 must hold two UTF strings, a
	 * date then a time, which fill this slot's entries. Any failure, whether missing store,
	 * missing record or short data, fills the slot with placeholder text and returns false.
	 */
	public static boolean rmsExists(int num, String name) {
		boolean exist = true;
		RecordStore rs = null;
		try {
			RecordStore.openRecordStore(name, false).closeRecordStore();
			rs = RecordStore.openRecordStore(name, true);
			byte[] record = rs.getRecord(1);
			DataInputStream din = new DataInputStream(
					new ByteArrayInputStream(record));
			rmsDate[num] = din.readUTF();
			rmsTime[num] = din.readUTF();
			if (ENABLE_LOG)
				System.out.println(name + " exists:" + rmsDate[num]);
			rs.closeRecordStore();
		} catch (Exception e) {
			CatLog.printError(e);
			rmsDate[num] = "无记录";
			rmsTime[num] = "";
			exist = false;
			try {
				// rs is still null when the first open failed, so there is nothing to close in
				// that case.
				if (rs != null)
					rs.closeRecordStore();
			} catch (Exception e2) {
			}
		}
		return exist;
	}

	public Global() {
	}

	/**
	 * Frame interval in milliseconds by integer division, so 30 fps gives 33 ms. An fps of 0
	 * throws ArithmeticException.
	 */
	public static void setFps(int fps) {
		INTERVAL = 1000 / fps;

	}

	public static void setFrameDuration(int duration) {
		INTERVAL = duration;

	}

	/**
	 * Returns the code itself for every recognised key and 0 for anything else. Callers can then
	 * treat 0 as "no key", the same value AnyKey tests against.
	 */
	public static int standardKey(int key) {
		switch (key) {
		case KEY_LEFT:
			return KEY_LEFT;
		case KEY_RIGHT:
			return KEY_RIGHT;
		case KEY_UP:
			return KEY_UP;
		case KEY_DOWN:
			return KEY_DOWN;
		case KEY_FIRE:
			return KEY_FIRE;
		case KEY_NUM1:
			return KEY_NUM1;
		case KEY_NUM2:
			return KEY_NUM2;
		case KEY_NUM3:
			return KEY_NUM3;
		case KEY_NUM4:
			return KEY_NUM4;
		case KEY_NUM6:
			return KEY_NUM6;
		case KEY_NUM7:
			return KEY_NUM7;
		case KEY_NUM9:
			return KEY_NUM9;
		case KEY_NUM0:
			return KEY_NUM0;
		case KEY_NUM8:
			return KEY_NUM8;
		case KEY_NUM5:
			return KEY_NUM5;
		case KEY_POUND:
			return KEY_POUND;
		case KEY_STAR:
			return KEY_STAR;
		case KEY_CMDLEFT:
			return KEY_CMDLEFT;
		case KEY_CMDRIGHT:
			return KEY_CMDRIGHT;
		default:
			return 0;
		}

	}

	/**
	 * Each direction test accepts either the arrow key or its keypad digit: 2 up, 8 down, 4 left,
	 * 6 right.
	 */
	public static final boolean Up() {
		return keyState == KEY_UP || keyState == KEY_NUM2;
	}

	public static final boolean Down() {
		return keyState == KEY_DOWN || keyState == KEY_NUM8;
	}

	public static final boolean Left() {
		return keyState == KEY_LEFT || keyState == KEY_NUM4;
	}

	public static final boolean Right() {
		return keyState == KEY_RIGHT || keyState == KEY_NUM6;
	}

	/**
	 * When AUTO_FIRE is set this is true whatever key, if any, is down.
	 */
	public static final boolean Fire() {
		return AUTO_FIRE || keyState == KEY_FIRE || keyState == KEY_NUM5;
	}

	/**
	 * Unlike Fire, confirmation also accepts the left soft key and ignores AUTO_FIRE.
	 */
	public static final boolean Confirm() {
		return keyState == KEY_FIRE || keyState == KEY_NUM5
				|| keyState == Global.KEY_CMDLEFT;
	}

	public static final boolean LeftCmd() {
		return keyState == KEY_CMDLEFT;
	}

	public static final boolean Cancel() {
		return keyState == KEY_CMDRIGHT;
	}

	public static final boolean Star() {
		return keyState == KEY_STAR;
	}

	public static final boolean Pound() {
		return keyState == KEY_POUND;
	}

	/**
	 * Returns the digit for 0, 1, 3, 7 and 9, and -1 for anything else. The digits 2, 4, 5, 6 and
	 * 8 are excluded because the direction and fire tests already use them.
	 */
	public static final int MagicKeys() {
		switch (keyState) {
		case KEY_NUM0:
			return 0;
		case KEY_NUM1:
			return 1;
		case KEY_NUM3:
			return 3;
		case KEY_NUM7:
			return 7;
		case KEY_NUM9:
			return 9;
		default:
			return -1;
		}
	}

	public static final boolean AnyKey() {
		return (keyState != 0);
	}

	/**
	 * SimpleGame's pressed flag and queued keys are cleared as well as keyState, so no buffered
	 * press is seen on the next frame.
	 */
	public static void resetKeyState() {
		SimpleGame.keyPressed = false;
		SimpleGame.tempKey.removeAllElements();
		keyState = 0;
	}

	/**
	 * Arrow and soft keys use negative codes, while digits, '#' and '*' use their character codes
	 * (48 is '0', 35 is '#', 42 is '*'). Each ORG_ constant holds the same value as its KEY_ twin.
	 */
	public static final int KEY_UP = -1;
	public static final int ORG_KEY_UP = -1;

	public static final int KEY_DOWN = -2;
	public static final int ORG_KEY_DOWN = -2;

	public static final int KEY_LEFT = -3;
	public static final int ORG_KEY_LEFT = -3;

	public static final int KEY_RIGHT = -4;
	public static final int ORG_KEY_RIGHT = -4;

	public static final int KEY_FIRE = -5;
	public static final int ORG_KEY_FIRE = -5;

	public static final int KEY_CMDLEFT = -6;
	public static final int ORG_KEY_CMDLEFT = -6;

	public static final int KEY_CMDRIGHT = -7;
	public static final int ORG_KEY_CMDRIGHT = -7;

	public static final int KEY_NUM0 = 48;
	public static final int ORG_KEY_NUM0 = 48;

	public static final int KEY_NUM1 = 49;
	public static final int ORG_KEY_NUM1 = 49;

	public static final int KEY_NUM2 = 50;
	public static final int ORG_KEY_NUM2 = 50;

	public static final int KEY_NUM3 = 51;
	public static final int ORG_KEY_NUM3 = 51;

	public static final int KEY_NUM4 = 52;
	public static final int ORG_KEY_NUM4 = 52;

	public static final int KEY_NUM5 = 53;
	public static final int ORG_KEY_NUM5 = 53;

	public static final int KEY_NUM6 = 54;
	public static final int ORG_KEY_NUM6 = 54;

	public static final int KEY_NUM7 = 55;
	public static final int ORG_KEY_NUM7 = 55;

	public static final int KEY_NUM8 = 56;
	public static final int ORG_KEY_NUM8 = 56;

	public static final int KEY_NUM9 = 57;
	public static final int ORG_KEY_NUM9 = 57;

	public static final int KEY_POUND = 35;
	public static final int ORG_KEY_POUND = 35;

	public static final int KEY_STAR = 42;
	public static final int ORG_KEY_STAR = 42;
	/**
	 * numImageW is the width of one digit cell, the strip width divided by numberSum.
	 */
	public static final Image numImage = Tool.getImage("/rpg/add/number.png");
	public static final int numImageW = numImage.getWidth() / numberSum;
	public static final int numImageH = numImage.getHeight();
	public static final Image numImage2 = Tool.getImage("/rpg/add/U_09.png");
	public static final int numImageW2 = numImage2.getWidth() / numberSum2;
	public static final int numImageH2 = numImage2.getHeight();
	/**
	 * Created during class initialisation, like the images above, so the sprite file is read the
	 * first time Global is touched.
	 */
	public static final Playerr loadPlayerr = new Playerr("/rpg/sprite/U_00.bin");
	/**
	 * Computed once from the default screen size, giving 180 and 560. Later changes to scrWidth or
	 * scrHeight do not move these points.
	 */
	public static final int Awake_X = (Global.scrWidth >> 1);
	public static final int Awake_Y = Global.scrHeight - 80;
	public static final int Delay_Time = 20;
	public static final int ButtleIdFre = 3;
	public static final int Sp_Lvlup_Sum = 20;
	public static int Sp_Sum_Max = 12;
	public static int Sp_BOOM_Sum = 2;
	public static int Sp_Awake_Sum = 3;
	public static int[] colorArray;
	public static int[] colorLoc;
	// lookup tables scaled by 1000: sin/cos in 5-degree steps,
	// tan/sin1/cos1 in 1-degree steps from 0
	public static final int[] sin = { 0, 87, 173, 258, 342, 422, 499, 573, 642,
			707, 766, 819, 866, 906, 939, 965, 984, 996, 1000, 996, 984, 965,
			939, 906, 866, 819, 766, 707, 642, 573, 500, 422, 342, 258, 173,
			87, 0, -87, -173, -258, -342, -422, -499, -573, -642, -707, -766,
			-819, -866, -906, -939, -965, -984, -996, -1000, -996, -984, -965,
			-939, -906, -866, -819, -766, -707, -642, -573, -500, -422, -342,
			-258, -173, -87 };
	/**
	 * Indexed by degrees / 5, so cos[12] is 500 for 60 degrees. An angle has to be reduced into
	 * 0..355 before indexing.
	 */
	public static final int[] cos = { 1000, 996, 984, 965, 939, 906, 866, 819,
			766, 707, 642, 573, 500, 422, 342, 258, 173, 87, 0, -87, -173, -258,
			-342, -422, -499, -573, -642, -707, -766, -819, -866, -906, -939,
			-965, -984, -996, -999, -996, -984, -965, -939, -906, -866, -819,
			-766, -707, -642, -573, -500, -422, -342, -258, -173, -87, 0, 87,
			173, 258, 342, 422, 499, 573, 642, 707, 766, 819, 866, 906, 939,
			965, 984, 996 };
	/**
	 * Indexed by whole degrees. tan[45] is 999, about 1.0, and values climb steeply towards the
	 * last entry, so products with it can grow large.
	 */
	public static final int[] tan = { 0, 17, 34, 52, 69, 87, 105, 122, 140, 158,
			176, 194, 212, 230, 249, 267, 286, 305, 324, 344, 363, 383, 404,
			424, 445, 466, 487, 509, 531, 554, 577, 600, 624, 649, 674, 700,
			726, 753, 781, 809, 839, 869, 900, 932, 965, 999, 1035, 1072, 1110,
			1150, 1191, 1234, 1279, 1327, 1376, 1428, 1482, 1539, 1600, 1664,
			1732, 1804, 1880, 1962, 2050, 2144, 2246, 2355, 2475, 2605, 2747,
			2904, 3077, 3270, 3487, 3732, 4010, 4331, 4704, 5144, 5671, 6313,
			7115, 8144, 9514, 11430, 14300, 19081, 28636, 57289 };
	/**
	 * Indexed by whole degrees, for example sin1[30] is 499 for 30 degrees. A length times an
	 * entry, divided by 1000, gives the scaled component.
	 */
	public static final int[] sin1 = { 0, 17, 34, 52, 69, 87, 104, 121, 139,
			156, 173, 190, 207, 224, 241, 258, 275, 292, 309, 325, 342, 358,
			374, 390, 406, 422, 438, 453, 469, 484, 499, 515, 529, 544, 559,
			573, 587, 601, 615, 629, 642, 656, 669, 681, 694, 707, 719, 731,
			743, 754, 766, 777, 788, 798, 809, 819, 829, 838, 848, 857, 866,
			874, 882, 891, 898, 906, 913, 920, 927, 933, 939, 945, 951, 956,
			961, 965, 970, 974, 978, 981, 984, 987, 990, 992, 994, 996, 997,
			998, 999, 999, 1000 };
	/**
	 * Indexed by whole degrees like sin1, for example cos1[60] is 500.
	 */
	public static final int[] cos1 = { 1000, 999, 999, 998, 997, 996, 994, 992,
			990, 987, 984, 981, 978, 974, 970, 965, 961, 956, 951, 945, 939,
			933, 927, 920, 913, 906, 898, 891, 882, 874, 866, 857, 848, 838,
			829, 819, 809, 798, 788, 777, 766, 754, 743, 731, 719, 707, 694,
			681, 669, 656, 642, 629, 615, 601, 587, 573, 559, 544, 529, 515,
			500, 484, 469, 453, 438, 422, 406, 390, 374, 358, 342, 325, 309,
			292, 275, 258, 241, 224, 207, 190, 173, 156, 139, 121, 104, 87, 69,
			52, 34, 17, 0 };
	/**
	 * Shared lists of live combat objects, read and changed by other classes through these static
	 * references.
	 */
	public static Vector bullets = new Vector();
	public static Vector enemyPlaneVect = new Vector();
	public static Vector enemyFortVect = new Vector();
	public static Vector enemyBoatVect = new Vector();
	public static Vector energyVect = new Vector();
	public static Vector brokenFortVect = new Vector();
	public static final int[][] planeParameter = { { 1, 6, 50, 1, 0 },
			{ 1, 8, 50, 1, 0 }, { 1, 10, 50, 1, 0 } };
	public static boolean zhengban = false;
	public static Plane plane;
	public static int planeId;
	public static boolean scaning;
	public static int scanKey;

	/**
	 * is_init starts false and is not changed anywhere in this class.
	 */
	public static boolean is_init = false;
	public static boolean FireUP = false;

}
