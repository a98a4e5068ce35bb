package framework.notifier;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Lists what a treasure box gave: one line per name with its sum.
 */
public class BoxNotify extends Notify {
	private final String[] lines;

	/** names: Strings; sums: Integers, one per name. */
	public BoxNotify(Vector names, Vector sums, int time, boolean blocking) {
		super(time, blocking);
		lines = new String[names.size() + 1];
		lines[0] = "获得物品";
		for (int i = 0; i < names.size(); i++) {
			lines[i + 1] = names.elementAt(i) + " x" + sums.elementAt(i);
		}
	}

	public void paint(Graphics g) {
		paintLines(g, lines);
	}
}
