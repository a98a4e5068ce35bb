package framework.bll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import com.nordanex.GameTestRunner;
import com.nordanex.Host;

import framework.Global;
import framework.SimpleGame;

/**
 * Job 7: a level's first map ends with the return order, the clear animation and the score
 * screen, whose tap starts the boss map at once (no save); the boss map ends the same way and
 * its score tap unlocks the next level, saves and opens the world map.
 */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ClearLevelTest {
	private Host host;

	/**
	 * Taps through the end of a map until the score screen shows, running clock before each
	 * look, noting MapControl's states on the way; returns them.
	 */
	private Set<Integer> tapToScore(SimpleGame game, Runnable clock) {
		Set<Integer> states = new HashSet<>();
		MapControl mc = game.mapControl;
		assertTrue(host.tapUntil(180, 560, () -> {
			clock.run();
			InLevel.hurryEnd();
			if (game.currSubSys == mc) {
				states.add(mc.state == MapControl.DIALOGUE ? 100 + mc.dialog.state : mc.state);
			}
			return game.currSubSys == game.totalScore;
		}, 40000));
		assertTrue(host.waitFor(() -> game.totalScore.state == TotalScore.TOTAL, 5000));
		return states;
	}

	@Test
	public void mapsClearToNextMapThenToWorldMapWithUnlockAndSave() {
		// Level 1, map 1, started as the world map starts it.
		host = InLevel.startFirstMap();
		SimpleGame game = SimpleGame.instance;
		MapControl mc = game.mapControl;
		EnemyManager em = mc.playMap.enemyManager;

		// A map without a boss ends at tick 6600 at the latest (5.5 minutes): the clock is moved
		// there. Return order (dialogue 10), clear animation (CG), score screen.
		Set<Integer> states = tapToScore(game, () -> {
			if (em.bossPlaneTime < EnemyManager.showTime[2] + 600) {
				em.bossPlaneTime = EnemyManager.showTime[2] + 600;
			}
		});
		assertTrue(states.contains(100 + Dialogue.DIALOGUE4));
		assertTrue(states.contains(MapControl.CG));

		// Its tap starts the boss map straight in play, with nothing saved.
		host.tap(180, 300);
		assertTrue(host.waitFor(() -> game.currSubSys == mc && mc.state == MapControl.NORMAL, 10000));
		assertEquals(1, WorldMap.mapIndex);
		assertFalse(Global.rmsExists(0, "bll_0"));

		// The boss is due at tick 6000 (5 minutes): the clock is moved to the warning 40 ticks
		// before it.
		states = tapToScore(game, () -> {
			if (em.bossPlaneTime < EnemyManager.showTime[2] - 40) {
				em.bossPlaneTime = EnemyManager.showTime[2] - 40;
			}
		});
		assertTrue(states.contains(MapControl.CG));

		// Its tap unlocks level 2, saves slot 0 and opens the world map.
		host.tap(180, 300);
		assertTrue(host.waitFor(() -> game.currSubSys == game.worldMap, 10000));
		assertEquals(1, WorldMap.mapLevel);
		assertEquals(0, WorldMap.mapIndex);
		assertTrue(game.worldMap.isCanPlayMap[1]);
		assertTrue(Global.rmsExists(0, "bll_0"));
	}
}
