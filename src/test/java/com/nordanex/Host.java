package com.nordanex;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cat.platform.j2me.MyGameCanvas;

import framework.Global;
import framework.notifier.InfoNotify;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Does the host's part for the start and the tests: launches ShanZhaiActivity under Robolectric and
 * delivers input to the activity and its view as Android would, while the game's own thread runs.
 */
public class Host {
	public final ActivityController<ShanZhaiActivity> controller;
	public final ShanZhaiActivity activity;

	private Host(ActivityController<ShanZhaiActivity> controller) {
		this.controller = controller;
		this.activity = controller.get();
	}

	public static Host launch() {
		// A device decodes the MIDI tracks itself; Robolectric's MediaPlayer is told their length.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
		Host host = new Host(Robolectric.buildActivity(ShanZhaiActivity.class).setup());
		host.idle();
		return host;
	}

	/** Launches, then stops the game's loop, so that the test's thread drives the game itself. */
	public static Host launchStopped() {
		Host host = launch();
		MyGameCanvas.exitApp = true;
		if (!host.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getName().equals("game")), 10000)) {
			throw new AssertionError("the game's loop did not stop");
		}
		return host;
	}

	/** Runs what the game posted to the UI thread (dialogs, toasts, billing answers). */
	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits ms milliseconds while the game's thread runs, serving the UI thread meanwhile. */
	public void waitMs(long ms) {
		waitFor(() -> false, ms);
	}

	/** Waits until cond holds or ms have passed; tells which. */
	public boolean waitFor(BooleanSupplier cond, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			idle();
			if (cond.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return false;
			}
		}
		idle();
		return cond.getAsBoolean();
	}

	public void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.view.dispatchTouchEvent(e);
		e.recycle();
	}

	public void press(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	public void drag(int x, int y) {
		touch(MotionEvent.ACTION_MOVE, x, y);
	}

	public void release(int x, int y) {
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/**
	 * A press and a release at one point, a few frames apart as a finger makes them, then three
	 * frames so that the game's thread has handled them.
	 */
	public void tap(int x, int y) {
		press(x, y);
		waitMs(120);
		release(x, y);
		frames(3);
	}

	/** Taps (x, y) until cond holds; tells whether it did within ms. */
	public boolean tapUntil(int x, int y, BooleanSupplier cond, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			if (waitFor(cond, 150)) {
				return true;
			}
			tap(x, y);
		}
		return cond.getAsBoolean();
	}

	/**
	 * Makes the calls a touch handler makes, with the game's thread idle: the app leaves the
	 * screen (logic and painting stop), the calls run, the app returns, and the first tap, which
	 * only dismisses 按任意键继续, resumes the game.
	 */
	public void whileIdle(Runnable calls) {
		pause();
		waitMs(200);
		calls.run();
		resume();
		tap(180, 20);
	}

	/** Waits until the game's loop has run n more frames; tells whether it did. */
	public boolean frames(int n) {
		long start = MyGameCanvas.cycles;
		return waitFor(() -> MyGameCanvas.cycles >= start + 1000L * n, 10000);
	}

	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	/** The app leaves the screen (home, a call) and comes back. */
	public void pause() {
		controller.pause();
		idle();
	}

	public void resume() {
		controller.resume();
		idle();
	}

	/** Presses a button of the dialog that is showing. */
	public void dialog(boolean positive) {
		Dialog d = ShadowDialog.getLatestDialog();
		((AlertDialog) d).getButton(positive ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
	}

	/** The text of the notice on screen, or "" when there is none. */
	public static String notice() {
		if (!(Global.currNotify instanceof InfoNotify)) {
			return "";
		}
		try {
			Field f = InfoNotify.class.getDeclaredField("lines");
			f.setAccessible(true);
			return String.join("", (String[]) f.get(Global.currNotify));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A PNG of what the view shows: the view's own paint of the game's buffer. */
	public void screenshot(File file) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(activity.view.getWidth() > 0 ? activity.view.getWidth() : 360,
				activity.view.getHeight() > 0 ? activity.view.getHeight() : 640, Bitmap.Config.ARGB_8888);
		Canvas old = activity.view.g.canvas;
		activity.view.g.canvas = new Canvas(bitmap);
		activity.view.paint(activity.view.g);
		activity.view.g.canvas = old;
		file.getAbsoluteFile().getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
