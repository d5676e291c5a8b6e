/*
 * Callback contract a scene implements to react to sprite touches; each method receives a string
 * tag naming the touched object, which the implementer compares to pick the action, as
 * BakingCookyScene does with its button names.
 */
package com.bravevel.cookie.maker.kids.cooking.interfaces;

import com.bravevel.cookie.maker.kids.cooking.spritetouch.GameAnimatedSprite;
import com.bravevel.cookie.maker.kids.cooking.spritetouch.GameSprite;

import org.andengine.input.touch.TouchEvent;

public interface SpriteClickHandler {
	public void stopDesireFunction(String currentObject);
	public void moveParticularSprite(TouchEvent pSceneTouchEvent, GameSprite gameSprite, String currentObject);
	public void moveParticularSprite(TouchEvent pSceneTouchEvent, GameAnimatedSprite gameAnimatedSprite, String currentObject);
	public void identifyClickButton(TouchEvent pSceneTouchEvent, String currentObject);
}
