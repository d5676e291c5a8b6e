/* Stand-in for AndEngine (GLES2), which no registry here serves: plain Java; it keeps the state of play and plays nothing. */
package org.andengine.audio.sound;

import org.andengine.audio.BaseAudioEntity;

public class Sound extends BaseAudioEntity {
	private int mLoopCount;

	public int getLoopCount() {
		return this.mLoopCount;
	}

	public void setLoopCount(final int pLoopCount) {
		this.mLoopCount = pLoopCount;
	}
}
