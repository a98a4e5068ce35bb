package framework;

import javax.microedition.lcdui.Font;

/**
 * Game-wide settings and switches. All members are static; Global extends this class so they are
 * read as Global.X as well.
 */
public class Sys {
	/** Debug output switches, all off in the shipped game. */
	public static boolean ENABLE_LOG = false;
	public static boolean AUTO_FIRE = false;
	public static boolean DEBUG_ON = false;
	public static boolean ALPHA = false;
	/** Frame time in ms that MyGameCanvas sleeps to (Global.setFps/setFrameDuration change it). */
	public static int INTERVAL = 50;
	/** Lines shown on screen when ALPHA is on. */
	public static String[] logString;
	public static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	public static Font fontLarge = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
	public static int fontHeight = font.getHeight();
	/** Names of the data files under /rpg/def/ (name + ".bin"). */
	public static String defItem = "item";
	public static String defEnemy = "enemy";
	public static String defNpc = "npc";
	public static String defMission = "mission";
	public static String defBox = "box";
	/** Sprite file of the treasure boxes under /rpg/sprite/. */
	public static String boxSpr = "box.bin";
	/** First script (under /rpg/script/) and the map and position the RPG map mode starts on. */
	public static String initScript = "init.bin";
	public static String initMap = "map0";
	public static int initX = 0;
	public static int initY = 0;

	/**
	 * Applies the game's settings: no setting file ships, so the scene is the whole screen.
	 */
	public static void loadSetting() {
		Global.sceneWidth = Global.scrWidth;
		Global.sceneHeight = Global.scrHeight;
	}
}
