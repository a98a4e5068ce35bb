package framework.animation;

/** A sequence of frames of one animation, each shown for a number of ticks. */
public class Action {
	Frame[] frames;
	int[] ticks;
	int length;

	/** The frame shown time ticks after the action started, looping over its length. */
	public Frame getFrame(int time) {
		int t = time % length;
		int i = 0;
		while (t >= ticks[i]) {
			t -= ticks[i++];
		}
		return frames[i];
	}
}
