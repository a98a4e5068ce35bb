package framework.bll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import com.nordanex.GameTestRunner;
import com.nordanex.Host;

import framework.Global;
import framework.SimpleGame;

/**
 * Job 6: on the world map the player picks an open level and plays it; a locked one only shows
 * 当前关卡未激活！. M_00 frame 0: area 0 the map (x 20-340, y 70-500), PREV/NEXT below it.
 */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class WorldMapTest {
	private Host host;

	@Test
	public void openLevelStartsAndLockedLevelIsRefused() {
		host = Host.launch();
		SimpleGame game = SimpleGame.instance;
		WorldMap wm = game.worldMap;
		assertTrue(host.waitFor(() -> game.currSubSys == game.cover && game.cover.state == 2, 15000));

		// Level 1 cleared, so level 2 is open; the world map opens as the score screen opens it.
		host.whileIdle(() -> {
			wm.setMapOpen(1, true);
			game.setCurrSys(wm, -1, true, true, true);
			wm.setState(WorldMap.PLAY);
		});
		assertTrue(host.waitFor(() -> wm.state == WorldMap.SELECT, 10000));
		assertEquals(0, WorldMap.mapLevel);

		// NEXT moves the cursor to level 2 (open): a tap on the map chooses it.
		host.tap(290, 565);
		host.tap(180, 300);
		assertTrue(host.waitFor(() -> WorldMap.mapLevel == 1, 3000));
		assertTrue(game.currSubSys == wm);

		// NEXT again: level 3 is locked; a tap on the map shows the notice and starts nothing.
		host.tap(290, 565);
		host.tap(180, 300);
		assertTrue(host.waitFor(() -> Host.notice().equals("当前关卡未激活！"), 3000));
		assertEquals(1, WorldMap.mapLevel);
		assertTrue(host.waitFor(() -> !Global.notifing, 5000));
		assertTrue(game.currSubSys == wm);

		// PREV back to level 2, the chosen one: a tap on the map starts it with its briefing.
		host.tap(70, 565);
		host.tap(180, 300);
		assertTrue(host.waitFor(() -> game.currSubSys == game.mapControl && game.mapControl.state == MapControl.DIALOGUE, 10000));
		assertEquals(1, WorldMap.mapLevel);
		assertEquals(Dialogue.DIALOGUE, game.mapControl.dialog.state);
	}
}
