/* Stand-in for AndEngine, not the engine itself: moves an entity along y. */
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class MoveYModifier extends EntityModifier {
	private final float mFromY, mToY;

	public MoveYModifier(final float pDuration, final float pFromY, final float pToY) {
		this(pDuration, pFromY, pToY, null);
	}

	public MoveYModifier(final float pDuration, final float pFromY, final float pToY,
			final IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pEntityModifierListener);
		this.mFromY = pFromY;
		this.mToY = pToY;
	}

	@Override
	protected void onSetValue(final Entity pEntity, final float pPercentage) {
		pEntity.setPosition(pEntity.getX(), span(this.mFromY, this.mToY, pPercentage));
	}
}
