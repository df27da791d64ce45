/* Stand-in for AndEngine, not the engine itself: an image from the assets, cut into columns x rows tiles (1 x 1 for a plain region). */
package org.andengine.opengl.texture.region;

public class TextureRegion implements ITiledTextureRegion {
	private final String mAssetPath;
	private final int mImageWidth, mImageHeight, mTileColumns, mTileRows;

	public TextureRegion(final String pAssetPath, final int pImageWidth, final int pImageHeight, final int pTileColumns,
			final int pTileRows) {
		this.mAssetPath = pAssetPath;
		this.mImageWidth = pImageWidth;
		this.mImageHeight = pImageHeight;
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
	}

	public int getImageWidth() {
		return this.mImageWidth;
	}

	public int getImageHeight() {
		return this.mImageHeight;
	}

	@Override
	public float getWidth() {
		return this.mImageWidth / this.mTileColumns;
	}

	@Override
	public float getHeight() {
		return this.mImageHeight / this.mTileRows;
	}

	@Override
	public int getTileCount() {
		return this.mTileColumns * this.mTileRows;
	}

	@Override
	public String toString() {
		return this.mAssetPath;
	}
}
