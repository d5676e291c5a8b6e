/*
 * An animated sprite that passes its touch events to a click handler and tags each one with a
 * string set through updateCurrentObject. A press goes to identifyClickButton, a release goes to
 * stopDesireFunction, and a drag goes to moveParticularSprite along with the sprite itself. The
 * handler is dereferenced without a null check, so it must be set before any touch reaches the
 * sprite.
 */
package com.bravevel.cookie.maker.kids.cooking.spritetouch;

import com.bravevel.cookie.maker.kids.cooking.interfaces.SpriteClickHandler;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class GameAnimatedSprite extends AnimatedSprite {
	private SpriteClickHandler animatedSpriteclickHander;
	private String currentObject;
	private boolean isDeleted;

	public GameAnimatedSprite(float pX, float pY, float pWidth,
			float pHeight, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion,
				vertexBufferObjectManager);
	}

	public GameAnimatedSprite(float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, vertexBufferObjectManager);
	}

	/**
	 * Every touch is reported as handled by returning true. Actions other than down, up and move
	 * are ignored but still return true.
	 */
	@Override
	public boolean onAreaTouched(final TouchEvent event,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if (event.isActionDown()) {
			getClickHander().identifyClickButton(event, getCurrentObject());
		} else if (event.isActionUp()) {
			getClickHander().stopDesireFunction(getCurrentObject());
		} else if (event.isActionMove()) {
			getClickHander().moveParticularSprite(event, this,
					getCurrentObject());
		}
		return true;
	}
	
	/**
	 * Public way to change the tag passed to the handler, since the setter itself is private.
	 */
	public void updateCurrentObject(String pCurrentObject) {
		this.setCurrentObject(pCurrentObject);
	}

	public String getCurrentObject() {
		return currentObject;
	}

	private void setCurrentObject(String currentObject) {
		this.currentObject = currentObject;
	}
	
	public void setClickHandler(SpriteClickHandler spriteClickHandler){
		this.setClickHander(spriteClickHandler);
	}
	public SpriteClickHandler getClickHander() {
		return animatedSpriteclickHander;
	}

	public void setClickHander(SpriteClickHandler clickHander) {
		this.animatedSpriteclickHander = clickHander;
	}

	/**
	 * Only stored and returned here; touch forwarding never reads it.
	 */
	public boolean isDeleted() {
		return isDeleted;
	}

	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

}
