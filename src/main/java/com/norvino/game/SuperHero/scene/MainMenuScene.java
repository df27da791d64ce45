/*
 * Builds the main menu as one scene: a background sprite with a CameraScene page set on top as
 * child scene, where the main, options and help pages replace one another. Each page's buttons are
 * registered as touch areas on this outer scene, so leaving a page means unregistering them,
 * calling clearChildScene and building the next page from scratch. Play hands control to
 * SceneManager.loadGameScene, and the options page flips music, sound and vibration preferences in
 * GameOptions. The back key pauses menu music and opens an exit dialog on the Android UI thread,
 * and closing that dialog without OK resumes the music once.
 */
package com.norvino.game.SuperHero.scene;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.norvino.game.SuperHero.base.BaseScene;
import com.norvino.game.SuperHero.extra.GameOptions;
import com.norvino.game.SuperHero.manager.SceneManager;

import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;

public class MainMenuScene extends BaseScene {
	
	/**
	 * Set in createScene; the Runnable in disposeScene needs it because this inside an anonymous
	 * class refers to the Runnable.
	 */
	private MainMenuScene self;
	
	private Text playBtnText;
	private Text optionBtnText;
	private Text helpBtnText;
	private Text backgroundMusicTxt;
	private Text soundTxt;
	private Text vibrationTxt;
	private Text musicBtn;
	private Text soundBtn;
	private Text vibrationBtn;
	private Text highestScoreTxt;
	/**
	 * Shared by the options and help pages; each page assigns its own Back button here, so it
	 * holds whichever was built last.
	 */
	private Text backBtn;
	private Sprite menuBackSprite;
	
	private Color color;
	
	/**
	 * Only one of these pages is the child scene at a time, as each setChildScene call replaces
	 * the previous one.
	 */
	private CameraScene optionsMenuScene;
	private CameraScene mainMenuScene;
	private CameraScene helpMenuScene;
	
	/**
	 * Makes sure the music is paused once, however many times back is pressed while the dialog is
	 * up. Cleared when the dialog is closed by back or by a tap outside it.
	 */
	private boolean isBackKeyPressed = false; 
	
	/**
	 * Gap between the Back button and the bottom edge: with a camera 800 high and a 40 high
	 * button, y = 800 - 40 - 100 = 660.
	 */
	private float backBtnPos = 100;

	@Override
    public void createScene() {
		// The flag is reset and self set before any page is built, so a reused instance starts
		// with the music not marked as paused.
		isBackKeyPressed = false;
		self = this;
		createBackground();
		createMainMenuScene();
		// Menu music starts only when the Music preference is on.
		if (GameOptions.getInstance().getMusicPrefs()) {
			playMenuMusic();
		}
	}

    @Override
    public void onBackKeyPressed() {
    	// Repeated back presses while the dialog is open reach here again, but only the first one
    	// pauses.
    	if (!isBackKeyPressed) {
    		resourceManager.menuMusic.pause();
    		isBackKeyPressed = true;
    	}
    	// The AlertDialog is built and shown on the Android UI thread, so the whole dialog setup
    	// is posted there.
    	gameActivity.runOnUiThread(new Runnable() {
    	    @Override
    	    public void run() {
    	        AlertDialog.Builder alert = new AlertDialog.Builder(gameActivity);
    	        alert.setTitle("Exit");
    	        alert.setMessage("Do you want to exit the game?");
    	        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {

    	        	//Finish current activity
    	            public void onClick(DialogInterface dialog, int whichButton) {
    	            	// OK stops the music outright, unlike the pause used elsewhere, since the
    	            	// activity is finishing.
    	            	if (resourceManager.menuMusic != null) {
    	            		resourceManager.menuMusic.stop();
    	            	}	            	
    	            	gameActivity.finish();
    	            }
    	        });
    	        alert.setOnKeyListener(new DialogInterface.OnKeyListener() {

    	            public boolean onKey(DialogInterface dialog, int keyCode,
    	                    KeyEvent event) {

    	                // With Music on, resumes only on ACTION_DOWN, so a down/up pair resumes once.
    	                // Returning false lets the dialog still handle back and close itself.
    	                if (keyCode == KeyEvent.KEYCODE_BACK) {
    	                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
    	                    	onExitDialogClosed();
    	                    }
    	                }
    	                return false;

    	            }

    	        });
    	        alert.setOnCancelListener(new DialogInterface.OnCancelListener() {

    	            // A tap outside the dialog closes it without the back key.
    	            public void onCancel(DialogInterface dialog) {
    	                // On back, onKey runs first and onExitDialogClosed clears the flag, so
    	                // when the dialog then cancels this check is false and the music is not
    	                // resumed a second time; a tap outside leaves the flag set and resumes
    	                // here.
    	                if (isBackKeyPressed) {
    	                    onExitDialogClosed();
    	                }
    	            }

    	        });

    	        alert.show();
    	    }
    	});
    }

    /**
     * The exit dialog closed without OK: the menu music resumes when Music is on.
     */
    private void onExitDialogClosed() {
    	// The flag is cleared whether or not music resumes, so the next back press pauses again.
    	if (GameOptions.getInstance().getMusicPrefs()) {
    		resourceManager.menuMusic.resume();
    	}
    	isBackKeyPressed = false;
    }

    @Override
    public SceneManager.SceneType getSceneType() {
        return SceneManager.SceneType.SCENE_MENU;
    }

    @Override
    public void disposeScene() {
    	// detachSelf is posted to the engine's update thread, while dispose runs right away on the
    	// calling thread.
    	gameActivity.runOnUpdateThread(new Runnable() {
    	@Override
				public void run() {
					self.detachSelf();
				}
    	});
    	self.dispose();
    }
    
    private void createBackground() {
    	// The pause-screen region is placed at the origin as the backdrop behind every page.
    	menuBackSprite = new Sprite(0, 0, resourceManager.pauseBackRegion, vertexBufferObjectManager);
    	attachChild(menuBackSprite);
    }
    
    private void createMainMenuScene() {
		// Every page and title reads this colour, so this method must run before the options or
		// help pages are created. It is assigned before createSceneTitle below, which uses it.
		color = new Color(0.5f, 0.2f, 0.3f);
    	// A fresh page and fresh buttons are built on each call, and the Back buttons call this
    	// again, so returning to the main page rebuilds it.
    	mainMenuScene = new CameraScene(camera);
    	mainMenuScene.attachChild(createSceneTitle("Main Menu"));
		// Play button
		playBtnText = new Text(0, 0, resourceManager.font, "Play", vertexBufferObjectManager) {
			/*
			 * (non-Javadoc)
			 * @see org.andengine.entity.text.Text#onAreaTouched(org.andengine.input.touch.TouchEvent, float, float)
			 * ACTION_UP
			 */
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// On release, the page is removed and the music paused before loadGameScene
				// disposes this menu and unloads its resources.
				if (pSceneTouchEvent.isActionUp()) {
					clearChildScene();
					stopMenuMusic();
					SceneManager.getInstance().loadGameScene(engine);
					return true;
				}
				return false;
			}
		};
		
		// Option button
		optionBtnText = new Text(0, 0, resourceManager.font, "Options", vertexBufferObjectManager) {
			/*
			 * (non-Javadoc)
			 * @see org.andengine.entity.text.Text#onAreaTouched(org.andengine.input.touch.TouchEvent, float, float)
			 * ACTION_UP
			 */
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// The main buttons are hidden and unregistered first, because they are touch areas
				// of this outer scene and would keep catching taps under the options page.
				if (pSceneTouchEvent.isActionUp()) {
					disableMainMenuScene();
					createOptionsMenuScene();
				} else {
					return false;
				}

				return true;
			}
		};
		
		// Help button
		helpBtnText = new Text(0, 0, resourceManager.font, "Help", vertexBufferObjectManager) {
			/*
			 * (non-Javadoc)
			 * @see org.andengine.entity.text.Text#onAreaTouched(org.andengine.input.touch.TouchEvent, float, float)
			 */
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Same hand-off as Options, but to the help page.
				if (pSceneTouchEvent.isActionUp()) {
					disableMainMenuScene();
					createHelpMenuScene();
				} else {
					return false;
				}

				return true;
			}
		};

		float scale = 1.3f;
		
		// Set up item attribute
		playBtnText.setScale(scale);
		optionBtnText.setScale(scale);
		helpBtnText.setScale(scale);
		
		playBtnText.setColor(color);
		optionBtnText.setColor(color);
		helpBtnText.setColor(color);
		
		float diff = 50;
		// Set up position
		playBtnText.setPosition(camera.getWidth() / 2 - playBtnText.getWidth() / 2, 300);		
		optionBtnText.setPosition(camera.getWidth() / 2 - optionBtnText.getWidth() / 2, playBtnText.getY() + playBtnText.getHeight() + diff);
		helpBtnText.setPosition(camera.getWidth() / 2 - helpBtnText.getWidth() / 2, optionBtnText.getY() + optionBtnText.getHeight() + diff);
		
		// Registered on this scene, not on the page, which is why disableMainMenuScene must
		// unregister them.
		registerTouchArea(playBtnText);
		registerTouchArea(optionBtnText);
		registerTouchArea(helpBtnText);

		mainMenuScene.attachChild(playBtnText);
		mainMenuScene.attachChild(optionBtnText);
		mainMenuScene.attachChild(helpBtnText);
		
		setChildScene(mainMenuScene);
		// With the page background off, the background sprite shows through behind the text.
		mainMenuScene.setBackgroundEnabled(false);
    }
    
    private void playMenuMusic() {
		if (resourceManager.menuMusic != null) {
			resourceManager.menuMusic.play();
		}
    }
    
    /**
     * Pauses rather than stops, so a later play() continues the same player.
     */
    private void stopMenuMusic() {
		if (resourceManager.menuMusic != null) {
			resourceManager.menuMusic.pause();
		}
    }
    
    private void createOptionsMenuScene() {

		// Create option menu scene
		optionsMenuScene = new CameraScene(camera);

		// Set title
		optionsMenuScene.attachChild(createSceneTitle("Options"));

		// On/off background music
		backgroundMusicTxt = new Text(0, 0, resourceManager.font,
				"Music: ", vertexBufferObjectManager);

		// On/off sound
		soundTxt = new Text(0, 0, resourceManager.font, "Sound: ", vertexBufferObjectManager);

		// On/off vibration
		vibrationTxt = new Text(0, 0, resourceManager.font, "Vibration: ", vertexBufferObjectManager);
		
		// The high score is read once when the page is built; reopening Options rebuilds the page
		// and rereads it.
		highestScoreTxt = new Text(0, 0, resourceManager.font, "Highest score: " + GameOptions.getInstance().getHighScorePrefs(), vertexBufferObjectManager);
		// Music button
		musicBtn = new Text(0, 0, resourceManager.font, "", 50, vertexBufferObjectManager) {
			/*
			 * (non-Javadoc)
			 * @see org.andengine.entity.text.Text#onAreaTouched(org.andengine.input.touch.TouchEvent, float, float)
			 * ACTION_UP
			 */

			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {

					// Music is the only toggle that acts at once, pausing or playing the menu
					// music; sound and vibration only store the flag and relabel.
					if (GameOptions.getInstance().getMusicPrefs()) {
						GameOptions.getInstance().setMusicPrefs(false);
						musicBtn.setText("Off");
						stopMenuMusic();
					} else {
						GameOptions.getInstance().setMusicPrefs(true);
						musicBtn.setText("On");
						playMenuMusic();
					}
				} else {
					return false;
				}
				return true;
			}
		};
		// Sound button
		soundBtn = new Text(0, 0, resourceManager.font, "", 50, vertexBufferObjectManager) {
			/*
			 * (non-Javadoc)
			 * @see org.andengine.entity.text.Text#onAreaTouched(org.andengine.input.touch.TouchEvent, float, float)
			 * ACTION_UP
			 */
			

			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {

					if (GameOptions.getInstance().getSoundPrefs()) {
						GameOptions.getInstance().setSoundPrefs(false);
						soundBtn.setText("Off");

					} else {
						GameOptions.getInstance().setSoundPrefs(true);
						soundBtn.setText("On");
					}
				} else {
					return false;
				}
				return true;
			}
		};
		// Vibration button
		vibrationBtn = new Text(0, 0, resourceManager.font, "", 50, vertexBufferObjectManager) {
			/*
			 * (non-Javadoc)
			 * @see org.andengine.entity.text.Text#onAreaTouched(org.andengine.input.touch.TouchEvent, float, float)
			 * ACTION_UP
			 */

			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {

					if (GameOptions.getInstance().getVibrationPrefs()) {
						GameOptions.getInstance().setVibrationPrefs(false);
						vibrationBtn.setText("Off");

					} else {
						GameOptions.getInstance().setVibrationPrefs(true);
						vibrationBtn.setText("On");
					}
				} else {
					return false;
				}
				return true;
			}
		};

		// Go back to main menu button
		backBtn = new Text(0, 0, resourceManager.font, "Back", vertexBufferObjectManager) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					// Unregisters the four touch areas this page registered before clearing it and
					// rebuilding the main page.
					unregisterTouchArea(musicBtn);
					unregisterTouchArea(soundBtn);
					unregisterTouchArea(vibrationBtn);
					unregisterTouchArea(backBtn);
					clearChildScene();
					createMainMenuScene();
				} else {
					return false;
				}

				return true;
			}
		};

		/** Show the current vibration, background music and sound settings */
		if (GameOptions.getInstance().getMusicPrefs()) {
			musicBtn.setText("On");
		} else {
			musicBtn.setText("Off");
		}

		if (GameOptions.getInstance().getSoundPrefs()) {
			soundBtn.setText("On");
		} else {
			soundBtn.setText("Off");
		}

		if (GameOptions.getInstance().getVibrationPrefs()) {
			vibrationBtn.setText("On");
		} else {
			vibrationBtn.setText("Off");
		}

		// Labels are right-aligned to x 200 by subtracting their width, and values start at x 300;
		// e.g. a 120 wide label sits at x 80. Rows start at y 200 and are 30 apart.
		float leftX = 200;
		float rightX = 300;
		float diff = 30;
		// Set position
		backgroundMusicTxt.setPosition(leftX - backgroundMusicTxt.getWidth(), 200);
		musicBtn.setPosition(rightX, 200);

		soundTxt.setPosition(leftX - soundTxt.getWidth(), backgroundMusicTxt.getY() + backgroundMusicTxt.getHeight() + diff);
		soundBtn.setPosition(rightX, backgroundMusicTxt.getY() + backgroundMusicTxt.getHeight() + diff);

		vibrationTxt.setPosition(leftX - vibrationTxt.getWidth(), soundTxt.getY() + soundTxt.getHeight() + diff);
		vibrationBtn.setPosition(rightX, soundTxt.getY() + soundTxt.getHeight() + diff);

		// The high score is centred like the titles, with a double gap (60) below the last row.
		highestScoreTxt.setPosition(camera.getWidth() / 2 - highestScoreTxt.getWidth() / 2,
				vibrationTxt.getY() + vibrationTxt.getHeight() + diff * 2);
		// Bottom-left, 50 in from the left edge, placed by backBtnPos.
		backBtn.setPosition(50, camera.getHeight() - backBtn.getHeight() - backBtnPos);
		
		// Enable touch scene
		registerTouchArea(musicBtn);
		registerTouchArea(soundBtn);
		registerTouchArea(vibrationBtn);
		registerTouchArea(backBtn);

		backgroundMusicTxt.setColor(color);
		soundTxt.setColor(color);
		vibrationTxt.setColor(color);
		highestScoreTxt.setColor(color);
		
		musicBtn.setColor(color);
		soundBtn.setColor(color);
		vibrationBtn.setColor(color);
		backBtn.setColor(new Color(0.2f, 0f, 0f));

		optionsMenuScene.attachChild(backgroundMusicTxt);
		optionsMenuScene.attachChild(soundTxt);
		optionsMenuScene.attachChild(vibrationTxt);
		optionsMenuScene.attachChild(highestScoreTxt);
		optionsMenuScene.attachChild(musicBtn);
		optionsMenuScene.attachChild(soundBtn);
		optionsMenuScene.attachChild(vibrationBtn);
		optionsMenuScene.attachChild(backBtn);
		setChildScene(optionsMenuScene);
		optionsMenuScene.setBackgroundEnabled(false);
	}
    /**
     * Reverses disableMainMenuScene on the current main page's buttons.
     */
    private void enableMainMenuScene() {
		registerTouchArea(optionBtnText);
		registerTouchArea(helpBtnText);
		registerTouchArea(playBtnText);
		mainMenuScene.setVisible(true);
    }
    private void disableMainMenuScene() {
    	mainMenuScene.setVisible(false);
		unregisterTouchArea(optionBtnText);
		unregisterTouchArea(helpBtnText);
		unregisterTouchArea(playBtnText);
    }
    private void createHelpMenuScene() {
		helpMenuScene = new CameraScene(camera);
		helpMenuScene.attachChild(createSceneTitle("How to play?"));
		// Created empty with room for 400 characters, so the hint text set below must stay within
		// that length.
		Text hints = new Text(0, 0, resourceManager.font, "",400, vertexBufferObjectManager);
		backBtn = new Text(0, 0, resourceManager.font, "Back", vertexBufferObjectManager) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					// Only the Back button is a touch area on this page, so it alone is
					// unregistered.
					unregisterTouchArea(backBtn);
					clearChildScene();
					createMainMenuScene();
				} else {
					return false;
				}
				return true;
			}
		};
		
		// The leading spaces hand-align each line, as the Text is positioned by its overall width
		// only.
		hints.setText(
				"          - Tap the screen to jump\n\n           - Catch the birds to get point\n\n         - Avoid the enemies and other obstacle \n             else they gonna eat you");
		// Centred on both axes from the text's full width and height.
		hints.setPosition(camera.getWidth() / 2 - hints.getWidth() / 2,
				camera.getHeight() / 2 - hints.getHeight() / 2);
		backBtn.setPosition(50, camera.getHeight() - backBtn.getHeight() - backBtnPos);
		
		registerTouchArea(backBtn);
		hints.setColor(color);
		backBtn.setColor(new Color(0.2f, 0f, 0f));
		helpMenuScene.attachChild(hints);
		helpMenuScene.attachChild(backBtn);
		setChildScene(helpMenuScene);
		helpMenuScene.setBackgroundEnabled(false);
	}

    
	/**
	 * Centres the title from half its width, e.g. a 150 wide title on a 480 wide camera sits at x
	 * 165, at y 100, in the shared colour.
	 */
	private Text createSceneTitle(String title) {
		Text titleText = new Text(0, 0, resourceManager.font, title, vertexBufferObjectManager);
		titleText.setScale(2f);
		titleText.setColor(color);
		titleText.setPosition(camera.getWidth() / 2 - titleText.getWidth() / 2, 100);
		return titleText;
	}
}
