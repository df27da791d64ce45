/*
 * Checks the activity from launch through the splash to the main menu and its Options and Help
 * pages, using GameHost to tap and to read the screen. Some tests write the preferences file
 * before building the host so that the launch reads those values. They then check the stored
 * values, the button labels read by reflection and whether the menu music plays. The last test
 * covers the exit dialog that the back key opens on the menu.
 */
package com.norvino.game.SuperHero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenrirex.game.SuperHero.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.norvino.game.SuperHero.extra.GameOptions;
import com.norvino.game.SuperHero.manager.ResourceManager;
import com.norvino.game.SuperHero.scene.MainMenuScene;
import com.norvino.game.SuperHero.scene.SplashScene;

import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.text.Text;
import org.andengine.opengl.view.RenderSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Launch, splash, the menu's pages and its exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private final ResourceManager resources = ResourceManager.getInstance();

	@Test
	public void launchShowsTheSplashAtSixtyFramesWithAdsAndDefaults() {
		GameHost host = new GameHost();
		assertEquals(480, resources.camera.getWidth(), 0);
		assertEquals(800, resources.camera.getHeight(), 0);
		assertTrue(host.activity.findViewById(R.id.SurfaceViewId) instanceof RenderSurfaceView);
		// The ad classes report loading once loadAd has been called, so this shows that the banner
		// and the interstitial were both requested at launch.
		assertTrue(((AdView) host.activity.findViewById(R.id.adView)).isLoading());
		assertTrue(GameHost.<InterstitialAd>field(host.activity, "interstitial").isLoading());
		// getBoolean with a default of false is true only when true is stored, so all three
		// defaults were written as on.
		assertTrue(GameHost.prefs().getBoolean("music", false) && GameHost.prefs().getBoolean("sound", false)
				&& GameHost.prefs().getBoolean("vibration", false));
		assertTrue(host.scene() instanceof SplashScene);
		// The splash is centred on the 480 x 800 camera, at (240, 400).
		assertTrue(host.screen().contains("sprite gfx/splash/splash.jpg at (240, 400)"));

		// A one-element array lets the anonymous handler count frames, since it can capture only
		// effectively final locals.
		int[] frames = { 0 };
		assertTrue(resources.engine instanceof LimitedFPSEngine);
		resources.engine.registerUpdateHandler(new IUpdateHandler() {
			public void onUpdate(float pSecondsElapsed) {
				frames[0]++;
			}

			public void reset() {
			}
		});
		host.advance(1);
		// One second of looper time must give 60 updates, give or take 1.
		assertEquals(60, frames[0], 1);
	}

	@Test
	public void preferenceDefaultsAreWrittenOnlyWhenNoFlagExists() {
		// A sound flag stored before launch means the defaults are skipped: no music key is added,
		// yet GameOptions still reports music on, while the score keys are written regardless.
		GameHost.prefs().edit().putBoolean("sound", false).commit();
		new GameHost();
		assertFalse(GameHost.prefs().contains("music"));
		assertTrue(GameOptions.getInstance().getMusicPrefs());
		assertFalse(GameOptions.getInstance().getSoundPrefs());
		assertTrue(GameHost.prefs().contains("high_score") && GameHost.prefs().contains("last_score"));
	}

	@Test
	public void theMenuReplacesTheSplashAfterSevenSeconds() {
		GameHost host = new GameHost();
		assertNotNull(resources.font);
		assertNotNull(resources.gameMusic);
		assertNotNull(resources.glowRegion);
		host.advance(6.9);
		assertTrue(host.scene() instanceof SplashScene);
		// The splash is still showing at 6.9 s and the menu has taken over by 7.1 s, after which
		// splashRegion is null.
		host.advance(0.2);
		assertTrue(host.scene() instanceof MainMenuScene);
		assertNull(resources.splashRegion);
	}

	@Test
	public void theMainMenuPlaysItsMusicWhenMusicIsOn() {
		GameHost host = new GameHost();
		host.advance(7.5);
		for (String item : new String[] { "Main Menu", "Play", "Options", "Help" }) {
			// Each item must be a visible text.
			host.centerOf(item);
		}
		assertTrue(resources.menuMusic.isPlaying());
	}

	@Test
	public void optionsShowAndToggleTheStoredPreferences() {
		// Preset before launch, so the Options page shows these values.
		GameHost.prefs().edit().putBoolean("music", true).putBoolean("sound", false).putLong("high_score", 120).commit();
		GameHost host = new GameHost();
		host.advance(7.5);
		host.tapText("Options");
		host.centerOf("Highest score: 120");
		// Each row is later tapped at x 320 on the y of its label.
		float music = host.centerOf("Music: ")[1], sound = host.centerOf("Sound: ")[1];
		float vibration = host.centerOf("Vibration: ")[1];
		assertEquals("Off", label(host, "soundBtn"));

		host.tap(320, music);
		assertFalse(GameHost.prefs().getBoolean("music", true));
		assertEquals("Off", label(host, "musicBtn"));
		// Turning music off also stops the menu music, and turning it back on plays it again.
		assertFalse(resources.menuMusic.isPlaying());
		host.tap(320, music);
		assertTrue(GameHost.prefs().getBoolean("music", false));
		assertTrue(resources.menuMusic.isPlaying());
		host.tap(320, sound);
		host.tap(320, vibration);
		assertTrue(GameHost.prefs().getBoolean("sound", false));
		assertFalse(GameHost.prefs().getBoolean("vibration", true));
		assertEquals("On", label(host, "soundBtn"));
		assertEquals("Off", label(host, "vibrationBtn"));

		host.tapText("Back");
		host.centerOf("Main Menu");
		// Back on the main menu, a tap where the music row was changes nothing, since the Options
		// page is gone.
		host.tap(320, music);
		assertTrue(GameHost.prefs().getBoolean("music", false));
		assertTrue(resources.menuMusic.isPlaying());
	}

	private static String label(GameHost pHost, String pButton) {
		// The button labels are Text fields declared on the current scene's class.
		return GameHost.<Text>field(pHost.scene(), pButton).getText().toString();
	}

	@Test
	public void helpShowsTheHintsAndBackReturns() {
		GameHost host = new GameHost();
		host.advance(7.5);
		host.tapText("Help");
		host.centerOf("How to play?");
		assertTrue(host.screen().contains("- Tap the screen to jump"));
		float[] back = host.centerOf("Back");
		host.tapText("Back");
		host.centerOf("Options");
		Object page = GameHost.field(host.scene(), "mainMenuScene");
		host.tap(back[0], back[1]);
		// After a tap where Help's Back button was, the scene's mainMenuScene field must still
		// hold the same object, so the tap does not replace it.
		assertSame(page, GameHost.field(host.scene(), "mainMenuScene"));
	}

	@Test
	public void backOnTheMenuAsksToExitAndOkFinishes() {
		GameHost host = new GameHost();
		host.advance(7.5);
		// Back on the menu pauses its music while the Exit dialog is up, and backing out of the
		// dialog plays it again.
		host.back();
		assertFalse(resources.menuMusic.isPlaying());
		assertTrue(host.screen().contains("dialog: Exit"));
		host.dialogBack();
		assertNull(host.dialog());
		assertTrue(resources.menuMusic.isPlaying());

		host.back();
		// Ok stops the menu music and finishes the activity.
		host.dialogOk();
		assertFalse(resources.menuMusic.isPlaying());
		assertTrue(host.activity.isFinishing());
	}
}
