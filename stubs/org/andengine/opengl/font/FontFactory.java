/* Stand-in for AndEngine, not the engine itself: makes a Font from a typeface in the assets; a missing one fails here. */
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.awt.FontFormatException;
import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.ITexture;

public final class FontFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Font createFromAsset(final FontManager pFontManager, final ITexture pTexture, final AssetManager pAssetManager,
			final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColor) {
		final String path = sAssetBasePath + pAssetPath;
		try (InputStream in = pAssetManager.open(path)) {
			return new Font(java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, in).deriveFont(pSize));
		} catch (final IOException | FontFormatException e) {
			throw new RuntimeException("Font asset not found: " + path, e);
		}
	}
}
