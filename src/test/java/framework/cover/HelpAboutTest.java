/*
 * Drives the cover menu by taps to check that the help and about screens open from their menu
 * items, and that the bottom-right tap returns from each screen to the item it came from.
 */
package framework.cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nordanex.GameTestRunner;
import com.nordanex.Host;

import framework.SimpleGame;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job 14: 游戏帮助 shows the help text, 游戏关于 the about page; BR returns from each. */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class HelpAboutTest {
	private Host host;

	@Test
	public void helpAndAboutOpenAndReturn() {
		host = Host.launch();
		CoverManager cover = SimpleGame.instance.cover;
		assertTrue(host.waitFor(() -> cover.state == CoverManager.MENU_NEW, 15000));
		// Three forward taps step from MENU_NEW through MENU_CONTINUE and MENU_SETTING to
		// MENU_HELP.
		host.tap(300, 550);
		host.tap(300, 550);
		host.tap(300, 550);
		assertEquals(CoverManager.MENU_HELP, cover.state);

		host.tap(180, 550);
		assertEquals(CoverManager.SCREEN_HELP, cover.state);
		assertTrue(Arrays.asList(cover.help).contains("<点左下角>菜单/确定"));
		host.tap(30, 620);
		assertEquals("BL does not leave the help", CoverManager.SCREEN_HELP, cover.state);
		host.tap(330, 620);
		assertEquals(CoverManager.MENU_HELP, cover.state);

		// One more forward step reaches MENU_ABOUT, and the middle of the strip confirms it.
		host.tap(300, 550);
		host.tap(180, 550);
		assertEquals(CoverManager.SCREEN_ABOUT, cover.state);
		host.tap(330, 620);
		assertEquals(CoverManager.MENU_ABOUT, cover.state);
	}
}
