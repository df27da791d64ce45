/*
 * Drives a game to its crash and on to the result scene, checking sounds, vibration, stored
 * scores, and the result page's buttons and exit dialog. A crash is staged by handing the game an
 * obstacle at the player's place; a bird and a shield handed in first make the score 60. One test
 * presets all three options to off before launch and checks that nothing plays or vibrates.
 */
package com.norvino.game.SuperHero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import com.norvino.game.SuperHero.manager.ResourceManager;
import com.norvino.game.SuperHero.scene.GameScene;
import com.norvino.game.SuperHero.scene.MainMenuScene;
import com.norvino.game.SuperHero.scene.ResultScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The crash, the result screen and its exit dialog; and the Options' off settings. */
@RunWith(RobolectricTestRunner.class)
public class ResultTest {
	private final ResourceManager resources = ResourceManager.getInstance();

	private static void crash(GameHost pHost) {
		pHost.handTarget("obstacle");
		// Fifty milliseconds of frames let the game find the collision.
		pHost.advance(0.05);
	}

	@Test
	public void aCrashStoresTheScoresAndTheResultOffersAnotherGameOrTheMenu() {
		GameHost host = new GameHost();
		host.play();
		host.handTarget("bird");
		host.handTarget("shield");
		host.advance(0.05);
		crash(host);
		assertEquals(1, resources.crashSound.getPlayCount());
		// The shadow vibrator records the length of the last vibration, here 100 ms.
		assertEquals(100, shadowOf((Vibrator) host.activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertFalse(resources.gameMusic.isPlaying());
		host.tap(240, 600);
		// Taps after the crash no longer jump.
		assertEquals(0, resources.jumpSound.getPlayCount());
		host.advance(0.5);
		// Half a second after the crash the player's holder has a y past 600, lower on the screen
		// than where it stood.
		assertTrue(GameHost.<org.andengine.entity.Entity>field(host.scene(), "playerHolder").getY() > 600);

		host.advance(2);
		assertTrue(host.scene() instanceof ResultScene);
		// A bird's 10 plus a shield's 50 make 60, shown both as the score and as the top score.
		for (String text : new String[] { "Game Over", "Score: 60", "Top score: 60" }) {
			host.centerOf(text);
		}
		assertEquals(60, GameHost.prefs().getLong("last_score", -1));

		host.tapText("Try again");
		host.advance(0.2);
		assertTrue(host.scene() instanceof GameScene);
		crash(host);
		host.advance(2.5);
		// The second game ends at 0, and the top score stays at 60.
		host.centerOf("Score: 0");
		host.centerOf("Top score: 60");

		host.tapText("Go back to menu");
		host.advance(0.1);
		assertTrue(host.scene() instanceof MainMenuScene);
	}

	@Test
	public void withMusicSoundAndVibrationOffTheMenuTheGameAndACrashStaySilentAndStill() {
		GameHost.prefs().edit().putBoolean("music", false).putBoolean("sound", false).putBoolean("vibration", false).commit();
		GameHost host = new GameHost();
		host.advance(7.5);
		assertFalse(resources.menuMusic.isPlaying());
		host.back();
		host.dialogBack();
		assertFalse(resources.menuMusic.isPlaying());
		host.tapText("Play");
		host.advance(0.2);
		assertFalse(resources.gameMusic.isPlaying());
		crash(host);
		assertEquals(0, resources.crashSound.getPlayCount());
		// With vibration off nothing vibrates, so the shadow reports 0 ms.
		assertEquals(0, shadowOf((Vibrator) host.activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void backOnTheResultAsksToExitAndOkMutesAndFinishes() {
		GameHost host = new GameHost();
		host.play();
		crash(host);
		host.advance(2.5);
		host.back();
		assertTrue(host.screen().contains("dialog: Exit"));
		host.dialogOk();
		// Ok on the result's dialog sets both the sound and the music master volumes to 0 and
		// finishes the activity.
		assertEquals(0, host.activity.getSoundManager().getMasterVolume(), 0);
		assertEquals(0, host.activity.getMusicManager().getMasterVolume(), 0);
		assertTrue(host.activity.isFinishing());
	}
}
