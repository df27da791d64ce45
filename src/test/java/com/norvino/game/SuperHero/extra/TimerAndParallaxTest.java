/*
 * Tests Timer and ParallaxBackground2D directly in plain JUnit, with no Robolectric runner, by
 * calling onUpdate and onDraw by hand.
 */
package com.norvino.game.SuperHero.extra;

import static org.junit.Assert.assertEquals;

import com.norvino.game.SuperHero.extra.ParallaxBackground2D.ParallaxBackground2dEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.util.GLState;
import org.junit.Test;

/** The game's own Timer and parallax background. */
public class TimerAndParallaxTest {
	@Test
	public void timerTicksAgainAndAgainAndTakesANewInterval() {
		int[] ticks = { 0 };
		// The lambda implements ITimerCallback, and the one-element array lets it count ticks.
		Timer timer = new Timer(1, () -> ticks[0]++);
		timer.onUpdate(0.6f);
		assertEquals(0, ticks[0]);
		timer.onUpdate(0.6f);
		assertEquals(1, ticks[0]);
		// At 1.2 s the timer ticks and keeps 0.2 over, which this 0.8 brings back up to the
		// interval of 1 for a second tick.
		timer.onUpdate(0.8f);
		assertEquals(2, ticks[0]);
		timer.setInterval(0.25f);
		// Under the new interval of 0.25, 0.3 s is enough for a third tick.
		timer.onUpdate(0.3f);
		assertEquals(3, ticks[0]);
	}

	@Test
	public void aRepeatingLayerScrollsWrapsAndCoversTheCamera() {
		List<Float> drawnAt = new ArrayList<Float>();
		Sprite shape = new Sprite(0, 0, new TextureRegion("back", 480, 800, 1, 1), null) {
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				drawnAt.add(getX());
				drawnAt.add(getY());
			}
		};
		AutoVerticalParallaxBackground background = new AutoVerticalParallaxBackground(0, 0, 0, 60);
		// A factor of 0 and no repeat on x keep a single column at x 0; only y scrolls and
		// repeats.
		background.attachParallaxEntity(new ParallaxBackground2dEntity(0, 1, shape, false, true));
		Camera camera = new Camera(0, 0, 480, 800);
		background.onUpdate(1);
		background.onDraw(new GLState(), camera);
		// After one update the y offset is 60: firstPosition gives 60 - 800 = -740, the next copy
		// is at 60, and 860 is past the camera's 800, so two copies are drawn.
		assertEquals(Arrays.asList(0f, -740f, 0f, 60f), drawnAt);
		drawnAt.clear();
		background.onUpdate(14);
		background.onDraw(new GLState(), camera);
		// Fourteen more seconds scroll past a whole shape height, and the modulo in firstPosition
		// folds the offset back below 800, so two copies again cover the camera.
		assertEquals(Arrays.asList(0f, -700f, 0f, 100f), drawnAt);
	}
}
