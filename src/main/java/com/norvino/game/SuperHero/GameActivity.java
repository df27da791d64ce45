/*
 * Sets up an AndEngine game in a fixed portrait 480x800 camera capped at 60 frames per second,
 * inside a layout that also holds an ad banner, and requests an interstitial ad while the engine
 * options are built. The engine calls onCreateEngineOptions, onCreateResources, onCreateScene and
 * onPopulateScene in that order: resources hand the shared engine objects to ResourceManager, the
 * splash scene appears, then fonts, menu and game assets load and a one-shot timer switches to the
 * menu after 7 seconds. onPause and onResume share backgroundMusicShouldResumed so that music
 * paused when the app is left is resumed for the scene that had it playing.
 */
package com.norvino.game.SuperHero;

import android.content.Context;
import android.graphics.Color;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.fenrirex.game.SuperHero.R;
import com.norvino.game.SuperHero.manager.ResourceManager;
import com.norvino.game.SuperHero.manager.SceneManager;
import com.norvino.game.SuperHero.manager.SceneManager.SceneType;

import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.LayoutGameActivity;
import org.andengine.util.Constants;

public class GameActivity extends LayoutGameActivity{
	public static String TAG = "com.norvino.game.HighwayCarRacing";
	public boolean CONFIG_DEBUG = false;
	private BoundCamera camera;
	private float CAMERA_WIDTH = 480;
	private float CAMERA_HEIGHT = 800;
	/**
	 * Set by onPause only when game or menu music was actually playing and got paused, and cleared
	 * by onResume after it resumes that music.
	 */
	private boolean backgroundMusicShouldResumed = false;
	private boolean resultMusicShouldResumed = false;
	public Vibrator vibrator;
	public DisplayMetrics displayMetrics;
	private InterstitialAd interstitial;

	@Override
	public EngineOptions onCreateEngineOptions() {
		// initialize interstitial ad
				interstitial = new InterstitialAd(this);
				interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitial.loadAd(adRequest);

				// implement onAdLoaded callback, after loaded to show interstitial ad
				interstitial.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						interstitial.show();
					}
				});
		
		
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		// The anonymous camera keeps its own chase reference and overrides updateChaseEntity, so
		// following uses the entity's scene center shifted by 230 instead of centering on it.
		this.camera = new BoundCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT) {
			private IEntity mChaseEntity;

			@Override
			public void setChaseEntity(final IEntity pChaseEntity) {
				this.mChaseEntity = pChaseEntity;
			}

			@Override
			public void updateChaseEntity() {
				if (this.mChaseEntity != null) {
					final float[] centerCoordinates = this.mChaseEntity
							.getSceneCenterCoordinates();

					// keep the chased entity below the screen center
					float centerX = centerCoordinates[Constants.VERTEX_INDEX_X];
					// Example: an entity centered at (240, 1000) gives a camera center of (240,
					// 770); with an 800-high view the top edge is at 370, so the entity sits at
					// screen y 630.
					float centerY = centerCoordinates[Constants.VERTEX_INDEX_Y] - 230;

					this.setCenter(centerX, centerY);
				}
			}
		};

		EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.PORTRAIT_FIXED,
				new FillResolutionPolicy(), camera);
		// Music and sound must be requested here for ResourceManager to be able to create its
		// music and sound objects.
		engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
		engineOptions.getRenderOptions().setDithering(true);

		return engineOptions;
	}

	@Override
	public void onCreateResources(
			OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws Exception {

		// Must run before any scene is built, because the BaseScene constructor reads the engine,
		// camera, activity and buffer manager from ResourceManager.
		ResourceManager.prepareManager(mEngine, this, camera,
				getVertexBufferObjectManager());
		vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception {
		SceneManager.getInstance().createSplashScene(pOnCreateSceneCallback);
	}

	@Override
	public void onPopulateScene(Scene pScene,
			OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		// Assets load while the splash scene is showing; the timer unregisters itself on its first
		// tick, so the menu scene is created exactly once after 7 seconds.
		ResourceManager.getInstance().loadFontResources();
		ResourceManager.getInstance().loadMenuSceneResources();
		ResourceManager.getInstance().loadGameSceneResources();
		mEngine.registerUpdateHandler(new TimerHandler(7f,
				new ITimerCallback() {

					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						mEngine.unregisterUpdateHandler(pTimerHandler);
						SceneManager.getInstance().createMenuScene();
					}
				}));
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	protected int getLayoutID() {
		return R.layout.game_layout;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.SurfaceViewId;
	}

	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		return new LimitedFPSEngine(pEngineOptions, 60);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is handled only while the engine runs; it goes to the current scene's
		// onBackKeyPressed and the event is consumed.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mEngine.isRunning()) {
			SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
			return true;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ending the process after destruction means static singletons such as SceneManager and
		// ResourceManager start fresh on the next launch.
		System.exit(0);
	}

	@Override
	protected synchronized void onResume() {
		super.onResume();
		// Only the music matching the current scene type is resumed, and the flag is cleared
		// whether or not anything was resumed.
		if (backgroundMusicShouldResumed) {
			Log.e("Current scene", "cholse");
			if (SceneManager.getInstance().getCurrentSceneType() ==  SceneType.SCENE_GAME) {
				Log.e("Current scene", "Game");
				ResourceManager.getInstance().gameMusic.resume();
			}
			if (SceneManager.getInstance().getCurrentSceneType() ==  SceneType.SCENE_MENU) {
				ResourceManager.getInstance().menuMusic.resume();
				Log.e("Current scene", "Menu");
			}
			backgroundMusicShouldResumed = false;
		}

	}

	@Override
	protected void onPause() {
		// The null checks cover music that has not been loaded yet; each branch sets the flag from
		// whether its music was playing, and the pause happens before super.onPause.
		if (SceneManager.getInstance().getCurrentSceneType() == SceneType.SCENE_GAME && ResourceManager.getInstance().gameMusic != null) {
			if (ResourceManager.getInstance().gameMusic.isPlaying()) {
				ResourceManager.getInstance().gameMusic.pause();
				backgroundMusicShouldResumed = true;
			} else {
				backgroundMusicShouldResumed = false;
			}
		}
		if (SceneManager.getInstance().getCurrentSceneType() == SceneType.SCENE_MENU && ResourceManager.getInstance().menuMusic != null) {
			if (ResourceManager.getInstance().menuMusic.isPlaying()) {
				ResourceManager.getInstance().menuMusic.pause();
				backgroundMusicShouldResumed = true;
			} else {
				backgroundMusicShouldResumed = false;
			}
		}
		super.onPause();
	}
	
	
	@Override
	protected void onSetContentView() {
		// The superclass inflates the layout from getLayoutID, so it must run before findViewById
		// can locate the banner.
		super.onSetContentView();
		// Code for admob banner
				final AdView adView = this.findViewById(R.id.adView);
				adView.setBackgroundColor(Color.TRANSPARENT);

				/* Create an ad request. */
				AdRequest bannerAdRequest = new AdRequest.Builder().build();

				/* Start loading the ad in the background. */
				adView.loadAd(bannerAdRequest);

	}

}
