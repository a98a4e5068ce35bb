package framework.cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cat.platform.j2me.MyGameCanvas;

import com.nordanex.GameTestRunner;
import com.nordanex.Host;

import framework.Global;
import framework.SimpleGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * Job 1, with a save. At a launch with a save from an earlier run, the cover starts before
 * Global.loadBin finds the save (rmsExists[0] is set while the cover plays). Here the game's own
 * SaveManager writes slot 0 while the cover plays; the cover still plays to its end, then the
 * menu opens on 继续游戏.
 */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class LaunchWithSaveTest {
	@Test
	public void coverPlaysThenMenuOpensOnContinue() {
		// Holds the cover still until the save is written (see LaunchTest).
		MyGameCanvas.pause = true;
		Host host = Host.launch();
		SimpleGame game = SimpleGame.instance;
		assertFalse(Global.rmsExists[0]);
		game.save.saveGame(0);
		assertTrue("the start-up reader (Global.loadBin) finds the save", Global.rmsExists(0, Global.rmsRoot + 0));
		assertEquals(CoverManager.MENU_PLAYCOVER, game.cover.state);

		host.tap(180, 300);
		assertTrue(host.waitFor(() -> game.cover.state != CoverManager.MENU_PLAYCOVER, 15000));
		assertEquals(CoverManager.MENU_CONTINUE, game.cover.state);
		assertSame(game.cover, game.currSubSys);
	}
}
