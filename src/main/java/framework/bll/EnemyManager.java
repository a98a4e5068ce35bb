/*
 * Spawns, updates and removes the enemies of one stage of a scrolling shooter, and draws them.
 * logic() runs once per tick: showEnemyPlane advances three counters (generalPlaneTime,
 * elitePlaneTime, bossPlaneTime), adds formations to the shared Global vectors when a counter
 * reaches its showTime threshold, then updates every object and drops the invisible ones. Bullets
 * are updated after that. bossPlaneTime also acts as the stage clock: the danger animation, the
 * boss or checkOut, and the tutorial key prompts all fire at fixed values of it. clear() resets
 * the counters and empties the vectors between runs, and static flags (haveBoss, checkOut,
 * canPressKey*) carry state to other classes.
 */
package framework.bll;

import framework.Global;
import framework.animation.Playerr;
import framework.map.bullet.LineBullet;
import framework.util.Tool;

import javax.microedition.lcdui.Graphics;

public class EnemyManager {
	/**
	 * Thresholds in ticks, compared against the three counters: index 0 for general formations, 1
	 * for elite formations, 2 for the boss or stage end.
	 */
	public static int[] showTime = {300, 800, 6000};
	/**
	 * Step by which time advances after an upgrade carrier is marked. clear() resets time to this
	 * value, so the first marked carrier needs bossPlaneTime of at least 1600.
	 */
	static int upgradeTime = 1600;

	/**
	 * Next bossPlaneTime value at which upgrade() may mark a carrier.
	 */
	public int time;
	private final int bossBirthTime = 60;
	public int generalPlaneTime;
	public int elitePlaneTime;
	public int bossPlaneTime;
	private int bossLastTime;
	public boolean iFirst = true;
	public static int bossLastType;
	public boolean danger;
	private int dangerPlayID;
	/**
	 * Ticks before showTime[2] when the danger animation starts. Every spawn is gated on
	 * bossPlaneTime < 6000 - 40 = 5960, so nothing new appears once the warning begins.
	 */
	private int dangerTime = 40;
	private Playerr dangerPlay;
	/**
	 * Each row is {x, y, kind}. Kind 0 draws a name from smallFort and kind 1 from fort. Spawning
	 * subtracts a screen height from y, so the fort starts above the visible area.
	 */
	private static final int landPoint[][] = { { 58, 259, 0 },{ 129, 353, 0 }, { 298, 369, 0 },
		{ 211, 449, 0 }, { 213, 63, 1 } };
	/**
	 * Positions of the three bridge forts. Index i also picks smallFort[i] and fort type i + 1.
	 */
	private static final int bridgePoint[][] = { { 42, 330 }, { 171, 394 }, { 290, 470 } };
	private static final String smallFort[] = { "G_01", "G_02", "G_03" };
	private static final String fort[] = { "G_00", "G_01", "G_02", "G_03", "G_04", "G_05" };
	private Playerr keyPress5;
	private Playerr keyPress9;
	private Playerr keyPress0;
	private boolean keyPress5Show;
	private boolean keyPress9Show;
	private boolean keyPress0Show;
	private int keyPress5ShowTime = 400;
	private int keyPress9ShowTime = 850;
	private int keyPress0ShowTime = 1500;
	/**
	 * Set when the boss is spawned and reset by clear(). It blocks a second boss and also blocks
	 * checkOut.
	 */
	public static boolean haveBoss;
	private int promptGap5;
	private int promptGap9;
	private int promptGap0;
	/**
	 * Ticks between the end of a prompt animation and the opening of its dialogue.
	 */
	private final int gapTime = 120;
	private boolean timing5;
	private boolean timing9;
	private boolean timing0;
	public static boolean canPressKey9;
	public static boolean canPressKey0;
	public static boolean canPressKey5;
	private int lv;
	/**
	 * Set once a stage ends without a boss. Nothing in this class resets it.
	 */
	public static boolean checkOut;
	PlayMap playMap;

	/**
	 * The PlayMap supplies mapRoll, mapType, bridgeLocatY and mapControl, which the spawn and
	 * prompt logic read.
	 */
	public EnemyManager(PlayMap pm) {
		this.playMap = pm;
	}

	/**
	 * Spawning and object updates run before bullet updates, so bullets spawned in this tick are
	 * already moved in the same pass.
	 */
	public void logic() {
		showEnemyPlane();
		// Dead bullets are dropped in the same pass that advances the living ones.
		if(Global.bullets.size() > 0) {
			for(int i = 0; i < Global.bullets.size(); i++) {
				if(((LineBullet)Global.bullets.elementAt(i)).living) {
					((LineBullet)Global.bullets.elementAt(i)).logic();
				} else {
					Global.bullets.removeElementAt(i);
					i--;
				}
			}
		}
		// Tutorial prompts run only on the first map of level 0 while TEACH is on.
		if(WorldMap.mapLevel == 0 && WorldMap.mapIndex == 0 && Global.TEACH) {
			showPrompt();
		}
	}

	/**
	 * Drawing order sets stacking: planes, then energy, then bullets, then the danger overlay and
	 * prompts on top. Forts, broken forts and boats are not drawn here.
	 */
	public void paint(Graphics g) {
		int i;
		for(i = 0; i < Global.enemyPlaneVect.size(); i++) {
			((EnemyPlane)Global.enemyPlaneVect.elementAt(i)).paint(g);
		}
		for(i = 0; i < Global.energyVect.size(); i++) {
			((PlaneEnergy)Global.energyVect.elementAt(i)).paint(g);;
		}
		if(Global.bullets.size() > 0) {
			for(i = 0; i < Global.bullets.size(); i++) {
				LineBullet lb = (LineBullet)Global.bullets.elementAt(i);
				lb.paint(g);
			}
		}
		// dangerPlay is set to null once its animation ends, so the flag alone is not enough.
		if(danger && dangerPlay != null) {
			dangerPlay.paint(g, Global.scrWidth / 2, Global.scrHeight / 2);
		}
		if(WorldMap.mapLevel == 0 && WorldMap.mapIndex == 0 && Global.TEACH) {
			drawPrompt(g);
		}
	}

	public void clear() {
		System.out.println("zzzzzzzzzzzzzzzzzzzzzzzzzzz");
		generalPlaneTime = 0;
		elitePlaneTime = 0;
		bossPlaneTime = 0;
		// Restarting time at upgradeTime makes upgrade carriers reappear from bossPlaneTime 1600
		// on the next run.
		time = upgradeTime;
		haveBoss = false;
		clearAllEnemy();
		// clearAllEnemy leaves energyVect alone, so it is emptied here.
		Global.energyVect.removeAllElements();
	}

	private void clearAllEnemy() {
		Global.bullets.removeAllElements();
		Global.enemyPlaneVect.removeAllElements();
		Global.enemyBoatVect.removeAllElements();
		Global.enemyFortVect.removeAllElements();
		Global.brokenFortVect.removeAllElements();
	}

	/**
	 * Returns a random index into smallFort for kind 0 or into fort for kind 1. Any other kind
	 * gets 0.
	 */
	private int getRandomID(int index) {
		int id = 0;
		if(index == 0){
			id = Tool.getRandom(smallFort.length);
		} else if(index == 1){
			id = Tool.getRandom(fort.length);
		}
		return id;
	}

	private void showEnemyPlane() {
		// lv is refreshed before any spawn so that new enemies use the current level's tier.
		setLV();
		playDanger();
		int count = 0;
		int i;
		// While this condition holds, all five land points spawn on that tick.
		if(playMap.mapRoll == 1 && WorldMap.mapLevel < 2 && bossPlaneTime < showTime[2] - dangerTime) { // 显示陆地炮台
			for(i = 0; i < landPoint.length; i++) {
				int id = getRandomID(landPoint[i][2]);
				String name = "";
				int fortType = 0;
				if(landPoint[i][2] == 0){
					name = smallFort[id];
					// smallFort[k] holds the same name as fort[k + 1], so adding 1 keeps the types
					// aligned. For example, id 1 gives "G_02" with type 2, the same as fort[2].
					fortType = id + 1;
				} else if(landPoint[i][2] == 1){
					name = fort[id];
					fortType = id;
				}

				PlayMap.countEnemyPlane ++;
				EnemyPlane ep = new EnemyPlane(0, landPoint[i][0], landPoint[i][1] - Global.scrHeight, name, fortType, lv);
				Global.enemyFortVect.addElement(ep);
			}
		}

		// Bridge forts appear only when the bridge sits exactly one screen height up. They are
		// placed a further half screen above it.
		if(playMap.mapType == 2 && playMap.bridgeLocatY == -Global.scrHeight && bossPlaneTime < showTime[2] - dangerTime) { // 显示桥上炮台
			for(i = 0; i < bridgePoint.length; i++) {
				PlayMap.countEnemyPlane ++;
				EnemyPlane ep = new EnemyPlane(0, bridgePoint[i][0], bridgePoint[i][1] - Global.scrHeight - Global.scrHeight / 2, smallFort[i], i + 1, lv);
				Global.enemyFortVect.addElement(ep);
			}
		}

		if(generalPlaneTime >= showTime[0] && bossPlaneTime < showTime[2] - dangerTime) {
			String aniName;
			int localX1;
			int localY1;
			// Together with the random case, count (4 or 5) shapes each formation below.
			count = Tool.getRandomIn(4, 5);
			switch(Tool.getRandom(6)) {
			case 0: // 纵向箭头飞机阵型
				aniName = EnemyPlane.planeAniStr[2] + Tool.getRandomIn(0, EnemyPlane.typeLeng[2] - 1);
				localX1 = Tool.getRandomIn(Global.scrWidth / 5, Global.scrWidth / 2 - 20);
				localY1 = -Tool.getRandomIn(Global.scrHeight / 4, Global.scrHeight / 3);
				// There are count / 2 = 2 rows, and a row gets an extra plane per row index only
				// when count is 5. With count 4 that is 2 + 2 planes. With count 5 it is 2 + 3,
				// and the third plane sits 60 to the right with rows 200 apart instead of 400.
				for(int row = 0; row < count / 2; row ++) {
					for(int j = 0; j < ((count == 5) ? row : 0) + count / 2; j++) {
						EnemyPlane ep;
						ep = new EnemyPlane(2, localX1 + ((j == 2) ? 60 : (j * 100)), localY1 - ((j == 2) ? 200 : ((count == 5) ? 400 : 250)) * row, lv, aniName);
						Global.enemyPlaneVect.addElement(ep);
					}
				}
				break;
			case 1: // 竖排型飞机阵型
				aniName = EnemyPlane.planeAniStr[2] + Tool.getRandomIn(0, EnemyPlane.typeLeng[2] - 1);
				localX1 = Tool.getRandomIn(Global.scrWidth / 5, Global.scrWidth - Global.scrWidth / 5);
				localY1 = -Tool.getRandomIn(Global.scrHeight / 4, Global.scrHeight / 3);
				for(int row = 0; row < count; row ++) {
					EnemyPlane ep = new EnemyPlane(2, localX1, localY1 - row * 250, lv, aniName);
					Global.enemyPlaneVect.addElement(ep);
				}
				break;
			case 2: // 下三角型飞机阵型
				aniName = EnemyPlane.planeAniStr[2] + Tool.getRandomIn(0, EnemyPlane.typeLeng[2] - 1);
				localX1 = Tool.getRandomIn(Global.scrWidth / 5, Global.scrWidth / 2 - 20);
				localY1 = -Tool.getRandomIn(Global.scrHeight / 4, Global.scrHeight / 3);
				// Two rows of count - 2 planes each. With count 5, a row holds 3 planes stepping
				// 40 right. With count 4, a row holds 2 planes stepping 80 right plus 20 per row.
				// Each plane is 180 higher than the one before it, and rows are 300 apart.
				for(int row = 0; row < count / 2; row ++) {
					for(int j = 0; j < count - 2; j++) {
						EnemyPlane ep;
						ep = new EnemyPlane(2, localX1 + ((count - 2) == 3 ? 40 : 80) * j + ((count - 2) == 3 ? 0 : 20) * row, localY1 - j * 180 - row * 300, lv, aniName);
						Global.enemyPlaneVect.addElement(ep);
					}
				}
				break;
			case 3: // 下三角型飞机阵型
				aniName = EnemyPlane.planeAniStr[2] + Tool.getRandomIn(0, EnemyPlane.typeLeng[2] - 1);
				// Mirror of case 2: the formation starts in the right half and steps left.
				localX1 = Tool.getRandomIn(Global.scrWidth / 2 + 20, Global.scrWidth - Global.scrWidth / 5);
				localY1 = -Tool.getRandomIn(Global.scrHeight / 4, Global.scrHeight / 3);
				for(int row = 0; row < count / 2; row ++) {
					for(int j = 0; j < count - 2; j++) {
						EnemyPlane ep;
						ep = new EnemyPlane(2, localX1 - ((count - 2) == 3 ? 40 : 80) * j - ((count - 2) == 3 ? 0 : 20) * row, localY1 - j * 180 - row * 300, lv, aniName);
						Global.enemyPlaneVect.addElement(ep);
					}
				}
				break;
			case 4:
				aniName = EnemyPlane.planeAniStr[3] + Tool.getRandomIn(0, EnemyPlane.typeLeng[3] - 1);
				// The position of these type 3 planes is left to EnemyPlane.
				for(int row = 0; row < count; row ++) {
					EnemyPlane ep = new EnemyPlane(3, lv, aniName); // 是哪个关卡
					Global.enemyPlaneVect.addElement(ep);
				}
				break;
			case 5:
				aniName = EnemyPlane.planeAniStr[4] + Tool.getRandomIn(0, EnemyPlane.typeLeng[4] - 1);
				// The x position can fall up to half a screen beyond either edge.
				localX1 = Tool.getRandomIn(0, Global.scrWidth * 2) - Global.scrWidth / 2;
				localY1 = -Tool.getRandomIn(Global.scrHeight / 4, Global.scrHeight / 3);
				EnemyPlane ep;
				ep = new EnemyPlane(4, localX1, localY1, lv, aniName); // 是哪个关卡
				Global.enemyPlaneVect.addElement(ep);
				break;
			}
			PlayMap.countEnemyPlane += count;
			// Levels 2 and 3 also add a column of four boats, 300 apart, into enemyBoatVect.
			if(WorldMap.mapLevel == 2 || WorldMap.mapLevel == 3) {
				count = 4;
				aniName = EnemyPlane.planeAniStr[1] + "1";
				localX1 = Tool.getRandomIn(Global.scrWidth / 5, Global.scrWidth - Global.scrWidth / 5);
				localY1 = -Tool.getRandomIn(Global.scrHeight / 4, Global.scrHeight / 3);
				for(int row = 0; row < count; row ++) {
					EnemyPlane ep = new EnemyPlane(2, localX1, localY1 - row * 300, lv, aniName);
					Global.enemyBoatVect.addElement(ep);
				}
				PlayMap.countEnemyPlane += count;
			} // 显示船
			generalPlaneTime = 0;
		} else {
			generalPlaneTime ++;
		}

		// Level 4 spawns elite waves every 400 ticks instead of showTime[1].
		if(elitePlaneTime >= ((WorldMap.mapLevel == 4) ? 400 : showTime[1]) && bossPlaneTime < showTime[2] - dangerTime) { // 显示稀有飞机阵型
			int type = Tool.getRandom(2);
			System.out.println("type : " + type);
			String aniName;
			int localX;
			int localY;
			switch(type) {
			case 0:
				aniName = EnemyPlane.planeAniStr[2] + Tool.getRandomIn(0, EnemyPlane.typeLeng[2] - 1);
				count = Tool.getRandomIn(2, 3);
				localX = Tool.getRandomIn(Global.scrWidth / 4, Global.scrWidth / 2 - 20);
				localY = -Tool.getRandomIn(Global.scrHeight / 4, Global.scrHeight / 3);
				// count % 2 + count / 2 gives 1 row for count 2 and 2 rows for count 3. Row r
				// holds 2 - r planes, so the total is 2 or 3.
				for(int row = 0; row < count % 2 + count / 2; row ++) {
					for(int j = 0; j < 2 - row; j++) {
						EnemyPlane ep = new EnemyPlane(6, localX + j * 70, localY - j * 220 - row * 300, lv, aniName);
						Global.enemyPlaneVect.addElement(ep);
					}
				}
				break;
			case 1:
				aniName = EnemyPlane.planeAniStr[2] + Tool.getRandomIn(0, EnemyPlane.typeLeng[2] - 1);
				count = Tool.getRandomIn(2, 3);
				// The wave enters from a random side. localX is positive only on the right side,
				// so each row steps outward: further right on the right side, further left on the
				// left side.
				if(Tool.getRandom(2) == 0) {
					localX = -Tool.getRandomIn(Global.scrWidth / 4, Global.scrWidth / 3);
				} else{
					localX = Tool.getRandomIn(Global.scrWidth / 4, Global.scrWidth / 3) + Global.scrWidth;
				}
				localY = Tool.getRandomIn(0, Global.scrHeight * 2 / 3);
				for(int row = 0; row < count % 2 + count / 2; row ++) {
					EnemyPlane ep;
					ep = new EnemyPlane(7, localX + ((localX > 0) ? row * 80 : -row * 80), localY - row * 100, lv, aniName);
					Global.enemyPlaneVect.addElement(ep);
				}
				break;
			}
			// Every elite wave also brings one or two upgrade carriers.
			upgrade();
			PlayMap.countEnemyPlane += count;
			elitePlaneTime = 0;
		} else {
			elitePlaneTime ++;
		}

		if(bossPlaneTime >= showTime[2]) { // 显示过关飞机
			// The boss appears only on map index 1 or in the tutorial, once per run. Type 9 is
			// used below level 3 and type 10 from level 3 on.
			if(((WorldMap.mapIndex == 1) || (WorldMap.mapIndex == 0 && WorldMap.mapLevel == 0 && Global.TEACH)) && !haveBoss) {
				EnemyPlane ep;
				if(WorldMap.mapLevel < 3) {
					ep = new EnemyPlane(9, WorldMap.mapLevel);
				} else {
					ep = new EnemyPlane(10, WorldMap.mapLevel);
				}
				Global.enemyPlaneVect.addElement(ep);
				PlayMap.countEnemyPlane ++;
				haveBoss = true;
				if(Global.enableSound) {
					// The current sound is stopped before it is played again when the boss
					// appears.
					playMap.mapControl.game.stopSound();
					playMap.mapControl.game.playSound();
				}
			} else {
				// With no boss, the stage ends once forts, planes and boats are all gone, or at
				// 6000 + 600 = 6600 ticks, whichever comes first.
				if(((Global.enemyFortVect.size() == 0 && Global.enemyPlaneVect.size() == 0 && Global.enemyBoatVect.size() == 0)
						|| bossPlaneTime >= showTime[2] + 600) && !haveBoss) { // 飞机炮台清空时不显示BOSS
					checkOut = true;
				}
				bossPlaneTime ++;
			}
		} else {
			bossPlaneTime ++;
		}

		// Each vector is updated in turn: invisible objects are cleared and removed, and the rest
		// run their logic.
		for(i = 0; i < Global.enemyFortVect.size(); i++) {
			if(((EnemyPlane)Global.enemyFortVect.elementAt(i)).isVisible()) {
				((EnemyPlane)Global.enemyFortVect.elementAt(i)).logic();
			} else {
				((EnemyPlane)Global.enemyFortVect.elementAt(i)).clear();
				// Removing an element shifts later ones down. The step back makes the loop visit the
				// one that moved into this slot.
				Global.enemyFortVect.removeElementAt(i);
				i--;
			}
		}
		for(i = 0; i < Global.brokenFortVect.size(); i++) {
			if(((BrokenFort)Global.brokenFortVect.elementAt(i)).isVisible()) {
				((BrokenFort)Global.brokenFortVect.elementAt(i)).logic();
			} else {
				((BrokenFort)Global.brokenFortVect.elementAt(i)).clear();
				Global.brokenFortVect.removeElementAt(i);
				i--;
			}
		}
		for(i = 0; i < Global.enemyBoatVect.size(); i++) {
			if(((EnemyPlane)Global.enemyBoatVect.elementAt(i)).isVisible()) {
				((EnemyPlane)Global.enemyBoatVect.elementAt(i)).logic();
			} else {
				((EnemyPlane)Global.enemyBoatVect.elementAt(i)).clear();
				Global.enemyBoatVect.removeElementAt(i);
				i--;
			}
		}
		for(i = 0; i < Global.enemyPlaneVect.size(); i++) {
			if(((EnemyPlane)Global.enemyPlaneVect.elementAt(i)).isVisible()) {
				((EnemyPlane)Global.enemyPlaneVect.elementAt(i)).logic();
			} else {
				((EnemyPlane)Global.enemyPlaneVect.elementAt(i)).clear();
				Global.enemyPlaneVect.removeElementAt(i);
				i--;
			}
		}
		for(i = 0; i < Global.energyVect.size(); i++) {
			if(((PlaneEnergy)Global.energyVect.elementAt(i)).isVisible()) {
				((PlaneEnergy)Global.energyVect.elementAt(i)).logic();;
			} else {
				((PlaneEnergy)Global.energyVect.elementAt(i)).clear();;
				Global.energyVect.removeElementAt(i);
				i--;
			}
		}
	}
	/**
	 * Spawns one or two type 5 carriers. In the tutorial, every carrier gets the upgrade.
	 * Otherwise only one per call can get it: setting PlayMap.upgradeBomb blocks the second
	 * carrier, and the reset at the end lets the next call try again. For example, with time at
	 * 1600, the first wave at or after tick 1600 marks a carrier and moves time to 3200, as long
	 * as bossPlaneTime is still below 5000.
	 */
	private void upgrade(){
		String aniName = EnemyPlane.planeAniStr[6] + 1;
		int count = Tool.getRandomIn(1, 2);
		for(int i = 0; i < count; i++) {
			EnemyPlane ep = new EnemyPlane(5, lv, aniName);
			if(Global.TEACH){//新手对抗赛时 一定显示升级队机
				ep.setUpgradeBomb(true);
				if(bossPlaneTime >= time && bossPlaneTime < 5000) {
					System.out.println("+++++++++++++++++++++++++++++++++++++++++++++++++++++++");
					ep.setUpgradeBomb(true);
					time += upgradeTime;
				}
			}else
			if(bossPlaneTime >= time && bossPlaneTime < 5000 && !PlayMap.upgradeBomb) {
				System.out.println("+++++++++++++++++++++++++++++++++++++++++++++++++++++++");
				ep.setUpgradeBomb(true);
				PlayMap.upgradeBomb = true;
				time += upgradeTime;
			}
			Global.enemyPlaneVect.addElement(ep);
		}
		PlayMap.upgradeBomb = false;
		PlayMap.countEnemyPlane += count;
	}

	private void playDanger() {
		// The danger warning plays on maps other than index 0, or in the tutorial.
		if(WorldMap.mapIndex != 0 || Global.TEACH) {
			// Equality makes this trigger on a single tick, 5960. The null check keeps a second
			// animation from being created. Clearing all enemies here empties the screen before
			// the boss phase.
			if(bossPlaneTime == showTime[2] - dangerTime) {
				if(dangerPlay == null) {
					dangerPlay = new Playerr("/rpg/sprite/T_16.bin");
					dangerPlayID = 0;
					danger = true;
					clearAllEnemy();
				}
			} else if(danger && dangerPlay != null) {
				dangerPlay.playAction(dangerPlayID, 1);
				if(dangerPlay.isEnd()) {
					danger = false;
					dangerPlay.clear();
					dangerPlay = null;
				}
			}
		}
	}

	/**
	 * Three prompts start at ticks 400, 850 and 1500. Each plays its own action (1, 0 or 2) from
	 * the same sprite file until it ends. Then the gap counter runs and the dialogue opens. For
	 * example, if the key 5 animation ends on tick E, the gap drops to 119 that same tick and the
	 * dialogue opens on tick E + 120.
	 */
	private void showPrompt() {
		if(bossPlaneTime == keyPress5ShowTime) {
			if(keyPress5 == null)
				keyPress5 = new Playerr("/rpg/sprite/U_14.bin");
			keyPress5.playAction(1, 10);
			keyPress5Show = true;
			// Key 5 is enabled as soon as its prompt first appears, not after the dialogue.
			canPressKey5 = true;
		}
		if(keyPress5Show) {
			keyPress5.playAction(1, 10);
			if(keyPress5.isEnd()) {
				keyPress5Show = false;
				keyPress5.clear();
				keyPress5 = null;
				timing5 = true;
				promptGap5 = gapTime;
			}
		}
		if(bossPlaneTime == keyPress9ShowTime) {
			if(keyPress9 == null)
				keyPress9 = new Playerr("/rpg/sprite/U_14.bin");
			keyPress9.playAction(0, 10);
			keyPress9Show = true;
			canPressKey9 = true;
		}
		if(keyPress9Show) {
			keyPress9.playAction(0, 10);
			if(keyPress9.isEnd()) {
				keyPress9Show = false;
				keyPress9.clear();
				keyPress9 = null;
				timing9 = true;
				promptGap9 = gapTime;
			}
		}

		if(bossPlaneTime == keyPress0ShowTime) {
			if(keyPress0 == null)
				keyPress0 = new Playerr("/rpg/sprite/U_14.bin");
			keyPress0.playAction(2, 10);
			keyPress0Show = true;
			canPressKey0 = true;
		}
		if(keyPress0Show) {
			keyPress0.playAction(2, 10);
			if(keyPress0.isEnd()) {
				keyPress0Show = false;
				keyPress0.clear();
				keyPress0 = null;
				timing0 = true;
				promptGap0 = gapTime;
			}
		}
		if(timing5) {
			if(promptGap5 > 0) promptGap5 --;
			else {
				timing5 = false;
				playMap.mapControl.dialog.setState(Dialogue.PROMPT5);
				playMap.mapControl.setState(MapControl.DIALOGUE);
			}
		}
		if(timing9) {
			if(promptGap9 > 0) promptGap9 --;
			else {
				timing9 = false;
				playMap.mapControl.dialog.setState(Dialogue.PROMPT9);
				playMap.mapControl.setState(MapControl.DIALOGUE);
			}
		}
		if(timing0) {
			if(promptGap0 > 0) promptGap0 --;
			else {
				timing0 = false;
				playMap.mapControl.dialog.setState(Dialogue.PROMPT0);
				playMap.mapControl.setState(MapControl.DIALOGUE);
			}
		}
	}

	/**
	 * The show flags guard each draw, because the sprite is set to null when its animation ends.
	 * All prompts are centred on the screen.
	 */
	private void drawPrompt(Graphics g) {

		if(keyPress5Show ){
			keyPress5.paint(g, Global.scrWidth / 2, Global.scrHeight / 2);
		}
		if(keyPress9Show ){
			keyPress9.paint(g, Global.scrWidth / 2, Global.scrHeight / 2);
		}
		if(keyPress0Show ){
			keyPress0.paint(g, Global.scrWidth / 2, Global.scrHeight / 2);
		}
	}
	/**
	 * On the easiest difficulty, level 0 gives tier 0. Otherwise level 0 gives 0, levels 1 and 2
	 * give 1, and levels 3 and 4 give 2. Any other level keeps the previous lv.
	 */
	private void setLV(){
		if(Global.currentDifficult == 0 && WorldMap.mapLevel == 0){
			lv = 0;
		}else {
			switch(WorldMap.mapLevel){
			case 0:lv = 0;break;
			case 1:
			case 2:lv = 1;break;
			case 3:
			case 4:lv = 2;break;
			}
		}
	}
}
