/* Stand-in for AndEngine, not the engine itself: a touch at scene coordinates. */
package org.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
	private final int mAction;
	private final float mX, mY;

	public TouchEvent(final int pAction, final float pX, final float pY) {
		this.mAction = pAction;
		this.mX = pX;
		this.mY = pY;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public boolean isActionUp() {
		return this.mAction == MotionEvent.ACTION_UP;
	}
}
