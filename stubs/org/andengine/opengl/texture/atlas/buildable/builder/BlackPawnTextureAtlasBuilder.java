/* Stand-in for AndEngine, not the engine itself: places the regions in rows, left to right; throws when one does not fit the atlas. */
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

import org.andengine.opengl.texture.region.TextureRegion;

public class BlackPawnTextureAtlasBuilder<S, T> implements ITextureAtlasBuilder<S, T> {
	private final int mBorderSpacing, mSourceSpacing, mSourcePadding;

	public BlackPawnTextureAtlasBuilder(final int pBorderSpacing, final int pSourceSpacing, final int pSourcePadding) {
		this.mBorderSpacing = pBorderSpacing;
		this.mSourceSpacing = pSourceSpacing;
		this.mSourcePadding = pSourcePadding;
	}

	public void build(final int pAtlasWidth, final int pAtlasHeight, final List<TextureRegion> pTextureRegions)
			throws TextureAtlasBuilderException {
		// Packs rows in the given order. AndEngine's builder fills a binary tree of free
		// rectangles, so layouts and failures can differ.
		int x = this.mBorderSpacing, y = this.mBorderSpacing, rowHeight = 0;
		for (final TextureRegion textureRegion : pTextureRegions) {
			final int width = textureRegion.getImageWidth() + 2 * this.mSourcePadding;
			final int height = textureRegion.getImageHeight() + 2 * this.mSourcePadding;
			if (x + width > pAtlasWidth - this.mBorderSpacing) {
				x = this.mBorderSpacing;
				y += rowHeight + this.mSourceSpacing;
				rowHeight = 0;
			}
			if (x + width > pAtlasWidth - this.mBorderSpacing || y + height > pAtlasHeight - this.mBorderSpacing) {
				throw new TextureAtlasBuilderException("Could not place " + textureRegion + " in the atlas.");
			}
			x += width + this.mSourceSpacing;
			rowHeight = Math.max(rowHeight, height);
		}
	}
}
