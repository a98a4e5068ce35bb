package framework;

import framework.storage.Saveable;

import javax.microedition.lcdui.Graphics;

/**
 * One screen of the game; SimpleGame drives the current one.
 */
public interface SubSys extends Saveable {
	void init();

	void logic();

	void paint(Graphics g);

	void clear();

	void pointerPressed(int x, int y);

	void pointerReleased(int x, int y);

	void pointerDragged(int x, int y);
}
