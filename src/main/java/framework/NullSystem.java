/*
 * Answers logic, paint, pointer and storage calls with empty bodies, so driving this screen draws,
 * moves and stores nothing.
 */
package framework;

import framework.storage.DataBase;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;

/**
 * The screen before any other is set: does nothing.
 */
public class NullSystem implements SubSys {
	public void init() {
	}

	public void logic() {
	}

	public void paint(Graphics g) {
	}

	public void clear() {
	}

	public void pointerPressed(int x, int y) {
	}

	public void pointerReleased(int x, int y) {
	}

	public void pointerDragged(int x, int y) {
	}

	/**
	 * Reads no bytes, matching save, which writes none.
	 */
	public void load(DataInputStream din) {
	}

	public void save(DataBase db) {
	}
}
