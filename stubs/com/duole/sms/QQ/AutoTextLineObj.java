/*
 * STAND-IN for the maker's text box helper (com.duole.sms.QQ, not shipped): wraps a text into
 * lines and draws the window of rows that fits, scrolled by a first line (used by MoreRecommend).
 */
package com.duole.sms.QQ;

import framework.util.Tool;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class AutoTextLineObj {
	private static AutoTextLineObj instance;

	private String[] lines = new String[0];
	private Font font;
	private int maxRows;
	private int beginLine;

	public static AutoTextLineObj getInstance() {
		if (instance == null) {
			instance = new AutoTextLineObj();
		}
		return instance;
	}

	/** Wraps text to width pixels; height decides how many rows show; begin is the first row. */
	public void initAutoLines(String text, Font font, int width, int height, int begin) {
		this.font = font;
		lines = Tool.cutString(font, text, width);
		maxRows = height / font.getHeight();
		beginLine = begin;
	}

	public int getBeginLine() {
		return beginLine;
	}

	public void addBeginLine(int delta) {
		beginLine += delta;
	}

	public int getTotalLine() {
		return lines.length;
	}

	/** Rows the window shows. */
	public int getCurrentMaxRows() {
		return maxRows;
	}

	/** Draws the visible rows from (x, y) down, each at the anchor, in color. */
	public void drawObj(Graphics g, int x, int y, int color, int anchor) {
		if (font == null) {
			return;
		}
		g.setColor(color);
		g.setFont(font);
		for (int i = 0; i < maxRows && beginLine + i < lines.length; i++) {
			g.drawString(lines[beginLine + i], x, y + i * font.getHeight(), anchor);
		}
	}
}
