/*
 * STAND-IN for the operator's billing SDK (China Mobile game billing, cn.cmgame.billing.api).
 * The real SDK is not shipped. This stand-in confirms exit with a plain dialog, shows a Toast for
 * "more games" and answers every purchase as NOT paid.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class GameInterface {
	/** Answer of the exit confirmation. */
	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	/** Answer of a purchase: resultCode 1 = paid, 2 = failed, other = cancelled. */
	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	/** The code every purchase answers with: 2, failed (not paid). Only tests change it. */
	static int resultCode = 2;

	private static Activity activity;

	public static void initializeApp(Activity a) {
		activity = a;
	}

	/** The game's music starts on. */
	public static boolean isMusicEnabled() {
		return true;
	}

	/** Asks "是否退出游戏" on the UI thread; 确定 confirms, 取消 cancels. */
	public static void exit(final Context context, final GameExitCallback cb) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				new AlertDialog.Builder(context)
						.setMessage("是否退出游戏")
						.setPositiveButton("确定", (d, w) -> cb.onConfirmExit())
						.setNegativeButton("取消", (d, w) -> cb.onCancelExit())
						.show();
			}
		});
	}

	/** Shows a short Toast on the UI thread. */
	public static void viewMoreGames(final Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Toast.makeText(context, "更多游戏", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** Answers the purchase of billingIndex on the UI thread with resultCode. */
	public static void doBilling(Context context, boolean b1, boolean b2, final String billingIndex, String cpParam,
			final IPayCallback cb) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				cb.onResult(resultCode, billingIndex, null);
			}
		});
	}
}
