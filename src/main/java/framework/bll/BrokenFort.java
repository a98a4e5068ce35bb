/*
 * Drifts an effect animation down the screen. setPosition places and shows it, and each logic call
 * moves it one pixel lower until it passes 20 pixels below the screen and hides. paint draws it
 * only while it is shown.
 */
package framework.bll;

import framework.Global;
import framework.animation.Playerr;

import javax.microedition.lcdui.Graphics;

// 被攻城资源上的特效
public class BrokenFort {
	//资源标示
	private int x;
	private int y;

	//动画部件
	private Playerr buffAni;
	private int buffAnid;
	
	private boolean live;
	
	public BrokenFort() {
		live = false;
		buffAni = new Playerr("/rpg/sprite/G_06.bin");
	}
	
	public void logic(){
		if(live){
			y++;
			if(y > Global.scrHeight+20){
				live = false;
			}
		}
	}

	public void paint(Graphics g) {
		if (live) {
			buffAni.playAction(buffAnid, -1);
			buffAni.paint(g, x, y);
		}
		
	}

	public void clear() {
		if (buffAni != null) {
			buffAni.clear();
			buffAni = null;
		}
	}

	/**
	 * 设置位置并开启显示
	 */
	public void setPosition(int anid, int x, int y) {
	    this.x = x;
	    this.y = y;
	    this.buffAnid = anid;
	    live = true;
	}
	
	public boolean isVisible() {
	    return live;
	}
}
