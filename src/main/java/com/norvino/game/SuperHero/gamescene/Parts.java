/*
 * Spawns, moves and tracks the scrolling objects of a game scene: paired side bars, wall
 * obstacles, enemies, shields, zig-zag birds, birds that launch off falling branches, and a
 * flickering background glow. revalidateState creates Timer objects and registers them as update
 * handlers on the scene, and each timer's onTick builds sprites, attaches them and gives them a
 * modifier that carries them down to y 1000 or across the screen. Finished sprites are added to
 * removableList, and sprites meant for collision tests go into collisionCheckList when they are
 * made. The class only lists finished sprites and does not detach them. Other code reads both
 * lists through the getters and empties them with the clear methods. One shared Random picks
 * sides, textures, positions and the intervals that are drawn again after each tick.
 */
package com.norvino.game.SuperHero.gamescene;

import com.norvino.game.SuperHero.base.BaseScene;
import com.norvino.game.SuperHero.extra.Timer;
import com.norvino.game.SuperHero.manager.ResourceManager;

import java.util.LinkedList;
import java.util.Random;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public class Parts {

	private BaseScene scene;
	private ResourceManager resourceManager;
	private VertexBufferObjectManager vbom;
	private Camera camera;
	public static float LEFTX = 30;
	/**
	 * Evaluated once when the class loads, so the ResourceManager singleton must already hold a
	 * camera by then; the value is 30 px in from the right edge, mirroring LEFTX.
	 */
	public static float RIGHTX = ResourceManager.getInstance().camera.getWidth() - 30;

	/**
	 * Sprites whose final modifier has finished; returned as the live list by
	 * getAllRemovableObjects, and entries stay until clearRemovableList.
	 */
	private LinkedList removableList = new LinkedList();
	/**
	 * Filled when birds, obstacles, enemies, shields and branches are created; bars and the glow
	 * are never added, and finishing a move does not remove an entry.
	 */
	private LinkedList collisionCheckList = new LinkedList();
	private Sprite divL;
	private Sprite divR;
	private Random rand = new Random();
	private Timer barTimer;
	private float barMoveTime = 6f;
	/**
	 * 6 / 2.25 ≈ 2.67, a fixed bar spacing tied to how long a bar takes to fall; unlike the other
	 * intervals it is never drawn again.
	 */
	private float barInterval = barMoveTime / 2.25f;
	private Timer newTimer;
	private float newMoveTime = 6f;
	/**
	 * Starts at 6 / 4 = 1.5 and is replaced by setNewInterval after the first tick; the bird
	 * intervals below start at 3.0 and 2.0 in the same way.
	 */
	private float newInterval = newMoveTime / 4.0f;
	private Timer birdUDTimer;
	private float birdUDMoveTime = 6f;
	private float birdUDInterval = birdUDMoveTime / 2.0f;
	private Timer birdLRTimer;
	private float birdLRMoveTime = 6f;
	private float birdLRInterval = birdLRMoveTime / 3.0f;
	private Timer glowTimer;
	private float glowInterval = 0.3f;
	/**
	 * Stays 0 until setWallWidth is called, and every side spawn measures its inset from it, so it
	 * should be set before revalidateState.
	 */
	private float wallWidth;

	// Current game state
	private int currentState = 1;

	// Depth at which newly added items are inserted into the scene.
	// Children at or behind this depth are pushed one step further back.
	private int lowestDepth = 1;

	/**
	 * Cycles 1..9 in addEnemy and feeds findEnemyRegion.
	 */
	private int enemyCntr = 0;

	private String barUD = "bar";

	private boolean updateIntervalStatus = true;

	/**
	 * Only stores the collaborators; no timer runs until revalidateState is called.
	 */
	public Parts(BaseScene aScene, ResourceManager aResourceManager, VertexBufferObjectManager aVbom, Camera aCamera) {
		super();
		scene = aScene;
		resourceManager = aResourceManager;
		vbom = aVbom;
		camera = aCamera;

	}

	public void setUpdateIntervalStatus(boolean isEnable) {
		updateIntervalStatus = isEnable;
	}

	private void updateInterval() {

		switch (currentState) {
		default:
			break;
		}
	}

	public void setCurrentState(int newState) {
		currentState = newState;
	}

	public int getCurrentState() {
		return currentState;
	}

	public void setWallWidth(float width) {
		wallWidth = width;
	}

	/**
	 * registerGlow runs on every call, outside the state switch, and nothing here unregisters its
	 * timer, so each call attaches one more glow sprite with its own timer.
	 */
	public void revalidateState() {

		registerGlow();

		switch (currentState) {
		case 1:
			// Each spawner timer is unregistered before it is recreated, so a repeated call
			// replaces the four spawners instead of stacking them; the new timers start from the
			// last randomized intervals.
			unregisterBar();
			unregisterNewTimer();
			unregisterUDBird();
			unregisterLRBird();

			registerBar();
			registerNewTimer();
			registerUDBird();
			registerLRBird();

			break;
		// Any state other than 1 starts no spawners, though the glow is still registered above.
		default:
			break;
		}

		if (updateIntervalStatus)
			updateInterval();
	}

	/**
	 * base 60, end 30, start 12; nextInt(30) gives 0..29, so the interval is (12..41) / 10 =
	 * 1.2..4.1. newTimer must already exist, which holds because only its own tick calls this.
	 */
	private void setNewInterval() {
		float base = newMoveTime * 10.0f;
		float end = base / 2.0f;
		float start = base / 5.0f;
		newInterval = (start + (rand.nextInt((int) end))) / 10.0f;
		newTimer.setInterval(newInterval);
	}

	private void registerNewTimer() {
		newTimer = new Timer(newInterval, new Timer.ITimerCallback() {

			@Override
			public void onTick() {

				// Values 1..4 with equal odds: 1 and 2 give an obstacle (half the ticks), 3 a
				// shield and 4 an enemy (a quarter each).
				int tmp = rand.nextInt(4) + 1;
				switch (tmp) {
				case 1:
				case 2:
					showObstacle();
					break;
				case 3:
					showShield();
					break;
				case 4:
					showEnemy();
					break;
				}

				// Drawn after the spawn, so the random gap applies to the next tick.
				setNewInterval();
			}

		});
		scene.registerUpdateHandler(newTimer);
	}

	private void unregisterNewTimer() {
		scene.unregisterUpdateHandler(newTimer);
	}

	private void registerBar() {

		barTimer = new Timer(barInterval, new Timer.ITimerCallback() {

			@Override
			public void onTick() {
				addBar();
			}
		});

		scene.registerUpdateHandler(barTimer);
	}

	private void unregisterBar() {
		scene.unregisterUpdateHandler(barTimer);
	}

	private void registerUDBird() {
		birdUDTimer = new Timer(birdUDInterval, new Timer.ITimerCallback() {

			@Override
			public void onTick() {
				addUDBird();
				setBirdUDInterval();
			}
		});

		scene.registerUpdateHandler(birdUDTimer);
	}

	/**
	 * base 60, end 12, start 5; nextInt(12) gives 0..11, so the interval is (5..16) / 10 =
	 * 0.5..1.6.
	 */
	private void setBirdUDInterval() {
		float base = birdUDMoveTime * 10.0f;
		float end = base / 5.0f;
		float start = base / 12.0f;
		birdUDInterval = (start + (rand.nextInt((int) end))) / 10.0f;
		birdUDTimer.setInterval(birdUDInterval);
	}

	private void unregisterUDBird() {
		scene.unregisterUpdateHandler(birdUDTimer);
	}

	private void registerLRBird() {
		birdLRTimer = new Timer(birdLRInterval, new Timer.ITimerCallback() {

			@Override
			public void onTick() {
				showLRBird();
				setBirdLRInterval();
			}

		});

		scene.registerUpdateHandler(birdLRTimer);
	}

	private void registerGlow() {

		// One glow sprite is reused by every tick of this timer; it stays hidden until an
		// animation starts.
		final AnimatedSprite glowAnim = new AnimatedSprite(0, 0, resourceManager.glowRegion, vbom);
		scene.attachChild(glowAnim);
		setLowestDepth(glowAnim);
		glowAnim.setVisible(false);

		glowTimer = new Timer(glowInterval, new Timer.ITimerCallback() {

			@Override
			public void onTick() {

				// x falls in 40..479 and y in 20..769, fixed pixel ranges not derived from the
				// camera size.
				int x = rand.nextInt(440) + 40;
				int y = rand.nextInt(750) + 20;
				glowAnim.setPosition(x, y);
				// Alpha is 0.1, 0.2 or 0.3.
				glowAnim.setColor(1f, 1f, 1f, (rand.nextInt(3) + 1) / 10f);
				// Each tick restarts the same sprite's animation with frame duration 20 and a loop
				// count of 0, 1 or 2, moving it to the new spot.
				glowAnim.animate(20, rand.nextInt(3), new AnimatedSprite.IAnimationListener() {

					@Override
					public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
						// Scale is 0.1 or 0.2, chosen again at each start.
						glowAnim.setScale((rand.nextInt(2) + 1) / 10f);
						glowAnim.setVisible(true);
					}

					@Override
					public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount,
							int pInitialLoopCount) {
					}

					@Override
					public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex,
							int pNewFrameIndex) {
					}

					@Override
					public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
						// Hiding at the end makes the glow visible only while it animates.
						glowAnim.setVisible(false);
					}
				});
			}
		});

		scene.registerUpdateHandler(glowTimer);
	}

	/**
	 * base 60, end 30, start 7.5; nextInt(30) gives 0..29, so the interval is (7.5..36.5) / 10 =
	 * 0.75..3.65.
	 */
	private void setBirdLRInterval() {
		float base = birdLRMoveTime * 10.0f;
		float end = base / 2.0f;
		float start = base / 8.0f;
		birdLRInterval = (start + (rand.nextInt((int) end))) / 10.0f;
		birdLRTimer.setInterval(birdLRInterval);
	}

	private void unregisterLRBird() {
		scene.unregisterUpdateHandler(birdLRTimer);
	}

	private void showLRBird() {
		// nextInt(2) + 1 picks each side with equal odds; showEnemy, showShield and showObstacle
		// use the same choice.
		int tmp = rand.nextInt(2) + 1;
		switch (tmp) {
		case 1:
			addBird(true);
			break;
		case 2:
			addBird(false);
			break;
		}
	}

	private void showEnemy() {
		int tmp = rand.nextInt(2) + 1;
		switch (tmp) {

		case 1:
			addEnemy(true);
			break;
		case 2:
			addEnemy(false);
			break;
		}
	}

	private void showShield() {
		int tmp = rand.nextInt(2) + 1;
		switch (tmp) {
		case 1:
			addShield(true);
			break;
		case 2:
			addShield(false);
			break;
		}
	}

	private void showObstacle() {
		int tmp = rand.nextInt(2) + 1;
		switch (tmp) {
		case 1:
			addObstacle(true);
			break;
		case 2:
			addObstacle(false);
			break;
		}
	}

	private void addUDBird() {
		// Each of the four bird regions has equal odds; the default assigned above is always
		// overwritten because every value 1..4 has a case.
		int tmp = rand.nextInt(4) + 1;
		ITiledTextureRegion tmpRegion = resourceManager.bird1LeftRegion;
		switch (tmp) {
		case 1:
			tmpRegion = resourceManager.bird1LeftRegion;
			break;
		case 2:
			tmpRegion = resourceManager.bird1RightRegion;
			break;
		case 3:
			tmpRegion = resourceManager.bird2LeftRegion;
			break;
		case 4:
			tmpRegion = resourceManager.bird2RightRegion;
			break;
		}
		final AnimatedSprite birdUD = new AnimatedSprite(0, 0, tmpRegion, vbom);
		// x runs from wallWidth + 50 to width - birdWidth - 1; with width 480, wall 40 and bird 60
		// that is nextInt(330) + 90, giving 90..419. The bound must stay positive or nextInt
		// throws.
		float xDes = rand.nextInt(((int) camera.getWidth() - (int) wallWidth - (int) birdUD.getWidth() - 50))
				+ wallWidth + 50;
		float yDes = -birdUD.getHeight();

		// Used as the vertical step between path points in pixels, 50..249, not as a time.
		int moveDuration = rand.nextInt(200) + 50;
		// floor(height / step) + 1 steps always end below the bottom edge: height 800 with step
		// 100 gives 9 steps and a last y of 900; step 249 gives 4 steps and a last y of 996.
		int moveTimes = (int) camera.getHeight() / moveDuration + 1;

		// One extra slot holds the start point above the screen.
		float[] xArray = new float[moveTimes + 1];
		float[] yArray = new float[moveTimes + 1];
		xArray[0] = xDes;
		yArray[0] = yDes;
		boolean isLeft = true;
		if (xDes > (camera.getWidth() / 2))
			isLeft = false;

		// Zig-zag path: on the left half alternate between the wall side and a fixed x
		float zigZagX = rand.nextInt(((int) camera.getWidth() - (int) wallWidth - (int) birdUD.getWidth() - 80))
				+ wallWidth + 80;
		// On the right half, every point after the first uses zigZagX, so the path runs
		// straight down.
		for (int i = 1; i <= moveTimes; i++) {
			if (isLeft && (i % 2 == 1)) {
				xArray[i] = wallWidth + 50;
			} else {
				xArray[i] = zigZagX;
			}
			// Point 1 sits at y = step, so the first segment runs from just above the screen to
			// that height.
			yArray[i] = i * moveDuration;
		}

		PathModifier.Path tmpPath = new PathModifier.Path(xArray, yArray);
		// This is integer division. moveDuration 50 gives 4 * 5 = 20 s, 100 gives 10 s, and 101 to
		// 249 give 5 s.
		float totalDuration = Math.max(1, 200 / moveDuration) * 5f;
		birdUD.registerEntityModifier(new PathModifier(totalDuration, tmpPath,
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						// The bird is listed as removable only after the whole path is done.
						removableList.add(birdUD);
					}
				}));

		// Shares the "bird" tag with the birds from addBird, so the tag alone does not tell the
		// two kinds apart.
		birdUD.setUserData("bird");
		birdUD.animate(50);
		scene.attachChild(birdUD);
		setLowestDepth(birdUD);
		collisionCheckList.add(birdUD);

	}

	private void addObstacle(boolean isLeft) {
		ITextureRegion tmpRegion;
		if (isLeft) {
			tmpRegion = resourceManager.obstacleLeftRegion;
		} else {
			tmpRegion = resourceManager.obstacleRightRegion;
		}

		// Pushes the obstacle 10 px toward the wall on either side: left x is wallWidth - 10, and
		// on the right its right edge lands at width - wallWidth + 10.
		int xOffset = 10;
		final Sprite obstacle = new Sprite(0, 0, tmpRegion, vbom);
		if (isLeft) {
			obstacle.setPosition(wallWidth - xOffset, -obstacle.getHeight());
		} else {
			obstacle.setPosition(camera.getWidth() - wallWidth + xOffset - obstacle.getWidth(), -obstacle.getHeight());
		}
		// Falls from just above the screen to y 1000 in 3.15 s; the end y is fixed, not taken from
		// the camera height.
		obstacle.registerEntityModifier(new MoveYModifier(3.15f, obstacle.getY(), 1000f,
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						removableList.add(obstacle);
					}
				}));

		obstacle.setUserData("obstacle");
		scene.attachChild(obstacle);
		setLowestDepth(obstacle);
		collisionCheckList.add(obstacle);
	}

	/**
	 * The result depends only on enemyIndex, not on rand. Odd values pick enemy3 and even values pick
	 * enemy6. Any value outside 1..9 returns null.
	 */
	private ITiledTextureRegion findEnemyRegion(boolean isLeft, int enemyIndex) {
		ITiledTextureRegion tmpRegion = null;
		switch (enemyIndex) {
		case 1:
			if (isLeft) {
				tmpRegion = resourceManager.enemy3LeftRegion;
			} else {
				tmpRegion = resourceManager.enemy3RightRegion;
			}

			break;

		case 2:
			if (isLeft) {
				tmpRegion = resourceManager.enemy6LeftRegion;
			} else {
				tmpRegion = resourceManager.enemy6RightRegion;
			}

			break;

		case 3:
			if (isLeft) {
				tmpRegion = resourceManager.enemy3LeftRegion;
			} else {
				tmpRegion = resourceManager.enemy3RightRegion;
			}

			break;

		case 4:
			if (isLeft) {
				tmpRegion = resourceManager.enemy6LeftRegion;
			} else {
				tmpRegion = resourceManager.enemy6RightRegion;
			}

			break;

		case 5:
			if (isLeft) {
				tmpRegion = resourceManager.enemy3LeftRegion;
			} else {
				tmpRegion = resourceManager.enemy3RightRegion;
			}

			break;

		case 6:
			if (isLeft) {
				tmpRegion = resourceManager.enemy6LeftRegion;
			} else {
				tmpRegion = resourceManager.enemy6RightRegion;
			}

			break;

		case 7:
			if (isLeft) {
				tmpRegion = resourceManager.enemy3LeftRegion;
			} else {
				tmpRegion = resourceManager.enemy3RightRegion;
			}

			break;

		case 8:
			if (isLeft) {
				tmpRegion = resourceManager.enemy6LeftRegion;
			} else {
				tmpRegion = resourceManager.enemy6RightRegion;
			}

			break;

		case 9:
			if (isLeft) {
				tmpRegion = resourceManager.enemy3LeftRegion;
			} else {
				tmpRegion = resourceManager.enemy3RightRegion;
			}

			break;
		}
		return tmpRegion;
	}

	private void addEnemy(boolean isLeft) {
		// Increments before use, so the first enemy gets index 1 and 9 wraps to 1; since
		// findEnemyRegion alternates on odd and even, the wrap from 9 to 1 gives enemy3 twice in a
		// row.
		enemyCntr++;
		if (enemyCntr > 9)
			enemyCntr = 1;
		ITiledTextureRegion tmpRegion = findEnemyRegion(isLeft, enemyCntr);
		final AnimatedSprite enemy = new AnimatedSprite(0, 0, tmpRegion, vbom);
		// Both sides sit 5 px toward the wall, mirroring the obstacle offset with a smaller value.
		float xLeftDestination = wallWidth - 5;
		float xRightDestination = camera.getWidth() - wallWidth - enemy.getWidth() + 5;
		float moveTime = 3.15f;

		if (isLeft) {
			enemy.setPosition(xLeftDestination, -enemy.getHeight());
		} else {
			enemy.setPosition(xRightDestination, -enemy.getHeight());
		}

		enemy.registerEntityModifier(new MoveYModifier(moveTime, enemy.getY(), 1000f,
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						removableList.add(enemy);
					}
				}));

		enemy.setUserData("enemy");
		enemy.animate(50);
		scene.attachChild(enemy);
		setLowestDepth(enemy);
		collisionCheckList.add(enemy);

	}

	private void addShield(boolean isLeft) {
		ITiledTextureRegion tmpRegion;
		if (isLeft) {
			tmpRegion = resourceManager.shieldLeftRegion;
		} else {
			tmpRegion = resourceManager.shieldRightRegion;
		}
		final AnimatedSprite shield = new AnimatedSprite(0, 0, tmpRegion, vbom);
		// isLeft chooses only the texture; x is random from wallWidth to width - shieldWidth - 51
		// whichever side was picked, and the bound must stay positive for nextInt.
		float destX = rand.nextInt(((int) (camera.getWidth() - shield.getWidth() - wallWidth - 50))) + wallWidth;
		shield.setPosition(destX, -shield.getHeight());
		shield.registerEntityModifier(new MoveYModifier(3f, shield.getY(), 1000f,
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						removableList.add(shield);
					}
				}));

		shield.setUserData("shield");
		shield.animate(50);
		scene.attachChild(shield);
		// The shield is not given lowestDepth, so it keeps the z index a new sprite starts with.
		collisionCheckList.add(shield);
	}

	private ITiledTextureRegion findRandomBirdTexture(boolean isLeft) {
		// Equal odds for red bird, black bird, cat and second cat; isLeft chooses the
		// left-to-right or right-to-left strip of each.
		int tmpIdx = rand.nextInt(4) + 1;
		ITiledTextureRegion tmpRegion;
		if (isLeft) {
			tmpRegion = resourceManager.birdRedL2RRegion;
		} else {
			tmpRegion = resourceManager.birdRedR2LRegion;
		}

		switch (tmpIdx) {
		case 1:
			if (isLeft) {
				tmpRegion = resourceManager.birdRedL2RRegion;
			} else {
				tmpRegion = resourceManager.birdRedR2LRegion;
			}
			break;

		case 2:
			if (isLeft) {
				tmpRegion = resourceManager.birdBlackL2RRegion;
			} else {
				tmpRegion = resourceManager.birdBlackR2LRegion;
			}
			break;

		case 3:
			if (isLeft) {
				tmpRegion = resourceManager.catL2RRegion;
			} else {
				tmpRegion = resourceManager.catR2LRegion;
			}
			break;
		case 4:
			if (isLeft) {
				tmpRegion = resourceManager.cat2L2RRegion;
			} else {
				tmpRegion = resourceManager.cat2R2LRegion;
			}
			break;
		}
		return tmpRegion;
	}

	/**
	 * The branch falls to y 300 in 0.99 s carrying the bird as a child, then the bird moves to the
	 * scene and flies to the far wall while descending to y 1000 in 2.1 s, and the branch falls on
	 * to y 1000 over the same 2.1 s.
	 */
	private void addBird(final boolean isLeft) {
		ITiledTextureRegion birdRegion = findRandomBirdTexture(isLeft);
		ITextureRegion branchRegion;
		if (isLeft) {
			branchRegion = resourceManager.obstacleLeftRegion;
		} else {
			branchRegion = resourceManager.obstacleRightRegion;
		}

		final AnimatedSprite birdSprite = new AnimatedSprite(0, 0, birdRegion, vbom);
		final Sprite branchSprite = new Sprite(0, 0, branchRegion, vbom);
		if (isLeft) {
			// Branches use the obstacle textures and the same 10 px push toward the wall as
			// addObstacle.
			branchSprite.setPosition(wallWidth - 10, -branchSprite.getHeight());
		} else {
			branchSprite.setPosition(camera.getWidth() - branchSprite.getWidth() - wallWidth + 10,
					-branchSprite.getHeight());
		}
		final float birdX;
		if (isLeft) {
			// On the left, the bird's left edge sits half its width inside the branch's right end.
			// On the right, it sits half its width in from the branch's left end. birdY lifts it
			// a quarter of its height above the branch top.
			birdX = branchSprite.getX() + branchSprite.getWidth() - birdSprite.getWidth() / 2;
		} else {
			birdX = branchSprite.getX() + birdSprite.getWidth() / 2;
		}

		final float birdY = branchSprite.getY() - birdSprite.getHeight() / 4f;
		// birdX and birdY are scene coordinates, but the bird is a child of the branch, so they are
		// converted to branch-local ones.
		final float[] localCoordinates = branchSprite.convertSceneToLocalCoordinates(birdX, birdY);
		birdSprite.setPosition(localCoordinates[0], localCoordinates[1]);
		// This z index orders the bird among the branch's children while it rides.
		birdSprite.setZIndex(1);
		branchSprite.attachChild(birdSprite);

		// The bird rides the branch down, then takes off across the screen
		branchSprite.registerEntityModifier(new MoveYModifier(0.99f, branchSprite.getY(), 300f,
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						// An entity has one parent, so the bird is detached from the branch before
						// it joins the scene. It is then placed at scene x birdX and the
						// branch's current y.
						branchSprite.detachChild(birdSprite);
						scene.attachChild(birdSprite);
						// The y is the branch top, not birdY, so the bird ends a quarter of its
						// height lower than where it rode.
						birdSprite.setPosition(birdX, branchSprite.getY());

						// The second leg starts 3 px below the branch's current y, so the branch
						// jumps slightly before falling on.
						branchSprite.registerEntityModifier(new MoveYModifier(2.1f, branchSprite.getY() + 3f, 1000f,
								new IEntityModifier.IEntityModifierListener() {

									@Override
									public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
									}

									@Override
									public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
										removableList.add(branchSprite);
									}
								}));

						float dstX;
						if (isLeft) {
							// A bird from the left stops with its right edge at the right wall;
							// one from the right stops at the left wall's x.
							dstX = camera.getWidth() - wallWidth - birdSprite.getWidth();
						} else {
							dstX = wallWidth;
						}
						birdSprite.registerEntityModifier(new MoveModifier(2.1f, birdSprite.getX(), dstX,
								birdSprite.getY(), 1000f, new IEntityModifier.IEntityModifierListener() {

									@Override
									public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
									}

									@Override
									public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
										removableList.add(birdSprite);
									}
								}));
					}
				}));
		// The half scale is set after the positions above were computed from the unscaled width
		// and height.
		birdSprite.setScale(0.5f);
		birdSprite.setUserData("bird");
		branchSprite.setUserData("branch");
		birdSprite.animate(50);

		scene.attachChild(branchSprite);
		// Only the branch gets lowestDepth; the bird follows it while attached and keeps z index 1
		// after it joins the scene.
		setLowestDepth(branchSprite);
		// The bird is listed while it is still a child of the branch, so collision checks include
		// it from the start.
		collisionCheckList.add(birdSprite);
		collisionCheckList.add(branchSprite);
	}

	private void addBar() {
		float barOverhang = 35;
		final Sprite barL = new Sprite(0, 0, resourceManager.barLRegion, vbom);
		final Sprite barR = new Sprite(resourceManager.camera.getWidth() - resourceManager.barRRegion.getWidth(), 0,
				resourceManager.barRRegion, vbom);

		// barR ends up on the left, its left edge 35 px past the left side, starting just above
		// the screen; the x given in its constructor is replaced here.
		barR.setPosition(-barOverhang, -barL.getHeight());
		// barL goes on the right at width + 35 minus barR's width, which puts its right edge 35 px
		// past the right side when both regions share a width.
		barL.setPosition(resourceManager.camera.getWidth() + barOverhang - barR.getWidth(), -barR.getHeight());
		barL.setUserData(barUD);
		barR.setUserData(barUD);

		// Both bars fall to y 1000 over barMoveTime, 6 s; they get no lowestDepth and are not
		// added to collisionCheckList.
		barL.registerEntityModifier(new MoveYModifier(barMoveTime, barL.getY(), 1000f,
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						removableList.add(barL);

					}
				}));

		barR.registerEntityModifier(new MoveYModifier(barMoveTime, barR.getY(), 1000f,
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						removableList.add(barR);
					}
				}));

		scene.attachChild(barL);
		scene.attachChild(barR);

	}

	/**
	 * Moves the entity to lowestDepth and bumps every other child at or beyond that depth by one.
	 * An entity whose z index already equals lowestDepth skips the shift and ties with whatever is
	 * there. Each insert walks all children.
	 */
	private synchronized void setLowestDepth(IEntity entity) {
		int selectedIdx = entity.getZIndex();
		if (selectedIdx != lowestDepth) {
			entity.setZIndex(lowestDepth);
			final int length = scene.getChildCount();
			// Example: lowestDepth 1, existing children at z 0, 1 and 2, new entity at z 0; the
			// entity becomes 1, the others become 0, 2 and 3, and the entity is left out of the
			// bump.
			for (int i = 0; i < length; i++) {
				final IEntity child = scene.getChildByIndex(i);
				if (!child.equals(entity))
					if (child.getZIndex() >= lowestDepth)
						child.setZIndex(child.getZIndex() + 1);
			}

			// Without the sort the new z indices would not change the drawing order.
			scene.sortChildren();
		}
	}

	/**
	 * Returns the live list, not a copy, so later additions from modifier listeners show up in it.
	 */
	public LinkedList getAllRemovableObjects() {
		return removableList;
	}

	public void clearRemovableList() {
		// Takes the same instance lock as setLowestDepth and clearCollisionCheckList.
		synchronized (this) {
			removableList.clear();
		}
	}

	/**
	 * Returns the live list; sprites stay in it after they finish moving until
	 * clearCollisionCheckList runs.
	 */
	public LinkedList getAllCollisionCheckObjects() {
		return collisionCheckList;
	}

	public void clearCollisionCheckList() {
		synchronized (this) {
			collisionCheckList.clear();
		}
	}
}
