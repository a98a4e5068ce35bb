package framework.cover;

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
import framework.bll.Plane;
import framework.bll.WorldMap;

/**
 * Job 8: 继续游戏 without a save shows 没有存档 and stays on the menu; with a save it loads slot 0
 * and opens the world map.
 */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ContinueGameTest {
	private Host host;

	@Test
	public void continueLoadsSlotZeroOrSaysThereIsNone() {
		host = Host.launch();
		SimpleGame game = SimpleGame.instance;
		assertTrue(host.waitFor(() -> game.currSubSys == game.cover && game.cover.state == CoverManager.MENU_NEW, 15000));

		// No save: > to 继续游戏, confirm: the notice, and the menu stays.
		host.tap(300, 550);
		assertEquals(CoverManager.MENU_CONTINUE, game.cover.state);
		host.tap(180, 550);
		assertTrue(host.waitFor(() -> Host.notice().equals("没有存档"), 3000));
		assertTrue(host.waitFor(() -> !Global.notifing, 5000));
		assertTrue(game.currSubSys == game.cover);

		// A save of a game at level 3 with 1234 points, as the score screen makes after a boss;
		// then the running game is left elsewhere, so that only loading can bring it back.
		host.whileIdle(() -> {
			WorldMap.mapLevel = 2;
			game.worldMap.setMapOpen(1, true);
			game.worldMap.setMapOpen(2, true);
			Plane.sum = 1234;
			game.save.saveGame(0);
			WorldMap.mapLevel = 0;
			WorldMap.mapIndex = 1;
			game.worldMap.setMapOpen(1, false);
			game.worldMap.setMapOpen(2, false);
			Plane.sum = 0;
		});

		host.tap(180, 550);
		assertTrue(host.waitFor(() -> game.currSubSys == game.worldMap, 10000));
		assertEquals(2, WorldMap.mapLevel);
		assertEquals(0, WorldMap.mapIndex);
		assertTrue(game.worldMap.getMapIsOpen(2));
		assertFalse(game.worldMap.getMapIsOpen(3));
		assertEquals(1234, Plane.sum);
		assertTrue(host.waitFor(() -> game.worldMap.state == WorldMap.SELECT, 10000));
	}
}
