/* Stand-in for AndEngine, not the engine itself: a modifier that runs for a duration, setting a value from 0 to 1 of its span, and tells its listener when it starts and finishes. */
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;

public abstract class EntityModifier implements IEntityModifier {
	private final float mDuration;
	private final IEntityModifierListener mEntityModifierListener;
	private float mSecondsElapsed;
	private boolean mStarted, mFinished;

	protected EntityModifier(final float pDuration, final IEntityModifierListener pEntityModifierListener) {
		this.mDuration = pDuration;
		this.mEntityModifierListener = pEntityModifierListener;
	}

	protected static float span(final float pFrom, final float pTo, final float pPercentage) {
		return pFrom + (pTo - pFrom) * pPercentage;
	}

	protected abstract void onSetValue(Entity pEntity, float pPercentage);

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (this.mFinished) {
			return 0;
		}
		if (!this.mStarted) {
			this.mStarted = true;
			if (this.mEntityModifierListener != null) {
				this.mEntityModifierListener.onModifierStarted(this, pItem);
			}
		}
		final float used = Math.min(pSecondsElapsed, this.mDuration - this.mSecondsElapsed);
		this.mSecondsElapsed += used;
		this.onSetValue((Entity) pItem, this.mDuration <= 0 ? 1 : this.mSecondsElapsed / this.mDuration);
		if (this.mSecondsElapsed >= this.mDuration) {
			this.mFinished = true;
			if (this.mEntityModifierListener != null) {
				this.mEntityModifierListener.onModifierFinished(this, pItem);
			}
		}
		return used;
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public void reset() {
		this.mSecondsElapsed = 0;
		this.mStarted = false;
		this.mFinished = false;
	}
}
