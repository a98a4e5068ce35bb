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
 * Job 4: a new game runs the tutorial level: briefing boxes advanced by taps, the GO intro, play,
 * the boss, its cut-scene dialogues, the clear animation, the score screen, and a tap on it ends
 * the tutorial with a save and opens the world map.
 */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class TeachLevelTest {
	private Host host;

	@Test
	public void tutorialRunsFromBriefingToWorldMap() {
		host = Host.launch();
		SimpleGame game = SimpleGame.instance;
		MapControl mc = game.mapControl;
		assertTrue(host.waitFor(() -> game.currSubSys == game.cover && game.cover.state == 2, 15000));

		// Main menu 开始游戏 -> story (bottom-right skips) -> plane selection, START confirms.
		host.tap(180, 550);
		assertTrue(host.tapUntil(330, 610, () -> game.currSubSys == game.selectPlane, 30000));
		assertTrue(host.tapUntil(180, 525, () -> game.currSubSys == mc && mc.state == MapControl.DIALOGUE, 15000));

		// The tutorial briefing: a text box, each tap advances it, then GO, then play.
		assertTrue(Global.TEACH);
		assertEquals(Dialogue.DIALOGUESTART, mc.dialog.state);
		assertTrue(host.waitFor(() -> Global.isTextBoxActive, 5000));
		Set<Integer> states = new HashSet<>();
		assertTrue(host.tapUntil(180, 560, () -> {
			states.add(mc.state);
			return mc.state == MapControl.NORMAL;
		}, 30000));
		assertTrue(states.contains(MapControl.GO));
		assertEquals("tutorial starting kit", 10, Plane.bomb);

		// The beam (icon 1, top right) stays locked until its prompt at tutorial tick 400: the
		// clock is moved to the tick before it. The prompt blinks, then its explanation box opens.
		host.tap(330, 50);
		host.waitMs(300);
		assertFalse(Plane.isAwake);
		EnemyManager em = mc.playMap.enemyManager;
		assertTrue(host.tapUntil(180, 560, () -> {
			if (em.bossPlaneTime < 399) {
				em.bossPlaneTime = 399;
			}
			return mc.state == MapControl.DIALOGUE && mc.dialog.state == Dialogue.PROMPT5;
		}, 20000));
		assertTrue(host.tapUntil(180, 560, () -> mc.state == MapControl.NORMAL, 10000));
		host.tap(330, 50);
		assertTrue(host.waitFor(() -> Plane.isAwake, 3000));
		host.tap(330, 50);
		assertTrue(host.waitFor(() -> !Plane.isAwake, 3000));

		// The boss is due at tick 3000 of the tutorial (2.5 minutes of play): the level clock is
		// moved to the danger warning 40 ticks before it. Taps close any dialogue that opens.
		assertTrue(host.tapUntil(180, 560, () -> {
			if (em.bossPlaneTime < EnemyManager.showTime[2] - 40) {
				em.bossPlaneTime = EnemyManager.showTime[2] - 40;
			}
			return EnemyManager.haveBoss;
		}, 20000));
		EnemyPlane boss = null;
		for (Object o : Global.enemyPlaneVect.toArray()) {
			if (((EnemyPlane) o).typePlane >= 9) {
				boss = (EnemyPlane) o;
			}
		}
		EnemyPlane theBoss = boss;

		// Boss cut-scene (dialogue 3 and on), the clear animation (CG), then the score screen.
		Set<Integer> dialogs = new HashSet<>();
		states.clear();
		assertTrue(host.tapUntil(180, 560, () -> {
			if (theBoss.getHP() > 1) {
				// The boss is left 1 hp (its table hp takes a minute of fire); the plane's own
				// bullets then shoot it down on the game's thread.
				theBoss.setHP(1 - theBoss.getHP());
			}
			if (EnemyManager.checkOut) {
				// The level ends once no energy ball is left; the dropped balls are moved to the
				// end of their 200-tick life instead of waiting 10 s for them.
				for (Object o : Global.energyVect.toArray()) {
					((PlaneEnergy) o).setTime(200);
				}
			}
			if (game.currSubSys == mc) {
				states.add(mc.state);
				if (mc.state == MapControl.DIALOGUE) {
					dialogs.add(mc.dialog.state);
				}
			}
			return game.currSubSys == game.totalScore;
		}, 60000));
		assertTrue(dialogs.contains(Dialogue.BOSS));
		assertTrue(dialogs.contains(Dialogue.DIALOGUE2));
		assertTrue(states.contains(MapControl.CG));
		assertTrue(host.waitFor(() -> game.totalScore.state == TotalScore.TOTAL, 5000));

		// A tap on the score screen ends the tutorial, saves slot 0 and opens the world map.
		host.tap(180, 300);
		assertTrue(host.waitFor(() -> game.currSubSys == game.worldMap, 10000));
		assertFalse(Global.TEACH);
		assertTrue(Global.rmsExists(0, "bll_0"));
		assertEquals(0, WorldMap.mapLevel);
	}
}
