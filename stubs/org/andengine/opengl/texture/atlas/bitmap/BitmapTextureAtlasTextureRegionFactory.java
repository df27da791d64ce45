/* Stand-in for AndEngine, not the engine itself: makes regions from asset images, sized from each image's header; a missing image fails here. */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;

public final class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static ITextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext,
			final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY) {
		// pTexturePositionX and pTexturePositionY are ignored here. AndEngine places the image at
		// that position in the atlas.
		return createTiledFromAsset(pBitmapTextureAtlas, pContext, pAssetPath, 1, 1);
	}

	public static ITextureRegion createFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas,
			final Context pContext, final String pAssetPath) {
		return createTiledFromAsset(pBuildableBitmapTextureAtlas, pContext, pAssetPath, 1, 1);
	}

	public static ITiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas,
			final Context pContext, final String pAssetPath, final int pTileColumns, final int pTileRows) {
		final String path = sAssetBasePath + pAssetPath;
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = pContext.getAssets().open(path)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading Bitmap asset: " + path, e);
		}
		final TextureRegion textureRegion = new TextureRegion(path, options.outWidth, options.outHeight, pTileColumns, pTileRows);
		pBitmapTextureAtlas.mTextureRegions.add(textureRegion);
		return textureRegion;
	}
}
