/*
 * Base for every game scene: the constructor copies the shared engine, camera, activity and buffer
 * manager from the ResourceManager singleton into protected fields, then calls createScene so
 * subclasses build their content with them. Subclasses also report their SceneType, react to the
 * back key and release their content in disposeScene.
 */
package com.norvino.game.SuperHero.base;

import com.norvino.game.SuperHero.GameActivity;
import com.norvino.game.SuperHero.manager.ResourceManager;
import com.norvino.game.SuperHero.manager.SceneManager;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene extends Scene {
	protected ResourceManager resourceManager;
	protected Engine engine;
	protected BoundCamera camera;
	protected GameActivity gameActivity;
	protected VertexBufferObjectManager vertexBufferObjectManager;

	public BaseScene() {
		this.resourceManager = ResourceManager.getInstance();
		this.engine = resourceManager.engine;
		this.camera = resourceManager.camera;
		this.gameActivity = resourceManager.gameActivity;
		this.vertexBufferObjectManager = resourceManager.vertexBufferObjectManager;
		// createScene runs inside this constructor, before any subclass field initializers, so
		// values a subclass assigns in its field declarations are not yet set while it builds.
		this.createScene();
	}

	public abstract void createScene();

	public abstract void onBackKeyPressed();

	public abstract SceneManager.SceneType getSceneType();

	public abstract void disposeScene();
}
