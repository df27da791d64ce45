/*
 * Shows a splash image centred on a black background, ignores the back key, and on disposal queues
 * the detach of both sprite and scene on the update thread while disposing them at once.
 */
package com.norvino.game.SuperHero.scene;

import com.norvino.game.SuperHero.base.BaseScene;
import com.norvino.game.SuperHero.manager.SceneManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;

public class SplashScene extends BaseScene {

	private Sprite splash;
	private SplashScene self;

	@Override
	public void createScene() {

		this.self = this;
		
		this.setBackground(new Background(Color.BLACK));
		
		// The preDraw override turns on GL dithering whenever this sprite draws, which reduces
		// colour banding in the splash image.
		splash = new Sprite(0, 0, resourceManager.splashRegion, resourceManager.vertexBufferObjectManager) {

			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {

				super.preDraw(pGLState, pCamera);
				pGLState.enableDither();
			}
		};

		splash.setScale(1.0f);
		splash.setPosition((camera.getWidth() / 2) - (splash.getWidth() / 2), (camera.getHeight() / 2) - (splash.getHeight() / 2));

		attachChild(splash);
	}

	/**
	 * Left empty so the back key does nothing while the splash is shown.
	 */
	@Override
	public void onBackKeyPressed() {

	}

	@Override
	public SceneManager.SceneType getSceneType() {

		return SceneManager.SceneType.SCENE_SPLASH;
	}

	@Override
	public void disposeScene() {

		gameActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {

				splash.detachSelf();
				self.detachSelf();

			}
		});
		// These dispose calls run immediately, before the queued detach has executed on the update
		// thread.
		splash.dispose();
		self.dispose();
	}

}
