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
import framework.cover.CoverManager;

/** Job 9: death outside the tutorial opens the revive screen; 是 bills "002", 否 gives up. */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class DeathTest {
	/** A lethal hit through the plane's own damage path (a hit lands outside the grace period). */
	private static void die(Host host) {
		SimpleGame game = SimpleGame.instance;
		assertTrue("revive screen", host.waitFor(() -> {
			if (Global.plane.state != Plane.DEAD) {
				Global.plane.addHP(-Plane.hp);
			}
			return game.mapControl.state == MapControl.DEAD;
		}, 20000));
		assertFalse(Global.plane.isVisible());
	}

	@Test
	public void deathOffersPaidReviveAndGivingUp() {
		Host host = InLevel.enter();
		SimpleGame game = SimpleGame.instance;
		int bombs = Plane.bomb;
		die(host);

		// 是 (bottom left): billing "002" answers unpaid, so no revive and the screen stays.
		host.tap(50, 600);
		host.waitMs(500);
		assertEquals(game.mapControl, game.currSubSys);
		assertEquals(MapControl.DEAD, game.mapControl.state);
		assertFalse(Global.plane.isVisible());
		assertEquals(bombs, Plane.bomb);

		// 否 (bottom right): back to the main menu, which opens on 继续游戏 as slot 0 holds a save.
		host.tap(310, 600);
		assertTrue("main menu", host.waitFor(() -> game.currSubSys == game.cover
				&& game.cover.state == CoverManager.MENU_CONTINUE, 10000));
	}

	/** The keys' menu on the same screen: its second entry, 退出游戏, leaves for the main menu. */
	@Test
	public void keyMenuQuitsToMainMenu() {
		Host host = InLevel.enter();
		SimpleGame game = SimpleGame.instance;
		die(host);
		game.keyPressed(Global.KEY_DOWN);
		host.frames(2);
		game.keyPressed(Global.KEY_CMDLEFT);
		assertTrue("main menu", host.waitFor(() -> game.currSubSys == game.cover, 10000));
		assertFalse(Global.plane.isVisible());
	}
}
