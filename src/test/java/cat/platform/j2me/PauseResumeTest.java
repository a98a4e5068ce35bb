package cat.platform.j2me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nordanex.GameTestRunner;
import com.nordanex.Host;
import com.nordanex.achieve.AndroidSystem;

import framework.SimpleGame;
import framework.cover.CoverManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * Job 17: leaving and returning pauses the game behind the prompt 按任意键继续; the next tap only
 * resumes it, the one after reaches the game again.
 */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class PauseResumeTest {
	private Host host;

	/** The colour shown at the "MORE" button of the main menu (black under the pause prompt). */
	private static int moreButtonPixel() {
		return AndroidSystem.instance.buff.bitmap.getPixel(340, 10) & 0xffffff;
	}

	@Test
	public void pausePromptThenTapResumes() {
		host = Host.launch();
		SimpleGame game = SimpleGame.instance;
		assertTrue(host.waitFor(() -> game.cover.state == CoverManager.MENU_NEW, 15000));
		assertTrue(host.waitFor(() -> moreButtonPixel() != 0, 5000));

		host.pause();
		host.resume();
		assertTrue(host.frames(3));
		assertTrue(game.paused && MyGameCanvas.pause);
		assertEquals("the prompt covers the game", 0, moreButtonPixel());

		// This tap on 开始游戏's confirm only resumes.
		host.tap(180, 550);
		assertFalse(game.paused || MyGameCanvas.pause);
		assertSame(game.cover, game.currSubSys);
		assertTrue(host.waitFor(() -> moreButtonPixel() != 0, 5000));
		host.tap(180, 550);
		assertSame(game.showCG, game.currSubSys);
	}
}
