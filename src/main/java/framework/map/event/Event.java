package framework.map.event;

import framework.map.MapManager;

import javax.microedition.lcdui.Graphics;

/**
 * A map event (PMap.evtList). Maps carry no event data here, so an event never fires.
 */
public class Event {

	/** Returns true when the event happened. */
	public boolean checkEvent(MapManager mm) {
		return false;
	}

	/** Debug drawing of the event, offset by the view. */
	public void paint(Graphics g, int viewX, int viewY) {
	}
}
