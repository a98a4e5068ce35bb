/*
 * Checks Playerr against the U_00 sprite file. Action 5 played with a loop count runs its loops,
 * ends on its last frame and restarts when played again, while a count of -1 never ends. Frames
 * give collision areas by index and by an inclusive range. A path without an extension still
 * loads, and a missing file or an out-of-range frame or action throws.
 */
package framework.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.nordanex.GameTestRunner;
import com.nordanex.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Playback and frame look-ups of the animation files (U_00's loading spinner, action 5). */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class PlayerrTest {
	private static final String FILE = "/rpg/sprite/U_00.bin";
	private static final int SPIN = 5;

	@Test
	public void actionRunsItsLoopsThenEndsOnItsLastStepOrLoopsForever() {
		Host.launch();
		Playerr p = new Playerr(FILE);
		Action a = p.getAction(SPIN);
		assertTrue(a.frames.length > 1 && a.length > a.frames.length); // several steps of several ticks
		Frame last = a.frames[a.frames.length - 1];

		int calls = 0; // the first call starts the action, each later one is a tick
		do {
			p.playAction(SPIN, 2);
			// Before the end, the expected frame is a.getFrame of the tick count; once ended, the
			// player holds the last frame.
			assertSame(p.isEnd() ? last : a.getFrame(calls), p.getCurrFrame());
			calls++;
		} while (!p.isEnd() && calls < 1000);
		// The first call starts the action and each of 2 × a.length ticks steps it, so an action 6
		// ticks long ends after 13 calls; the cap of 1000 only stops a run that never ends.
		assertEquals(2 * a.length + 1, calls);
		assertSame(last, p.getCurrFrame());
		p.playAction();
		assertTrue(p.isEnd());
		assertSame(last, p.getCurrFrame());
		p.playAction(SPIN, 2); // a run that has ended starts again when played again
		assertFalse(p.isEnd());
		assertSame(a.frames[0], p.getCurrFrame());

		Playerr q = new Playerr(FILE);
		// Ten full cycles with a count of -1 pass ticks beyond a.length to a.getFrame, which must
		// map them back onto the cycle.
		for (int t = 0; t < 10 * a.length; t++) {
			q.playAction(SPIN, -1);
			assertFalse(q.isEnd());
			assertSame(a.getFrame(t), q.getCurrFrame());
		}
	}

	@Test
	public void collisionAreasByIndexAndMissingPartsFailLoudly() {
		Host.launch();
		Playerr p = new Playerr(FILE);
		Frame f = null;
		// The search needs a frame with at least five areas so that indices 1 to 4 exist; it has
		// no bound of its own.
		for (int i = 0; f == null; i++) {
			if (p.getFrame(i).getCollisionAreas().length >= 5) {
				f = p.getFrame(i);
			}
		}
		CollisionArea[] all = f.getCollisionAreas();
		CollisionArea[] mid = f.getCollisionAreas(1, 4); // both ends included
		assertEquals(4, mid.length);
		assertSame(all[1], mid[0]);
		assertSame(all[4], mid[3]);
		assertSame(all[all.length - 1], f.getCollisionArea(all.length - 1));
		// One past the last area gives null here, while getFrame past its end throws below.
		assertNull(f.getCollisionArea(all.length));

		assertNotNull(new Playerr("/rpg/sprite/U_00").getFrame(p.ag.frames.length - 1)); // no extension: the .bin
		assertTrue(assertThrows(RuntimeException.class, () -> new Playerr("/rpg/sprite/none.bin")).getMessage().contains("none.bin"));
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> p.getFrame(p.ag.frames.length));
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> p.playAction(p.getActionSum(), 1));
	}
}
