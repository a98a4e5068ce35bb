package com.nordanex.achieve;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import com.nordanex.GameTestRunner;
import com.nordanex.Host;
import com.nordanex.ShanZhaiActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Touches on the view reach the current Canvas in game coordinates, in order. */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AndroidSystemTest {
	@Test
	public void touchesAreScaledFromTheScreenRectangleAndArriveInOrder() {
		Host host = Host.launch();
		List<String> got = new ArrayList<>();
		Canvas canvas = new Canvas() {
			protected void paint(Graphics g) {
			}

			protected void pointerPressed(int x, int y) {
				got.add("press " + x + "," + y);
			}

			protected void pointerDragged(int x, int y) {
				got.add("drag " + x + "," + y);
			}

			protected void pointerReleased(int x, int y) {
				got.add("release " + x + "," + y);
			}
		};
		Display.getDisplay(ShanZhaiActivity.currMIDlet).setCurrent(canvas);

		host.press(100, 200); // the 360x640 test screen: game coordinates as they are
		AndroidSystem.instance.setScreen(720, 1280); // twice the game size
		host.drag(360, 640);
		host.release(720, 1280);
		AndroidSystem.instance.setScreen(800, 1280); // scale 2, bars of 40 px left and right
		host.press(40, 0);
		host.touch(MotionEvent.ACTION_CANCEL, 440, 1000);
		canvas.serviceRepaints();
		assertEquals(Arrays.asList("press 100,200", "drag 180,320", "release 360,640", "press 0,0", "release 200,500"), got);

		// With the joystick shown, a one-finger touch still reaches the canvas.
		AndroidSystem.instance.setScreen(360, 640);
		AndroidSystem.showJoyStick = true;
		try {
			host.press(10, 20);
		} finally {
			AndroidSystem.showJoyStick = false;
		}
		canvas.serviceRepaints();
		assertEquals("press 10,20", got.get(got.size() - 1));
	}
}
