/*
 * Battle lifecycle hooks init, paint, logic and clear, all with empty bodies.
 */
package framework.bll;

import javax.microedition.lcdui.Graphics;

/**
 * 战斗类
 */
public class Battle {
	public Battle(){
	}
	public void init(){
	}
	public void paint(Graphics g){
	}
	public void logic(){
	}
	public void clear(){
	}
}
