/* Stand-in for AndEngine, not the engine itself: a track from the assets that keeps its play, pause and stop state and plays nothing. */
package org.andengine.audio.music;

public class Music {
	private boolean mPlaying, mStopped;

	public boolean isPlaying() {
		return this.mPlaying;
	}

	/** After stop() the track has to be prepared again, which the game never does. */
	public void play() {
		this.mPlaying = !this.mStopped;
	}

	public void resume() {
		this.play();
	}

	public void pause() {
		this.mPlaying = false;
	}

	public void stop() {
		this.mPlaying = false;
		this.mStopped = true;
	}

	public void setLooping(final boolean pLooping) {
	}

	public void setVolume(final float pVolume) {
	}
}
