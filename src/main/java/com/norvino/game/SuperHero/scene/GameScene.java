/*
 * Runs the main play scene of a vertical runner: a scrolling parallax background with moving side
 * bars, a player that jumps between the left and right walls on each touch release, and sprites
 * supplied by Parts that are checked against the player every frame. The per-frame handler
 * registered in createScene advances a timed state counter through stateTimeList and hands each
 * new state to Parts. It also moves Parts' new and removable sprites into the shared targetLL and
 * targetsToBeRemoved lists, and scores or ends the run on contact. A fatal contact plays the crash
 * effect, then finishGame stores scores and showFinishScene loads the result scene.
 * onManagedUpdate freezes the scene while the HUD is paused or the exit dialog is open, and halves
 * time while the player falls.
 */
package com.norvino.game.SuperHero.scene;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.norvino.game.SuperHero.base.BaseScene;
import com.norvino.game.SuperHero.extra.AutoVerticalParallaxBackground;
import com.norvino.game.SuperHero.extra.GameOptions;
import com.norvino.game.SuperHero.extra.HUDoptions;
import com.norvino.game.SuperHero.extra.ParallaxBackground2D.ParallaxBackground2dEntity;
import com.norvino.game.SuperHero.extra.Timer;
import com.norvino.game.SuperHero.gamescene.Parts;
import com.norvino.game.SuperHero.manager.SceneManager;
import com.norvino.game.SuperHero.manager.SceneManager.SceneType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationAtModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class GameScene extends BaseScene implements IOnSceneTouchListener {
	// =========================================================
	// FIELDS
	// =========================================================

	private static final GameScene INSTANCE = new GameScene();
	private Sprite backgroundSprite;
	/**
	 * Set to this in createScene so the anonymous handlers and the update-thread runnable in
	 * disposeScene can reach the scene.
	 */
	private GameScene self;
	private HUDoptions hudOptions;
	/**
	 * Blocks a new touch-triggered jump until the current move modifier has finished.
	 */
	private boolean jumping = false;
	/**
	 * targetLL holds the sprites tested against the player every frame. targetsToBeRemoved
	 * collects sprites that are detached, disposed and dropped from targetLL at the end of a
	 * frame. Both are raw LinkedLists whose elements are cast to Sprite.
	 */
	private LinkedList targetLL, targetsToBeAdded, targetsToBeRemoved;
	/**
	 * parallaxChangePerSec is the change rate given to the auto parallax background, parallaxValY
	 * is the vertical factor of its single layer, and playTimeCounter sums seconds of play.
	 */
	private float parallaxChangePerSec, parallaxValY, playTimeCounter;
	/**
	 * inCollision becomes true on the first fatal contact. From then on it blocks collision
	 * handling, touch jumps and music resume.
	 */
	private boolean inCollision, missionStarted;
	private int score;
	/**
	 * Wall width. It is passed to Parts and is also the player's x on the left wall and its margin
	 * from the right edge on the right wall.
	 */
	private float barWidth;
	/**
	 * While true, a contact schedules a reset of this flag after 0.5 s instead of scoring or
	 * crashing.
	 */
	private boolean superMode;
	private Entity playerHolder;
	/**
	 * Only one of playerLeft and playerRight is visible at a time, but both are tested for
	 * collisions. glowAnim is one pickup effect that is reused for every pickup.
	 */
	private AnimatedSprite playerLeft, playerRight, playerShield, glowAnim;
	private Sprite gameFinishText;
	private CameraScene gameFinishScene;
	private Parts gameSceneParts;
	/**
	 * Seconds each state lasts, read at index currentState - 1. For example, state 1 lasts 1 s and
	 * state 2 lasts 10 s before state 3 starts.
	 */
	private float[] stateTimeList = { 1, 10, 10, 10, 10, 5, 20, 10, 10, 5, 10,
			20, 20, 20, 10 };
	/**
	 * 1-based state number, forwarded to Parts whenever it changes.
	 */
	private int currentState = 1;
	/**
	 * Seconds spent in the current state; reset to 0 on every state change.
	 */
	private float stateCntr = 0;
	private int PLAYER_LEFT = 1;
	private int PLAYER_RIGHT = 2;
	/**
	 * Which wall the player is on; onSceneTouchEvent swaps it between PLAYER_LEFT and PLAYER_RIGHT
	 * on each jump.
	 */
	private int CURRENT_PLAYER = PLAYER_LEFT;
	/**
	 * Set on a fatal contact; while true, onManagedUpdate runs the whole scene at half speed.
	 */
	private boolean isPlayerFalling = false;
	private Random rand;
	/**
	 * True while the exit dialog is open; onManagedUpdate keeps the scene frozen for as long as it
	 * holds.
	 */
	private boolean backKeyPressed = false;

	// =========================================================
	// METHODS FOR/FROM SUPERCLASS
	// =========================================================

	private void initialize() {
		// Fresh lists and default values for a run. createScene calls this before building Parts,
		// the background and the player, because those read barWidth, parallaxChangePerSec and
		// parallaxValY.
		targetLL = new LinkedList();
		targetsToBeAdded = new LinkedList();
		targetsToBeRemoved = new LinkedList();
		parallaxChangePerSec = 60.0f;
		parallaxValY = 1.0f;
		jumping = false;
		playTimeCounter = 0.0f;
		inCollision = false;
		missionStarted = false;
		score = 0;
		barWidth = 48.0f;
		superMode = false;
		backKeyPressed = false;
		// Feeds both the glow colour and the shield sound choice.
		rand = new Random();
	}

	/**
	 * nextInt(6) + 1 gives a value from 1 to 6, and three of those six cases pick white, so the
	 * glow is white half the time.
	 */
	private void showGlow(float x, float y) {
		glowAnim.setPosition(x, y);
		switch (rand.nextInt(6) + 1) {
		case 1:
			glowAnim.setColor(Color.WHITE);
			break;
		case 2:
			glowAnim.setColor(Color.YELLOW);
			break;
		case 3:
			glowAnim.setColor(Color.CYAN);
			break;
		case 4:
			glowAnim.setColor(Color.WHITE);
			break;
		case 5:
			glowAnim.setColor(Color.GREEN);
			break;
		case 6:
			glowAnim.setColor(Color.WHITE);
			break;
		default:

		}

		// Plays the frames once at 30 ms each. The listener shows the sprite at double scale when
		// the run starts and hides it again when it ends.
		glowAnim.animate(30, false, new IAnimationListener() {

			@Override
			public void onAnimationStarted(final AnimatedSprite pAnimatedSprite,
					final int pInitialLoopCount) {
				glowAnim.setVisible(true);
				glowAnim.setScale(2.0f);
			}

			@Override
			public void onAnimationLoopFinished(
					final AnimatedSprite pAnimatedSprite,
					final int pRemainingLoopCount, final int pInitialLoopCount) {

			}

			@Override
			public void onAnimationFrameChanged(
					final AnimatedSprite pAnimatedSprite,
					final int pOldFrameIndex, final int pNewFrameIndex) {

			}

			@Override
			public void onAnimationFinished(
					final AnimatedSprite pAnimatedSprite) {
				glowAnim.setVisible(false);

			}
		});

	}

	/**
	 * Builds a run in order: music if enabled, reset state, Parts with the wall width, then
	 * background, player and HUD, then the frame handler. The HUD must exist before the first
	 * update, since pickups write the score to it.
	 */
	@Override
	public void createScene() {

		self = this;

		if (GameOptions.getInstance().getMusicPrefs()) {
			resourceManager.gameMusic.play();
		}

		initialize();

		// Parts gets the scene, resources and camera. Its new sprites reach this class only
		// through getAllCollisionCheckObjects and getAllRemovableObjects in the frame handler.
		gameSceneParts = new Parts(self, resourceManager,
				vertexBufferObjectManager, camera);

		gameSceneParts.setWallWidth(barWidth);

		// Create objects in the scene
		createBackground();
		createPlayer();
		createHUD();
		gameSceneParts.revalidateState();

		// Each frame, this handler advances the state timer, tests every sprite in targetLL
		// against both player sprites, merges Parts' new and removable sprites, and then cleans up
		// removals.
		self.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				missionStarted = true;
				if (missionStarted) {
					// The frame time seen here has already been halved by onManagedUpdate during
					// the fall, or set to 0 while the scene is frozen.
					playTimeCounter += pSecondsElapsed;
					stateCntr += pSecondsElapsed;
				}

				// Moves on when the current state's time is used up. Example: in state 1 (1 s), a
				// frame that takes stateCntr to 1.02 starts state 2. After the fifteenth entry
				// runs out, currentState would be 16, so Parts' update interval is switched off
				// and the state returns to 11. From there, states 11 to 15 repeat.
				if (stateCntr > stateTimeList[currentState - 1]) {
					currentState++;
					if (currentState > stateTimeList.length) {
						gameSceneParts.setUpdateIntervalStatus(false);
						currentState = 11;
					}
					stateCntr = 0;
					gameSceneParts.setCurrentState(currentState);
					gameSceneParts.revalidateState();
				}

				// Check for collider availabilities and handle that.
				Sprite target;
				Iterator it = targetLL.iterator();
				while (it.hasNext()) {
					target = (Sprite) it.next();

					// Once inCollision is set, the rest of this frame's sprites and all later
					// frames skip the contact test.
					if (!inCollision
							&& (target.collidesWith(playerLeft) || target
									.collidesWith(playerRight))) {
						// In superMode a contact neither scores nor crashes; a 0.5 s timer clears
						// the flag and unregisters itself.
						if (superMode) {
							registerUpdateHandler(new TimerHandler(0.5f,
									new ITimerCallback() {

										@Override
										public void onTimePassed(
												final TimerHandler pTimerHandler) {
											unregisterUpdateHandler(pTimerHandler);
											superMode = false;
										}
									}));

						} else if (target.getUserData().equals("bird")) {
							// Bird pickup: glow at the bird, add 10 to the score and show it on
							// the HUD, play the optional sound. The sprite is hidden now and only
							// queued for removal, since removing it from targetLL inside this
							// iteration would break the iterator.
							showGlow(target.getX(), target.getY());

							// Eat bird, add to score
							score += 10;
							hudOptions.setScore(score);
							if (GameOptions.getInstance().getSoundPrefs())
								resourceManager.birdSound.play();
							target.setVisible(false);
							targetsToBeRemoved.add(target);
						} else if (target.getUserData().equals("shield")) {
							// A shield is worth 50 points and is hidden and queued in the same way
							// as a bird.
							score += 50;
							showGlow(target.getX(), target.getY());
							hudOptions.setScore(score);
							target.setVisible(false);
							targetsToBeRemoved.add(target);

							if (GameOptions.getInstance().getSoundPrefs()) {
								// tmp is 1 to 3. A 1 plays yahoo2Sound, and a 2 or 3 plays
								// yahooSound, so yahooSound comes up two times in three.
								int tmp = rand.nextInt(3) + 1;

								switch (tmp) {
								case 1:
									resourceManager.yahoo2Sound.play();
									break;
								case 2:
									resourceManager.yahooSound.play();
									break;

								default:
									resourceManager.yahooSound.play();
									break;
								}
							}

						} else {
							// Any other user data is fatal. The two flags are set first, so
							// touches and further contacts stop and the scene drops to half speed
							// from the next update.
							inCollision = true;
							isPlayerFalling = true;
							if (GameOptions.getInstance().getSoundPrefs())
								resourceManager.crashSound.play();

							// The player has made contact, check vibration
							// config
							if (GameOptions.getInstance()
									.getVibrationPrefs()) {
								// Vibrates for 100 ms.
								gameActivity.vibrator.vibrate(100);
							}

							// Music is paused here. onExitDialogClosed checks inCollision, so
							// closing the dialog later will not resume it.
							if (resourceManager.gameMusic.isPlaying())
								resourceManager.gameMusic.pause();

							// The player is destroyed, showing finish scene
							showPlayerCollisionEffect();
						}

					}
				}

				// To add any target that can be added.
				targetLL.addAll(targetsToBeAdded);
				// Parts' newly spawned collision objects join the tested list. Parts' own list is
				// then cleared, so each object is added only once.
				targetLL.addAll(gameSceneParts.getAllCollisionCheckObjects());
				gameSceneParts.clearCollisionCheckList();
				targetsToBeAdded.clear();
				// Sprites that Parts marks as removable are queued next to finished pickups and
				// bars.
				targetsToBeRemoved.addAll(gameSceneParts
						.getAllRemovableObjects());
				gameSceneParts.clearRemovableList();

				// Clear any objects that can be removed.
				synchronized (targetsToBeRemoved) {
					// Detaching is posted to the update thread, while dispose and removal from
					// targetLL happen at once. The list is cleared afterwards so no sprite is
					// handled twice.
					it = targetsToBeRemoved.iterator();
					while (it.hasNext()) {
						final Sprite removableSprite = (Sprite) it.next();

						gameActivity.runOnUpdateThread(new Runnable() {
							public void run() {
								removableSprite.detachSelf();
							}
						});
						removableSprite.dispose();
						targetLL.remove(removableSprite);
					}
					targetsToBeRemoved.clear();
				}

			}
		});
	}

	/**
	 * Pauses the music once and sets backKeyPressed, which freezes the scene. It then builds and
	 * shows the exit dialog on the UI thread, where Android dialogs must be created.
	 */
	@Override
	public void onBackKeyPressed() {
		if (!backKeyPressed) {
			backKeyPressed = true;
			resourceManager.gameMusic.pause();
		}
		gameActivity.runOnUiThread(new Runnable() {

			public void run() {

				AlertDialog.Builder alert = new AlertDialog.Builder(
						gameActivity);

				alert.setTitle("Exit");
				alert.setMessage("Do you want to exit the game?");

				alert.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Leaving mid-run still keeps a beaten high score, but the last
								// score is written only by finishGame. Both volume managers are
								// muted before the activity finishes.
								if (score > GameOptions.getInstance()
										.getHighScorePrefs()) {
									GameOptions.getInstance().setHighScorePrefs(
											score);
								}
								// mute sound and music manager
								gameActivity.getSoundManager().setMasterVolume(
										0);
								gameActivity.getMusicManager().setMasterVolume(
										0);
								gameActivity.finish();

							}
						});
				alert.setOnKeyListener(new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						// Back inside the dialog clears the flag that freezes the scene.
						// Returning false leaves the dialog's own back handling in place.
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							if (event.getAction() == KeyEvent.ACTION_DOWN) {
								onExitDialogClosed();
							}
						}
						return false;
					}
				});
				alert.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						// A tap outside the dialog closes it without the back key.
						if (backKeyPressed) {
							onExitDialogClosed();
						}
					}
				});
				alert.show();
			}
		});

	}

	/**
	 * Unfreezes the scene when the exit dialog closes. Music resumes only if the HUD is not
	 * paused, the game is not over and Music is on.
	 */
	private void onExitDialogClosed() {
		// With the flag cleared, onManagedUpdate passes real time to the scene again from the next
		// frame.
		backKeyPressed = false;
		if (!hudOptions.paused && !inCollision && GameOptions.getInstance().getMusicPrefs())
			resourceManager.gameMusic.resume();
	}

	@Override
	public SceneType getSceneType() {
		return SceneType.SCENE_GAME;
	}

	@Override
	public void disposeScene() {
		// Tears the scene down. Camera chasing and updates stop first, so the frame handler and
		// timers halt before the HUD and lists are released. Detaching is posted to the update
		// thread, while dispose runs at once.
		camera.setChaseEntity(null);
		
		setIgnoreUpdate(true);
		  
		hudOptions.disposeHUDoptions();
		camera.setHUD(null);  
		hudOptions = null;
		targetLL = null;
		targetsToBeAdded = null;

		gameActivity.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				self.detachSelf();

			}
		});

		self.dispose();
	}

	// =========================================================
	// METHODS
	// =========================================================
	private void createBackground() {

		// How far each bar reaches past the screen edge
		float barOverhang = 35.0f;

		// CREATE PARALLAX BACKGROUND
		backgroundSprite = new Sprite(0, 0, resourceManager.gameBackRegion,
				vertexBufferObjectManager);

		// VERTICAL BACKGROUND MOVEMENT
		final AutoVerticalParallaxBackground parallaxBackground = new AutoVerticalParallaxBackground(
				0.33f, 0.33f, 0.33f, parallaxChangePerSec);
		// The background sprite is the only parallax layer, with parallaxValY as its vertical
		// factor.
		parallaxBackground.attachParallaxEntity(new ParallaxBackground2dEntity(0,
				parallaxValY, backgroundSprite, false, true));
		setBackground(parallaxBackground);
		// One gap cover is added now and more follow every 3 s.
		registerBgGapCover();

			// Opening bars: the first pair at the top slides down to y = 1000 in 3 s. A second
			// pair, starting one bar height above the screen, takes 6 s. Each bar queues itself
			// for removal when its move ends.
			float tmpMoveTime = 3.0f;
			final Sprite tmpBarL = new Sprite(0, 0,
					resourceManager.barLRegion, vertexBufferObjectManager);
			final Sprite tmpBarR = new Sprite(-barOverhang, 0,
					resourceManager.barRRegion, vertexBufferObjectManager);
			// The bar from the left region sits at the right edge, mirroring the right-region bar
			// at x = -35. Example: with a 480-wide camera and 60-wide bars, x = 480 + 35 - 60 =
			// 455.
			tmpBarL.setPosition(camera.getWidth() + barOverhang - tmpBarR.getWidth(), 0);


			tmpBarL.registerEntityModifier(new MoveYModifier(tmpMoveTime,
					tmpBarL.getY(), 1000, new IEntityModifierListener() {

						@Override
						public void onModifierStarted(
								final IModifier<IEntity> pModifier,
								final IEntity pItem) {
						}

						@Override
						public void onModifierFinished(
								final IModifier<IEntity> pModifier,
								final IEntity pItem) {
							targetsToBeRemoved.add(tmpBarL);
						}
					}));

			// Attached after the bars, so attachChild gives it a higher Z index than theirs. It
			// stays hidden until showGlow runs.
			glowAnim = new AnimatedSprite(0, 0,
					resourceManager.glowRegion, vertexBufferObjectManager);

			tmpBarR.registerEntityModifier(new MoveYModifier(tmpMoveTime,
					tmpBarR.getY(), 1000, new IEntityModifierListener() {

						@Override
						public void onModifierStarted(
								final IModifier<IEntity> pModifier,
								final IEntity pItem) {
						}

						@Override
						public void onModifierFinished(
								final IModifier<IEntity> pModifier,
								final IEntity pItem) {
							targetsToBeRemoved.add(tmpBarR);
						}
					}));

			final Sprite tmpBarL2 = new Sprite(0, 0,
					resourceManager.barLRegion, vertexBufferObjectManager);
			final Sprite tmpBarR2 = new Sprite(0, 0,
					resourceManager.barRRegion, vertexBufferObjectManager);
			// A negative y places the second pair one bar height above the screen, so it enters
			// right behind the first pair.
			tmpBarR2.setPosition(-barOverhang, -tmpBarL2.getHeight());

			tmpBarL2.setPosition(camera.getWidth() + barOverhang - tmpBarR2.getWidth(),
					-tmpBarR2.getHeight());

			tmpBarL2.registerEntityModifier(new MoveYModifier(6, tmpBarL2
					.getY(), 1000, new IEntityModifierListener() {

				@Override
				public void onModifierStarted(
						final IModifier<IEntity> pModifier,
						final IEntity pItem) {
				}

				@Override
				public void onModifierFinished(
						final IModifier<IEntity> pModifier,
						final IEntity pItem) {
					targetsToBeRemoved.add(tmpBarL2);
				}
			}));
			tmpBarR2.registerEntityModifier(new MoveYModifier(6, tmpBarR2
					.getY(), 1000, new IEntityModifierListener() {

				@Override
				public void onModifierStarted(
						final IModifier<IEntity> pModifier,
						final IEntity pItem) {
				}

				@Override
				public void onModifierFinished(
						final IModifier<IEntity> pModifier,
						final IEntity pItem) {
					targetsToBeRemoved.add(tmpBarR2);
				}
			}));

			this.attachChild(tmpBarL);
			this.attachChild(tmpBarR);
			this.attachChild(tmpBarL2);
			this.attachChild(tmpBarR2);
			this.attachChild(glowAnim);
			glowAnim.setVisible(false);

		// handle touch

		this.setOnSceneTouchListener(this);

	}

	/*
	 * Covers the gap in the background
	 */
	private void registerBgGapCover() {
		// One cover is attached now, and the Timer callback adds another on each tick.
		addBgGapCover();
		Timer bgGapCoverTimer = new Timer(3f, // Execute every 3 second
				new Timer.ITimerCallback() {

					@Override
					public void onTick() {
						addBgGapCover();
					}
				});
		registerUpdateHandler(bgGapCoverTimer);
	}

	private void addBgGapCover() {
		Sprite bgGapCover = new Sprite(0, 0,
				resourceManager.bgGapCoverRegion, vertexBufferObjectManager);
		// Attached to backgroundSprite rather than to the scene, so the cover sits at the sprite's
		// origin on the parallax layer.
		backgroundSprite.attachChild(bgGapCover);
	}

	// Create player
	private void createPlayer() {
		// Both facing sprites and the shield share one holder entity, so moves and rotations
		// applied to playerHolder carry all three. The holder starts on the left wall at
		// (barWidth, 600).
		playerLeft = new AnimatedSprite(0, 0,
				resourceManager.playerLeftRegion, vertexBufferObjectManager);
		playerRight = new AnimatedSprite(0, 0,
				resourceManager.playerRightRegion, vertexBufferObjectManager);
		playerShield = new AnimatedSprite(0, 0,
				resourceManager.shieldLeftRegion, vertexBufferObjectManager);
		playerHolder = new Entity();
		playerHolder.setPosition(barWidth, 600);

		playerLeft.setUserData("playerLeft");
		playerRight.setUserData("playerRight");

		playerHolder.attachChild(playerLeft);
		playerHolder.attachChild(playerRight);
		playerHolder.attachChild(playerShield);
		// Only the left sprite starts visible and animated, at 50 ms per frame, matching
		// CURRENT_PLAYER.
		playerRight.setVisible(false);
		CURRENT_PLAYER = PLAYER_LEFT;
		playerLeft.setScale(1.5f);
		playerRight.setScale(1.5f);
		playerLeft.animate(50);
		playerShield.setVisible(false);

		attachChild(playerHolder);

	}

	public void removeTarget(final Sprite sprite, Iterator it) {
		// Detaches the sprite and drops it from targetLL on the update thread. The null check
		// covers a run after disposeScene has released the list.
		engine.runOnUpdateThread(new Runnable() {
			public void run() {
				detachChild(sprite);
				if (targetLL != null) {
					targetLL.remove(sprite);
				}
			}
		});
	}

	private void createHUD() {

		// The second argument is half the font's line height. The HUD is set on the camera, so it
		// is drawn apart from the scene's own children.
		hudOptions = new HUDoptions(
				300,
				resourceManager.font.getLineHeight() / 2,
				camera.getWidth() - 300, 20,
				vertexBufferObjectManager);
		camera.setHUD(hudOptions);
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Jump the player from one end to the other end.
		if (pSceneTouchEvent.isActionUp() && !jumping && !inCollision
				&& !hudOptions.paused) {
			if(GameOptions.getInstance().getSoundPrefs())
			resourceManager.jumpSound.play();
			jumping = true;
			// Jump right: swap the visible sprite, then run three modifiers in parallel. The
			// holder moves in 0.5 s to camera width minus sprite width minus barWidth, scales from
			// 0.5 to 1 over 0.6 s and spins once from 0 to 360 degrees in 0.3 s around the sprite
			// centre. Example: 480 - 64 - 48 = 368.
			if (CURRENT_PLAYER == PLAYER_LEFT) {
				CURRENT_PLAYER = PLAYER_RIGHT;
				playerLeft.stopAnimation();
				playerLeft.setVisible(false);
				playerRight.setVisible(true);
				playerHolder.registerEntityModifier(new ParallelEntityModifier(
						new MoveXModifier(0.5f, playerHolder.getX(), camera
								.getWidth()
								- playerLeft.getWidth() - barWidth,
								new IEntityModifierListener() {

									@Override
									public void onModifierStarted(
											final IModifier<IEntity> pModifier,
											final IEntity pItem) {
									}

									@Override
									public void onModifierFinished(
											final IModifier<IEntity> pModifier,
											final IEntity pItem) {
										// The new side's animation starts, and jumping clears only
										// when the move ends, so a tap during the 0.5 s move is
										// ignored.
										playerRight.animate(50);
										jumping = false;
									}
								}), new ScaleModifier(0.6f, 0.5f, 1.0f),
						new LoopEntityModifier(new RotationAtModifier(0.3f,
								0.0f, 360, playerRight.getWidth() / 2,
								playerRight.getHeight() / 2), 1)));
			} else if (CURRENT_PLAYER == PLAYER_RIGHT) {
				// Jump left mirrors the right jump, ending at x = barWidth and spinning from 360
				// back to 0.
				CURRENT_PLAYER = PLAYER_LEFT;
				playerRight.stopAnimation();
				playerRight.setVisible(false);
				playerLeft.setVisible(true);
				playerHolder.registerEntityModifier(new ParallelEntityModifier(
						new MoveXModifier(0.5f, playerHolder.getX(), barWidth,
								new IEntityModifierListener() {

									@Override
									public void onModifierStarted(
											final IModifier<IEntity> pModifier,
											final IEntity pItem) {
									}

									@Override
									public void onModifierFinished(
											final IModifier<IEntity> pModifier,
											final IEntity pItem) {
										playerLeft.animate(50);
										jumping = false;
									}
								}), new ScaleModifier(0.6f, 0.5f, 1.0f),
						new LoopEntityModifier(new RotationAtModifier(0.3f,
								360, 0, playerLeft.getWidth() / 2,
								playerLeft.getHeight() / 2), 1)));
			}
			return true;
		} else {
			return false;
		}

	}

	public static GameScene getInstance() {
		return INSTANCE;
	}

	private void finishGame() {
		// Keeps the higher of score and stored high score, always stores the last score, stops
		// camera chasing, tells the HUD the game is over and pauses the music.
		if (score > GameOptions.getInstance().getHighScorePrefs()) {
			GameOptions.getInstance().setHighScorePrefs(score);
		}
		GameOptions.getInstance().setLastScorePrefs(score);
		camera.setChaseEntity(null);
		hudOptions.handleGameFinished();
		if (resourceManager.gameMusic.isPlaying())
			resourceManager.gameMusic.pause();
	}

	private void showFinishScene() {
		// The flags keep the game drawn under the empty, transparent child scene while the child
		// takes over updates and touches. The 0.5 s timer is therefore registered on the child,
		// where it still runs; it recentres the camera and loads the result scene with the score.
		gameFinishScene = new CameraScene(camera);
		gameFinishScene.setBackgroundEnabled(false);
		this.setChildScene(gameFinishScene, false, true, true);
		gameFinishScene.registerUpdateHandler(new TimerHandler(0.5f,
				new ITimerCallback() {

					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						camera.setCenter(camera.getWidth() / 2,
								camera.getHeight() / 2);
						SceneManager.getInstance().loadResultScene(engine,
								score);
					}
				}));

	}

	private void removeGameFinishScene() {
		gameActivity.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				gameFinishScene.detachSelf();
				gameFinishText.detachSelf();
			}
		});
		gameFinishScene.dispose();
		gameFinishText.dispose();

	}

	/**
	 * Add a child to the Entity. The current child count is assigned as its
	 * Z index.
	 */
	@Override
	public void attachChild(final IEntity pEntity)
			throws IllegalStateException {
		// The child list is created on first attach, so the first child keeps Z index 0, the same
		// value the count would give.
		if (mChildren != null)
			pEntity.setZIndex(mChildren.size());
		super.attachChild(pEntity);

	}

	/**
	 * detach the child and subtract the Sprite index
	 */
	@Override
	public boolean detachChild(final IEntity pEntity) {
		// Z indices of the remaining children are shifted down by one so they stay contiguous with
		// attachChild's numbering.
		final int selectedIdx = pEntity.getZIndex();
		final int length = mChildren.size();
		// Example: children at Z 0, 1, 2 and 3. Detaching the one at 1 turns the old 2 and 3 into
		// 1 and 2.
		for (int i = 0; i < length; i++) {
			final IEntity child = mChildren.get(i);
			if (child.getZIndex() > selectedIdx) {
				child.setZIndex(child.getZIndex() - 1);
			}
		}

		this.sortChildren();
		return super.detachChild(pEntity);
	}

	/*
	 * A backward movement of the bars, shown when the player collides
	 */
	private void showBackMove() {
		// On a crash, new bars rush upward to y = -1000. The first pair leaves from the top in 1.5
		// s, and a second pair, starting one bar height down, takes 3 s. This is the opposite
		// direction to the opening bars, and each bar queues itself for removal when done.
		float barOverhang = 35.0f;
		float tmpMoveTime = 1.5f;

		final Sprite tmpBarL = new Sprite(0, 0, resourceManager.barLRegion,
				vertexBufferObjectManager);
		final Sprite tmpBarR = new Sprite(-barOverhang, 0,
				resourceManager.barRRegion, vertexBufferObjectManager);
		tmpBarL.setPosition(camera.getWidth() + barOverhang - tmpBarR.getWidth(), 0);

		tmpBarL.registerEntityModifier(new MoveYModifier(tmpMoveTime, tmpBarL
				.getY(), -1000, new IEntityModifierListener() {

			@Override
			public void onModifierStarted(final IModifier<IEntity> pModifier,
					final IEntity pItem) {
			}

			@Override
			public void onModifierFinished(final IModifier<IEntity> pModifier,
					final IEntity pItem) {
				targetsToBeRemoved.add(tmpBarL);
			}
		}));
		tmpBarR.registerEntityModifier(new MoveYModifier(tmpMoveTime, tmpBarR
				.getY(), -1000, new IEntityModifierListener() {

			@Override
			public void onModifierStarted(final IModifier<IEntity> pModifier,
					final IEntity pItem) {
			}

			@Override
			public void onModifierFinished(final IModifier<IEntity> pModifier,
					final IEntity pItem) {
				targetsToBeRemoved.add(tmpBarR);
			}
		}));

		final Sprite tmpBarL2 = new Sprite(0, 0, resourceManager.barLRegion,
				vertexBufferObjectManager);
		final Sprite tmpBarR2 = new Sprite(0, 0, resourceManager.barRRegion,
				vertexBufferObjectManager);
		// A positive y here, unlike the opening pair's negative offset, lets this pair follow the
		// first one from below as both travel up.
		tmpBarR2.setPosition(-barOverhang, tmpBarL2.getHeight());

		tmpBarL2.setPosition(camera.getWidth() + barOverhang - tmpBarR2.getWidth(),
				tmpBarR2.getHeight());
		tmpBarL2.registerEntityModifier(new MoveYModifier(2 * tmpMoveTime,
				tmpBarL2.getY(), -1000, new IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							final IModifier<IEntity> pModifier,
							final IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							final IModifier<IEntity> pModifier,
							final IEntity pItem) {

						targetsToBeRemoved.add(tmpBarL2);
					}
				}));
		tmpBarR2.registerEntityModifier(new MoveYModifier(2 * tmpMoveTime,
				tmpBarR2.getY(), -1000, new IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							final IModifier<IEntity> pModifier,
							final IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							final IModifier<IEntity> pModifier,
							final IEntity pItem) {

						targetsToBeRemoved.add(tmpBarR2);
					}
				}));

		this.attachChild(tmpBarL);
		this.attachChild(tmpBarR);
		this.attachChild(tmpBarL2);
		this.attachChild(tmpBarR2);

	}

	/*
	 * Collision effect
	 */
	private void showPlayerCollisionEffect() {
		// Clears the scene's own modifiers, starts the reverse bars, and speeds both player
		// animations to 20 ms per frame before the fall.
		clearEntityModifiers();

		showBackMove();
		playerLeft.stopAnimation();
		playerRight.stopAnimation();
		playerHolder.setRotation(0.25f);
		playerLeft.animate(20);
		playerRight.animate(20);
		// The player moves to the screen centre and 100 px down in 0.25 s while turning to 90°,
		// then falls to y = 800 in a further 0.25 s.
		playerHolder.registerEntityModifier(new ParallelEntityModifier(
				new MoveModifier(0.25f, playerHolder.getX(), camera.getWidth()
						/ 2 - playerLeft.getWidth() / 2, playerHolder.getY(),
						playerHolder.getY() + 100, new IEntityModifierListener() {

							@Override
							public void onModifierStarted(
									final IModifier<IEntity> pModifier,
									final IEntity pItem) {
							}

							@Override
							public void onModifierFinished(
									final IModifier<IEntity> pModifier,
									final IEntity pItem) {
								// After the first move, the holder falls to y = 800 in 0.25 s with
								// 10 ms animation frames. When the fall ends, the game is
								// finished, the finish scene is shown and the holder is queued for
								// removal.
								playerHolder
										.registerEntityModifier(new MoveYModifier(
												0.25f, playerHolder.getY(), 800,
												new IEntityModifierListener() {

													@Override
													public void onModifierStarted(
															final IModifier<IEntity> pModifier,
															final IEntity pItem) {
														playerLeft.animate(10);
														playerRight.animate(10);
													}

													@Override
													public void onModifierFinished(
															final IModifier<IEntity> pModifier,
															final IEntity pItem) {
														finishGame();
														showFinishScene();
														targetsToBeRemoved
																.add(playerHolder);
													}
												}));
								// The rotation snaps to 90 for the fall. A 0.5 s timer on the
								// scene also calls finishGame and showFinishScene, and it
								// unregisters itself so it runs at most once.
								playerHolder.setRotation(90);
								registerUpdateHandler(new TimerHandler(0.5f,
										new ITimerCallback() {

											@Override
											public void onTimePassed(
													final TimerHandler pTimerHandler) {
												unregisterUpdateHandler(pTimerHandler);
												finishGame();
												showFinishScene();
											}
										}));

							}
						}), new RotationModifier(0.1f, 0.0f, 90)));

	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// All scene time passes through here. A paused HUD or an open exit dialog passes 0 s down,
		// so handlers, timers and modifiers stand still and the camera stops chasing. During the
		// fall, a 16 ms frame becomes 8 ms.
		if (hudOptions.paused || backKeyPressed) {
			camera.setChaseEntity(null);
			super.onManagedUpdate(0);
		} else {
			if (isPlayerFalling) {
				// While the player falls, everything in the scene, including the state timers,
				// runs at half speed.
				super.onManagedUpdate(pSecondsElapsed / 2);
			} else {
				super.onManagedUpdate(pSecondsElapsed);
			}
		}
	}

	private synchronized void setLowestDepth(final IEntity entity) {
		// Moves an entity to Z index 2, bumps every other child at 2 or above up by one, and
		// re-sorts, so the entity draws just above anything at 0 or 1. Example: Z 0, 1, 2 with the
		// entity at 3 gives the entity 2 and the old 2 becomes 3. An entity already at 2 is left
		// as is.
		final int selectedIdx = entity.getZIndex();
		if (selectedIdx == 2)
			return;
		entity.setZIndex(2);

		final int length = this.getChildCount();
		for (int i = 0; i < length; i++) {
			final IEntity child = this.getChildByIndex(i);
			if (!child.equals(entity)) {
				if (child.getZIndex() >= 2) {
					child.setZIndex(child.getZIndex() + 1);
				}
			}
		}
		this.sortChildren();
	}

}
