/* Stand-in for AndEngine, not the engine itself: a scene laid over the camera's view. */
package org.andengine.entity.scene;

import org.andengine.engine.camera.Camera;

public class CameraScene extends Scene {
	public CameraScene(final Camera pCamera) {
	}
}
