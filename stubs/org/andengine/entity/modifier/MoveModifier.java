/* Stand-in for AndEngine, not the engine itself: moves an entity in a straight line. */
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class MoveModifier extends EntityModifier {
	private final float mFromX, mToX, mFromY, mToY;

	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY,
			final IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pEntityModifierListener);
		this.mFromX = pFromX;
		this.mToX = pToX;
		this.mFromY = pFromY;
		this.mToY = pToY;
	}

	@Override
	protected void onSetValue(final Entity pEntity, final float pPercentage) {
		pEntity.setPosition(span(this.mFromX, this.mToX, pPercentage), span(this.mFromY, this.mToY, pPercentage));
	}
}
