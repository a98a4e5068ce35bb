/*
 * Runs a game loop on a Canvas and sends paint and input to an Engine, drawing a pause screen
 * instead while paused. run() repeats engine.logic() and a blocking repaint, padding each frame to
 * Sys.INTERVAL, until exit() sets the static exitApp flag; it then calls MainLet.quitApp().
 * hideNotify() sets the static pause flag, and a key or pointer release clears it and resumes the
 * engine.
 */
package cat.platform.j2me;

import framework.Engine;
import framework.Global;
import framework.Platform;
import framework.Sys;
import framework.bll.Plane;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class MyGameCanvas extends Canvas implements Runnable,Platform{
	/**引擎*/
	public Engine engine;
	/**累计周期数(每周期加1000)*/
	public static long cycles = 0;
	/**平均fps*/
	public static long tfps;
	/**实际fps*/
	public static long cfps;
	/**退出*/
	public static boolean exitApp;
	/**暂停*/
	public static boolean pause;

	protected void hideNotify() {
		super.hideNotify();
		Global.resetKeyState();
		engine.pause();
		pause=true;
    }
    
    protected void showNotify() {
		super.showNotify();
		
    }
    public MyGameCanvas(){
    	setFullScreenMode(true);
    }
    
	public MyGameCanvas(Engine engine) {
		setFullScreenMode(true);
		setEngine(engine);
	}

	public void paint(Graphics g) {
        if (pause) {
			g.setColor(0x00000000);
			g.fillRect(0,0,Global.scrWidth,Global.scrHeight); 
			g.setColor(0x00ffffff);
			g.drawString("按任意键继续",Global.scrWidth>>1,Global.scrHeight>>1,65);
        } else {
			engine.paint(g);
        }
	}
	public void setEngine(Engine engine) {
		this.engine = engine;
	}

	protected void keyPressed(int keyCode) {
		// A press while paused only resumes the engine and is not passed on; pause stays set until
		// the matching release.
		if (pause) {
			engine.resume();
		} else {
			engine.keyPressed(keyCode);
		}
	}

	protected void keyReleased(int keyCode) {
        if (pause) {
			engine.resume();
            pause=false;
			Plane.targetX = 0;
			Plane.targetY = 0;
        } else {
			engine.keyReleased(keyCode);
        }
	}
	protected void pointerPressed(int x, int y){
		if (pause) {
			engine.resume();
		} else {
			engine.pointerPressed(x,y);
		}
	}
	protected void pointerReleased(int x, int y){
		if (pause) {
			engine.resume();
			Plane.isPause = false;
            pause=false;
        } else {
			engine.pointerReleased(x,y);
        }
	}
	protected void pointerDragged(int x, int y){
		engine.pointerDragged(x,y);
	}
	
    public void run() {	
		long sysStartTime = System.currentTimeMillis() - 1;
		long startTime;
		long time;
        while (!exitApp) {		
			// Adding 1000 per frame makes cycles divided by elapsed milliseconds the average rate.
			// For example, 300 frames in 10000 ms gives 300000/10000 = 30.
			cycles += 1000 ;
            startTime = System.currentTimeMillis() - 1;//防止计算fps时除数为0
			engine.logic();
			repaint();
			// serviceRepaints waits until paint has run, so the time measured below covers both
			// logic and drawing.
			serviceRepaints();
            //--------------------周期处理-----------------
            time = System.currentTimeMillis() - startTime;
            if (time >= Sys.INTERVAL) {
				Thread.yield();
            } else {
                try {
					// Sleeps for the rest of the interval: with a 50 ms interval and a 20 ms
					// frame, it waits 30 ms. A frame over budget only yields.
					Thread.sleep(Sys.INTERVAL - time);
                } catch (InterruptedException ex) {
                }
            }
            tfps = cycles /(System.currentTimeMillis() - sysStartTime);
            cfps =  1000/(System.currentTimeMillis() - startTime );
            //---------------------结束-----------------------
		}
		MainLet.quitApp();
	}

	public void exit() {
		exitApp=true;
	}
}
