/* Stand-in for AndEngine, not the engine itself: a scene of menu items; a release over an item calls the click listener. */
package org.andengine.entity.scene.menu;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;

public class MenuScene extends CameraScene {
	private IOnMenuItemClickListener mOnMenuItemClickListener;

	public MenuScene(final Camera pCamera) {
		super(pCamera);
	}

	public void addMenuItem(final IMenuItem pMenuItem) {
		this.attachChild(pMenuItem);
		this.registerTouchArea(pMenuItem);
	}

	public void setOnMenuItemClickListener(final IOnMenuItemClickListener pOnMenuItemClickListener) {
		this.mOnMenuItemClickListener = pOnMenuItemClickListener;
	}

	@Override
	protected boolean onAreaTouched(final Entity pTouchArea, final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		// Down and move touches only return true here. AndEngine's MenuScene also selects the item
		// on them and unselects it on release.
		if (pSceneTouchEvent.isActionUp() && this.mOnMenuItemClickListener != null) {
			return this.mOnMenuItemClickListener.onMenuItemClicked(this, (IMenuItem) pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
		}
		return true;
	}

	public interface IOnMenuItemClickListener {
		boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY);
	}
}
