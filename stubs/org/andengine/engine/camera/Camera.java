/* Stand-in for AndEngine, not the engine itself: a view of width x height around a centre, with a HUD and a chase entity. */
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;
import org.andengine.opengl.util.GLState;

public class Camera {
	private final float mWidth, mHeight;
	private float mCenterX, mCenterY;
	private HUD mHUD;
	private IEntity mChaseEntity;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.setCenter(pX + pWidth / 2, pY + pHeight / 2);
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public float getXMin() {
		return this.mCenterX - this.mWidth / 2;
	}

	public float getYMin() {
		return this.mCenterY - this.mHeight / 2;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
	}

	public HUD getHUD() {
		return this.mHUD;
	}

	/**
	 * Only keeps the HUD; AndEngine's setHUD also passes this camera to the HUD, so here a HUD
	 * never gets its camera.
	 */
	public void setHUD(final HUD pHUD) {
		this.mHUD = pHUD;
	}

	public void setChaseEntity(final IEntity pChaseEntity) {
		this.mChaseEntity = pChaseEntity;
	}

	public void updateChaseEntity() {
		if (this.mChaseEntity != null) {
			final float[] center = this.mChaseEntity.getSceneCenterCoordinates();
			this.setCenter(center[0], center[1]);
		}
	}

	public void onUpdate(final float pSecondsElapsed) {
		if (this.mHUD != null) {
			this.mHUD.onUpdate(pSecondsElapsed);
		}
		this.updateChaseEntity();
	}

	public void onDrawHUD(final GLState pGLState) {
		if (this.mHUD != null) {
			this.mHUD.onDraw(pGLState, this);
		}
	}
}
