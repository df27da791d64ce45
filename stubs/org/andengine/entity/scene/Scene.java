/* Stand-in for AndEngine, not the engine itself: the root of what is shown: a background, a child scene with modal flags, touch areas and a touch listener. */
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;

public class Scene extends Entity {
	private Background mBackground = new Background(0, 0, 0);
	private boolean mBackgroundEnabled = true;
	private Scene mChildScene;
	private boolean mChildSceneModalDraw, mChildSceneModalUpdate, mChildSceneModalTouch;
	private final ArrayList<Entity> mTouchAreas = new ArrayList<Entity>();
	private IOnSceneTouchListener mOnSceneTouchListener;

	public void setBackground(final Background pBackground) {
		this.mBackground = pBackground;
	}

	public void setBackgroundEnabled(final boolean pEnabled) {
		this.mBackgroundEnabled = pEnabled;
	}

	public Scene getChildScene() {
		return this.mChildScene;
	}

	public boolean hasChildScene() {
		return this.mChildScene != null;
	}

	public void setChildScene(final Scene pChildScene) {
		this.setChildScene(pChildScene, false, false, false);
	}

	public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate,
			final boolean pModalTouch) {
		this.mChildScene = pChildScene;
		this.mChildSceneModalDraw = pModalDraw;
		this.mChildSceneModalUpdate = pModalUpdate;
		this.mChildSceneModalTouch = pModalTouch;
	}

	public void clearChildScene() {
		this.mChildScene = null;
	}

	public void registerTouchArea(final IEntity pTouchArea) {
		this.mTouchAreas.add((Entity) pTouchArea);
	}

	public void unregisterTouchArea(final IEntity pTouchArea) {
		this.mTouchAreas.remove(pTouchArea);
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		this.mOnSceneTouchListener = pOnSceneTouchListener;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		final Scene childScene = this.mChildScene;
		if (childScene == null || !this.mChildSceneModalUpdate) {
			this.mBackground.onUpdate(pSecondsElapsed);
			super.onManagedUpdate(pSecondsElapsed);
		}
		if (childScene != null) {
			childScene.onUpdate(pSecondsElapsed);
		}
	}

	@Override
	public void onDraw(final GLState pGLState, final Camera pCamera) {
		final Scene childScene = this.mChildScene;
		if (childScene == null || !this.mChildSceneModalDraw) {
			if (this.mBackgroundEnabled) {
				this.mBackground.onDraw(pGLState, pCamera);
			}
			super.onDraw(pGLState, pCamera);
		}
		if (childScene != null) {
			childScene.onDraw(pGLState, pCamera);
		}
	}

	/** The child scene first (a modal one keeps the touch), then the touch areas that hold the point, then the listener. */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final Scene childScene = this.mChildScene;
		// When a modal child scene does not handle the touch, this stub still returns true.
		// AndEngine's Scene returns false in that case. Both stop before the touch areas and the
		// listener.
		if (childScene != null && (childScene.onSceneTouchEvent(pSceneTouchEvent) || this.mChildSceneModalTouch)) {
			return true;
		}
		for (int i = 0; i < this.mTouchAreas.size(); i++) {
			final Entity touchArea = this.mTouchAreas.get(i);
			final float[] local = touchArea.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
			if (local[0] >= 0 && local[1] >= 0 && local[0] < touchArea.getWidth() && local[1] < touchArea.getHeight()
					&& this.onAreaTouched(touchArea, pSceneTouchEvent, local[0], local[1])) {
				return true;
			}
		}
		return this.mOnSceneTouchListener != null && this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}

	protected boolean onAreaTouched(final Entity pTouchArea, final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		return pTouchArea.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}
}
