/* Stand-in for AndEngine, not the engine itself: a Camera; its bounds are not kept. */
package org.andengine.engine.camera;

public class BoundCamera extends Camera {
	public BoundCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}
}
