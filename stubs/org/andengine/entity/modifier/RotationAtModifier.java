/* Stand-in for AndEngine, not the engine itself: turns an entity about a given point. */
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class RotationAtModifier extends RotationModifier {
	private final float mRotationCenterX, mRotationCenterY;

	public RotationAtModifier(final float pDuration, final float pFromRotation, final float pToRotation,
			final float pRotationCenterX, final float pRotationCenterY) {
		super(pDuration, pFromRotation, pToRotation);
		this.mRotationCenterX = pRotationCenterX;
		this.mRotationCenterY = pRotationCenterY;
	}

	@Override
	protected void onSetValue(final Entity pEntity, final float pPercentage) {
		pEntity.setRotationCenter(this.mRotationCenterX, this.mRotationCenterY);
		super.onSetValue(pEntity, pPercentage);
	}
}
