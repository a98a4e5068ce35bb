/*
 * Runs the player's aircraft in a vertical shooter: level, hit points, special points, bombs and
 * awake state live in static fields that menus, save code and relive logic read and write
 * directly. init() must run first, because it loads the sprite animations and picks the collision
 * areas. After that, logic() runs each frame: it clears finished effect overlays, applies rank
 * loss, fires bullets into Global.bullets, and moves the plane by the touch delta from MapControl.
 * paint() draws the plane and its overlays. Firing uses the collision areas in playColl as muzzle
 * points, so every level or heading change re-selects both the action id and playColl.
 */
package framework.bll;

import framework.Global;
import framework.SimpleGame;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.map.MapManager;
import framework.map.bullet.BulletManager;
import framework.map.bullet.LineBullet;
import framework.notifier.InfoNotify;
import framework.storage.SaveManager;
import framework.util.Tool;

import javax.microedition.lcdui.Graphics;

/**
 * Position is the inherited mcx/mcy. The sprite and effects are painted at that point, and every
 * collision area is an offset added to it.
 */
public class Plane extends MapCell {

	/**
	 * Current planeAni action: levels 1-3 use 0/3/6 for the left bank, 1/4/7 for straight flight
	 * and 2/5/8 for the right bank.
	 */
	private int planeAnid;
	private int buffAnid;
	private int buffAnid2;
	private int buffAnid21;
	private int buffAnid3;
	private int buffAnid4;
	// 机炮子弹发射时间
	private final int bulletShootTime = 2;
	// 散弹子弹发射时间
	private final int bulletShootTime2 = 3;
	// 不同颜色-需要发射时间
	private final int[][] shootTimeLabel = { { 5, 5, 5 }, { 5, 5, 5 }, { 10, 10, 10 } };
	// 不同颜色-发射子弹数目
	private final int[][] bulletNumLabel = { { 2, 3, 5 }, { 1, 3, 5 }, { 3, 5, 7 } };
	/**
	 * 飞机子弹名称
	 */
	private String bulletName[] = { "X_03.bin", "X_04.bin", "X_05.bin" };
	/**
	 * 飞机静止和状态的图片
	 */
	private Playerr planeAni;
	/**
	 * The effect animations are static, so every Plane shares them. init loads each one only while
	 * it is null, and clear() nulls buffAni and buffAni3 so the next init reloads those two.
	 */
	private static Playerr buffAni;
	private static Playerr buffAni2;
	private static Playerr buffAni21;
	private static Playerr buffAni3;
	static Playerr buffAni4;
	/**
	 * 普通状态
	 */
	public static final int NORMAL = 0;
	/**
	 * 伤害状态
	 */
	public static final int HURT = 1;
	/**
	 * 死亡状态
	 */
	public static final int DEAD = 2;
	/**
	 * 飞机无敌状态
	 */
	public static final int GOD = 3;
	/**
	 * 飞机开启能量
	 */
	public static final int AWAKE = 4;
	/**
	 * 飞行状态
	 */
	public static final int FLY = 2;
	/**
	 * 登陆状态
	 */
	public static final int END = 1;
	/**
	 * 起飞状态
	 */
	public static final int START = 0;
	/**
	 * 提升飞机等级状态
	 */
	public static final int LEVELUP = 3;
	// 机炮子弹数
	private int bulletNum;
	// 机炮发射时间
	private int shootTime;
	// 散弹发射时间
	private int shootTime2;

	/**
	 * Special points spent to start awake mode or to renew it when a charge runs out.
	 */
	private static final int deplete = 100;
	/**
	 * Frames one awake charge lasts; with deplete at 100, the beam costs 100 points per 20 frames.
	 */
	private static final int time = 20;

	/**
	 * Collision areas of the frame chosen for the current plane, level and heading. Entry i is the
	 * muzzle of the i-th bullet in a volley, and the area whose type is 1 is the hit box.
	 */
	public CollisionArea[] playColl;

	/**
	 * Compared only against NORMAL, HURT, DEAD, GOD and AWAKE here; FLY, END, START and LEVELUP
	 * reuse the same numbers.
	 */
	public int state;

	public boolean isBottom;

	public static final int PLAYER_V = 20;

	// 降级时的血量百分比阈值
	public static int hpLimit = 50;

	/**
	 * 飞机等级
	 */
	public static int lv;
	/**
	 * Row index into shootTimeLabel and bulletNumLabel; init stores Global.planeId here, so plane
	 * and bullet pattern go together.
	 */
	private int colorType;
	private int colorTypeLV;
	/**
	 * Special points: raised by addSpCount, spent by cutSP, written to slot 4 of
	 * Global.planeParameter by saveParameter.
	 */
	public static int spLvlupCount;

	public static int sum;
	public static int value;

	/**
	 * 飞机速度
	 */
	public static int speed;
	/**
	 * 飞机血值
	 */
	public static int hp;
	public static int curHp;
	/**
	 * 飞机的移动速度X
	 */
	public static int vx = 0;
	/**
	 * 飞机的移动速度Y
	 */
	public static int vy = 0;
	/**
	 * 是否暂停
	 */
	public static boolean isPause = false;

	/**
	 * Bombs left. throwBomb spends one; fullRelive adds two.
	 */
	public static int bomb = 2;
	public static int bombHurt = 80;
	public static final int bombGapTime = 100;
	/**
	 * Frames left before another bomb may be thrown: set to bombGapTime by throwBomb and counted
	 * down in caseNormal.
	 */
	public static int bombLast;
	/**
	 * Uses of transformEnergy left; each call consumes one while it is above zero.
	 */
	public static int transformTime = 1;

	/**
	 * Grows alongside spLvlupCount in addSpCount and is reset to 0 by clear().
	 */
	public static int energy;
	public static boolean isBomb, isHurt, isAwake, isAttract,
			isFreeMove;
	/**
	 * Level the plane returns to on relive, stored in slot 3. lv may rise above it through
	 * levelup, and lowerRank then drops lv back toward it.
	 */
	public static int lvMax = 1;
	public static boolean haveTransform;
	public static int transformCount = 2;
	/**
	 * 飞机参数 [飞机ID][等级-1][血量, 速度, 子弹参数]
	 */
	private int planeParameter[][][] = { { { 6, 8, 2 }, { 6, 8, 2 }, { 6, 8, 3 } },
			{ { 8, 6, 2 }, { 8, 6, 2 }, { 8, 6, 2 } },
			{ { 10, 4, 1 }, { 10, 4, 2 }, { 10, 4, 2 } } };

	/**
	 * Rectangle of the awake beam, taken from frame 0 of buffAni2 in init; judgeCollision(int[],
	 * CollisionArea[]) tests enemies against it.
	 */
	private CollisionArea energyCa;
	private int collisionAreaH;
	/**
	 * Frames left in the current awake charge, counted down by attackAwake.
	 */
	private int lastTime;
	/**
	 * Vertical draw offset of the beam, set to minus half its height when awake mode starts.
	 */
	private int localY;
	private final int gap = 20, gap1 = 20;
	public boolean onFire;
	/**
	 * Frames of immunity after a hit lands; hurtTime is set to this and counted down in
	 * caseNormal.
	 */
	private final int GODTIME = 40;
	private int hurtTime;
	/**
	 * True from the moment hp reaches 0 until the explosion animation ends, which blocks the move
	 * methods and repeated death handling.
	 */
	private boolean isDead;
	private int fre;

	/**
	 * Only marks the cell as the hero; no animation is loaded until init runs.
	 */
	public Plane() {
		cellType = CellType.HERO;
	}

	/**
	 * 设置子弹颜色类型
	 * 
	 * @param type
	 * @param lv
	 */
	public void setPlaeType(int type, int lv) {
		// lv must be 1-3 because it picks column lv-1. For example, type 2 at level 1 gives
		// shootTime 10 and bulletNum 3.
		this.colorType = type;
		Plane.lv = lv;
		shootTime = shootTimeLabel[colorType][Plane.lv - 1];
		bulletNum = bulletNumLabel[colorType][Plane.lv - 1];
	}

	public void setPlaeType(int lv) {
		Plane.lv = lv;
		shootTime = shootTimeLabel[colorType][Plane.lv - 1];
		bulletNum = bulletNumLabel[colorType][Plane.lv - 1];
	}

	/**
	 * Frees the plane sprite plus the hurt and explosion overlays, and ends awake mode with energy
	 * reset.
	 */
	public void clear() {
		if (planeAni != null)
			planeAni.clear();
		planeAni = null;
		if (buffAni != null)
			buffAni.clear();
		buffAni = null;
		if (buffAni3 != null)
			buffAni3.clear();
		buffAni3 = null;
		
		energy = 0;
		isAwake = false;
	}

	public void clearEnergy(){
		// Drops back to level 1 with level-1 stats and zero special points, then saves through
		// MapManager.savejifei.
		lv = 1;
		lvMax = 1;
		hp = planeParameter[Global.planeId][lv - 1][0];
		speed = planeParameter[Global.planeId][lv - 1][1];
		spLvlupCount =0;
		MapManager.savejifei();
	}
	
	public void init() {
		// The sprite path uses the plane id, so each plane loads its own action set. Frame indices
		// in the getCurrentCollisionArea methods assume that layout.
		planeAni = new Playerr("/rpg/sprite/X_0" + Global.planeId + ".bin");
		planeAnid = 1;
		if (buffAni == null) {
			buffAni = new Playerr("/rpg/sprite/T_10.bin");
			
			buffAnid = 11;// 受伤扩散
		}
		if (buffAni2 == null) {
			buffAni2 = new Playerr("/rpg/sprite/Z_02.bin");
			buffAnid2 = 0;

			buffAni21 = new Playerr("/rpg/sprite/Z_02.bin");
			buffAnid21 = 1;
		}
		// Needs buffAni2 loaded above, so this line must stay after the buffAni2 block.
		energyCa = buffAni2.getFrame(0).getCollisionArea(0);
		if (buffAni3 == null) {
			buffAni3 = new Playerr("/rpg/sprite/K_00.bin");
			buffAnid3 = 0;
		}
		if (buffAni4  == null) {
			buffAni4 = new Playerr("/rpg/sprite/Z_00.bin");
			buffAnid4 = 0;
		}
		// Runs after planeAni is created because it reads frames from it; the plane size used by
		// the clamps also comes from planeAni.
		getCurrentCollisionArea();
		this.setPosition(Global.Awake_X, Global.Awake_Y);

		// Both branches call initInfo; a saved game also reloads MapManager data and, when
		// Global.FireUP is set, the plane record.
		if (!Global.is_init) {// 新游戏

			this.initInfo();

		} else {// 读取存档
			this.initInfo();

			MapManager.readjifei();
			if (Global.FireUP)
				SaveManager.readPlane();
		}
		// Overrides any hp set above with the full health of level lvMax.
		hp = planeParameter[Global.planeId][lvMax-1][0];

		MapManager.readjifei();

		mcvx = 0;
		// Sets lv to lvMax and colorType to the plane id, then loads that row's fire timer and
		// bullet count.
		setPlaeType(Global.planeId, lvMax);
		mcvy = 0;

	}

	public void initInfo() {

		// Slot 3 holds lvMax as written by saveParameter, so the plane starts at its saved maximum
		// level; slot 4 holds the saved special points.
		lv = Global.planeParameter[Global.planeId][3];
		lvMax = Global.planeParameter[Global.planeId][3];
		spLvlupCount = Global.planeParameter[Global.planeId][4];
		hp = planeParameter[Global.planeId][lv - 1][0];
		speed = planeParameter[Global.planeId][lv - 1][1];
		// Diagnostic output of the saved record only; no state changes here.
		for (int i = 0; i < Global.planeParameter[Global.planeId].length; i++) {
			System.out.println(i + "+++++++ : "
					+ Global.planeParameter[Global.planeId][i]
					+ " spLvlupCount : " + spLvlupCount);
		}
		System.out.println("0000000000000000 0: "
				+ Global.planeParameter[Global.planeId][0] + " lv : "
				+ Global.planeParameter[Global.planeId][3]);
		setState(NORMAL);
	}

	public void levelup() {

		// Level is capped at 3. A level-up refills hp to the new maximum and restores hpLimit to
		// 50 so the rank-loss thresholds start over; planeId 2 going to level 2 gets hp 10 and
		// speed 4.
		if (lv != 3) {
			lv = lv + 1;
			System.out.println("lv : " + lv);
			setPlaeType(lv);
			speed = planeParameter[Global.planeId][lv - 1][1];
			hp = planeParameter[Global.planeId][lv - 1][0];
			hpLimit = 50;
			resetPlaneAnidUpAndDown();
		}
	}

	public void lvMaxUP() {
		// No upper bound here, while lv and the tables stop at 3.
		lvMax = lvMax + 1;
	}

	public void levelDrop() {
		// Level floor is 1; hp and speed reset to the lower level's table values.
		if (lv != 1) {
			lv = lv - 1;
			System.out.println("lv : " + lv);
			setPlaeType(lv);
			hp = planeParameter[Global.planeId][lv - 1][0];
			speed = planeParameter[Global.planeId][lv - 1][1];
		}
	}

	public int getCurHp() {
		return hp;
	}

	public int getMaxHp() {
		return planeParameter[Global.planeId][lv - 1][0];
	}

	private void lowerRank() {
		// Applies only while lv is above lvMax. The percent uses integer division: planeId 0 at
		// level 3 has max 6, so hp 2 gives 2*100/6 = 33, which is below 50 and drops one level.
		if (lv > lvMax && getCurHp() * 100 / getMaxHp() < hpLimit) {
			// levelDrop refills hp to the lower level's maximum, so current hp is saved first and
			// put back to keep the damage taken.
			int overHP = hp;
			levelDrop();
			hp = overHP;
			// Thresholds step 50 → 20 → 0. At 0 no percent can fall below it, so further drops
			// stop until levelup or relive restores 50.
			if (hpLimit == 50) {
				hpLimit = 20;
			} else if (hpLimit == 20) {
				hpLimit = 0;
			}

		}
	}

	public int getLV() {
		return lv;
	}

	public void addHP(int n_hp) {
		// Awake mode makes the plane ignore both damage and healing.
		if (isAwake)
			return;
		// hp changes only when no immunity window is running; that change then opens a 40-frame
		// window, so a second hit within it is absorbed.
		if (hurtTime == 0) {
			hp += n_hp;
			hurtTime = GODTIME;
		}
		// The hurt flash plays for any negative value, even when the immunity window absorbed the
		// damage.
		if (n_hp < 0) {
			buffAnid = 0;
			buffAni.playAction(buffAnid, 4);
			isHurt = true;
		}
		// isDead ensures the explosion starts once; caseDead later resolves death after the
		// animation ends.
		if (hp <= 0 && !isDead) {
			buffAnid3 = 0;
			buffAni3.playAction(buffAnid3, 1);
			isDead = true;
			state = DEAD;
		}
	}

	public void addSum(int value) {

		sum += value;
	}

	public int getSpCount() {
		return spLvlupCount;
	}

	public void addSpCount(int value) {
		// Also adds to energy and saves through both saveParameter and MapManager.savejifei.
		spLvlupCount += value;
		energy += value;
		saveParameter();
		MapManager.savejifei();
	}

	public void cutSP(int value){
		// Subtracts without a floor; the callers check for at least deplete points first.
		spLvlupCount = getCurrentSP();
		spLvlupCount -= value;
		
		MapManager.savejifei();
	}
	

	public static int getCurrentSP() {
		return spLvlupCount;
	}

	/** 设置主角的状态 */
	public void setState(int s) {
		state = s;
		changeState(state);
	}

	/**
	 * Only NORMAL has an effect: it makes the plane visible again, which matters after caseDead
	 * hid it.
	 */
	private void changeState(int s) {
		switch (s) {
		case NORMAL:
			setVisible(true);
			break;
		case HURT:

			break;
		case GOD:

			break;
		case DEAD:

			break;
		}

	}

	/** 飞机运行逻辑 */
	@Override
	public void logic() {
		// 如果主角的飞机可见，则进入逻辑判断
		if (isVisible()) {
			// The hurt and bomb overlays stay on until their animations report an end, and are
			// then switched off here.
			if (isHurt && buffAni.isEnd()) {
				isHurt = false;
			}
			if (isBomb && buffAni4.isEnd()) {
				isBomb = false;
			}

			// Only NORMAL fires and moves; HURT, GOD and AWAKE do nothing here, and DEAD waits for
			// the explosion.
			switch (state) {
			case NORMAL:
				caseNormal();
				break;
			case HURT:
				break;
			case DEAD:
				caseDead();
				break;

			case GOD:
				caseGod();
				break;

			case AWAKE:
				caseAwake();
			}
		}
	}

	private void caseNormal() {
		// Order per frame: bomb cooldown, rank loss, firing (beam in awake mode, bullets
		// otherwise), then movement.
		if (bombLast > 0) {
			bombLast--;
		}
		lowerRank();
		
		// Set true every NORMAL frame, so setOnfire(false) only lasts until the next call.
		onFire=true;
		if (hurtTime > 0) {
			hurtTime--;
		}
		// 发射子弹
		if (isAwake) {
			attackAwake();
		} else {
				fireBullet();
		}

			setFeiJiZuoBiao();

	}

	public void setFeiJiZuoBiao() {
		// The else-if chain corrects at most one bound per call, the first one found out of range;
		// top and bottom margins are the current frame's height, and the sides use gap1.
		if (mcy < this.getCurrentFrameSize()[1]) {
			mcy = this.getCurrentFrameSize()[1];
		} else if (mcy > Global.scrHeight - this.getCurrentFrameSize()[1]) {
			mcy = Global.scrHeight - this.getCurrentFrameSize()[1];
		} else if (mcx > Global.sceneWidth - gap1) {
			mcx = Global.sceneWidth - gap1;
		} else if (mcx < gap1) {
			mcx = gap1;
		}

		// MapControl's touch point minus its value from the previous call gives this frame's drag
		// delta; storing the current point makes the next delta relative to it. For example, touch
		// x 130 after 120 gives targetX 10.
		targetX = MapControl.anxiaX_plan - MapControl.tempX;
		targetY = MapControl.anxiaY_plan - MapControl.tempY;
		MapControl.tempX = MapControl.anxiaX_plan;
		MapControl.tempY = MapControl.anxiaY_plan;
		resetPlaneAnidUpAndDown();
		// A drag of at least 4 pixels sideways banks the sprite; smaller moves keep the straight
		// action set just before.
		if (targetX >= 4) {

			resetPlaneAnidRight();
		}
		if (targetX <= -4) {

			resetPlaneAnidLeft();
		}
		if (targetX == 0 && targetY == 0) {
			mcx += 0;
			mcy += 0;
		} else if (MapControl.isdowan && !isPause) {
			mcx += targetX;
			mcy += targetY;
		}
	}

	private void caseDead() {
		// Waits for the explosion to finish. Teaching mode revives in place; otherwise the plane
		// hides and the map control switches to MapControl.DEAD.
		if (isDead && buffAni3.isEnd()) {
			isDead = false;
			if(ShopSms.canRelive){
				
			}
			if(Global.TEACH){
				this.fullRelive();
				this.setState(NORMAL);
			}else{
				setVisible(false);
				SimpleGame.instance.mapControl.setState(MapControl.DEAD);
			}
		}
	}

	private void caseGod() {
	}

	private void caseAwake() {
	}

	/** 向上移动 */
	public void moveUP() {
		// A dead plane ignores key movement.
		if (isDead) {
			return;
		}

		// Steps by mcvy, which init sets to 0, and only while below the top margin of one frame
		// height.
		if (mcy > this.getCurrentFrameSize()[1]) {
			mcy -= this.mcvy;
		}
		resetPlaneAnidUpAndDown();
	}

	/** 向下移动 */
	public void moveDown() {
		if (isDead) {
			return;
		}

		if (mcy < Global.sceneHeight - this.getCurrentFrameSize()[1])
			mcy += this.mcvy;
		resetPlaneAnidUpAndDown();
	}

	/** 向左移动 */
	public void moveLeft() {
		if (isDead) {
			return;
		}

		if (mcx > gap)
			mcx -= this.mcvx;
		resetPlaneAnidLeft();
	}

	/** 向右移动 */
	public void moveRight() {
		if (isDead) {
			return;
		}

		if (mcx < Global.sceneWidth - gap)
			mcx += this.mcvx;
		resetPlaneAnidRight();
	}

	/**
	 * Static and shared: setFeiJiZuoBiao stores drag deltas here, setMoveTarget stores an absolute
	 * target.
	 */
	public static int targetX, targetY;
	int currentX, currentY;
	int angle;
	int area;
	int distance;

	/**
	 * Prepares a straight-line glide for freeMove. The start point and the target are recorded,
	 * the slope is turned into an index into the trig tables, and BulletManager.atArea1 picks the
	 * quadrant that sets the signs.
	 */
	public void setMoveTarget(int px, int py) {
		if (mcy < this.getCurrentFrameSize()[1]) {
			mcy = this.getCurrentFrameSize()[1];
		} else if (mcy > Global.scrHeight - this.getCurrentFrameSize()[1]) {
			mcy = Global.scrHeight - this.getCurrentFrameSize()[1];
		} else if (mcx > Global.sceneWidth - gap1) {
			mcx = Global.sceneWidth - gap1;
		} else if (mcx < gap1) {
			mcx = gap1;
		}

		currentX = mcx;
		currentY = mcy;
		targetX = px;
		targetY = py;

		// A zero difference becomes 1 so the division below never divides by zero; dx 30 and dy 60
		// give a ratio of 500.
		int dx = currentX - targetX == 0 ? 1 : Math.abs(currentX
				- targetX);
		int dy = Math.abs(currentY - targetY == 0 ? 1 : Math
				.abs(currentY - targetY));
		angle = dx * 1000 / dy;
		// The first index whose Global.tan entry is at least the ratio becomes the angle index
		// into Global.sin1 and Global.cos1.
		for (int i = 0; i < Global.tan.length; i++) {
			if (angle <= Global.tan[i]) {
				angle = i;
				break;
			}
		}
		// If no entry matched, angle still holds the raw ratio; when that exceeds the last table
		// value the angle becomes 90.
		if (angle > Global.tan[Global.tan.length - 1]) {
			angle = 90;
		}
		area = BulletManager.atArea1(currentX, currentY, px, py);
		distance = 0;
	}

	/**
	 * Stops as soon as the plane leaves the clamp bounds. Otherwise it advances distance by mcvx
	 * and places the plane that far along the line from the recorded start, with the sin and cos
	 * tables scaled by 1000.
	 */
	public void freeMove() {
		if (mcy < this.getCurrentFrameSize()[1]) {
			return;
		} else if (mcy > Global.scrHeight - this.getCurrentFrameSize()[1]) {
			return;
		} else if (mcx > Global.sceneWidth - gap1) {
			return;
		} else if (mcx < gap1) {
			return;
		}

		distance += mcvx;

		// Areas 0 and 1 move toward larger y and areas 2 and 3 toward smaller y; areas 0 and 3
		// move toward smaller x.
		switch (area) {
		case 0:
			mcy = currentY + distance * Global.cos1[angle] / 1000;
			mcx = currentX - distance * Global.sin1[angle] / 1000;
			break;
		case 1:
			mcy = currentY + distance * Global.cos1[angle] / 1000;
			mcx = currentX + distance * Global.sin1[angle] / 1000;
			break;
		case 2:
			mcy = currentY - distance * Global.cos1[angle] / 1000;
			mcx = currentX + distance * Global.sin1[angle] / 1000;
			break;
		case 3:
			mcy = currentY - distance * Global.cos1[angle] / 1000;
			mcx = currentX - distance * Global.sin1[angle] / 1000;
			break;
		}
	}

	public void openAwake() {
		// A second call switches awake mode off without refunding points.
		if (isAwake) {
			isAwake = false;
		} else {
			// Starting costs 100 special points and gives a 20-frame charge. Without enough points
			// the game switches to gameMenu state 0 and MapManager.jifei2 runs with index 2.
			if (getCurrentSP() >= deplete) {
				isAwake = true;
				cutSP(deplete);
				lastTime = time;
				// Raises the beam sprite by half its height when drawn.
				localY = -energyCa.height / 2;
			} else {

				SimpleGame.instance.setCurrSys(SimpleGame.instance.gameMenu, -1,
						false, true,true);
				SimpleGame.instance.gameMenu.setState(0);
				isAwake = false;

				MapManager.jifeiIndex = 2;
				MapManager.jifei2();

			}
		}
	}

	private void attackAwake() {
		// While a charge runs, every frame deals 5 damage to each fort, boat and plane in the
		// three enemy vectors whose collision areas touch the beam.
		if (lastTime != 0) {
			// attack
			lastTime--;
			for (int i = 0; i < Global.enemyFortVect.size(); i++) {
				if (judgeCollision(((EnemyPlane) Global.enemyFortVect
						.elementAt(i)).getPosition(), ((EnemyPlane) Global.enemyFortVect
						.elementAt(i)).getCurrentCollisionArea())) {
					((EnemyPlane) Global.enemyFortVect.elementAt(i))
							.addHP(-5);
				}
			}
			for (int i = 0; i < Global.enemyBoatVect.size(); i++) {
				if (judgeCollision(((EnemyPlane) Global.enemyBoatVect
						.elementAt(i)).getPosition(), ((EnemyPlane) Global.enemyBoatVect
						.elementAt(i)).getCurrentCollisionArea())) {
					((EnemyPlane) Global.enemyBoatVect.elementAt(i))
							.addHP(-5);
				}
			}
			for (int i = 0; i < Global.enemyPlaneVect.size(); i++) {
				if (judgeCollision(((EnemyPlane) Global.enemyPlaneVect
						.elementAt(i)).getPosition(), ((EnemyPlane) Global.enemyPlaneVect
						.elementAt(i)).getCurrentCollisionArea())) {
					((EnemyPlane) Global.enemyPlaneVect.elementAt(i))
							.addHP(-5);
				}
			}
		} else {
			// A spent charge renews automatically for another 100 points. Without them, outside
			// teaching mode, awake ends and the menu opens; in teaching mode awake stays on but
			// deals no damage until points reach 100.
			if (getCurrentSP() >= deplete) {
				cutSP(deplete);
				lastTime = time;
			} else {
				if(!Global.TEACH){
				SimpleGame.instance.setCurrSys(SimpleGame.instance.gameMenu, -1,
						false, true,true);
				SimpleGame.instance.gameMenu.setState(0);

				MapManager.jifeiIndex = 2;
				MapManager.jifei2();
				
				isAwake = false;
				}
			}
		}
	}

	/**
	 * The beam is a rectangle of energyCa's width and height ending at the plane's y. If it would
	 * pass y 0, its top becomes 10 and its height becomes mcy: mcy 50 with height 80 gives top 10
	 * and height 50. Returns on the first enemy area that overlaps.
	 */
	private boolean judgeCollision(int[] locate, CollisionArea[] ca) {
		// energyCa is set by init; before it, this returns false.
		if (energyCa != null) {

			int y, height;
			if (mcy-energyCa.height > 0) {
				y = (mcy-energyCa.height);
				height = energyCa.height;
			}
			else {
				y = 10;
				height = (energyCa.height + (mcy - energyCa.height));
			}

			for (int i = 0; i < ca.length; i++) {
				if (Tool.intersects(mcx + energyCa.x, y, energyCa.width,height, locate[0] + ca[i].x,
								locate[1] + ca[i].y, ca[i].width, ca[i].height)) {
					return true;
				}
			}

		}

		return false;
	}

	public void throwBomb() {
		// While the cooldown runs, the call does nothing at all, not even the purchase menu.
		if (bombLast <= 0) {
			if (bomb > 0) {
				// Shakes the screen for 8 frames, kills every bullet in Global.bullets, the
				// plane's own included, and deals bombHurt to every enemy in the three vectors.
				SimpleGame.shockRemain = 8;
				SimpleGame.shockType = SimpleGame.shockType_V;
				bomb--;
				bombLast = bombGapTime;
				isBomb = true;
				buffAni4.playAction(buffAnid4, 1); 
				for (int i = 0; i < Global.bullets.size(); i++) {
					((LineBullet) Global.bullets.elementAt(i)).killBullet();
				}
				for (int i = 0; i < Global.enemyFortVect.size(); i++) {
					((EnemyPlane) Global.enemyFortVect.elementAt(i))
							.addHP(-bombHurt);
				}
				for (int i = 0; i < Global.enemyBoatVect.size(); i++) {
					((EnemyPlane) Global.enemyBoatVect.elementAt(i))
							.addHP(-bombHurt);
				}
				for (int i = 0; i < Global.enemyPlaneVect.size(); i++) {
					((EnemyPlane) Global.enemyPlaneVect.elementAt(i))
							.addHP(-bombHurt);
				}
			} else {
				// 教学模式下不弹出购买菜单
				if(!Global.TEACH){
				// With no bombs left, outside teaching mode, the game switches to gameMenu state 0
				// and MapManager.jifei4 runs with index 4.
				SimpleGame.instance.setCurrSys(SimpleGame.instance.gameMenu, -1,
						false, true,true);
				SimpleGame.instance.gameMenu.setState(0);
				MapManager.jifeiIndex = 4;
				MapManager.jifei4();
				}
			}
		}
	}

	public void setAttract() {
	}

	public void transformEnergy() {
		// The notices describe what is missing, but a use is still consumed below whenever any
		// remain, even with no bullets on screen.
		if (Global.bullets.size() < 1 && transformTime < 1) {
			Global.notify
					.addElement(new InfoNotify("屏幕转换能量的子弹/转换能量次数为0",
							1000, true));
		} else if (Global.bullets.size() < 1) {
			Global.notify.addElement(new InfoNotify("屏幕转换能量的子弹为0", 1000,
					true));
		} else if (transformTime < 1) {
			Global.notify.addElement(new InfoNotify("转换能量次数为0", 1000, true));
		}
		if (transformTime > 0) {
			transformTime--;
			MapManager.savejifei();
			// Every bullet in Global.bullets gets transferEnergy called, whichever side fired it.
			for (int i = 0; i < Global.bullets.size(); i++) {
				((LineBullet) Global.bullets.elementAt(i)).transferEnergy();
			}
		}
	}

	/**
	 * Two independent counters fire two volleys. Each counter fires at 0 and is then reloaded, so
	 * reload value n means one volley every n+1 NORMAL frames. The first volley deals twice the
	 * plane's damage at speed 10; the second deals single damage, mostly at speed 15. playColl
	 * must hold as many areas as the highest index used.
	 */
	private void fireBullet() {
		if (onFire) {
			// 90 is the straight-ahead bullet angle; side bullets are offset from it in mirrored
			// pairs such as 105/75 and 120/60.
			int angle = 90;

			if (shootTime == 0) {
				int playID = 0;
				switch (colorType) {
				case 0:

					// Color 0: level 1 skips every iteration and fires nothing here; levels 2 and
					// 3 skip muzzle 0, so bulletNum 3 gives two straight bullets and 5 gives four.
					for (int i = 0; i < bulletNum; i++) {
						angle = 90;
						switch (lv - 1) {
						case 0:
							playID = 0;
							continue;
						case 1:
						case 2:
							if (i == 0) {
								continue;
							} else {
								playID = 3;
							}

							break;

						}
						LineBullet b = new LineBullet("/rpg/sprite/"
								+ bulletName[colorType],
								getCurrentCollisionAreaCenter(playColl[i])[0],
								getCurrentCollisionAreaCenter(playColl[i])[1] - 20,
								angle, 0, playID, planeParameter[Global.planeId][lv-1][2] * 2);
						b.setSpeed(10);
						Global.bullets.addElement(b);

					}
					break;

				case 1:
					
					// Color 1: level 1 fires nothing here, and level 2 falls through into level
					// 3's loop. Level 2 (3 bullets) fires 105 and 75 from muzzles 1 and 2; level 3
					// (5 bullets) skips those two and fires 120 and 60 from muzzles 3 and 4.
					switch (lv - 1) {
					case 0:
						
						break;
						
					case 1:
						
					case 2:
						
						for (int i = 0; i < bulletNum; i++) {
							angle = 90;

							if (lv == 3&& (i == 1 || i == 2)) {
								continue;
							} else if (i == 1) {
								
								playID = 3;
								angle = 105;
								LineBullet b = new LineBullet("/rpg/sprite/"
										+ bulletName[colorType],
										getCurrentCollisionAreaCenter(playColl[i])[0],
										getCurrentCollisionAreaCenter(playColl[i])[1] - 20,
										angle, 0, playID, planeParameter[Global.planeId][lv-1][2] * 2);
								b.setSpeed(10);

								Global.bullets.addElement(b);

							} else if (i == 2) {
								playID = 4;

								angle = 75;
								LineBullet b = new LineBullet("/rpg/sprite/"
										+ bulletName[colorType],
										getCurrentCollisionAreaCenter(playColl[i])[0],
										getCurrentCollisionAreaCenter(playColl[i])[1] - 20,
										angle, 0, playID, planeParameter[Global.planeId][lv-1][2] * 2);
								b.setSpeed(10);

								Global.bullets.addElement(b);
							} else if (i == 3) {
								playID = 5;

								angle = 120;
								LineBullet b = new LineBullet("/rpg/sprite/"
										+ bulletName[colorType],
										getCurrentCollisionAreaCenter(playColl[i])[0],
										getCurrentCollisionAreaCenter(playColl[i])[1] - 20,
										angle, 0, playID, planeParameter[Global.planeId][lv-1][2] * 2);
								b.setSpeed(10);

								Global.bullets.addElement(b);
							} else if (i == 4) {
								playID = 6;

								angle = 60;
								LineBullet b = new LineBullet("/rpg/sprite/"
										+ bulletName[colorType],
										getCurrentCollisionAreaCenter(playColl[i])[0],
										getCurrentCollisionAreaCenter(playColl[i])[1] - 20,
										angle, 0, playID, planeParameter[Global.planeId][lv-1][2] * 2);
								b.setSpeed(10);

								Global.bullets.addElement(b);
							}
						}

						break;
				}
					break;

				case 2:

					break;

				}
				// Color 2 reloads to 3 instead of its table value of 10, so its first counter only
				// ever uses the table value at the start.
				if (colorType == 2) {
					shootTime = 3;

				} else {
					shootTime = shootTimeLabel[colorType][lv - 1];
				}

			} else {
				shootTime--;
			}
			// Second volley, timed by shootTime2.
			if (shootTime2 == 0) {
				int playID = 0;
				switch (colorType) {
				case 0: {
					// Color 0 fires one bullet from muzzle 0: sprite action 0 at levels 1 and 2,
					// and 2 at level 3.
					switch (lv - 1) {
					case 0:
						playID = 0;
						break;
					case 1:
						playID = 0;
						break;
					case 2:
						playID = 2;
						break;

					}
					LineBullet b = new LineBullet(
							"/rpg/sprite/" + bulletName[colorType],
							getCurrentCollisionAreaCenter(playColl[0])[0],
							getCurrentCollisionAreaCenter(playColl[0])[1] - 20, 90,
							0, playID, planeParameter[Global.planeId][lv-1][2]);
					b.setSpeed(15);

					Global.bullets.addElement(b);

					break;
				}
				case 1:
					// Color 1 fires one bullet from muzzle 0 at levels 1 and 2 without the
					// 20-pixel lift, and two from muzzles 1 and 2 at level 3.
					switch (lv) {
					case 1:
					case 2:
						playID = 0;
						LineBullet b1 = new LineBullet(
								"/rpg/sprite/" + bulletName[colorType],
								getCurrentCollisionAreaCenter(playColl[0])[0],
								getCurrentCollisionAreaCenter(playColl[0])[1], 90, 0,
								playID, planeParameter[Global.planeId][lv-1][2]);
						b1.setSpeed(15);

						Global.bullets.addElement(b1);

						break;
					case 3:
						for (int i = 0; i < 2; i++) {
							playID = 0;
							LineBullet b3 = new LineBullet(
									"/rpg/sprite/" + bulletName[colorType],
									getCurrentCollisionAreaCenter(playColl[i + 1])[0],
									getCurrentCollisionAreaCenter(playColl[i + 1])[1], 90,
									0, playID, planeParameter[Global.planeId][lv-1][2]);
							b3.setSpeed(15);

							Global.bullets.addElement(b3);

						}

						break;
					}
					break;
				case 2:
					// Color 2 always fires the 90/105/75 fan at speed 15. Level 2 adds 120 and 60
					// from muzzles 3 and 4, and level 3 also adds 135 and 45 from muzzles 5 and 6,
					// all at speed 10, for seven bullets in all.
					for (int i = 0; i < 3; i++) {
						if (i == 0) {
							playID = 11;
							angle = 90;
						} else if (i == 1) {
							angle = 105;
							playID = 3;
						} else if (i == 2) {
							angle = 75;
							playID = 4;
						}
						LineBullet b = new LineBullet("/rpg/sprite/"
								+ bulletName[colorType],
								getCurrentCollisionAreaCenter(playColl[i])[0],
								getCurrentCollisionAreaCenter(playColl[i])[1] - 20,
								angle, 0, playID, planeParameter[Global.planeId][lv-1][2]);
						b.setSpeed(15);

						Global.bullets.addElement(b);

					}

					switch (lv - 1) {
					case 0:

						break;
					case 1:

						for (int i = 0; i < bulletNum; i++) {

							if (i == 3) {

								playID = 5;

								angle = 120;
								LineBullet b = new LineBullet("/rpg/sprite/"
										+ bulletName[colorType],
										getCurrentCollisionAreaCenter(playColl[i])[0],
										getCurrentCollisionAreaCenter(playColl[i])[1] - 20,
										angle, 0, playID, planeParameter[Global.planeId][lv-1][2]);
								b.setSpeed(10);

								Global.bullets.addElement(b);
							} else if (i == 4) {
								playID = 6;

								angle = 60;
								LineBullet b = new LineBullet("/rpg/sprite/"
										+ bulletName[colorType],
										getCurrentCollisionAreaCenter(playColl[i])[0],
										getCurrentCollisionAreaCenter(playColl[i])[1] - 20,
										angle, 0, playID, planeParameter[Global.planeId][lv-1][2]);
								b.setSpeed(10);

								Global.bullets.addElement(b);
							}
						}

						break;
					case 2:

						for (int i = 0; i < bulletNum; i++) {

							if (i == 3) {

								playID = 5;

								angle = 120;
								LineBullet b = new LineBullet("/rpg/sprite/"
										+ bulletName[colorType],
										getCurrentCollisionAreaCenter(playColl[i])[0],
										getCurrentCollisionAreaCenter(playColl[i])[1] - 20,
										angle, 0, playID, planeParameter[Global.planeId][lv-1][2]);
								b.setSpeed(10);

								Global.bullets.addElement(b);
							} else if (i == 4) {
								playID = 6;

								angle = 60;
								LineBullet b = new LineBullet("/rpg/sprite/"
										+ bulletName[colorType],
										getCurrentCollisionAreaCenter(playColl[i])[0],
										getCurrentCollisionAreaCenter(playColl[i])[1] - 20,
										angle, 0, playID, planeParameter[Global.planeId][lv-1][2]);
								b.setSpeed(10);

								Global.bullets.addElement(b);
							} else if (i == 5) {
								playID = 5;

								angle = 135;
								LineBullet b = new LineBullet("/rpg/sprite/"
										+ bulletName[colorType],
										getCurrentCollisionAreaCenter(playColl[i])[0],
										getCurrentCollisionAreaCenter(playColl[i])[1] - 20,
										angle, 0, playID, planeParameter[Global.planeId][lv-1][2]);
								b.setSpeed(10);

								Global.bullets.addElement(b);
							} else if (i == 6) {
								playID = 6;

								angle = 45;
								LineBullet b = new LineBullet("/rpg/sprite/"
										+ bulletName[colorType],
										getCurrentCollisionAreaCenter(playColl[i])[0],
										getCurrentCollisionAreaCenter(playColl[i])[1] - 20,
										angle, 0, playID, planeParameter[Global.planeId][lv-1][2]);
								b.setSpeed(10);

								Global.bullets.addElement(b);
							}
						}

						break;

					}
					break;

				}
				// For color 0 this reload gives one bullet every third frame.
				if (colorType == 2) {
					shootTime2 = 3;
				} else {
					shootTime2 = 2;
				}
			} else
				shootTime2--;

		}
	}

	public void setOnfire(boolean on){
		onFire = on;
	}

	/** 确定飞机动作ID根据飞机朝向 */
	private void resetPlaneAnidRight() {

		// Right-bank actions 2/5/8; the collision areas are re-picked so the muzzles follow the
		// banked frame.
		if (lv == 1) {
			planeAnid = 2;
		} else if (lv == 2) {
			planeAnid = 5;
		} else if (lv == 3) {
			planeAnid = 8;
		}
		getCurrentCollisionAreaRight();
	}

	private void resetPlaneAnidLeft() {

		// Left-bank actions 0/3/6, with the matching left-frame collision areas.
		if (lv == 1) {
			planeAnid = 0;
		} else if (lv == 2) {
			planeAnid = 3;
		} else if (lv == 3) {
			planeAnid = 6;
		}

		getCurrentCollisionAreaLeft();

	}

	private void resetPlaneAnidUpAndDown() {
		// Straight actions 1/4/7, with the level's straight-frame collision areas.
		if (lv == 1) {
			planeAnid = 1;
		} else if (lv == 2) {
			planeAnid = 4;
		} else if (lv == 3) {
			planeAnid = 7;
		}
		getCurrentCollisionArea();
	}

	private void getCurrentCollisionArea() {
		// Maps plane id and level to the frame whose collision areas act as muzzles and hit box.
		// An id or level outside the cases leaves playColl as it was.
		switch (Global.planeId) {
		case 0:
			switch (lv) {
			case 1:

				playColl = planeAni.getFrame(0).getCollisionAreas();
				break;
			case 2:
				playColl = planeAni.getFrame(15).getCollisionAreas();
				break;
			case 3:
				playColl = planeAni.getFrame(84).getCollisionAreas();
				break;
			}
			break;
		case 1:
			switch (lv) {
			case 1:

				playColl = planeAni.getFrame(0).getCollisionAreas();
				break;
			case 2:
				playColl = planeAni.getFrame(14).getCollisionAreas();
				break;
			case 3:
				playColl = planeAni.getFrame(108).getCollisionAreas();
				break;
			}
			break;
		case 2:
			switch (lv) {
			case 1:

				playColl = planeAni.getFrame(40).getCollisionAreas();
				break;
			case 2:
				playColl = planeAni.getFrame(48).getCollisionAreas();
				break;
			case 3:
				playColl = planeAni.getFrame(0).getCollisionAreas();
				break;
			}
			break;

		}

	}

	private void getCurrentCollisionAreaLeft() {
		// Same mapping for left-banked frames.
		switch (Global.planeId) {
		case 0:
			switch (lv) {
			case 1:

				playColl = planeAni.getFrame(4).getCollisionAreas();
				break;
			case 2:
				playColl = planeAni.getFrame(6).getCollisionAreas();
				break;
			case 3:
				playColl = planeAni.getFrame(68).getCollisionAreas();
				break;
			}
			break;
		case 1:
			switch (lv) {
			case 1:

				playColl = planeAni.getFrame(4).getCollisionAreas();
				break;
			case 2:
				playColl = planeAni.getFrame(6).getCollisionAreas();
				break;
			case 3:
				playColl = planeAni.getFrame(124).getCollisionAreas();
				break;
			}
			break;
		case 2:
			switch (lv) {
			case 1:

				playColl = planeAni.getFrame(24).getCollisionAreas();
				break;
			case 2:
				playColl = planeAni.getFrame(32).getCollisionAreas();
				break;
			case 3:
				playColl = planeAni.getFrame(18).getCollisionAreas();
				break;
			}
			break;

		}

	}

	private void getCurrentCollisionAreaRight() {
		// Same mapping for right-banked frames.
		switch (Global.planeId) {
		case 0:
			switch (lv) {
			case 1:

				playColl = planeAni.getFrame(2).getCollisionAreas();
				break;
			case 2:
				playColl = planeAni.getFrame(22).getCollisionAreas();
				break;
			case 3:
				playColl = planeAni.getFrame(76).getCollisionAreas();
				break;
			}
			break;
		case 1:
			switch (lv) {
			case 1:

				playColl = planeAni.getFrame(2).getCollisionAreas();
				break;
			case 2:
				playColl = planeAni.getFrame(22).getCollisionAreas();
				break;
			case 3:
				playColl = planeAni.getFrame(116).getCollisionAreas();
				break;
			}
			break;
		case 2:
			switch (lv) {
			case 1:

				playColl = planeAni.getFrame(56).getCollisionAreas();
				break;
			case 2:
				playColl = planeAni.getFrame(64).getCollisionAreas();
				break;
			case 3:
				playColl = planeAni.getFrame(8).getCollisionAreas();
				break;
			}
			break;

		}

	}

	/** 取当前碰撞区域的中心点 */
	private int[] getCurrentCollisionAreaCenter(CollisionArea ca) {
		// Center of the area in scene coordinates; fireBullet spawns bullets here, mostly 20
		// pixels higher.
		int[] value = { mcx + ca.x + ca.width / 2, mcy + ca.y + ca.height / 2 };
		return value;
	}

	/**
	 * Width and height of the frame now showing; the clamps use the height as the top and bottom
	 * margin.
	 */
	private int[] getCurrentFrameSize() {
		int[] w = { planeAni.getCurrFrame().getRectangle().width,
				planeAni.getCurrFrame().getRectangle().height };
		return w;
	}

	/** 取与敌方子弹的碰撞结果 */
	private void bulletHurt() {
		// Visible bullets with a non-zero type that touch the hit box deal their hurt value
		// through addHP, so the immunity window still limits damage to one hit per 40 frames.
		for (int i = 0; i < Global.bullets.size(); i++) {
			if (((LineBullet) Global.bullets.elementAt(i)).getBulletType() != 0) {
				if (((LineBullet) Global.bullets.elementAt(i)).isVisible()) {
					if (judgeCollision(
							((LineBullet) Global.bullets.elementAt(i))
									.getPosition(),
							((LineBullet) Global.bullets.elementAt(i))
									.getCollisionArea())) {

						addHP(-((LineBullet) Global.bullets.elementAt(i))
								.getHurtValue());
					}
				}
			}
		}
	}

	/** 碰撞检测 */
	private boolean judgeCollision(int[] locate, CollisionArea ca) {
		// When several areas have type 1, the last one is the hit box.
		CollisionArea hero_ca = null;
		for (int i = 0; i < playColl.length; i++) {
			if (playColl[i].type == 1)
				hero_ca = playColl[i];
		}

		if (Tool.intersects(mcx + hero_ca.x, mcy + hero_ca.y, hero_ca.width,
				hero_ca.height, locate[0] + ca.x, locate[1] + ca.y, ca.width,
				ca.height)) {

			return true;
		}
		return false;

	}

	public CollisionArea getHurtCollisionArea() {
		// Returns null when the current frame has no area of type 1.
		CollisionArea ca = null;
		for (int i = 0; i < playColl.length; i++) {
			if (playColl[i].type == 1)
				ca = playColl[i];
		}
		return ca;
	}

	public int[] getPosition() {
		int[] locate = { mcx, mcy };
		return locate;
	}

	/**
	 * The beam and its base are drawn beneath the plane, then the plane, then any hurt, explosion
	 * or bomb overlay on top.
	 */
	@Override
	public void paint(Graphics g) {
		// 如果主角的飞机可见，则绘制飞机
		if (isVisible()) {
			g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
			if (isAwake) {
				buffAni21.playAction(buffAnid21, -1);
				buffAni21.paint(g, mcx, mcy);

				// Clipping to y mcy-15 keeps the beam from drawing over the plane's lower part;
				// the full clip is restored right after.
				g.setClip(0, 0, Global.scrWidth, mcy - 15);
				buffAni2.playAction(buffAnid2, -1);
				buffAni2.paint(g, mcx, mcy + localY);

				g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
			}
			planeAni.playAction(planeAnid, -1);
			planeAni.paint(g, mcx, mcy);
			if (isHurt) {
				buffAni.paint(g, mcx, mcy);
				buffAni.playAction();
			}
			if(isDead){
				buffAni3.paint(g, mcx, mcy);
				buffAni3.playAction();
			}
			if(isBomb){
				// The bomb blast is centered on the screen, not on the plane.
				buffAni4.paint(g, Global.scrWidth/2, Global.scrHeight/2);
				buffAni4.playAction();

			}
			
			// Resets to the straight action after every paint, so a bank chosen during logic shows
			// for one frame at a time.
			resetPlaneAnidUpAndDown();
		}
	}
	
	public void commonRelive(){
		this.setState(NORMAL);
		// Bombs are reset to 2 only on the first teaching map at difficulty 0.
		if(Global.Difficult == 0&&WorldMap.mapIndex == 0 &&WorldMap.mapLevel == 0&& Global.TEACH){
			bomb = 2;
		}
		// Relive returns to lvMax with full health and hpLimit 50, without touching bombs
		// elsewhere or clearing the screen.
		lv = lvMax;
		hpLimit = 50;
		isHurt = false;
		setPlaeType(lv);
		hp = planeParameter[Global.planeId][lv - 1][0];
		speed = planeParameter[Global.planeId][lv - 1][1];
		
	}

	public static void saveParameter() {
		// Slot layout: 0 level, 1 hp, 2 hpLimit, 3 lvMax, 4 special points; initInfo reads slots 3
		// and 4 back.
		Global.planeParameter[Global.planeId][0] = lv;
		Global.planeParameter[Global.planeId][1] = hp;
		Global.planeParameter[Global.planeId][2] = hpLimit;
		Global.planeParameter[Global.planeId][3] = lvMax;
		Global.planeParameter[Global.planeId][4] = getCurrentSP();
	}
	
	public void fullHP(){
		// Refills hp to the current level's maximum without changing the level.
		hp = planeParameter[Global.planeId][lv - 1][0];
	}
	
	public void fullRelive(){
		setState(NORMAL);
		lv = lvMax;
		setPlaeType(lv);
		speed = planeParameter[Global.planeId][lv - 1][1];
		hp = getMaxHp();
		hpLimit = 50;
		// A full relive adds two bombs and empties Global.energyVect and Global.bullets, so the
		// plane returns to a clear screen.
		bomb += 2;
		Global.energyVect.removeAllElements();
		Global.bullets.removeAllElements();
	}
}
