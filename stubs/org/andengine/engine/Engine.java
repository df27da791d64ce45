/* Stand-in for AndEngine, not the engine itself: runs a frame every 1/fps s on the main Looper (queued runnables, update handlers, scene, camera, then a draw pass that draws no pixels) and hands the render view's touches to the HUD, then the scene. */
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine implements View.OnTouchListener {
	private final Camera mCamera;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	/**
	 * Frames run on the main Looper through this Handler. AndEngine instead runs updates on its
	 * own update thread and draws on the GL thread, so here updates, runnables and touches all
	 * share the UI thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final GLState mGLState = new GLState();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final SoundManager mSoundManager = new SoundManager();
	protected double mFrameMilliseconds = 1000.0 / 60;
	private Scene mScene;
	private boolean mRunning;
	private long mLastTick;
	private double mNextFrame;

	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			Engine.this.onUpdate((now - Engine.this.mLastTick) / 1000f);
			Engine.this.mLastTick = now;
			Engine.this.scheduleFrame();
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		this.mCamera = pEngineOptions.getCamera();
	}

	private void scheduleFrame() {
		if (this.mRunning) {
			this.mNextFrame += this.mFrameMilliseconds;
			this.mHandler.postAtTime(this.mFrame, (long) Math.ceil(this.mNextFrame));
		}
	}

	public void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mLastTick = SystemClock.uptimeMillis();
			this.mNextFrame = this.mLastTick;
			this.scheduleFrame();
		}
	}

	public void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mFrame);
	}

	public boolean isRunning() {
		return this.mRunning;
	}

	/**
	 * Takes seconds as a float, where AndEngine's Engine.onUpdate takes nanoseconds as a long. It
	 * also runs the draw pass, which AndEngine runs separately on the GL thread.
	 */
	public void onUpdate(final float pSecondsElapsed) {
		final ArrayList<Runnable> runnables = new ArrayList<Runnable>(this.mUpdateThreadRunnables);
		this.mUpdateThreadRunnables.clear();
		for (final Runnable runnable : runnables) {
			runnable.run();
		}
		for (int i = 0; i < this.mUpdateHandlers.size(); i++) {
			this.mUpdateHandlers.get(i).onUpdate(pSecondsElapsed);
		}
		if (this.mScene != null) {
			this.mScene.onUpdate(pSecondsElapsed);
		}
		this.mCamera.onUpdate(pSecondsElapsed);
		if (this.mScene != null) {
			this.mScene.onDraw(this.mGLState, this.mCamera);
		}
		this.mCamera.onDrawHUD(this.mGLState);
	}

	/** View pixels map onto the camera; the HUD gets camera coordinates, the scene scene ones. */
	@Override
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		if (!this.mRunning) {
			return false;
		}
		final float x = pMotionEvent.getX() * this.mCamera.getWidth() / pView.getWidth();
		final float y = pMotionEvent.getY() * this.mCamera.getHeight() / pView.getHeight();
		final int action = pMotionEvent.getActionMasked();
		final Scene hud = this.mCamera.getHUD();
		if (hud == null || !hud.onSceneTouchEvent(new TouchEvent(action, x, y))) {
			if (this.mScene != null) {
				this.mScene.onSceneTouchEvent(new TouchEvent(action, x + this.mCamera.getXMin(), y + this.mCamera.getYMin()));
			}
		}
		return true;
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mUpdateThreadRunnables.add(pRunnable);
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.remove(pUpdateHandler);
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	/**
	 * Always returns a manager here; AndEngine's Engine throws IllegalStateException unless music
	 * was enabled in the engine options.
	 */
	public MusicManager getMusicManager() {
		return this.mMusicManager;
	}

	public SoundManager getSoundManager() {
		return this.mSoundManager;
	}
}
