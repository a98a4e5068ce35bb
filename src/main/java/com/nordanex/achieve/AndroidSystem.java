package com.nordanex.achieve;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.nordanex.ShanZhaiActivity;

import framework.Global;
import framework.SimpleGame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

/**
 * Joins the activity and the MIDP layer: holds the off-screen game buffer, the rectangle it is
 * scaled into on the screen, and turns touches into pointer events of the current Canvas.
 */
public class AndroidSystem {
	public static AndroidSystem instance;
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
	public static boolean showJoyStick = false;

	public ShanZhaiActivity activity;
	/** The game-size image the current Canvas paints into; ShanZhaiView scales it to the screen. */
	public Image buff;
	/** Source rectangle: the whole game screen. */
	public Rect game;
	/** Destination rectangle: game scaled to fit the screen with its aspect kept, centred. */
	public Rect screen = new Rect();
	/** Shake offset applied by ShanZhaiView when it draws the buffer. */
	public int offx, offy;

	public AndroidSystem() {
		instance = this;
		buff = Image.createImage(Global.scrWidth, Global.scrHeight);
		game = new Rect(0, 0, Global.scrWidth, Global.scrHeight);
	}

	public void setActivity(ShanZhaiActivity activity) {
		this.activity = activity;
	}

	public void setScreen(int width, int height) {
		SCREEN_WIDTH = width;
		SCREEN_HEIGHT = height;
		float scale = Math.min((float) width / game.width(), (float) height / game.height());
		int w = Math.round(game.width() * scale), h = Math.round(game.height() * scale);
		int left = (width - w) / 2, top = (height - h) / 2;
		screen.set(left, top, left + w, top + h);
	}

	/**
	 * Maps the first pointer from screen to game coordinates and queues it as pressed (down),
	 * dragged (move) or released (up, cancel) for the current Canvas.
	 */
	public void checkPointEvent(MotionEvent event) {
		int action;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			action = MotionEvent.ACTION_DOWN;
			break;
		case MotionEvent.ACTION_MOVE:
			action = MotionEvent.ACTION_MOVE;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			action = MotionEvent.ACTION_UP;
			break;
		default:
			return;
		}
		if (ShanZhaiActivity.currMIDlet == null) {
			return;
		}
		Displayable d = Display.getDisplay(ShanZhaiActivity.currMIDlet).getCurrent();
		if (d instanceof Canvas) {
			int x = game.left + (int) ((event.getX() - screen.left) * game.width() / screen.width());
			int y = game.top + (int) ((event.getY() - screen.top) * game.height() / screen.height());
			((Canvas) d).postPointerEvent(action, x, y);
		}
	}

	/** Ends the app without killing the process: stops the game loop and finishes the activity. */
	public void notifyDestroyed() {
		SimpleGame.instance.stop();
		final ShanZhaiActivity a = activity;
		if (a != null) {
			a.runOnUiThread(new Runnable() {
				public void run() {
					a.finish();
				}
			});
		}
	}
}
