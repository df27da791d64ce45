/* Stand-in for AndEngine, not the engine itself: moves an entity along a path of points at an even speed. */
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class PathModifier extends EntityModifier {
	private final Path mPath;

	public PathModifier(final float pDuration, final Path pPath, final IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pEntityModifierListener);
		this.mPath = pPath;
	}

	@Override
	protected void onSetValue(final Entity pEntity, final float pPercentage) {
		final float[] xs = this.mPath.mCoordinatesX, ys = this.mPath.mCoordinatesY;
		float distance = pPercentage * this.mPath.getLength();
		for (int i = 1; i < xs.length; i++) {
			final float segment = (float) Math.hypot(xs[i] - xs[i - 1], ys[i] - ys[i - 1]);
			if (distance <= segment || i == xs.length - 1) {
				final float percentage = segment == 0 ? 1 : Math.min(1, distance / segment);
				pEntity.setPosition(span(xs[i - 1], xs[i], percentage), span(ys[i - 1], ys[i], percentage));
				return;
			}
			distance -= segment;
		}
		// Reached only for a one-point path, which AndEngine's PathModifier rejects with
		// IllegalArgumentException for having fewer than two waypoints.
		pEntity.setPosition(xs[0], ys[0]);
	}

	public static class Path {
		private final float[] mCoordinatesX, mCoordinatesY;

		public Path(final float[] pCoordinatesX, final float[] pCoordinatesY) {
			this.mCoordinatesX = pCoordinatesX;
			this.mCoordinatesY = pCoordinatesY;
		}

		float getLength() {
			float length = 0;
			for (int i = 1; i < this.mCoordinatesX.length; i++) {
				length += (float) Math.hypot(this.mCoordinatesX[i] - this.mCoordinatesX[i - 1],
						this.mCoordinatesY[i] - this.mCoordinatesY[i - 1]);
			}
			return length;
		}
	}
}
