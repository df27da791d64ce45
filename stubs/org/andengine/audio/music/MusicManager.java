/* Stand-in for AndEngine, not the engine itself: holds the music master volume. */
package org.andengine.audio.music;

public class MusicManager {
	private float mMasterVolume = 1;

	public float getMasterVolume() {
		return this.mMasterVolume;
	}

	public void setMasterVolume(final float pMasterVolume) {
		this.mMasterVolume = pMasterVolume;
	}
}
