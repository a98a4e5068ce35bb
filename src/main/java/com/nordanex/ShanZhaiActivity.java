/*
 * Hosts a MIDlet-based game in an Android Activity. It makes the window full-screen and always on,
 * gives the screen size to a shared AndroidSystem, creates the drawing view, and starts by
 * reflection the MIDlet named in a string resource. Pause and resume are forwarded to the MIDlet's
 * display, and pausing also sets Plane.isPause. The back key opens the billing SDK's exit
 * confirmation instead of closing at once. Other classes reach the activity through the static
 * instance, for example to open assets with getInputStream.
 */
package com.nordanex;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import cn.cmgame.billing.api.GameInterface;

import com.nordanex.achieve.AndroidSystem;
import com.duole.leidian11songUC4.R;

import framework.Global;
import framework.SimpleGame;
import framework.bll.Plane;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.microedition.midlet.MIDlet;

public class ShanZhaiActivity extends Activity {
	public ShanZhaiView view;
	private Bundle savedInstanceState;
	private Configuration newConfig;

	public static ShanZhaiActivity instance;
	public static ShanZhaiActivity getInstance(){
		return instance;
	}
	public static MIDlet currMIDlet;
	public static String currMIDletName;
	public static boolean MusicOPenOrClose = true;
	public static boolean isStart = true;
	public static boolean isOpenMusic = false;
	public static int width_x;
	public static int hight_y;

	public String reLifeFeeName = "reLifef_leidian";
	public String reLifeFeeName1 = "reLife1f_leidian";
	public String reLifeFeeName2 = "reLife2f_leidian";
	public String reLifeFeeName3 = "reLife3f_leidian";
	

	public void onCreate(Bundle savedInstanceState) {
		System.out.println("onCreate()");
		this.savedInstanceState = savedInstanceState;
		super.onCreate(savedInstanceState);

		instance = this;
		// The AndroidSystem is static and is built only once, so a recreated activity reuses it
		// and only rebinds itself.
		if (system == null) {
			system = new AndroidSystem();
		}
		system.setActivity(this);
		/* 获取窗口尺寸 */
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();

		/* 取消顶部标题栏 */
	
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		Window win = getWindow();
		
		/* 生成窗体全屏的布局方式 */
		
		win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		
		/* 保持全屏幕，长亮，不锁屏 */
		
		win.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
		
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		width_x = display.getWidth();
		hight_y = display.getHeight();
		// width_x and hight_y keep the size from creation time; onConfigurationChanged updates
		// only the AndroidSystem.
		system.setScreen(display.getWidth(),display.getHeight());

		initContentView();
		GameInterface.initializeApp(this);
	}	
	
	private void initContentView() {
		System.out.println("================initContentView=====================");

		view = new ShanZhaiView(getContext());
		setContentView(view);
		// The billing SDK's music setting decides the starting sound state. That state is applied
		// through SimpleGame.instance, which must already exist at this point.
		if (GameInterface.isMusicEnabled()) {
			Global.enableSound = true;
			SimpleGame.instance.playSound();
		} else {
			Global.enableSound = false;
			SimpleGame.instance.stopSound();
		}

		// currMIDlet is static and outlives activity recreation, so the MIDlet is started at most
		// once per process.
		if (currMIDlet == null) {
			startApp(getString(R.string.midlet));
		}
	}

	private void startApp(String appName) {
		// 启动
		System.out.println("execute:" + appName + ".startApp");

		currMIDletName = appName;
		// Any exception is only printed and currMIDlet keeps its previous value, while onPause and
		// onResume expect it to be non-null.
		try {
			Class c = Class.forName(appName);
			currMIDlet = (MIDlet) c.newInstance();
			currMIDlet.getMidletAccess().startApp();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public InputStream getInputStream(String path) {
		InputStream io = null;
		// Asset paths are relative, so "/img/a.png" becomes "img/a.png". If opening fails, an
		// empty stream is returned instead of null, so readers hit end of data at once.
		if (path.startsWith("/")) {
			path = path.substring(1);
		}
		try {
			io = getAssets().open(path);
		} catch (IOException e) {
			System.out.println("err open file: " + path);
			e.printStackTrace();
			io = new ByteArrayInputStream(new byte[0]);
		}
		return io;
	}

	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		System.out.println("onConfigurationChanged()");
		super.onConfigurationChanged(newConfig);
		this.newConfig = newConfig;
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();

		system.setScreen(display.getWidth(),display.getHeight());
	}
	@Override
	protected void onPause() {
		System.out.println("onPause()");
		MusicOPenOrClose =false;
		// Hides the MIDlet's display and sets Plane.isPause so the game stops while it is in the
		// background.
		currMIDlet.getMidletAccess().getDisplayAccess().hideNotify();
		Plane.isPause = true;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		System.out.println("onDestroy()");
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		MusicOPenOrClose=true;
		System.out.println("onResume()");
		currMIDlet.getMidletAccess().getDisplayAccess().showNotify();
		super.onResume();
	}

	@Override
	protected void onRestart() {
		System.out.println("onRestart()");
		super.onRestart();
	}

	@Override
	protected void onStop() {
		System.out.println("onStop()");
		super.onStop();
	}

	private static AndroidSystem system;

	public Context getContext() {
		return getBaseContext();
	}

	public AudioManager getAudioManager() {
		return (AudioManager) getSystemService(AUDIO_SERVICE);
	}

	public TelephonyManager getTelephonyManager() {
		return (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
	}

	public NotificationManager getNotificationManager() {
		return (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	public void exit() {
		finish();
		System.exit(0);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

    private boolean needAd = false;
    HashMap<String, MIDlet> midlets = new HashMap<String, MIDlet>();

	public void OnExit() {
		// Only confirming the dialog finishes the activity and tells the system the app is
		// destroyed; cancelling leaves the game running.
		GameInterface.exit(getInstance(), new GameInterface.GameExitCallback() {
			@Override
			public void onConfirmExit() {
				finish();
				system.notifyDestroyed();
			}

			@Override
			public void onCancelExit() {
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // Returning true consumes Back, so the default handling does not close the activity
		 // before the user confirms.
		 if (keyCode == KeyEvent.KEYCODE_BACK) {    
             //返回键弹出退出确认
			 OnExit();
             return true; 
		 }else{
			 return super.onKeyDown(keyCode, event); 
		 }
	}


}
