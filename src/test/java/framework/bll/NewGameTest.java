package framework.bll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nordanex.GameTestRunner;
import com.nordanex.Host;

import framework.Global;
import framework.SimpleGame;
import framework.cover.CoverManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * Job 3, no save: 开始游戏 -> story CG (BR skips each text) -> plane selection (previous/next wrap,
 * confirm) -> the first level loads.
 */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class NewGameTest {
	private Host host;

	@Test
	public void storySkipsThenPlaneChoiceLoadsTheLevel() {
		host = Host.launch();
		SimpleGame game = SimpleGame.instance;
		assertTrue(host.waitFor(() -> game.cover.state == CoverManager.MENU_NEW, 15000));

		host.tap(180, 550);
		assertSame(game.showCG, game.currSubSys);
		assertEquals(ShowCG.CG_1, game.showCG.state);
		assertTrue(Global.TEACH);
		// Unskipped, each text scrolls for about 20 s.
		assertTrue(host.tapUntil(340, 620, () -> game.showCG.state == ShowCG.CG_2_0, 10000));
		assertTrue(host.waitFor(() -> game.showCG.state == ShowCG.CG_2_1, 15000));
		assertTrue(host.tapUntil(340, 620, () -> game.currSubSys == game.selectPlane, 10000));

		// U_00 frame 8: PREV (area 1), START (area 0), NEXT (area 2); the shown frame tells the plane.
		host.tap(55, 525);
		assertEquals("previous from plane 0 wraps to plane 2", 47, game.selectPlane.frameId);
		host.tap(305, 525);
		assertEquals("next from plane 2 wraps to plane 0", 8, game.selectPlane.frameId);
		host.tap(305, 525);
		assertEquals(48, game.selectPlane.frameId);
		host.tap(180, 525);
		assertTrue(host.waitFor(() -> game.currSubSys == game.mapControl, 15000));
		assertEquals(1, Global.planeId);
	}
}
