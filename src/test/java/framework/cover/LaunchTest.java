package framework.cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cat.platform.j2me.MainLet;
import cat.platform.j2me.MyGameCanvas;

import com.nordanex.GameTestRunner;
import com.nordanex.Host;

import framework.Global;
import framework.SimpleGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job 1, no save: the MIDlet starts, the cover animation plays, then the menu opens on 开始游戏. */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class LaunchTest {
	@Test
	public void coverPlaysThenMenuOpensOnNewGame() {
		// The game thread starts inside Host.launch() and the 1.5 s cover can be over before
		// launch() returns on a slow machine. The canvas's own pause flag holds the cover still
		// (paint shows the resume prompt instead of the game) until the first tap releases it.
		MyGameCanvas.pause = true;
		Host host = Host.launch();
		SimpleGame game = SimpleGame.instance;
		assertSame("the MIDlet named by R.string.midlet runs the game", game, MainLet.instance.canvas.engine);
		assertSame(game.cover, game.currSubSys);
		assertEquals(CoverManager.MENU_PLAYCOVER, game.cover.state);
		assertFalse(Global.rmsExists[0]);

		host.tap(180, 300);
		assertTrue(host.waitFor(() -> game.cover.state != CoverManager.MENU_PLAYCOVER, 15000));
		assertEquals(CoverManager.MENU_NEW, game.cover.state);
		assertSame(game.cover, game.currSubSys);
	}
}
