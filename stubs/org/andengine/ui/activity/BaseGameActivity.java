/* Stand-in for AndEngine, not the engine itself: creates the engine and the game on create, each step continuing through its callback; resume starts the engine and pause stops it. */
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

public abstract class BaseGameActivity extends Activity implements IGameInterface {
	protected Engine mEngine;

	private interface GameStep {
		void run() throws Exception;
	}

	private static void step(final GameStep pGameStep) {
		try {
			pGameStep.run();
		} catch (final Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mEngine = this.onCreateEngine(this.onCreateEngineOptions());
		this.onSetContentView();
		// Runs the game steps inside onCreate. AndEngine runs them once its render surface has
		// been created.
		step(() -> this.onCreateResources(() -> step(() -> this.onCreateScene(pScene -> {
			this.mEngine.setScene(pScene);
			step(() -> this.onPopulateScene(pScene, () -> {
			}));
		}))));
	}

	protected abstract void onSetContentView();

	@Override
	public Engine onCreateEngine(final EngineOptions pEngineOptions) {
		return new Engine(pEngineOptions);
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.mEngine.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.mEngine.stop();
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mEngine.runOnUpdateThread(pRunnable);
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mEngine.getVertexBufferObjectManager();
	}

	public TextureManager getTextureManager() {
		return this.mEngine.getTextureManager();
	}

	public FontManager getFontManager() {
		return this.mEngine.getFontManager();
	}

	public SoundManager getSoundManager() {
		return this.mEngine.getSoundManager();
	}

	public MusicManager getMusicManager() {
		return this.mEngine.getMusicManager();
	}
}
