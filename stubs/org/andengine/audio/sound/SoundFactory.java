/* Stand-in for AndEngine, not the engine itself: opens the effect's asset (missing: IOException) and makes a Sound. */
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public final class SoundFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath)
			throws IOException {
		pContext.getAssets().open(sAssetBasePath + pAssetPath).close();
		final Sound sound = new Sound();
		pSoundManager.add(sound);
		return sound;
	}
}
