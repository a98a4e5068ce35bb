package framework.bll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import com.nordanex.GameTestRunner;
import com.nordanex.Host;

import framework.Global;
import framework.SimpleGame;
import framework.map.bullet.LineBullet;

/**
 * Job 5: playing a level. The plane fires by itself, enemies come, a drag steers the plane, and
 * the right-hand icons work: beam (top right), energy conversion (y 120-189), bomb (y 216-279).
 */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class PlayLevelTest {
	private Host host;

	private static boolean planeFiring() {
		int planeY = Global.plane.getPosition()[1];
		for (Object o : Global.bullets.toArray()) {
			LineBullet b = (LineBullet) o;
			if (b.type == 0 && b.living && b.y < planeY) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void planeFliesFiresAndUsesItsIcons() {
		// The first level, started as the world map starts it, outside the tutorial: its
		// briefing, GO, then play with the starting kit.
		host = InLevel.startFirstMap();
		SimpleGame game = SimpleGame.instance;
		MapControl mc = game.mapControl;
		assertFalse(Global.TEACH);
		assertEquals(2, Plane.bomb);
		assertEquals(2, Plane.transformTime);

		// Auto-fire and enemies.
		assertTrue(host.waitFor(PlayLevelTest::planeFiring, 5000));
		assertTrue(host.waitFor(() -> Global.enemyFortVect.size() + Global.enemyPlaneVect.size() > 0, 10000));

		// A drag moves the plane by the finger's movement (after a first release in play).
		host.tap(180, 560);
		int x0 = Global.plane.getPosition()[0];
		host.press(180, 560);
		host.waitMs(150);
		host.drag(150, 560);
		host.waitMs(150);
		host.drag(120, 560);
		host.waitMs(150);
		host.release(120, 560);
		host.waitMs(150);
		assertEquals(x0 - 60, Global.plane.getPosition()[0]);

		// Beam: on, then off.
		host.tap(330, 50);
		assertTrue(host.waitFor(() -> Plane.isAwake, 3000));
		host.tap(330, 50);
		assertTrue(host.waitFor(() -> !Plane.isAwake, 3000));

		// Energy conversion spends one of its uses; the bomb spends a bomb.
		host.tap(320, 150);
		assertTrue(host.waitFor(() -> Plane.transformTime == 1, 3000));
		host.tap(320, 248);
		assertTrue(host.waitFor(() -> Plane.bomb == 1, 3000));
		assertEquals(MapControl.NORMAL, mc.state);
	}
}
