/*
 * Builds the game-over screen: a centred background panel, a "Game Over" title, the last and top
 * scores read from GameOptions preferences, and two text buttons. Releasing a touch on "Try again"
 * asks the SceneManager singleton to load the game scene, and releasing on the menu text loads the
 * menu scene. The back key opens an exit confirmation dialog on the Android UI thread. createScene
 * must run before disposeScene, because it sets the self reference that disposal uses.
 */
package com.norvino.game.SuperHero.scene;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.norvino.game.SuperHero.base.BaseScene;
import com.norvino.game.SuperHero.extra.GameOptions;
import com.norvino.game.SuperHero.manager.SceneManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;

public class ResultScene extends BaseScene {

	/**
	 * Set in createScene and used inside the disposal runnable. It is null until then, so calling
	 * disposeScene first throws a NullPointerException at self.dispose().
	 */
	private ResultScene self;

	private final int lastScore;

	private Text retryTxt, menuTxt, titleTxt, lastScoreTxt, highestScoreTxt;
	
	private Color color;

	public ResultScene(int currScore) {

		this.lastScore = currScore;
	}

	@Override
	public void createScene() {

		this.self = this;
		createBackground();
	}

	@Override
	public void onBackKeyPressed() {

		// An AlertDialog has to be built and shown on the Android UI thread, so the whole builder
		// runs inside runOnUiThread.
		this.gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				AlertDialog.Builder alert = new AlertDialog.Builder(gameActivity);

				alert.setTitle("Exit");
				alert.setMessage("Do you want to exit the game?");
				alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {

						// Both master volumes drop to zero before finish() so no sound or music
						// keeps playing while the activity closes.
						gameActivity.getSoundManager().setMasterVolume(0.0f);
						gameActivity.getMusicManager().setMasterVolume(0.0f);

						gameActivity.finish();
					}
				});

				// Returning false leaves every key, back included, to the dialog's default
				// handling, so back dismisses the dialog.
				alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						return false;
					}
				});

				alert.show();
			}
		});
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_FINISH;
	}

	@Override
	public void disposeScene() {
		// The detach is queued on the engine's update thread so the scene graph is not changed in
		// the middle of a frame, while dispose runs at once on the calling thread.
		gameActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				self.detachSelf();
			}
		});
		this.self.dispose();

	}

	private void createBackground() {

		color = new Color(0.5f, 0.2f, 0.3f);

		// Density-dependent scale; the result is not applied anywhere
		float scale = 60.0f;
		// For example, at 160 dpi scale becomes 60 × 0.66 = 39.6 and at 320 dpi it becomes 79.8. A
		// density matching no branch, such as 213, gets 60 × 0.8875 = 53.25.
		if ((gameActivity.displayMetrics.densityDpi == 240)) {
			scale *= 1;
		} else if ((gameActivity.displayMetrics.densityDpi == 160)) {
			scale *= 0.66f;
		} else if ((gameActivity.displayMetrics.densityDpi == 120)) {
			scale *= 0.5;
		} else if ((gameActivity.displayMetrics.densityDpi == 160)) {
			scale *= 0.66;
		} else if ((gameActivity.displayMetrics.densityDpi == 320)) {
			scale *= 1.33;
		} else if ((gameActivity.displayMetrics.densityDpi == 480)) {
			scale *= 2;
		} else {
			scale *= 0.8875;
		}

		Sprite finishBackgroundSprite = new Sprite(0, 0, resourceManager.pauseBackRegion, vertexBufferObjectManager);
		
		
		// The button acts only when the finger lifts: it loads the game scene and returns true to
		// consume the event. Any other action returns false.
		this.retryTxt = new Text(0, 0, resourceManager.font, "Try again", vertexBufferObjectManager) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

				boolean returnCmd = false;

				if (pSceneTouchEvent.isActionUp()) {
					SceneManager.getInstance().loadGameScene(engine);
					returnCmd = true;
				}

				return returnCmd;
			}
		};

		this.menuTxt = new Text(0, 0, resourceManager.font, "Go back to menu", vertexBufferObjectManager) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

				boolean returnCmd = false;

				if (pSceneTouchEvent.isActionUp()) {
					SceneManager.getInstance().loadMenuScene(engine);
					returnCmd = true;
				}

				return returnCmd;
			}
		};

		this.titleTxt = new Text(0, 0, resourceManager.font, "Game Over", vertexBufferObjectManager);
		
		// The 100-character capacity sizes the vertex buffer for the longer score strings set just
		// below, since an empty initial string would reserve no room.
		this.lastScoreTxt = new Text(0, 0, resourceManager.font, "", 100, vertexBufferObjectManager);
		this.highestScoreTxt = new Text(0, 0, resourceManager.font, "", 100, vertexBufferObjectManager);
		
		// The displayed scores come from the stored preferences, not from the value passed to the
		// constructor.
		lastScoreTxt.setText("Score: " + GameOptions.getInstance().getLastScorePrefs());
		highestScoreTxt.setText("Top score: " + GameOptions.getInstance().getHighScorePrefs());
		
		titleTxt.setScale(2.0f);
		lastScoreTxt.setScale(1.4f);
		highestScoreTxt.setScale(1.4f);
		retryTxt.setScale(1.1f);
		menuTxt.setScale(1.1f);

		// This centres the panel; for example, an 800×480 camera and a 400×300 sprite place it at
		// (200, 90).
		finishBackgroundSprite.setPosition((camera.getWidth() / 2) - (finishBackgroundSprite.getWidth() / 2),
																	(camera.getHeight() / 2) - (finishBackgroundSprite.getHeight() / 2));

		// Retry is right-aligned and menu left-aligned, each with a 30-pixel side margin and 120
		// pixels above the bottom edge.
		this.retryTxt.setPosition(camera.getWidth() - retryTxt.getWidth() - 30, camera.getHeight() - 120);
		this.menuTxt.setPosition(30, camera.getHeight() - 120);
		
		this.lastScoreTxt.setPosition(camera.getWidth() / 2 - (lastScoreTxt.getWidth() / 2), 300);
		this.highestScoreTxt.setPosition(camera.getWidth() / 2 - (highestScoreTxt.getWidth() / 2), 400);
		this.titleTxt.setPosition(camera.getWidth() / 2 - (titleTxt.getWidth() / 2), 100);	

		// Only these two texts receive touches; without registration their onAreaTouched overrides
		// would never be called.
		registerTouchArea(retryTxt);
		registerTouchArea(menuTxt);

		this.titleTxt.setColor(this.color);
		this.lastScoreTxt.setColor(this.color);
		this.highestScoreTxt.setColor(this.color);
		
		this.retryTxt.setColor(new Color(0.2f, 0.1f, 0.15f));
		this.menuTxt.setColor(new Color(0.2f, 0.1f, 0.15f));
		
		// Attach order is draw order, so the background goes first and every text renders on top
		// of it.
		this.attachChild(finishBackgroundSprite);
		this.attachChild(titleTxt);
		this.attachChild(lastScoreTxt);
		this.attachChild(highestScoreTxt);
		this.attachChild(retryTxt);
		this.attachChild(menuTxt);

	}
}
