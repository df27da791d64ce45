/* Stand-in for AndEngine, not the engine itself: runs a modifier the given number of times. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class LoopEntityModifier implements IEntityModifier {
	private final IEntityModifier mEntityModifier;
	private final int mLoopCount;
	private int mLoop;

	public LoopEntityModifier(final IEntityModifier pEntityModifier, final int pLoopCount) {
		this.mEntityModifier = pEntityModifier;
		this.mLoopCount = pLoopCount;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		float remaining = pSecondsElapsed;
		while (!this.isFinished()) {
			remaining -= this.mEntityModifier.onUpdate(remaining, pItem);
			if (!this.mEntityModifier.isFinished()) {
				break;
			}
			if (++this.mLoop < this.mLoopCount) {
				this.mEntityModifier.reset();
			}
		}
		return pSecondsElapsed - remaining;
	}

	@Override
	public boolean isFinished() {
		// A loop count of -1 counts as finished at once here, while AndEngine's LoopModifier
		// treats -1 as looping forever.
		return this.mLoop >= this.mLoopCount;
	}

	@Override
	public void reset() {
		this.mLoop = 0;
		this.mEntityModifier.reset();
	}
}
