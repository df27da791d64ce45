/* Stand-in for AndEngine, not the engine itself: scales an entity about its centre. */
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class ScaleModifier extends EntityModifier {
	private final float mFromScale, mToScale;

	public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale) {
		super(pDuration, null);
		this.mFromScale = pFromScale;
		this.mToScale = pToScale;
	}

	@Override
	protected void onSetValue(final Entity pEntity, final float pPercentage) {
		pEntity.setScale(span(this.mFromScale, this.mToScale, pPercentage));
	}
}
