/*
 * Turns one enemy plane's firing state into bullets once per frame: logic() fires ordinary enemies
 * from a cooldown counter and hands bosses to bossBulletManage(), which picks a per-level or
 * per-special pattern method. Each boss pattern runs up to three volley stages that share the
 * shootTime clock, the count, timeCurrent and shoot[] fields, and the angle fields. Stages 2 and 3
 * unlock as boss HP falls. The shot builders (trackBullet, assembleBullet, assembleBullet1,
 * trackBullet1, trackPlane) turn a quadrant and a Global.tan lookup into a heading, then append
 * LineBullet or EnemyPlane objects to the global lists.
 */
package framework.map.bullet;

import framework.Global;
import framework.animation.CollisionArea;
import framework.bll.EnemyPlane;
import framework.bll.PlayMap;
import framework.bll.WorldMap;
import framework.util.Tool;

public class BulletManager {
	// 子弹管理器
	private static final int PI = 314; // π*100

	/**
	 * gap is the spacing between neighbouring bullets in formations; gap1 is the row spacing in
	 * assembleBullet type 1.
	 */
	private final int gap = 20, gap1 = 20;

	/**
	 * Volley lengths for boss stages: shootCount1 ends stage 1 of bosses 1–3, shootcount2 ends
	 * stage 2 of bosses 1 and 4, shootcount3 ends stage 3 of bosses 1 and 2, shootcount4 ends
	 * stage 1 of bosses 3 and 4, shootcount5 ends boss 4 stage 3, and shootcount7 ends boss 5
	 * stage 3.
	 */
	private static final int shootCount1 = 6, shootcount2 = 9,
			shootcount3 = 5, shootcount4 = 2, shootcount5 = 3,
			shootcount6 = 4, shootcount7 = 15;

	/**
	 * Shots fired so far in the running volley of stages 1, 2 and 3. When all three are zero, the
	 * boss methods advance shootTime.
	 */
	int count1, count2, count3;

	/**
	 * Offset written by bossBullet2 and reused by bossBullet3 as its spawn offset from the plane
	 * centre.
	 */
	private int x, y;
	/**
	 * Start angle of the bossBullet3 ring. It steps by 10 and wraps at 40, so successive rings
	 * start at 0, 10, 20, 30, 0.
	 */
	int angle = 0;
	/** 射击间隔计时 */
	private int runTime;
	/**
	 * Number of logic() calls between the shots of a burst for enemy types 1–4.
	 */
	private int gapTime = 10;
	/** 正在连发子弹 */
	private boolean shootting;
	/**
	 * Boss pattern clock. It starts at 1 and only moves while no stage is mid-volley, so a stage
	 * whose period divides it keeps firing until its volley completes.
	 */
	int shootTime = 1;
	int bulletType = -1;
	int base;
	int bn;
	int model;
	int rot;
	boolean haveTra, endAni;
	/**
	 * Left edge of the random target window for boss5 stage 2. It grows by 60 per volley: windows
	 * [0,40], [60,100], [120,160], [180,220].
	 */
	int locX;
	/**
	 * Per-stage tick counters that increase on every call during a volley. A shot fires only when
	 * counter % timeLast is 0, so timeLast 10 spaces shots ten calls apart, timeLast1 five, and
	 * timeLast2 twenty.
	 */
	int timeCurrent, timeLast = 10;
	int timeCurrent2, timeLast1 = 5;
	int timeCurrent3, timeLast2 = 20;
	int timeCurrent4;
	/**
	 * Stepped headings. angle1 sweeps in boss1 stage 2, angle0 and angle2 sweep in boss4 stage 3,
	 * and angle3 is the start of the boss5 fan.
	 */
	int angle0 = 300, angle1 = 270, angle2 = 240, angle3 = 180;
	/**
	 * Collision areas of the current animation frame, used as muzzle points. Their centres become
	 * bullet origins.
	 */
	CollisionArea[] localBulletCa;
	private int bulletCount;
	/**
	 * Per-stage permission. It is cleared when a volley completes so that stage does not refire
	 * while shootTime waits for another stage, and it is set again in the reset block.
	 */
	boolean[] shoot = { true, true, true };
	int orbitRadius = 15, screenCenterX = Global.scrWidth / 2,
			screenCenterY = Global.scrHeight / 2, radiusStep = 5;
	int testmodel = 1, testbase = 1;

	EnemyPlane enemyPlane;

	public BulletManager(EnemyPlane eplane) {
		this.enemyPlane = eplane;
	}

	public void clear() {

	}

	/**
	 * 子弹逻辑
	 */
	public void logic() {

		// Nothing fires or counts down unless the plane is in range.
		if (enemyPlane.onFire) { // 在射程
			// time == 0 means the cooldown has expired. Types 1–4 keep time at 0 while a burst
			// runs, because shootting blocks the reload below.
			if (enemyPlane.time == 0) {
				switch (enemyPlane.typePlane) {
				// 小怪
				case 0:
					// 第一个小怪
					trackBullet(0, "B_09");
					break;
				case 1:
				case 2:
				case 3:
				case 4:
					// A burst is mapLevel + 1 shots. At level 1 with runTime starting at 0, calls
					// 1–10 only count up, call 11 fires, and the next shot follows 11 calls later.
					// The call after the second shot resets the burst.
					if (bulletCount < WorldMap.mapLevel + 1) {
						shootting = true;
						if (runTime >= gapTime) {
							trackBullet(0, "B_11");

							bulletCount++;
							runTime = 0;
						} else {
							runTime++;
						}
					} else {
						bulletCount = 0;
						shootting = false;
					}
					break;
				// 第五 第六 第七个小怪
				case 5:
				case 6:
				case 7:
					// shootType cycles 0,1,2,3, so successive shots rotate through the four
					// assembleBullet formations.
					assembleBullet(enemyPlane.shootType);
					enemyPlane.shootType++;
					enemyPlane.shootType = enemyPlane.shootType % 4;
					break;
				}

				if (!shootting) {
					// Types 2 and 3 reload in half the plane's shootTime.
					if (enemyPlane.typePlane > 1 && enemyPlane.typePlane < 4) {
						enemyPlane.time = enemyPlane.shootTime / 2;
					} else {
						enemyPlane.time = enemyPlane.shootTime;
					}
				}
			} else {
				// 计算时间
				if (enemyPlane.time > 0)
					enemyPlane.time--;
			}
			// boss炮弹
			if (enemyPlane.typePlane > 8) {
				bossBulletManage();
			}
		}

	}

	/**
	 * 发射跟踪子弹
	 * 
	 * @param type
	 *            0-固定角度跟踪 1-随机位置跟踪
	 */
	private void trackBullet(int type, String bulletSTR) {
		// This local angle hides the field used by bossBullet3.
		int angle = 0;
		if (type == 0) {
			// 生成向飞机发射的子弹
			Tool.getRandom(3);
			// Horizontal-to-vertical distance ratio scaled by 1000. A zero vertical distance
			// divides by 1 instead. Example: dx 30 and dy 60 give 500.
			angle = Math.abs(enemyPlane.mcx - Global.plane.mcx)
					* 1000
					/ (Math.abs(enemyPlane.mcy - Global.plane.mcy) == 0 ? 1
							: Math.abs(enemyPlane.mcy - Global.plane.mcy));
			// The index of the first Global.tan entry not below the ratio becomes the angle.
			for (int i = 0; i < Global.tan.length; i++) {
				if (angle <= Global.tan[i]) {
					angle = i;
					break;
				}
			}
			// 如果正切角值超出90度,最大为90度
			if (angle > Global.tan[Global.tan.length - 1]) {
				angle = 90;
			}
			// The quadrant turns the 0–90 offset into a full heading. With an offset a, area 0
			// gives 270−a, area 1 gives 270+a, area 2 gives 90−a and area 3 gives 90+a.
			int eare_ = atArea(Global.plane.mcx, Global.plane.mcy);
			switch (eare_) {
			case 0:
				angle = 270 - angle;
				break;
			case 1:
				angle = angle + 270;
				break;
			case 2:
				angle = 90 - angle;
				break;
			case 3:
				angle = angle + 90;
				break;
			}
			LineBullet bullet = new LineBullet("/rpg/sprite/" + bulletSTR
					+ ".bin", enemyPlane.mcx,
					enemyPlane.mcy, angle, 1, 0, enemyPlane.power);
			bullet.setSpeed(5);
			Global.bullets.addElement(bullet);
		}
		// 固定子弹,随机位置发射追踪子弹
		else if (type == 1) {
			int count = Tool.getRandomIn(1, 3);
			// Centres the row on pointX. For count 3, wave is 40 and the bullets sit at pointX−40,
			// pointX and pointX+40, 2*gap apart.
			int wave = count * gap - gap;
			// 随机一个放置点(X,Y)
			int pointX = Tool.getRandomIn(1, Global.scrWidth - 1);
			int pointY = Tool.getRandomIn(Global.scrHeight / 3,
					Global.scrHeight - 1);
			for (int i = 0; i < count; i++) {
				LineBullet bullet = new LineBullet("/rpg/sprite/B_09.bin",
						pointX - wave + i * gap * 2, pointY,
						enemyPlane.mcx,
						enemyPlane.mcy, 1, 0, i, count, enemyPlane.power);
				bullet.setSpeed(3);
				Global.bullets.addElement(bullet);
			}
		}
	}

	/**
	 * Builds one of four formations from the plane centre, sized by WorldMap.mapLevel. Levels
	 * outside 0–4 give count 0 in types 0 and 2, so nothing is fired.
	 */
	private void assembleBullet(int type) {
		int count = 0;
		int angle = 0;
		int angle1 = 270;
		int dist = 0;
		int r1 = 0;
		switch (type) {
		case 0:
			r1 = 5;
			// 分模式
			switch (WorldMap.mapLevel) {
			case 0:
				count = 4;
				break;
			case 1:
				count = 8;
				break;
			case 2:
				count = 10;
				break;
			case 3:
				count = 12;
				break;
			case 4:
				count = 14;
				break;
			}
			boolean left = false;
			angle = 255;
			angle1 = 285;
			dist = 40;
			// Every fourth bullet widens the radius: 25, 45, 65 and so on. The sin[3] and cos[3]
			// entries, scaled by 1000, turn it into an x/y spread.
			for (int i = 0; i < count; i++) {
				if (i % 4 == 0) {
					r1 = r1 + 20;
				}
				int xx = Global.sin[3] * r1 / 1000;
				int yy = Global.cos[3] * r1 / 1000;
				// 左
				if (i % 2 == 0) {
					if (left)
						left = false;
					else
						left = true;
					LineBullet bullet = new LineBullet("/rpg/sprite/B_12.bin",
							enemyPlane.mcx - xx + (left ? dist : 0),
							enemyPlane.mcy - 20 + yy, angle, 2,
							0, enemyPlane.power);
					Global.bullets.addElement(bullet);
				} else {
					LineBullet bullet = new LineBullet("/rpg/sprite/B_12.bin",
							enemyPlane.mcx + xx
									+ (left ? dist : 0),
							enemyPlane.mcy - 20 + yy, angle1,
							2, 0, enemyPlane.power);
					Global.bullets.addElement(bullet);
				}
			}

			break;
		case 1:
			count = WorldMap.mapLevel * 2 + 4;
			dist = 0;
			// Two columns, 2*gap apart, starting at mcx. i/(count/2) picks the column and
			// i%(count/2) the row. Level 0 gives offsets (0,0), (0,20), (40,0), (40,20).
			for (int i = 0; i < count; i++) {
				LineBullet bullet = new LineBullet("/rpg/sprite/B_13.bin",
						enemyPlane.mcx - dist + i
								/ (count / 2) * gap * 2,
						enemyPlane.mcy - 20
								+ i % (count / 2) * gap1, 270, 2, 0, enemyPlane.power);
				Global.bullets.addElement(bullet);
			}
			break;
		case 2:
			angle = 0;
			angle1 = 270;
			switch (WorldMap.mapLevel) {
			case 0:
				count = 5;
				angle = 30;
				break;
			case 1:
			case 2:
				count = 7;
				angle = 20;
				break;
			case 3:
			case 4:
				count = 9;
				angle = 15;
				break;
			}
			// Fan centred on 270. Level 0 gives 330, 300, 270, 240, 210.
			for (int i = 0; i < count; i++) {
				LineBullet bullet = new LineBullet("/rpg/sprite/B_14.bin",
						enemyPlane.mcx,
						enemyPlane.mcy - 20, count / 2 * angle
								+ angle1 - i * angle, 2, 0, enemyPlane.power);
				Global.bullets.addElement(bullet);
			}
			break;
		case 3:
			count = WorldMap.mapLevel * 2 + 4;
			// dist centres the rows. At level 0, count is 4 and the half is 2, so dist is 20 and x
			// is mcx−20 and mcx+20, on rows mcy−20 and mcy.
			dist = count / 2 * gap - gap;
			for (int i = 0; i < count; i++) {
				LineBullet bullet = new LineBullet("/rpg/sprite/B_15.bin",
						enemyPlane.mcx - dist
								+ i % (count / 2) * gap * 2,
						enemyPlane.mcy - 20 + i / (count / 2)
								* gap, 270, 2, 0, enemyPlane.power);
				Global.bullets.addElement(bullet);
			}
			break;
		}
	}

	private void bossBullet2(int numb, int type) {
		int ang = 0, r1 = 5;
		int add = 1;
		int ls = 30;
		int lx = 0, ly = 0;
		// Spiral: ring i has i*8+10 bullets. The step starts at 30 and shrinks by 5 per ring down
		// to 5. The radius grows by 1 per bullet, and the angle restarts at 0 once it reaches 360.
		if (type == 0) {
			int addang = 35;
			for (int i = 0; i < numb; i++) {
				if (addang > 5)
					addang -= 5;
				for (int j = 0; j < i * 8 + 10; j++) {
					r1 += add;
					ang += addang;
					if (ang >= 360)
						ang = 0;
					// The sin and cos tables are indexed by ang / 5 and scaled by 1000.
					x = ((Global.cos[ang / 5] * r1) / 1000);
					y = ((Global.sin[ang / 5] * r1) / 1000);
					System.out.println("ij : " + (i * j + j) + " r1 : " + r1
							+ " ang : " + ang + " x : " + x + " y :" + y);
					LineBullet bullet = new LineBullet("/rpg/sprite/B_16.bin",
							enemyPlane.mcx + x,
							enemyPlane.mcy + y, ang, 4, 0, r1,
							"螺旋圆", enemyPlane.power);
					Global.bullets.addElement(bullet);
				}
			}
		} else if (type == 1) {
			// Four sides, each with its own corner offset (lx, ly). For side i the inner loop
			// emits angles i*90+60 to i*90+105 in steps of 15, which is four bullets per side.
			// With numb above 4, the last offsets are reused.
			r1 = 30000 / Global.sin[6];
			for (int i = 0; i < numb; i++) {
				// rect左上角起点
				if (i == 0) {
					lx = ls;
					ly = (-r1 * Global.cos[6] / 1000);
				} else if (i == 1) {
					lx = (Global.cos[6] * r1 / 1000);
					ly = ls;
				} else if (i == 2) {
					lx = -ls;
					ly = (Global.cos[6] * r1 / 1000);
				} else if (i == 3) {
					lx = (-r1 * Global.cos[6] / 1000);
					ly = -ls;
				}
				for (int j = i * 90 + 60; j < i * 90 + 120; j += 15) {
					ang = j % 360;
					x = ((Global.cos[ang / 5] * r1) / 1000);
					y = ((Global.sin[ang / 5] * r1) / 1000);
					LineBullet bullet = new LineBullet("/rpg/sprite/B_18.bin",
							enemyPlane.mcx + x + lx,
							enemyPlane.mcy + y + ly, ang, 4, 0,
							r1, enemyPlane.mcx,
							enemyPlane.mcy, "弧旋", enemyPlane.power);
					Global.bullets.addElement(bullet);
				}
			}
		}
	}

	private void bossBullet3() {
		// 随机数方向
		int angel = 10;
		// Only branch 0 emits a ring: one bullet every 40 degrees, starting at the angle field.
		// Branch 1 emits nothing.
		int rand = Tool.getRandom() % 2;
		switch (rand) {
		case 0:
			for (int i = angle; i < 360; i += 40) {
				LineBullet bullet = new LineBullet(
						"/rpg/sprite/B_18.bin",
						enemyPlane.mcx + x,
						enemyPlane.mcy + y, i, 5, 0, 15, 0, 0, enemyPlane.power);
				Global.bullets.addElement(bullet);
			}
			angle += angel;
			if (angle >= 40)
				angle = 0;
			break;
		case 1:

			break;
		}
	}

	public void bossBulletManage() {
		// 是否为特殊关卡boss
		if (enemyPlane.special) {
			// 特殊关卡特殊攻击方式
			switch (enemyPlane.specialType) {
			case 0:
				boss1Bullet();
				break;
			case 1:
				boss2Bullet();
				break;
			case 2: // 第三关 特殊Boss
				boss3Bullet();
				break;
			case 3:
				boss4Bullet();
				break;
			case 4:
				boss5Bullet();
				break;
			}
		} else {
			switch (WorldMap.mapLevel) {
			case 0:
				// 是新手场景,增加BOSSTEST
				if (WorldMap.mapIndex == 0 && Global.Difficult == 0
						&& Global.TEACH == true) {
					bossTestBullet();
				} else
					boss1Bullet();
				break;
			case 1:
				boss2Bullet();
				break;
			case 2:
				boss3Bullet();
				break;
			case 3:
				boss4Bullet();
				break;
			case 4:
				boss5Bullet();
				break;
			}
		}
	}

	private void bossTestBullet() {

		// This pattern advances shootTime itself on every call, so its two shots recur every 40
		// and 100 calls.
		shootTime++;
		int time1 = 40;
		int time2 = 100;
		if (shootTime % time1 == 0) { // 近 普通
			localBulletCa = enemyPlane.getAni().getFrame(19)
					.getCollisionAreas(3, 6);
			// Type 0 reads localCa[0..3], so the frame must yield at least four areas.
			assembleBullet1(0, 270, 4, "O_07", localBulletCa, 0, 2);
		}
		if (shootTime % time2 == 0) {
			localBulletCa = enemyPlane.getAni().getFrame(0)
					.getCollisionAreas(9, 12);

			trackBullet1(0, "B_12", localBulletCa, 0, 2);
		}
	}

	private void boss1Bullet() {
		int time1 = 40;
		int time2 = 100;
		int time3 = 160;
		// Stage 1: six two-bullet straight shots, ten calls apart, stopping the plane while
		// firing. Movement is restored only if HP is still above 75 when the volley ends.
		if (shootTime % time1 == 0) { // 近 普通
			if (timeCurrent % timeLast == 0 && shoot[0]) { // 近 普通
				enemyPlane.canMove(false);
				localBulletCa = enemyPlane.getAni().getFrame(4)
						.getCollisionAreas(0, 1);
				assembleBullet1(0, 270, 2, "B_14", localBulletCa, 0, 2);
				count1++;
				timeCurrent++;
				// 如果已经全部发射
				if (count1 == shootCount1) {
					if (enemyPlane.bossRateHP() > 75)
						enemyPlane.canMove(true);
					count1 = 0;
					shoot[0] = false;
				}
			} else
				timeCurrent++;
		}
		// 近射 二段
		if (shootTime % time2 == 0 && enemyPlane.bossRateHP() < 80) {
			// 近 普通
			if (timeCurrent2 % timeLast1 == 0 && shoot[1]) {
				enemyPlane.canMove(false);
				localBulletCa = enemyPlane.getAni().getFrame(17)
						.getCollisionAreas(3, 4);
				assembleBullet1(1, angle1, 2, "B_13", localBulletCa, 0, 2);
				angle1 -= 20;
				count2++;
				timeCurrent2++;
				if (count2 == shootcount2) {
					count2 = 0;
					angle1 = 270;
					shoot[1] = false;
				}
			} else
				timeCurrent2++;
		}
		// 近射 三段
		if (shootTime % time3 == 0 && enemyPlane.bossRateHP() < 50) {
			// 近 普通
			if (timeCurrent3 % timeLast == 0 && shoot[2]) {
				enemyPlane.canMove(false);
				localBulletCa = enemyPlane.getAni().getFrame(17)
						.getCollisionAreas(1, 2);

				assembleBullet1(2, angle2, 3, "B_15", localBulletCa, 0, 2);
				count3++;
				timeCurrent3++;
				if (count3 == shootcount3) {
					count3 = 0;
					angle2 = 240;
					shoot[2] = false;

				}
			} else
				timeCurrent3++;
		}
		// Only when every stage is between volleys does the clock move. For example, at shootTime
		// 200 stages 1 and 2 both run, and the clock waits for both.
		if (count1 == 0 && count2 == 0 && count3 == 0) {
			shootTime++;
			timeCurrent = 0;
			timeCurrent2 = 0;
			timeCurrent3 = 0;
			shoot[0] = true;
			shoot[1] = true;
			shoot[2] = true;
		}
	}

	private void boss2Bullet() {

		int time1 = 40;
		int time2 = 100;
		int time3 = 160;
		if (shootTime % time1 == 0) { // 近 普通
			if (timeCurrent % timeLast == 0 && shoot[0]) { // 近 普通
				enemyPlane.canMove(false);
				// 第2关Boss
				if (enemyPlane.bossRateHP() < 80) {
					localBulletCa = enemyPlane.getAni().getFrame(30)
							.getCollisionAreas(5, 6);
				} else {
					localBulletCa = enemyPlane.getAni().getFrame(2)
							.getCollisionAreas(5, 6);
				}
				trackBullet1(0, "B_12", localBulletCa, 0, 2);
				count1++;
				timeCurrent++;
				if (count1 == shootCount1) {
					if (enemyPlane.bossRateHP() > 80)
						enemyPlane.canMove(true);
					count1 = 0;
					shoot[0] = false;

				}
			} else
				timeCurrent++;
		}
		if (shootTime % time2 == 0 && enemyPlane.bossRateHP() < 80) { // 近 普通

			if (timeCurrent2 % timeLast == 0 && shoot[1]) { // 近 普通
				enemyPlane.canMove(false);
				localBulletCa = enemyPlane.getAni().getFrame(17)
						.getCollisionAreas(3, 4);
				// Type 3 ignores the areas and lays five bullets across random positions near the
				// screen top. Three such volleys make the stage.
				assembleBullet1(3, angle1, 5, "O_07", localBulletCa, 0, 2);
				count2++;
				timeCurrent2++;
				if (count2 == 3) {
					count2 = 0;
					shoot[1] = false;

				}
			} else
				timeCurrent2++;
		}
		if (shootTime % time3 == 0 && enemyPlane.bossRateHP() < 50) { // 近 普通

			if (timeCurrent3 % timeLast == 0 && shoot[2]) {
				enemyPlane.canMove(false);
				localBulletCa = enemyPlane.getAni().getFrame(30)
						.getCollisionAreas(7, 8);

				// Type 4 marks the first of the two bullets through its boolean argument.
				assembleBullet1(4, angle1, 2, "O_07", localBulletCa, 0, 2);
				count3++;
				timeCurrent3++;
				if (count3 == shootcount3) {
					count3 = 0;
					shoot[2] = false;

				}
			} else
				timeCurrent3++;
		}

		if (count1 == 0 && count2 == 0 && count3 == 0) {
			shootTime++;
			timeCurrent = 0;
			timeCurrent2 = 0;
			timeCurrent3 = 0;
			shoot[0] = true;
			shoot[1] = true;
			shoot[2] = true;
		}
	}

	private void boss3Bullet() {
		int time1 = 40;
		int time2 = 100;
		int time3 = 160;
		if (shootTime % time1 == 0) { // 近 普通
			if (timeCurrent % timeLast == 0 && shoot[0]) { // 近 普通
				enemyPlane.canMove(false);
				// 第3关Boss
				if (enemyPlane.bossRateHP() < 50) {
					localBulletCa = enemyPlane.getAni().getFrame(14)
							.getCollisionAreas(2, 3);

					assembleBullet1(0, 270, 2, "B_14", localBulletCa, 0, 2);
					count1++;
					timeCurrent++;
					if (count1 == shootCount1) {
						if (enemyPlane.bossRateHP() > 80)
							enemyPlane.canMove(true);
						count1 = 0;
						shoot[0] = false;
					}
				} else {
					localBulletCa = enemyPlane.getAni().getFrame(0)
							.getCollisionAreas(1, 2);
					assembleBullet1(2, angle2, 3, "B_15", localBulletCa, 0, 2);
					count1++;
					timeCurrent++;
					if (count1 == shootcount4) {
						if (enemyPlane.bossRateHP() > 80)
							enemyPlane.canMove(true);
						count1 = 0;
						shoot[0] = false;
					}

				}
			} else
				timeCurrent++;
		}
		// A volley begun above 50 % is finished even when the hp falls below it meanwhile.
		if (shootTime % time2 == 0 && (count2 > 0 || enemyPlane.bossRateHP() < 80
				&& enemyPlane.bossRateHP() > 50)) {
			// Volleys here are 20 calls apart, using timeLast2.
			if (timeCurrent2 % timeLast2 == 0 && shoot[1]) {
				enemyPlane.canMove(false);
				localBulletCa = enemyPlane.getAni().getFrame(14)
						.getCollisionAreas(5, 6);

				// Type 1 bullets get time 120 and speed 3.
				trackBullet1(1, "O_02", localBulletCa, 7, 2);
				count2++;
				timeCurrent2++;
				if (count2 == 3) {
					count2 = 0;
					shoot[1] = false;
				}
			} else
				timeCurrent2++;
		}
		if (shootTime % time3 == 0 && enemyPlane.bossRateHP() < 50) { // 近 普通
			if (timeCurrent3 % timeLast == 0 && shoot[2]) {
				enemyPlane.canMove(false);
				localBulletCa = enemyPlane.getAni().getFrame(14)
						.getCollisionAreas(5, 6);

				trackBullet1(1, "O_02", localBulletCa, 7, 2);
				count3++;
				timeCurrent3++;
				// This stage ends after six volleys rather than a shared constant.
				if (count3 == 6) {
					count3 = 0;
					shoot[2] = false;
				}
			} else
				timeCurrent3++;
		}
		if (count1 == 0 && count2 == 0 && count3 == 0) {
			shootTime++;
			timeCurrent = 0;
			timeCurrent2 = 0;
			timeCurrent3 = 0;
			shoot[0] = true;
			shoot[1] = true;
			shoot[2] = true;
		}
	}

	private void boss4Bullet() {

		int time1 = 40;
		int time2 = 100;
		int time3 = 160;
		if (shootTime % time1 == 0) { // 近 普通
			// Unlike the other bosses, stage 1 here does not stop the plane.
			if (timeCurrent % timeLast == 0 && shoot[0]) { // 近 普通
				localBulletCa = enemyPlane.getAni().getFrame(0)
						.getCollisionAreas(2, 3);
				assembleBullet1(2, angle2, 3, "B_15", localBulletCa, 0, 2);
				count1++;
				timeCurrent++;
				if (count1 == shootcount4) {
					count1 = 0;
					shoot[0] = false;
				}
			} else
				timeCurrent++;
		}
		if (shootTime % time2 == 0 && enemyPlane.bossRateHP() < 80) { // 近 普通
			if (timeCurrent2 % timeLast == 0 && shoot[1]) { // 近 普通
				enemyPlane.canMove(false);
				localBulletCa = enemyPlane.getAni().getFrame(15)
						.getCollisionAreas(5, 6);
				// This stage launches small EnemyPlane objects that head at the player instead of
				// bullets.
				trackPlane(localBulletCa, 0, 2);
				count2++;
				timeCurrent2++;
				if (count2 == shootcount2) {
					count2 = 0;
					shoot[1] = false;
				}
			} else
				timeCurrent2++;
		}
		if (shootTime % time3 == 0 && enemyPlane.bossRateHP() < 50) { // 近 普通
			if (timeCurrent3 % timeLast == 0 && shoot[2]) {
				enemyPlane.canMove(false);
				localBulletCa = enemyPlane.getAni().getFrame(15)
						.getCollisionAreas(4, 4);
				// Three shots: heading 300 with anid 8, 270 with 9, then 240 with 10. The anid is
				// derived from angle2, which rises by 30 as angle0 falls by 30.
				assembleBullet1(0, angle0, 1, "O_03", localBulletCa,
						(angle2 - 240) / 30 + 8, 2);
				count3++;
				angle2 += 30;
				angle0 -= 30;
				timeCurrent3++;
				if (count3 == shootcount5) {
					count3 = 0;
					angle0 = 300;
					angle2 = 240;
					shoot[2] = false;

				}
			} else
				timeCurrent3++;
		}

		if (count1 == 0 && count2 == 0 && count3 == 0) {
			shootTime++;
			timeCurrent = 0;
			timeCurrent2 = 0;
			timeCurrent3 = 0;
			shoot[0] = true;
			shoot[1] = true;
			shoot[2] = true;
		}
	}

	private void boss5Bullet() {

		int time1 = 40;
		int time2 = 100;
		int time3 = 160;
		if (shootTime % time1 == 0) { // 近 普通
			if (timeCurrent % timeLast == 0 && shoot[0]) { // 近 普通
				enemyPlane.canMove(false);
				// Sets aindPlay on the plane for each stage-1 shot.
				enemyPlane.aindPlay = true;
				if (enemyPlane.bossRateHP() < 50) {
					localBulletCa = enemyPlane.getAni().getFrame(59)
							.getCollisionAreas(0, 0);
				} else
					localBulletCa = enemyPlane.getAni().getFrame(0)
							.getCollisionAreas(0, 0);
				// Type 5 fans seven bullets from a single muzzle: 180, 210 … 360.
				assembleBullet1(5, angle3, 7, "B_15", localBulletCa, 0, 2);
				count1++;
				timeCurrent++;

				if (count1 == 5) {
					count1 = 0;
					shoot[0] = false;

				}
			} else
				timeCurrent++;
		}
		if (shootTime % time2 == 0 && enemyPlane.bossRateHP() < 80) { // 近 普通
			if (timeCurrent2 % timeLast1 == 0 && shoot[1]) { // 近 普通
				enemyPlane.canMove(false);
				if (enemyPlane.bossRateHP() < 50) {
					localBulletCa = enemyPlane.getAni().getFrame(59)
							.getCollisionAreas(0, 0);
				} else
					localBulletCa = enemyPlane.getAni().getFrame(0)
							.getCollisionAreas(0, 0);
				// Six bullets aim at a random point inside the current locX window, in the
				// lower-middle band of the screen.
				trackBullet1(3, "B_13", localBulletCa, 0, 2);
				locX += 60;
				count2++;
				timeCurrent2++;

				if (count2 == 4) {
					count2 = 0;
					locX = 0;
					shoot[1] = false;
				}
			} else
				timeCurrent2++;
		}
		if (shootTime % time3 == 0 && enemyPlane.bossRateHP() < 50) { // 近 普通
			if (timeCurrent3 % timeLast == 0 && shoot[2]) {
				localBulletCa = enemyPlane.getAni().getFrame(59)
						.getCollisionAreas(0, 0);
				trackPlane(localBulletCa, 0, 2);
				count3++;
				// angle2 moves 30 per volley here and returns to 240 after the fifteenth.
				angle2 += 30;
				timeCurrent3++;

				if (count3 == shootcount7) {
					count3 = 0;
					angle2 = 240;
					shoot[2] = false;

				}
			} else
				timeCurrent3++;
		}

		if (count1 == 0 && count2 == 0 && count3 == 0) {
			shootTime++;
			timeCurrent = 0;
			timeCurrent2 = 0;
			timeCurrent3 = 0;
			shoot[0] = true;
			shoot[1] = true;
			shoot[2] = true;
		}
	}

	/**
	 * Bullet layouts from collision-area centres. Types 0, 1 and 4 need count areas, type 2 needs
	 * two, and type 5 needs one. Type 3 uses none and places bullets at absolute screen
	 * coordinates.
	 */
	private void assembleBullet1(int type, int angle, int count, String binName,
			CollisionArea[] localCa, int anid, int power) {
		int locatX, locatY;
		switch (type) {
		case 0:
			for (int i = 0; i < count; i++) {
				locatX = getCurrentCollisionAreaCenter(localCa[i])[0];
				locatY = getCurrentCollisionAreaCenter(localCa[i])[1];
				LineBullet bullet = new LineBullet("/rpg/sprite/" + binName,
						locatX, locatY - 20, angle, 2, anid, power);
				Global.bullets.addElement(bullet);
			}
			break;
		case 1:
			for (int i = 0; i < count; i++) {
				locatX = getCurrentCollisionAreaCenter(localCa[i])[0];
				locatY = getCurrentCollisionAreaCenter(localCa[i])[1];
				LineBullet bullet = new LineBullet("/rpg/sprite/" + binName,
						locatX, locatY, i == 0 ? (540 - angle) % 360 : angle, 2,
						anid, power);
				bullet.setSpeed(2);
				Global.bullets.addElement(bullet);
			}
			break;
		case 2:
			// Each of the first two muzzles fires count bullets at angle, angle+30 and so on.
			for (int j = 0; j < 2; j++) {
				for (int i = 0; i < count; i++) {
					locatX = getCurrentCollisionAreaCenter(localCa[j])[0];
					locatY = getCurrentCollisionAreaCenter(localCa[j])[1];
					LineBullet bullet = new LineBullet("/rpg/sprite/" + binName,
							locatX, locatY, i * 30 + angle, 2, anid, power);
					bullet.setSpeed(2);
					Global.bullets.addElement(bullet);
				}
			}
			break;
		case 3:
			// Start x is 20–30, start y is 50–60, and each bullet moves x right by another 30–40.
			locatX = Tool.getRandomIn(20, 30);
			locatY = Tool.getRandomIn(50, 60);
			for (int i = 0; i < count; i++) {
				locatX += Tool.getRandomIn(30, 40);
				LineBullet bullet = new LineBullet("/rpg/sprite/" + binName,
						locatX, locatY, angle, 2, anid, power);
				Global.bullets.addElement(bullet);
			}
			break;
		case 4:

			for (int i = 0; i < count; i++) {
				locatX = getCurrentCollisionAreaCenter(localCa[i])[0];
				locatY = getCurrentCollisionAreaCenter(localCa[i])[1];
				LineBullet bullet = null;
				bullet = new LineBullet("/rpg/sprite/" + binName, locatX,
						locatY - 20, angle, 3, anid, i == 0, power);
				Global.bullets.addElement(bullet);
			}
			break;
		case 5:
			for (int i = 0; i < count; i++) {
				locatX = getCurrentCollisionAreaCenter(localCa[0])[0];
				locatY = getCurrentCollisionAreaCenter(localCa[0])[1];
				LineBullet bullet = new LineBullet("/rpg/sprite/" + binName,
						locatX, locatY, i * 30 + angle, 2, anid, power);
				bullet.setSpeed(2);
				Global.bullets.addElement(bullet);
			}
			break;
		}

	}

	/**
	 * One bullet per collision area aimed at the player. Type 3 instead fires six bullets from the
	 * first area at one random target and raises targetAngle by 60 for each.
	 */
	private void trackBullet1(int type, String binName,
			CollisionArea[] localCa, int anid, int power) {
		int locaX, locaY, angle = 0;
		int area_;
		int targetX = 0, targetY = 0, targetAngle = 0;
		if (type == 3) {
			targetX = Tool.getRandomIn(locX, locX + 40);
			targetY = Tool.getRandomIn(Global.scrHeight / 2,
					Global.scrHeight * 2 / 3);
		}
		// The Global.tan lookup and the 90 clamp match those in trackBullet.
		for (int i = 0; i < (type == 3 ? 6 : localCa.length); i++) {
			locaX = getCurrentCollisionAreaCenter(localCa[type == 3 ? 0 : i])[0];
			locaY = getCurrentCollisionAreaCenter(localCa[type == 3 ? 0 : i])[1];
			if (type == 3)
				angle = Math.abs(locaX - targetX)
						* 1000
						/ (Math.abs(locaY - targetY) == 0 ? 1 : Math
								.abs(locaY - targetY));
			else
				angle = Math.abs(locaX - Global.plane.mcx)
						* 1000
						/ (Math.abs(locaY - Global.plane.mcy) == 0 ? 1
								: Math.abs(locaY - Global.plane.mcy));
			for (int ii = 0; ii < Global.tan.length; ii++) {
				if (angle <= Global.tan[ii]) {
					angle = ii;
					break;
				}
			}
			// 如果正切角值超出90度,最大为90度
			if (angle > Global.tan[Global.tan.length - 1]) {
				angle = 90;
			}
			// The quadrant relative to the player is computed for every type. For type 3 it is
			// then recomputed against the random target.
			area_ = atArea1(locaX, locaY, Global.plane.mcx,
					Global.plane.mcy);
			LineBullet bullet;
			if (type == 3) {
				area_ = atArea1(locaX, locaY, targetX, targetY);
				bullet = new LineBullet(locaX, locaY, targetX, targetY, angle,
						targetAngle, area_, "/rpg/sprite/" + binName, 6, 0, enemyPlane.power);
				targetAngle += 60;
			} else
				bullet = new LineBullet(area_, "/rpg/sprite/" + binName, locaX,
						locaY, angle, 7, anid, enemyPlane.power);
			// Type 0 gets no speed or time call here.
			if (type == 1) {
				bullet.setTime(120);
				bullet.setSpeed(3);
			} else if (type == 2) {
				bullet.setSpeed(3);
			} else if (type == 3)
				bullet.setSpeed(2);
			if (bullet != null)
				Global.bullets.addElement(bullet);

		}
	}

	/**
	 * For each muzzle, spawns a type-8 EnemyPlane with sprite O_06 heading at the player. The
	 * spawn is counted in PlayMap.countEnemyPlane.
	 */
	private void trackPlane(CollisionArea[] localCa, int anid, int power) {
		for (int i = 0; i < localCa.length; i++) {
			int locaX = getCurrentCollisionAreaCenter(localCa[i])[0];
			int locaY = getCurrentCollisionAreaCenter(localCa[i])[1];
			int angle = Math.abs(locaX - Global.plane.mcx)
					* 1000
					/ (Math.abs(locaY - Global.plane.mcy) == 0 ? 1
							: Math.abs(locaY - Global.plane.mcy));
			for (int ii = 0; ii < Global.tan.length; ii++) {
				if (angle <= Global.tan[ii]) {
					angle = ii;
					break;
				}
			}
			// 如果正切角值超出90度,最大为90度
			if (angle > Global.tan[Global.tan.length - 1]) {
				angle = 90;
			}
			int area_ = atArea1(locaX, locaY, Global.plane.mcx,
					Global.plane.mcy);
			// atArea1 returns only 0–3, so the passed anid is always replaced here by a
			// quadrant-specific value (3, 2, 0 or 1).
			switch (area_) {
			case 0:
				anid = 3;
				angle = 270 - angle;
				break;
			case 1:
				anid = 2;
				angle = angle + 270;
				break;
			case 2:
				anid = 0;
				angle = 90 - angle;
				break;
			case 3:
				anid = 1;
				angle = angle + 90;
				break;

			}
			EnemyPlane ep = new EnemyPlane(8, locaX, locaY, 2, "O_06", angle, anid);
			ep.setSpeed(4);
			Global.enemyPlaneVect.addElement(ep);
			PlayMap.countEnemyPlane++;

		}

	}

	// 获取碰撞区域的中心点坐标
	private int[] getCurrentCollisionAreaCenter(CollisionArea ca) {
		// Collision-area offsets are relative to the plane centre. For mcx 100, ca.x −10 and width
		// 20, the x is 100.
		return new int[] {
				enemyPlane.mcx + ca.x + ca.width / 2,
				enemyPlane.mcy + ca.y + ca.height / 2 };
	}

	/**
	 * Splits an angle into a remainder within its 90-degree band and a sign. 100 gives {−1, 10};
	 * 200 gives {1, 20}.
	 */
	private int[] getTan(int tan) {
		int[] result = new int[2];
		result[1] = tan % 90;
		if (tan / 90 == 0 || tan / 90 == 2) {
			result[0] = 1;
		} else {
			result[0] = -1;
		}
		return result;
	}

	// 判断在第几象限
	private int atArea(int x, int y) {
		// Quadrant of the target relative to the plane; ties on x or y fall into earlier branches.
		// A point level in x and above the plane matches no branch and stays 0.
		int area = 0;
		if ((enemyPlane.mcx >= x)
				&& (enemyPlane.mcy <= y))
			area = 0;
		else if ((enemyPlane.mcx < x)
				&& (enemyPlane.mcy <= y))
			area = 1;
		else if ((enemyPlane.mcx < x)
				&& (enemyPlane.mcy >= y))
			area = 2;
		else if ((enemyPlane.mcx > x)
				&& (enemyPlane.mcy > y))
			area = 3;
		return area;
	}

	/**
	 * Same quadrant rule as atArea, but measured from an explicit source point (locX, locY).
	 */
	public static int atArea1(int locX, int locY, int x, int y) {
		int area = 0;
		if ((locX >= x) && (locY <= y))
			area = 0;
		else if ((locX < x) && (locY <= y))
			area = 1;
		else if ((locX < x) && (locY >= y))
			area = 2;
		else if ((locX > x) && (locY > y))
			area = 3;
		return area;
	}
}
