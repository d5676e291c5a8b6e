/* Stand-in for AndEngine (GLES2), which no registry here serves: plain Java; it keeps the state of play and plays nothing. */
package org.andengine.audio;

/**
 * Play, pause and volume state of one sound or piece of music.
 */
public abstract class BaseAudioEntity {
	private boolean mPlaying;
	private float mVolume = 1;

	public void play() {
		this.mPlaying = true;
	}

	public void pause() {
		this.mPlaying = false;
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public float getVolume() {
		return this.mVolume;
	}

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}
}
