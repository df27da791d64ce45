/* Stand-in for AndEngine, not the engine itself: a short effect from the assets; it counts its plays and plays nothing. */
package org.andengine.audio.sound;

public class Sound {
	private int mPlayCount;
	private boolean mReleased;

	public int getPlayCount() {
		return this.mPlayCount;
	}

	public void play() {
		if (!this.mReleased) {
			this.mPlayCount++;
		}
	}

	public void stop() {
	}

	public void release() {
		this.mReleased = true;
	}

	public void setVolume(final float pVolume) {
	}
}
