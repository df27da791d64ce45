/* Stand-in for AndEngine, not the engine itself: a width x height texture holding image regions; load and unload touch no GPU. */
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.region.TextureRegion;

public class BitmapTextureAtlas implements ITexture {
	final ArrayList<TextureRegion> mTextureRegions = new ArrayList<TextureRegion>();
	private final int mWidth, mHeight;

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight,
			final TextureOptions pTextureOptions) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	@Override
	public void load() {
	}

	@Override
	public void unload() {
	}
}
