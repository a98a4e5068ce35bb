/*
 * Shows the game's off-screen frame in a SurfaceView. repaint() locks the surface canvas, points
 * the shared Graphics at it and clears it to black. paint() then draws system.buff scaled from the
 * system.game rectangle to the system.screen rectangle, shifted by SimpleGame's shake offset, and
 * repaint() posts the result. Touch events go to AndroidSystem.checkPointEvent.
 */
package com.nordanex;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.nordanex.achieve.AndroidSystem;
import com.nordanex.tool.multipoint.WrapMotionEvent;

import framework.SimpleGame;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.lcdui.Graphics;

public class ShanZhaiView extends SurfaceView  implements SurfaceHolder.Callback {
	public List<ResolveInfo> mApps;

	public ShanZhaiView(Context context) {
		super(context);
		// The field initializer sets mHolder after super(context) and before this body runs, so it
		// is already non-null here.
		mHolder.addCallback(this);
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
		// This first canvas is used only at construction; repaint swaps in a newly locked canvas
		// each frame.
		g = new Graphics(mHolder.lockCanvas());
		
		Intent mainintent = new Intent(Intent.ACTION_MAIN, null);
		mainintent.addCategory(Intent.CATEGORY_LAUNCHER);
		mApps = ShanZhaiActivity.getInstance().getPackageManager().queryIntentActivities(
				mainintent, 0);
	}

	public String vender = "market://search?q=pub:samplepub";
	public void draw(Context mContext, GL10 gl) {
	}
	
	public Paint mPaint = new Paint();
	private int keyPoint;
	/**
	 * The digit keys use the character codes of '0' to '9', and star and pound use the codes of
	 * '*' and '#'.
	 */
	public static final int KEY_NUM0 = 48;
	public static final int KEY_NUM1 = 49;
	public static final int KEY_NUM2 = 50;
	public static final int KEY_NUM3 = 51;
	public static final int KEY_NUM4 = 52;
	public static final int KEY_NUM5 = 53;
	public static final int KEY_NUM6 = 54;
	public static final int KEY_NUM7 = 55;
	public static final int KEY_NUM8 = 56;
	public static final int KEY_NUM9 = 57;
	public static final int KEY_STAR = 42;
	public static final int KEY_POUND = 35;
	public static final int KEY_FIRE = -5;
	public static final int KEY_UP = -1;
	public static final int KEY_DOWN = -2;
	public static final int KEY_LEFT = -3;
	public static final int KEY_RIGHT = -4;
	public static final int KEY_CMDLEFT = -6;
	public static final int KEY_CMDRIGHT = -7;
	/**
	 * Key codes in a fixed order; the trailing comments mark array indices 0 and 8.
	 */
	public int reflectOrder[] = { KEY_UP, KEY_DOWN, KEY_LEFT, KEY_RIGHT,
			KEY_NUM1, KEY_NUM3, KEY_NUM7, KEY_NUM9, // 0
			KEY_NUM0, KEY_FIRE, KEY_STAR, KEY_POUND, KEY_CMDLEFT, KEY_CMDRIGHT, KEY_NUM2, // 8
			KEY_NUM4, KEY_NUM6, KEY_NUM8, };
	public Graphics g;
	/**
	 * Captured once when the view is built, so this is whatever AndroidSystem.instance holds at
	 * that moment.
	 */
	public AndroidSystem system = AndroidSystem.instance;

	public SurfaceHolder mHolder = getHolder();

	
	public void repaint() {
		Canvas c = mHolder.lockCanvas();
		// lockCanvas returns null when the surface is not available; that frame is then skipped
		// and only logged.
		if (c != null) {
			g.canvas = c;
			g.setColor(0);
			g.fillRect(0,0, AndroidSystem.SCREEN_WIDTH,AndroidSystem.SCREEN_HEIGHT);
			paint(g);
			mHolder.unlockCanvasAndPost(c);
		} else {
			System.out.println(c + " canvas paint error!");
		}
	}
	public void paint(Graphics g) {
		// Anti-aliasing and bitmap filtering smooth the scaled frame.
		g.canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
				| Paint.FILTER_BITMAP_FLAG));
		system.offx = SimpleGame.shockX;
		system.offy = SimpleGame.shockY;
		// Translating back afterwards keeps the shake offset out of later draws. Resetting shockX
		// and shockY makes each shake last one frame unless the game sets it again.
		g.canvas.translate(system.offx,system.offy);
		g.canvas.drawBitmap(system.buff.bitmap, system.game, system.screen, g.fillPaint);
		g.canvas.translate(-system.offx,-system.offy);
		SimpleGame.shockX = 0;
		SimpleGame.shockY = 0;
		
	
	}

	// -------------touchdeal--------------------------------
	@Override
	public boolean onTouchEvent(MotionEvent rawEvent) {
		system.checkPointEvent(rawEvent);
		if(AndroidSystem.showJoyStick)
			onJoyStickTouchEvent(rawEvent);
		// Returning true claims the gesture, so the view keeps receiving the move and up events
		// that follow a down.
		return true;
	}
	
	public void onJoyStickTouchEvent(MotionEvent rawEvent) {
		rawEvent.getX(0);
		rawEvent.getY(0);
		if (rawEvent.getPointerCount() > 1) {
			rawEvent.getX(1);
			rawEvent.getY(1);
		}
		WrapMotionEvent event = WrapMotionEvent.wrap(rawEvent);
		// 摇杆暂不处理任何动作
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		default:
			return;
		}
	}

	// -------------end touch---------------------------

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
