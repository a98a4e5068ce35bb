package framework.animation;

import javax.microedition.lcdui.Graphics;

/**
 * Plays one animation file: a current action, its current step and a loop count. Painting never
 * advances; playAction() and playAction(a, n) advance one tick, so callers call one of them once
 * per frame.
 */
public class Playerr {
	public Animation ag;
	public int currActionId;
	/** Step index inside the current action. */
	public int currentFrameID;
	/** Ticks the current step lasts. */
	public int currLast;
	private int tick, loopCount = -1, loops, alpha = 255;
	private boolean end;

	public Playerr(String path) {
		ag = Animation.get(path);
		start(0);
	}

	private void start(int action) {
		currActionId = action;
		currentFrameID = tick = loops = 0;
		end = false;
		currLast = ag.actions[action].ticks[0];
	}

	/** Frame by its index in the file, whatever the actions. */
	public Frame getFrame(int index) {
		return ag.frames[index];
	}

	public Frame getCurrFrame() {
		return ag.actions[currActionId].frames[currentFrameID];
	}

	public Action getAction(int index) {
		return ag.actions[index];
	}

	public int getActionSum() {
		return ag.actions.length;
	}

	/** Advances the current action one tick; after its last loop it stays on its last step. */
	public void playAction() {
		if (end)
			return;
		Action a = ag.actions[currActionId];
		if (++tick < currLast)
			return;
		tick = 0;
		if (++currentFrameID >= a.frames.length) {
			if (loopCount >= 0 && ++loops >= loopCount) {
				end = true;
				currentFrameID = a.frames.length - 1;
				return;
			}
			currentFrameID = 0;
		}
		currLast = a.ticks[currentFrameID];
	}

	/**
	 * Plays action for loopCount runs (-1 forever). Called every frame: a different action, or
	 * one whose run has ended, starts again from its first step; otherwise it advances a tick.
	 */
	public void playAction(int action, int loopCount) {
		this.loopCount = loopCount;
		if (action != currActionId || end)
			start(action);
		else
			playAction();
	}

	/** Switches to action from its first step, unless it is already the running action. */
	public void setAction(int action) {
		if (action != currActionId || end)
			start(action);
	}

	public void setLoopCount(int loopCount) {
		this.loopCount = loopCount;
	}

	/** Restarts the current action. */
	public void reset() {
		start(currActionId);
	}

	public boolean isEnd() {
		return end;
	}

	/** Sets the opacity (0..255) that paintAlf uses. */
	public void addAlfMode(int alpha) {
		this.alpha = alpha;
	}

	public void paint(Graphics g, int x, int y) {
		getCurrFrame().paintFrame(g, x, y);
	}

	/** Paints with the opacity set by addAlfMode. */
	public void paintAlf(Graphics g, int x, int y) {
		int s = g.canvas.saveLayerAlpha(null, alpha);
		paint(g, x, y);
		g.canvas.restoreToCount(s);
	}

	/** Releases the animation; the player must not be used afterwards. */
	public void clear() {
		ag = null;
	}
}
