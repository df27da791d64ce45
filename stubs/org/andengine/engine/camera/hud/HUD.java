/* Stand-in for AndEngine, not the engine itself: a scene over the game scene that the camera updates, draws and asks first about touches. */
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.CameraScene;

public class HUD extends CameraScene {
	public HUD() {
		super(null);
		this.setBackgroundEnabled(false);
	}
}
