/* Stand-in for AndEngine, not the engine itself: turns an entity, in degrees. */
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class RotationModifier extends EntityModifier {
	private final float mFromRotation, mToRotation;

	public RotationModifier(final float pDuration, final float pFromRotation, final float pToRotation) {
		super(pDuration, null);
		this.mFromRotation = pFromRotation;
		this.mToRotation = pToRotation;
	}

	@Override
	protected void onSetValue(final Entity pEntity, final float pPercentage) {
		pEntity.setRotation(span(this.mFromRotation, this.mToRotation, pPercentage));
	}
}
