/*
 * STAND-IN for the maker's SMS payment screen (com.duole.sms.QQ, not shipped). It sends no SMS:
 * start() answers "not paid" at once and hands the display back to the game's canvas.
 */
package com.duole.sms.QQ;

import framework.Global;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class GGameScreen extends Canvas {
	/**
	 * Result of the last payment, read by SimpleGame.smsLogic: -1 pending, 2 or 5 paid, 0, 1, 3,
	 * 4 not paid (1 = cancelled, the answer of this stand-in).
	 */
	public static int paymentResult = -1;

	private final Display display;
	private final Canvas canvas;
	private final int price;
	private final String desc;

	/** type is the send type + 1; a and b are the SDK's options, unused here. */
	public GGameScreen(MIDlet midlet, Display display, Canvas canvas, int type, int price, String desc, int a, int b) {
		this.display = display;
		this.canvas = canvas;
		this.price = price;
		this.desc = desc;
		paymentResult = -1;
	}

	/** Answers not paid (cancelled) and returns the display to the game. */
	public void start() {
		paymentResult = 1;
		display.setCurrent(canvas);
	}

	protected void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(0xffffff);
		g.drawString(desc, Global.scrWidth >> 1, Global.scrHeight >> 1, Graphics.HCENTER | Graphics.BOTTOM);
		g.drawString("资费：" + price + "元", Global.scrWidth >> 1, Global.scrHeight >> 1, Graphics.HCENTER | Graphics.TOP);
	}
}
