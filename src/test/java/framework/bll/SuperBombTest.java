package framework.bll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import com.nordanex.GameTestRunner;
import com.nordanex.Host;

import framework.SimpleGame;

/** Job 12: the bomb button with no bombs left opens the pause menu and bills "003". */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class SuperBombTest {
	@Test
	public void bombButtonWithoutBombsOpensMenuAndBillsSuperBombs() {
		Host host = InLevel.enter();
		SimpleGame game = SimpleGame.instance;
		// Throw the bombs there are, each after the 100-tick cooldown (5 s).
		while (Plane.bomb > 0) {
			int left = Plane.bomb;
			assertTrue(host.waitFor(() -> Plane.bombLast == 0, 10000));
			host.tap(InLevel.BOMB_X, InLevel.BOMB_Y);
			assertTrue(host.waitFor(() -> Plane.bomb == left - 1, 2000));
		}
		int sp = Plane.getCurrentSP();
		assertTrue(host.waitFor(() -> Plane.bombLast == 0, 10000));

		host.tap(InLevel.BOMB_X, InLevel.BOMB_Y);
		assertTrue("game menu", host.waitFor(() -> game.currSubSys == game.gameMenu
				&& GameMenu.state == GameMenu.GAMEMENU, 5000));
		// Billing "003" answers unpaid: no bombs, no SP.
		host.waitMs(300);
		assertEquals(0, Plane.bomb);
		assertEquals(sp, Plane.getCurrentSP());

		// 返回 resumes the level.
		host.tap(325, 610);
		assertTrue("resumed", host.waitFor(() -> game.currSubSys == game.mapControl
				&& game.mapControl.state == MapControl.NORMAL, 5000));
	}
}
