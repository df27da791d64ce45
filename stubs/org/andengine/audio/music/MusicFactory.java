/* Stand-in for AndEngine, not the engine itself: opens the track's asset (missing: IOException) and makes a Music. */
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public final class MusicFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath)
			throws IOException {
		pContext.getAssets().open(sAssetBasePath + pAssetPath).close();
		return new Music();
	}
}
