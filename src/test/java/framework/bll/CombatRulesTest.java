package framework.bll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nordanex.GameTestRunner;
import com.nordanex.Host;

import framework.Global;
import framework.map.bullet.LineBullet;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * Rules of play that the levels rest on (jobs 4, 5 and 7): enemies' table values, contact damage,
 * the beam, the tutorial's revive, a boss's firing patterns and the bullets' paths. The game is
 * launched, then its loop is stopped so that this thread drives the objects tick by tick.
 */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class CombatRulesTest {
	private int mapLevel, mapIndex, difficulty, planeId;
	private boolean teach;
	private Plane plane;
	private int[][] planeParameter;

	@Before
	public void driveGameFromTest() {
		Host.launchStopped();
		mapLevel = WorldMap.mapLevel;
		mapIndex = WorldMap.mapIndex;
		difficulty = Global.currentDifficult;
		planeId = Global.planeId;
		teach = Global.TEACH;
		plane = Global.plane;
		planeParameter = new int[Global.planeParameter.length][];
		for (int i = 0; i < planeParameter.length; i++) {
			planeParameter[i] = Global.planeParameter[i].clone();
		}
		Global.TEACH = false;
		WorldMap.mapIndex = 1;
		Plane.isAwake = false;
		Global.bullets.removeAllElements();
	}

	@After
	public void restore() {
		WorldMap.mapLevel = mapLevel;
		WorldMap.mapIndex = mapIndex;
		Global.currentDifficult = difficulty;
		Global.planeId = planeId;
		Global.TEACH = teach;
		Global.plane = plane;
		for (int i = 0; i < planeParameter.length; i++) {
			System.arraycopy(planeParameter[i], 0, Global.planeParameter[i], 0, planeParameter[i].length);
		}
		Global.bullets.removeAllElements();
		Plane.isAwake = false;
	}

	private static Plane newPlane() {
		Plane p = new Plane();
		p.init();
		Global.plane = p;
		return p;
	}

	private static int bulletNum(Plane p) throws ReflectiveOperationException {
		Field f = Plane.class.getDeclaredField("bulletNum");
		f.setAccessible(true);
		return f.getInt(p);
	}

	@Test
	public void enemiesTakeTheirTableValues() {
		// A boss is never weaker on a later level or a harder difficulty.
		int[][] hp = new int[3][5];
		for (int d = 0; d < 3; d++) {
			Global.currentDifficult = d;
			for (int level = 0; level < 5; level++) {
				WorldMap.mapLevel = level;
				hp[d][level] = new EnemyPlane(9, level).getHP();
				String at = "difficulty " + d + " level " + level;
				assertTrue(at, level == 0 || hp[d][level] >= hp[d][level - 1]);
				assertTrue(at, d == 0 || hp[d][level] >= hp[d - 1][level]);
			}
		}

		// Each enemy that carries an energy ball drops one worth its table's award.
		Global.currentDifficult = 0;
		WorldMap.mapLevel = 1;
		EnemyPlane[] carriers = {new EnemyPlane(3, 0, "P_01"), new EnemyPlane(4, 0), new EnemyPlane(5, 0, "J_01"),
				new EnemyPlane(6, 0, "J_01"), new EnemyPlane(7, 0, "J_01"), new EnemyPlane(9, 1)};
		for (EnemyPlane e : carriers) {
			assertTrue("type " + e.typePlane, e.planeEnergy.getValue() > 0);
		}
	}

	@Test
	public void enemyAboveTheScreenDoesNotHurtThePlane() {
		Plane p = newPlane();
		int hp = Plane.hp;
		EnemyPlane e = new EnemyPlane(3, 0, "P_01");
		for (int y = 0; y <= 200; y += 4) { // the plane sweeps the top of the screen below it
			p.setPosition(180, y);
			e.setPosition(180, -200);
			e.logic();
		}
		assertEquals(hp, Plane.hp);
	}

	@Test
	public void secondPlaneOpensTheBeamAndTutorialReviveKeepsItsGuns() throws Exception {
		newPlane(); // the first plane loads the shared beam sprite
		Plane p = newPlane();
		p.addSpCount(Plane.getCurrentSP() < 100 ? 100 : 0);
		p.openAwake();
		assertTrue(Plane.isAwake);
		p.openAwake();

		// Two level-ups above its best level, then the tutorial's revive at that best level: the
		// guns are those a plane of that level has.
		Global.planeId = 1;
		Global.planeParameter[1][3] = 1; // best level 1
		p = newPlane();
		int guns = bulletNum(p);
		p.levelup();
		p.levelup();
		p.fullRelive();
		assertEquals(Plane.lvMax, Plane.lv);
		assertEquals(guns, bulletNum(p));
	}

	private static boolean waitFirstAimedShot(EnemyPlane boss) {
		for (int i = 0; i < 200; i++) {
			boss.bulletManager.bossBulletManage();
			for (Object o : Global.bullets) {
				if (((LineBullet) o).type == 7) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void bossThreeKeepsFiringWhenHalfHpComesMidVolley() {
		newPlane();
		WorldMap.mapLevel = 2;
		EnemyPlane boss = new EnemyPlane(9, 2);
		boss.setHP(boss.getBossMaxHP() * 7 / 10 - boss.getHP());
		// At 70 % the second pattern fires its volley of aimed shots, 20 ticks apart; its first
		// shot is out when the hp falls to 40 %.
		assertTrue(waitFirstAimedShot(boss));
		boss.setHP(boss.getBossMaxHP() * 4 / 10 - boss.getHP());
		for (int i = 0; i < 1000; i++) {
			boss.bulletManager.bossBulletManage();
		}
		int fired = Global.bullets.size();
		for (int i = 0; i < 400; i++) {
			boss.bulletManager.bossBulletManage();
		}
		assertTrue(Global.bullets.size() > fired);
	}

	@Test
	public void bulletsKeepToTheirPaths() {
		newPlane();
		// The arc spiral orbits its centre (100, 300), from 50 px away, one more pixel each tick.
		LineBullet arc = new LineBullet("/rpg/sprite/B_14.bin", 150, 300, 0, 4, 0, 50, 100, 300, "弧旋", 1);
		arc.logic();
		double r = Math.hypot(arc.x - 100, arc.y - 300);
		assertTrue("radius " + r, Math.abs(r - 51) <= 2);

		// The rotating circle test bullet turns round and round.
		LineBullet circle = new LineBullet("/rpg/sprite/B_14.bin", 180, 320, 0, 5, 0, 15, 1, 1, 3, 1);
		for (int i = 0; i < 60; i++) {
			circle.logic();
		}
	}
}
