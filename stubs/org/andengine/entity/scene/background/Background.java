/* Stand-in for AndEngine, not the engine itself: a plain colour behind a scene; there is nothing to clear. */
package org.andengine.entity.scene.background;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;

public class Background {
	private final float mRed, mGreen, mBlue;

	public Background(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public Background(final Color pColor) {
		this(pColor.getRed(), pColor.getGreen(), pColor.getBlue());
	}

	public void onUpdate(final float pSecondsElapsed) {
	}

	public void onDraw(final GLState pGLState, final Camera pCamera) {
	}
}
