/* Stand-in for AndEngine, not the engine itself: steps through the tiles of its region as update time passes. */
package org.andengine.entity.sprite;

import java.util.Arrays;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends Sprite {
	private static final int LOOP_CONTINUOUS = -1;

	private final int mTileCount;
	private long[] mFrameDurations;
	private int mCurrentTileIndex, mInitialLoopCount, mRemainingLoopCount;
	private float mFrameElapsedMilliseconds;
	private boolean mAnimationRunning, mAnimationStartedSignalled;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		this.mTileCount = pTiledTextureRegion.getTileCount();
	}

	public void animate(final long pFrameDurationEach) {
		this.animate(pFrameDurationEach, LOOP_CONTINUOUS, null);
	}

	public void animate(final long[] pFrameDurations) {
		this.animate(pFrameDurations, LOOP_CONTINUOUS, null);
	}

	public void animate(final long pFrameDurationEach, final boolean pLoop, final IAnimationListener pAnimationListener) {
		this.animate(pFrameDurationEach, pLoop ? LOOP_CONTINUOUS : 0, pAnimationListener);
	}

	/** The animation runs once, then pLoopCount more times (endlessly for LOOP_CONTINUOUS). */
	public void animate(final long pFrameDurationEach, final int pLoopCount, final IAnimationListener pAnimationListener) {
		final long[] frameDurations = new long[this.mTileCount];
		Arrays.fill(frameDurations, pFrameDurationEach);
		this.animate(frameDurations, pLoopCount, pAnimationListener);
	}

	private void animate(final long[] pFrameDurations, final int pLoopCount, final IAnimationListener pAnimationListener) {
		this.mFrameDurations = pFrameDurations;
		this.mInitialLoopCount = pLoopCount;
		this.mRemainingLoopCount = pLoopCount;
		this.mAnimationListener = pAnimationListener;
		this.mCurrentTileIndex = 0;
		this.mFrameElapsedMilliseconds = 0;
		this.mAnimationStartedSignalled = false;
		this.mAnimationRunning = true;
	}

	public void stopAnimation() {
		this.mAnimationRunning = false;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!this.mAnimationRunning) {
			return;
		}
		final IAnimationListener listener = this.mAnimationListener;
		if (!this.mAnimationStartedSignalled) {
			this.mAnimationStartedSignalled = true;
			if (listener != null) {
				listener.onAnimationStarted(this, this.mInitialLoopCount);
			}
		}
		this.mFrameElapsedMilliseconds += pSecondsElapsed * 1000;
		while (this.mAnimationRunning && this.mFrameElapsedMilliseconds >= this.mFrameDurations[this.mCurrentTileIndex]) {
			this.mFrameElapsedMilliseconds -= this.mFrameDurations[this.mCurrentTileIndex];
			final int oldTileIndex = this.mCurrentTileIndex;
			if (oldTileIndex + 1 < this.mFrameDurations.length) {
				// Only this private index moves. AndEngine's AnimatedSprite is a TiledSprite, so
				// the same step also changes the tile that is drawn.
				this.mCurrentTileIndex++;
			} else if (this.mRemainingLoopCount == 0) {
				this.mAnimationRunning = false;
				if (listener != null) {
					listener.onAnimationFinished(this);
				}
				return;
			} else {
				if (this.mRemainingLoopCount > 0) {
					this.mRemainingLoopCount--;
				}
				this.mCurrentTileIndex = 0;
				if (listener != null) {
					listener.onAnimationLoopFinished(this, this.mRemainingLoopCount, this.mInitialLoopCount);
				}
			}
			if (listener != null) {
				listener.onAnimationFrameChanged(this, oldTileIndex, this.mCurrentTileIndex);
			}
		}
	}

	public interface IAnimationListener {
		void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

		void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

		void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);

		void onAnimationFinished(AnimatedSprite pAnimatedSprite);
	}
}
