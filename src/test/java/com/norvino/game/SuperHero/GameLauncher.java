package com.norvino.game.SuperHero;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game under Robolectric and runs the steps of the "steps" property (see README); the
 * test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {
	private static final String TOUR = "wait 1; wait 7; tap 240 392; tap 82 686; tap 240 314; wait 3";

	@Test
	public void start() {
		new GameHost().run(System.getProperty("steps", TOUR));
	}
}
