/* Stand-in for AndEngine, not the engine itself: moves an entity along x. */
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class MoveXModifier extends EntityModifier {
	private final float mFromX, mToX;

	public MoveXModifier(final float pDuration, final float pFromX, final float pToX,
			final IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pEntityModifierListener);
		this.mFromX = pFromX;
		this.mToX = pToX;
	}

	@Override
	protected void onSetValue(final Entity pEntity, final float pPercentage) {
		pEntity.setPosition(span(this.mFromX, this.mToX, pPercentage), pEntity.getY());
	}
}
