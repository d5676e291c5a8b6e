/* Stand-in for AndEngine (GLES2), which no registry here serves: plain Java, no rendering. */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Shows one tile of its tiled region at a time. animate shows the first frame at once; from the
 * next update the frames follow their durations, played the given number of times (false: once;
 * true or LOOP_CONTINUOUS: until another animate or stopAnimation).
 */
public class AnimatedSprite extends Sprite {
	public static final int LOOP_CONTINUOUS = -1;

	private final ITiledTextureRegion mTiledTextureRegion;
	/**
	 * AndEngine keeps the tile index in TiledSprite, which its AnimatedSprite extends; this stub
	 * extends Sprite instead, so the index is kept here.
	 */
	private int mCurrentTileIndex;
	private long[] mFrameDurations;
	private long mAnimationDuration;
	private int[] mFrames;
	private int mLoopCount;
	private int mPlays;
	private int mFrameIndex;
	private float mProgressMilliseconds;
	private boolean mAnimationRunning;
	private boolean mAnimationStartedFired;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pTiledTextureRegion.getWidth(), pTiledTextureRegion.getHeight(), pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public AnimatedSprite(final float pX, final float pY, final float pWidth, final float pHeight, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);
		this.mTiledTextureRegion = pTiledTextureRegion;
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	/**
	 * Throws for a tile the region does not have.
	 */
	public void setCurrentTileIndex(final int pCurrentTileIndex) {
		this.mTiledTextureRegion.getTextureRegion(pCurrentTileIndex);
		this.mCurrentTileIndex = pCurrentTileIndex;
	}

	public void animate(final long[] pFrameDurations, final int[] pFrames) {
		this.animate(pFrameDurations, pFrames, LOOP_CONTINUOUS, null);
	}

	public void animate(final long[] pFrameDurations, final int[] pFrames, final boolean pLoop) {
		this.animate(pFrameDurations, pFrames, pLoop, null);
	}

	public void animate(final long[] pFrameDurations, final int[] pFrames, final IAnimationListener pAnimationListener) {
		this.animate(pFrameDurations, pFrames, LOOP_CONTINUOUS, pAnimationListener);
	}

	public void animate(final long[] pFrameDurations, final int[] pFrames, final boolean pLoop, final IAnimationListener pAnimationListener) {
		this.animate(pFrameDurations, pFrames, pLoop ? LOOP_CONTINUOUS : 1, pAnimationListener);
	}

	public void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount, final IAnimationListener pAnimationListener) {
		this.setCurrentTileIndex(pFrames[0]);
		this.mFrameDurations = pFrameDurations;
		this.mAnimationDuration = 0;
		for(final long frameDuration : pFrameDurations) {
			this.mAnimationDuration += frameDuration;
		}
		this.mFrames = pFrames;
		this.mLoopCount = pLoopCount;
		this.mAnimationListener = pAnimationListener;
		this.mPlays = 0;
		this.mFrameIndex = 0;
		this.mProgressMilliseconds = 0;
		this.mAnimationStartedFired = false;
		this.mAnimationRunning = true;
	}

	public void stopAnimation() {
		this.mAnimationRunning = false;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if(!this.mAnimationRunning) {
			return;
		}
		final IAnimationListener listener = this.mAnimationListener;
		if(!this.mAnimationStartedFired) {
			this.mAnimationStartedFired = true;
			if(listener != null) {
				listener.onAnimationStarted(this, this.mLoopCount);
			}
		}
		this.mProgressMilliseconds += pSecondsElapsed * 1000;
		while(this.mAnimationRunning && this.mProgressMilliseconds >= this.mAnimationDuration) {
			this.mProgressMilliseconds -= this.mAnimationDuration;
			this.mPlays++;
			final int remaining = (this.mLoopCount == LOOP_CONTINUOUS) ? LOOP_CONTINUOUS : this.mLoopCount - this.mPlays;
			if(listener != null) {
				listener.onAnimationLoopFinished(this, remaining, this.mLoopCount);
			}
			if(remaining == 0) {
				this.mAnimationRunning = false;
				this.showFrame(this.mFrames.length - 1, listener);
				if(listener != null) {
					listener.onAnimationFinished(this);
				}
				return;
			}
		}
		int frameIndex = 0;
		for(long end = this.mFrameDurations[0]; end <= this.mProgressMilliseconds; end += this.mFrameDurations[++frameIndex]) {
		}
		this.showFrame(frameIndex, listener);
	}

	private void showFrame(final int pFrameIndex, final IAnimationListener pListener) {
		if(pFrameIndex != this.mFrameIndex) {
			final int oldFrameIndex = this.mFrameIndex;
			this.mFrameIndex = pFrameIndex;
			this.setCurrentTileIndex(this.mFrames[pFrameIndex]);
			if(pListener != null) {
				pListener.onAnimationFrameChanged(this, oldFrameIndex, pFrameIndex);
			}
		}
	}

	public interface IAnimationListener {
		public void onAnimationStarted(final AnimatedSprite pAnimatedSprite, final int pInitialLoopCount);

		public void onAnimationFrameChanged(final AnimatedSprite pAnimatedSprite, final int pOldFrameIndex, final int pNewFrameIndex);

		public void onAnimationLoopFinished(final AnimatedSprite pAnimatedSprite, final int pRemainingLoopCount, final int pInitialLoopCount);

		public void onAnimationFinished(final AnimatedSprite pAnimatedSprite);
	}
}
