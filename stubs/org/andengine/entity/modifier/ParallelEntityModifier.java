/* Stand-in for AndEngine, not the engine itself: runs modifiers side by side until all are finished. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ParallelEntityModifier implements IEntityModifier {
	private final IEntityModifier[] mEntityModifiers;

	/**
	 * An empty list counts as finished at once here; AndEngine's constructor throws
	 * IllegalArgumentException for it.
	 */
	public ParallelEntityModifier(final IEntityModifier... pEntityModifiers) {
		this.mEntityModifiers = pEntityModifiers;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		float used = 0;
		for (final IEntityModifier entityModifier : this.mEntityModifiers) {
			used = Math.max(used, entityModifier.onUpdate(pSecondsElapsed, pItem));
		}
		return used;
	}

	@Override
	public boolean isFinished() {
		for (final IEntityModifier entityModifier : this.mEntityModifiers) {
			if (!entityModifier.isFinished()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void reset() {
		for (final IEntityModifier entityModifier : this.mEntityModifiers) {
			entityModifier.reset();
		}
	}
}
