/* Stand-in for AndEngine, not the engine itself: holds the sounds made and the sound master volume. */
package org.andengine.audio.sound;

import java.util.ArrayList;

public class SoundManager {
	private final ArrayList<Sound> mSounds = new ArrayList<Sound>();
	private float mMasterVolume = 1;

	void add(final Sound pSound) {
		this.mSounds.add(pSound);
	}

	public boolean remove(final Sound pSound) {
		return this.mSounds.remove(pSound);
	}

	public float getMasterVolume() {
		return this.mMasterVolume;
	}

	public void setMasterVolume(final float pMasterVolume) {
		this.mMasterVolume = pMasterVolume;
	}
}
