/*
 * Wraps a MotionEvent behind a factory method; the event is fixed at construction and only its
 * action is exposed.
 */
package com.nordanex.tool.multipoint;

import android.view.MotionEvent;

/** Thin wrapper over a MotionEvent. */
public class WrapMotionEvent {
	protected final MotionEvent event;

	protected WrapMotionEvent(MotionEvent event) {
		this.event = event;
	}

	public static WrapMotionEvent wrap(MotionEvent event) {
		return new WrapMotionEvent(event);
	}

	/**
	 * The unmasked action, so pointer index bits stay in the value.
	 */
	public int getAction() {
		return event.getAction();
	}
}
