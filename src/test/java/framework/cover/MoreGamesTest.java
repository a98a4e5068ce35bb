/*
 * Checks that a tap in the top-right corner of the cover menu shows the more-games toast only
 * while 开始游戏 is the item shown, and that the menu item stays the same in both cases.
 */
package framework.cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nordanex.GameTestRunner;
import com.nordanex.Host;

import framework.SimpleGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 16: the top-right 100x100 tap opens more games (GameInterface.viewMoreGames) on 开始游戏 only. */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class MoreGamesTest {
	private Host host;

	@Test
	public void topRightOpensMoreGamesOnNewGameOnly() {
		host = Host.launch();
		CoverManager cover = SimpleGame.instance.cover;
		assertTrue(host.waitFor(() -> cover.state == CoverManager.MENU_NEW, 15000));

		host.tap(320, 50);
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("更多游戏", ShadowToast.getTextOfLatestToast());
		assertEquals(CoverManager.MENU_NEW, cover.state);

		host.tap(300, 550);
		host.tap(320, 50);
		// The count stays at 1, so on 继续游戏 the same corner tap shows no second toast.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(CoverManager.MENU_CONTINUE, cover.state);
	}
}
