package com.norvino.game.SuperHero.extra;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * Calls its callback's onTick() each time its interval has passed, again and again for as long as it
 * is registered. setInterval changes the interval for the ticks that follow.
 */
public class Timer implements IUpdateHandler {
	private final ITimerCallback mCallback;
	private float mInterval;
	private float mSecondsElapsed;

	public Timer(final float pInterval, final ITimerCallback pCallback) {
		this.mInterval = pInterval;
		this.mCallback = pCallback;
	}

	public void setInterval(final float pInterval) {
		this.mInterval = pInterval;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mSecondsElapsed += pSecondsElapsed;
		if (this.mSecondsElapsed >= this.mInterval) {
			// The time past the interval counts towards the next tick.
			this.mSecondsElapsed -= this.mInterval;
			this.mCallback.onTick();
		}
	}

	@Override
	public void reset() {
		this.mSecondsElapsed = 0;
	}

	public interface ITimerCallback {
		void onTick();
	}
}
