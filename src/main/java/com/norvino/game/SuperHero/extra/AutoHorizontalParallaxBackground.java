/*
 * Scrolls a ParallaxBackground2D sideways without input: every update adds rate times elapsed
 * seconds to the X parallax value, so a rate of 10 over 0.5 seconds adds 5.
 */
package com.norvino.game.SuperHero.extra;

public class AutoHorizontalParallaxBackground extends ParallaxBackground2D {
	private final float mParallaxChangePerSecond;

	public AutoHorizontalParallaxBackground(float pRed, float pGreen,
			float pBlue, float pParallaxChangePerSecond) {
		super(pRed, pGreen, pBlue);

		this.mParallaxChangePerSecond = pParallaxChangePerSecond;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		this.mParallaxValueX += this.mParallaxChangePerSecond
				* pSecondsElapsed;
	}
}
