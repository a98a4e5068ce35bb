package javax.microedition.lcdui;

import android.view.MotionEvent;
import android.view.Surface;

import com.nordanex.ShanZhaiActivity;
import com.nordanex.ShanZhaiView;
import com.nordanex.achieve.AndroidSystem;

import java.util.ArrayDeque;

/**
 * MIDP Canvas. repaint() paints synchronously into AndroidSystem.buff and asks the activity's view
 * to show it; pointer events are queued by the UI thread and delivered by serviceRepaints() on the
 * thread that calls it, so input and painting stay serial as in MIDP.
 */
public abstract class Canvas extends Displayable {
	/** Queued pointer events: {MotionEvent action, x, y} in game coordinates. */
	private final ArrayDeque<int[]> events = new ArrayDeque<int[]>();

	protected Canvas() {
	}

	/** The game always runs full screen. */
	public void setFullScreenMode(boolean mode) {
	}

	protected void hideNotify() {
	}

	protected void showNotify() {
	}

	protected abstract void paint(Graphics g);

	protected void keyPressed(int keyCode) {
	}

	protected void keyReleased(int keyCode) {
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}

	protected void pointerDragged(int x, int y) {
	}

	/**
	 * Paints this canvas into the off-screen buffer with a fresh Graphics (full clip, no
	 * translation), then shows the buffer when the view's surface is valid. Does nothing while the
	 * canvas is not shown.
	 */
	public final void repaint() {
		if (!shown) {
			return;
		}
		paint(AndroidSystem.instance.buff.getGraphics());
		ShanZhaiView view = ShanZhaiActivity.instance.view;
		Surface surface = view == null ? null : view.mHolder.getSurface();
		if (surface != null && surface.isValid()) {
			view.repaint();
		}
	}

	/** Delivers the queued pointer events, in order, to the pointer callbacks. */
	public final void serviceRepaints() {
		int[] e;
		while ((e = nextEvent()) != null) {
			switch (e[0]) {
			case MotionEvent.ACTION_DOWN:
				pointerPressed(e[1], e[2]);
				break;
			case MotionEvent.ACTION_MOVE:
				pointerDragged(e[1], e[2]);
				break;
			default:
				pointerReleased(e[1], e[2]);
				break;
			}
		}
	}

	/**
	 * Queues a pointer event for serviceRepaints. action is MotionEvent.ACTION_DOWN (pressed),
	 * ACTION_MOVE (dragged) or ACTION_UP (released); x, y are game coordinates.
	 */
	public void postPointerEvent(int action, int x, int y) {
		synchronized (events) {
			events.add(new int[] {action, x, y});
		}
	}

	private int[] nextEvent() {
		synchronized (events) {
			return events.poll();
		}
	}
}
