/*
 * A static sprite with the same touch routing as the animated one: down, up and move actions go to
 * the click handler's identifyClickButton, stopDesireFunction and moveParticularSprite, along with
 * the string tag set through updateCurrentObject. It also carries a fruit type string and a
 * deleted flag that callers store and read; neither affects touch handling here. The handler is
 * dereferenced without a null check, so it must be set before touches arrive.
 */
package com.bravevel.cookie.maker.kids.cooking.spritetouch;

import com.bravevel.cookie.maker.kids.cooking.Game;
import com.bravevel.cookie.maker.kids.cooking.interfaces.SpriteClickHandler;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class GameSprite extends Sprite {

	private SpriteClickHandler clickHander;
	private String currentObject;
	private String fruitType;
	private boolean isDeleted;
	/**
	 * Looked up from the game singleton once per sprite, when instance fields are initialized
	 * after the superclass constructor returns.
	 */
	Game activity = Game.getGameInstance();

	public GameSprite(final float pX, final float pY, final float pWidth,
			final float pHeight, final TextureRegion pTextureRegion,
			final VertexBufferObjectManager pSpriteVertexBufferObject) {
		super(pX, pY, pWidth, pHeight, pTextureRegion, pSpriteVertexBufferObject);

	}

	public GameSprite(float pX, float pY, TextureRegion pTextureRegion,
			VertexBufferObjectManager pSpriteVertexBufferObject) {
		super(pX, pY, pTextureRegion, pSpriteVertexBufferObject);

	}

	/**
	 * Returns true for every action, so each touch on this sprite counts as consumed even when no
	 * branch matches.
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

	public void updateCurrentObject(String pCurrentObject) {
		this.setCurrentObject(pCurrentObject);
	}

	public String getCurrentObject() {
		return currentObject;
	}

	private void setCurrentObject(String currentObject) {
		this.currentObject = currentObject;
	}

	public void setClickHandler(SpriteClickHandler spriteClickHandler) {
		this.setClickHander(spriteClickHandler);
	}

	public SpriteClickHandler getClickHander() {
		return clickHander;
	}

	public void setClickHander(SpriteClickHandler clickHander) {
		this.clickHander = clickHander;
	}

	public void setFruitType(String fruitType) {
		this.fruitType = fruitType;
	}

	public String getFruitType() {
		return fruitType;
	}

	public boolean isDeleted() {
		return isDeleted;
	}

	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

}
