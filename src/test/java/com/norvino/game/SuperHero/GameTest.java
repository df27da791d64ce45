/*
 * Plays the game scene through GameHost and checks its visible state, sounds, music, stored scores
 * and private fields. Each test builds its own host and therefore its own activity. Several tests
 * reach into GameScene and Parts by reflection, seeding their Random fields or setting stage
 * counters so that spawns and stages come out the same on every run. Sound checks count plays on
 * the ResourceManager's sounds, and frozen play is checked by reading a bar sprite's y before and
 * after time passes.
 */
package com.norvino.game.SuperHero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norvino.game.SuperHero.extra.GameOptions;
import com.norvino.game.SuperHero.extra.HUDoptions;
import com.norvino.game.SuperHero.gamescene.Parts;
import com.norvino.game.SuperHero.manager.ResourceManager;
import com.norvino.game.SuperHero.scene.GameScene;
import com.norvino.game.SuperHero.scene.MainMenuScene;

import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game scene, its spawns and stages, jumps, score, pause, back key and app pause. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private final ResourceManager resources = ResourceManager.getInstance();

	private static Sprite sprite(GameHost pHost, String pImage) {
		for (Entity entity : pHost.visible()) {
			// Takes the first visible sprite in drawing order whose region string ends with the
			// given name, so callers can pass the file name without its folder.
			if (entity instanceof Sprite && ((Sprite) entity).getTextureRegion().toString().endsWith(pImage)) {
				return (Sprite) entity;
			}
		}
		throw new AssertionError(pImage + " not on\n" + pHost.screen());
	}

	@Test
	public void playOpensTheGameWithPlayerHudMusicAndScrollingBackground() {
		GameHost host = new GameHost();
		host.advance(7.5);
		host.tapText("Play");
		// The menu music stops as soon as Play is tapped, but the scene changes only once frames
		// run, so the menu is still current here.
		assertFalse(resources.menuMusic.isPlaying());
		assertTrue(host.scene() instanceof MainMenuScene);
		host.advance(0.15);
		// Seeding Parts' Random with 1 makes the spawns that follow repeat from run to run.
		GameHost.setField(GameHost.field(host.scene(), "gameSceneParts"), "rand", new Random(1));
		assertTrue(host.screen().contains("sprite gfx/game_scene/player_left.png at (70, 632)"));
		assertTrue(host.screen().contains("sprite gfx/game_scene/pause.png"));
		// Asserts only that a text reading "0" is visible.
		host.centerOf("0");
		assertTrue(resources.gameMusic.isPlaying());
		// Splitting on the image name gives one more piece than there are matches; every screen
		// line ends with its position, so no trailing piece is dropped and the count stays exact.
		assertEquals(2, host.screen().split("barL.png").length - 1);

		Sprite background = GameHost.field(host.scene(), "backgroundSprite");
		float before = background.getY();
		host.advance(0.5);
		// The background moves about 30 px in half a second, with a tolerance of 2 px.
		assertEquals(30, background.getY() - before, 2);
		assertEquals(1, background.getChildCount());
		host.advance(3);
		// The background sprite gains a second child within the next three seconds.
		assertEquals(2, background.getChildCount());
	}

	@Test
	public void timersSpawnEveryKindAndTheStagesAdvanceThenLoopOverElevenToFifteen() {
		GameHost host = new GameHost();
		GameScene game = host.play();
		Parts parts = GameHost.field(game, "gameSceneParts");
		GameHost.setField(parts, "rand", new Random(1));
		GameHost.setField(game, "inCollision", true);
		Set<String> seen = new TreeSet<String>();
		// With inCollision set, the loop covers twelve seconds of game time in steps of 0.1 s and
		// gathers every visible entity's user data, plus each sprite's image name.
		for (int i = 0; i < 120; i++) {
			host.advance(0.1);
			for (Entity entity : host.visible()) {
				seen.add(String.valueOf(entity.getUserData()));
				if (entity instanceof Sprite) {
					// The regex strips the folder, an optional side suffix and the extension, so
					// gfx/game_scene/player_left.png becomes player.
					seen.add(((Sprite) entity).getTextureRegion().toString().replaceAll(".*/|_?(left|right|L2R|R2L)?\\.\\w+$", ""));
				}
			}
		}
		for (String kind : new String[] { "bar", "bird", "branch", "obstacle", "shield", "enemy", "glow", "bird1" }) {
			assertTrue(kind + " in " + seen, seen.contains(kind));
		}
		// Twelve seconds of play reach stage 3.
		assertEquals(3, parts.getCurrentState());

		GameHost.setField(game, "currentState", 15);
		// Stage 15 with its counter at 9.99 moves on within 0.05 s, and the stage after 15 is 11,
		// not 16.
		GameHost.setField(game, "stateCntr", 9.99f);
		host.advance(0.05);
		assertEquals(11, parts.getCurrentState());
		assertFalse(GameHost.<Boolean>field(parts, "updateIntervalStatus"));

		// Every draw at the top of its range: zig-zag steps of 249 still take the bird down the screen.
		GameHost.setField(parts, "rand", new Random() {
			// Only nextInt(int) is pinned to its top value; any other draw still comes from this
			// unseeded generator.
			public int nextInt(int pBound) {
				return pBound - 1;
			}
		});
		host.advance(2.7);
		// (?s) lets .* span lines, and [1-7]?\d?\d accepts 0 to 799, so the bird at x 454 must
		// have a y on the 800-high screen.
		assertTrue(host.screen(), host.screen().matches("(?s).*bird2_right.png at \\(454, [1-7]?\\d?\\d\\).*"));
	}

	@Test
	public void aTapJumpsToTheOtherWallOnceItHasLanded() {
		GameHost host = new GameHost();
		host.play();
		host.tap(240, 600);
		// The second tap comes before the player has landed, so only one jump plays its sound.
		host.tap(240, 600);
		assertEquals(1, resources.jumpSound.getPlayCount());
		host.advance(0.6);
		// After 0.6 s the player stands at the right wall, at x 410 against 70 on the left.
		assertTrue(host.screen().contains("sprite gfx/game_scene/player_right.png at (410, 632)"));

		GameOptions.getInstance().setSoundPrefs(false);
		host.tap(240, 600);
		host.advance(0.6);
		// With sound off, the third tap still jumps back to the left wall, but the play count
		// stays at 1.
		assertEquals(1, resources.jumpSound.getPlayCount());
		assertTrue(host.screen().contains("sprite gfx/game_scene/player_left.png at (70, 632)"));
	}

	@Test
	public void caughtBirdsAndShieldsScoreAndGo() {
		GameHost host = new GameHost();
		GameScene game = host.play();
		GameHost.setField(game, "rand", new Random(1));
		// The target sits where the player stands, so the next 50 ms of frames collide with it.
		Sprite bird = host.handTarget("bird");
		host.advance(0.05);
		host.centerOf("10");
		assertEquals(1, resources.birdSound.getPlayCount());
		// A caught bird is detached from the scene.
		assertNull(bird.getParent());
		assertTrue(GameHost.<AnimatedSprite>field(game, "glowAnim").isVisible());

		host.handTarget("shield");
		host.advance(0.05);
		// The shield adds 50, taking the score from 10 to 60; either of two yahoo sounds may play,
		// so their counts are summed.
		host.centerOf("60");
		assertEquals(1, resources.yahooSound.getPlayCount() + resources.yahoo2Sound.getPlayCount());
	}

	@Test
	public void pauseFreezesTheGameAndResumeBringsMusicBackOnlyWithMusicOn() {
		GameHost host = new GameHost();
		GameScene game = host.play();
		HUDoptions hud = GameHost.field(game, "hudOptions");
		// The loop runs once with music on and once with it off; pausing must behave the same both
		// times apart from the music.
		for (boolean music : new boolean[] { true, false }) {
			GameOptions.getInstance().setMusicPrefs(music);
			host.tap(380, 30);
			assertTrue(hud.paused);
			assertFalse(resources.gameMusic.isPlaying());
			// A tap while paused must not jump.
			host.tap(240, 600);
			assertEquals(0, resources.jumpSound.getPlayCount());
			float y = sprite(host, "barR.png").getY();
			host.advance(1);
			// A delta of 0 means the bar must not move at all while paused.
			assertEquals(y, sprite(host, "barR.png").getY(), 0);
			host.tapText("Resume");
			assertFalse(hud.paused);
			// Resume brings the music back only when the music preference is on.
			assertEquals(music, resources.gameMusic.isPlaying());
			host.advance(0.1);
			assertNotEquals(y, sprite(host, "barR.png").getY());
		}
		host.tap(380, 30);
		host.advance(0.3);
		host.tapText("Go back to menu");
		host.advance(0.1);
		assertTrue(host.scene() instanceof MainMenuScene);
	}

	@Test
	public void backInGameFreezesItAndOkKeepsABeatenHighScore() {
		GameHost host = new GameHost();
		host.play();
		// The caught bird makes the score 10, which the ok below stores as the high score.
		host.handTarget("bird");
		host.advance(0.05);
		host.back();
		assertFalse(resources.gameMusic.isPlaying());
		assertTrue(host.screen().contains("dialog: Exit"));
		float y = sprite(host, "barR.png").getY();
		host.advance(1);
		// The game stays frozen while the Exit dialog is open.
		assertEquals(y, sprite(host, "barR.png").getY(), 0);
		host.dialogBack();
		assertTrue(resources.gameMusic.isPlaying());
		host.advance(0.1);
		assertNotEquals(y, sprite(host, "barR.png").getY());

		host.back();
		// A tap outside closes the dialog as back does, and the music and scrolling carry on.
		host.dialogTapOutside();
		assertNull(host.dialog());
		assertTrue(resources.gameMusic.isPlaying());
		y = sprite(host, "barR.png").getY();
		host.advance(0.1);
		assertNotEquals(y, sprite(host, "barR.png").getY());

		host.back();
		host.dialogOk();
		// Ok stores the score as high_score, turns the music's master volume to 0 and finishes the
		// activity.
		assertEquals(10, GameHost.prefs().getLong("high_score", 0));
		assertEquals(0, host.activity.getMusicManager().getMasterVolume(), 0);
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void pausingTheAppPausesAndResumesTheMusicPlaying() {
		GameHost host = new GameHost();
		host.advance(7.5);
		// Pausing the app pauses whichever track is playing, menu or game, and resuming plays it
		// again.
		host.controller.pause();
		assertFalse(resources.menuMusic.isPlaying());
		host.controller.resume();
		assertTrue(resources.menuMusic.isPlaying());

		host.tapText("Play");
		host.advance(0.2);
		host.controller.pause();
		assertFalse(resources.gameMusic.isPlaying());
		host.controller.resume();
		assertTrue(resources.gameMusic.isPlaying());
	}
}
