package framework.cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nordanex.GameTestRunner;
import com.nordanex.Host;

import framework.Global;
import framework.SimpleGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * Job 2: taps in the strip y>500 step back (x<120), forward (x>240) or confirm (middle); the keys
 * also reach ACME中心, which the strip skips.
 */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class MainMenuTest {
	private Host host;

	@Test
	public void stripStepsAndConfirms() {
		host = Host.launch();
		CoverManager cover = SimpleGame.instance.cover;
		assertTrue(host.waitFor(() -> cover.state == CoverManager.MENU_NEW, 15000));

		// Forward to the end: ACME中心 (MENU_CENTER) is skipped, 退出游戏 is the last item.
		int[] forward = {CoverManager.MENU_CONTINUE, CoverManager.MENU_SETTING, CoverManager.MENU_HELP,
				CoverManager.MENU_ABOUT, CoverManager.MENU_EXIT, CoverManager.MENU_EXIT};
		for (int expected : forward) {
			host.tap(300, 550);
			assertEquals(expected, cover.state);
		}
		// A tap above the strip does nothing.
		host.tap(60, 450);
		assertEquals(CoverManager.MENU_EXIT, cover.state);
		// Back to the start: again skipping MENU_CENTER, and 开始游戏 is the first item.
		int[] back = {CoverManager.MENU_ABOUT, CoverManager.MENU_HELP, CoverManager.MENU_SETTING,
				CoverManager.MENU_CONTINUE, CoverManager.MENU_NEW, CoverManager.MENU_NEW};
		for (int expected : back) {
			host.tap(60, 550);
			assertEquals(expected, cover.state);
		}
		// The middle confirms the item shown: 音乐 opens the music screen.
		host.tap(300, 550);
		host.tap(300, 550);
		host.tap(180, 550);
		assertEquals(CoverManager.SCREEN_MUSIC, cover.state);

		// Keys reach ACME中心, which the strip skips: confirm opens its screen, BR steps back.
		host.tap(330, 620);
		assertEquals(CoverManager.MENU_SETTING, cover.state);
		host.tap(60, 550);
		SimpleGame.instance.keyPressed(Global.KEY_DOWN);
		host.frames(2);
		assertEquals(CoverManager.MENU_CENTER, cover.state);
		SimpleGame.instance.keyPressed(Global.KEY_CMDLEFT);
		host.frames(2);
		assertEquals(CoverManager.SCREEN_MOREGAME, cover.state);
		host.tap(330, 620);
		assertEquals(CoverManager.MENU_CENTER, cover.state);
	}
}
