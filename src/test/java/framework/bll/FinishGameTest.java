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
 * Job 7, last branch: clearing the boss map of level 5 saves, shows the finish screen and then
 * returns to the main menu, which now offers 继续游戏.
 */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class FinishGameTest {
	private Host host;

	@Test
	public void lastBossLeadsToFinishThenMainMenu() {
		host = Host.launch();
		SimpleGame game = SimpleGame.instance;
		MapControl mc = game.mapControl;
		assertTrue(host.waitFor(() -> game.currSubSys == game.cover && game.cover.state == 2, 15000));

		// Level 5's boss map, started as the score screen of its first map starts it.
		host.whileIdle(() -> {
			WorldMap.mapLevel = 4;
			game.worldMap.setMapOpen(4, true);
			game.worldMap.setMapIndex();
			mc.playMap.loadMap();
		});
		assertTrue(host.waitFor(() -> game.currSubSys == mc && mc.state == MapControl.NORMAL, 15000));

		// The boss is due at tick 6000 (5 minutes): the clock is moved to the warning 40 ticks
		// before it.
		EnemyManager em = mc.playMap.enemyManager;
		assertTrue(host.waitFor(() -> {
			if (em.bossPlaneTime < EnemyManager.showTime[2] - 40) {
				em.bossPlaneTime = EnemyManager.showTime[2] - 40;
			}
			return EnemyManager.haveBoss;
		}, 10000));
		assertTrue(host.tapUntil(180, 560, () -> {
			InLevel.hurryEnd();
			return game.currSubSys == game.totalScore && game.totalScore.state == TotalScore.TOTAL;
		}, 40000));

		// The score tap saves and shows the finish screen; 400 ticks later the main menu opens.
		host.tap(180, 300);
		assertTrue(host.waitFor(() -> game.totalScore.state == TotalScore.FINISH, 5000));
		assertTrue(Global.rmsExists(0, "bll_0"));
		assertTrue(host.waitFor(() -> game.currSubSys == game.cover, 30000));
		assertEquals(3, game.cover.state);
	}
}
