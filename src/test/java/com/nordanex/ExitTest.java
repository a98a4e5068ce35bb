/*
 * Drives both exit routes on a launched game through Host, checking the dialog, the activity and
 * the loop thread after each step.
 */
package com.nordanex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import cat.platform.j2me.MyGameCanvas;

import framework.SimpleGame;
import framework.cover.CoverManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 15: Back, or 退出游戏 on the main menu, asks for confirmation; cancel keeps the game going,
 * confirm finishes the activity and stops the game loop.
 */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ExitTest {
	private Host host;

	/**
	 * True while any live thread is named game, the same name Host.launchStopped waits on.
	 */
	private static boolean gameThreadAlive() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getName().equals("game") && t.isAlive()) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void backOrExitItemAsksThenEnds() {
		host = Host.launch();
		SimpleGame game = SimpleGame.instance;
		assertTrue(host.waitFor(() -> game.cover.state == CoverManager.MENU_NEW, 15000));

		host.back();
		Dialog first = ShadowDialog.getLatestDialog();
		assertTrue(first != null && first.isShowing());
		host.dialog(false);
		assertFalse(first.isShowing());
		// The menu moving from MENU_NEW to MENU_CONTINUE shows input still reaches the game after
		// the cancel.
		host.tap(300, 550);
		assertTrue("the game goes on", game.cover.state == CoverManager.MENU_CONTINUE && !host.activity.isFinishing());

		for (int i = 0; i < 4; i++) {
			host.tap(300, 550);
		}
		host.tap(180, 550);
		// Checking against first keeps the dismissed dialog from satisfying the wait.
		assertTrue(host.waitFor(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing(), 10000));
		assertFalse(host.activity.isFinishing());
		host.dialog(true);
		// Both must hold, since finishing the activity alone could leave the loop thread running.
		assertTrue(host.waitFor(() -> host.activity.isFinishing() && !gameThreadAlive(), 10000));
		assertTrue(MyGameCanvas.exitApp);
	}
}
