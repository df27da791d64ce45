/* Stand-in for AndEngine, not the engine itself: an entity the size of its texture region. */
package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends Entity {
	private final ITextureRegion mTextureRegion;

	public Sprite(final float pX, final float pY, final ITextureRegion pTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		this.mTextureRegion = pTextureRegion;
		this.mWidth = pTextureRegion.getWidth();
		this.mHeight = pTextureRegion.getHeight();
	}

	public ITextureRegion getTextureRegion() {
		return this.mTextureRegion;
	}

	/**
	 * Only the getSceneBounds boxes are compared. AndEngine's Sprite compares transformed corners,
	 * so rotation counts there.
	 */
	public boolean collidesWith(final Entity pOtherEntity) {
		final float[] a = this.getSceneBounds(), b = pOtherEntity.getSceneBounds();
		return a[0] < b[2] && b[0] < a[2] && a[1] < b[3] && b[1] < a[3];
	}
}
