/*
 * Runs the cookie-picking step. Two cookies slide onto the screen, and tapping one pops a tick
 * mark beside it, records the choice and reveals the arrow to the mixing step. The left arrow
 * returns to the menu. createResource loads the texture region that CookyDesignScene also borrows,
 * so it must run before that scene's createResource. createScene rebuilds every sprite and resets
 * the choice each time it is called.
 */
package com.bravevel.cookie.maker.kids.cooking.scene;

import com.bravevel.cookie.maker.kids.cooking.Game;
import com.bravevel.cookie.maker.kids.cooking.interfaces.SpriteClickHandler;
import com.bravevel.cookie.maker.kids.cooking.manager.ResourcesManager;
import com.bravevel.cookie.maker.kids.cooking.manager.SceneManager;
import com.bravevel.cookie.maker.kids.cooking.spritetouch.GameAnimatedSprite;
import com.bravevel.cookie.maker.kids.cooking.spritetouch.GameSprite;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.modifier.ease.EaseBounceOut;
import org.andengine.util.modifier.ease.EaseElasticOut;

/**
 * Scene where one of two cookies is picked. selectedCooky is 0 for none, 1 for the first and 2 for
 * the second; CookyDesignScene reads it through getSelectedCooky.
 */
public class CookySelectionScene extends Scene implements SpriteClickHandler {
	/**
	 * Null until createResource runs.
	 */
	private static CookySelectionScene instance;
	private Game activity;
	private GameAnimatedSprite bg, tick, leftArrow, rightArrow;
	// Animated Sprites
	private GameAnimatedSprite firstCooky, secondCooky;
	// Texture Regions
	private TiledTextureRegion cookySlcScreenRegion;
	private int selectedCooky;

	public static CookySelectionScene getCookySlcSceneInstance() {
		return instance;
	}

	public void createResource() {
		instance = this;
		activity = Game.getGameInstance();
		cookySlcScreenRegion = getResourceManager().getAnimatedRegion(
				"gfx/cooky_slc_screen/", "cooky_slc_screen.xml",
				new int[1], 7);
	}

	private ResourcesManager getResourceManager() {
		return ResourcesManager.getInstance();
	}

	public TiledTextureRegion getCookySlcResource() {
		return cookySlcScreenRegion;
	}

	public void createScene() {
		actionsOnScene();
		iniliazeVariable();
		bg();
		cooky();
		tick();
		arrow();
		activity.admobInterstial();
	}

	private void iniliazeVariable() {
		selectedCooky = 0;
	}

	public int getSelectedCooky() {
		return selectedCooky;
	}

	private void actionsOnScene() {
		reset();
		setCullingEnabled(true);
	}

	private void arrow() {
		{
			leftArrow = activity.getAnimatedSprite(10, 77, 23, 10,
					cookySlcScreenRegion);
			performActionsOnSprite(leftArrow, "leftArrow");
			registerTouchArea(leftArrow);
			leftArrow.animate(new long[] { 1 }, new int[] { 3 });
			animateLeftArrow(leftArrow);
		}
		{
			rightArrow = activity.getAnimatedSprite(65, 77, 23, 10,
					cookySlcScreenRegion);
			// The right arrow gets its click handler now but no touch area; visibleRightArrow
			// registers one once a cookie is chosen.
			performActionsOnSprite(rightArrow, "rightArrow");
			rightArrow.animate(new long[] { 1 }, new int[] { 5 });
			rightArrow.setVisible(false);
		}
	}

	private void visibleRightArrow() {
		// The guard makes repeat cookie taps a no-op here, so the touch area and the looping move
		// are added only once.
		if (!rightArrow.isVisible()) {
			rightArrow.setVisible(true);
			registerTouchArea(rightArrow);
			animateRightArrow(rightArrow);
		}
	}

	private void animateLeftArrow(GameAnimatedSprite leftArrow) {
		leftArrow
				.registerEntityModifier(new LoopEntityModifier(
						new SequenceEntityModifier(new MoveXModifier(1,
								leftArrow.getX(), leftArrow.getX()
										- activity.getSize("w", 6),
								EaseBounceOut.getInstance()), new MoveXModifier(
								1, leftArrow.getX() - activity.getSize("w", 6),
								leftArrow.getX()))));
	}

	private void animateRightArrow(GameAnimatedSprite rightArrow) {
		rightArrow.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new MoveXModifier(1, rightArrow
						.getX(), rightArrow.getX()
						+ activity.getSize("w", 6), EaseBounceOut
						.getInstance()), new MoveXModifier(1, rightArrow
						.getX() + activity.getSize("w", 6), rightArrow.getX()))));
	}

	private void tick() {
		// The tick is parked off to the left at scale 0 until a cookie tap places it and scales it
		// in.
		tick = activity.getAnimatedSprite(-20, 0, 20, 8, cookySlcScreenRegion);
		attachChild(tick);
		tick.setScale(0);
		tick.animate(new long[] { 1 }, new int[] { 6 });
	}

	private void cooky() {
		// The first cookie starts above the screen at y -120, and the second starts below it at y
		// 145. Both slide to their resting spots after a 0.3 s delay.
		firstCooky = activity.getAnimatedSprite(5, -120, 50, 30,
				cookySlcScreenRegion);
		performActionsOnSprite(firstCooky, "firstCooky");
		registerTouchArea(firstCooky);
		firstCooky.animate(new long[] { 1 }, new int[] { 1 });
		moveAndAnimSprite(0.3f, firstCooky, 5, 20);

		secondCooky = activity.getAnimatedSprite(43, 145, 50, 30,
				cookySlcScreenRegion);
		performActionsOnSprite(secondCooky, "secondCooky");
		registerTouchArea(secondCooky);
		secondCooky.animate(new long[] { 1 }, new int[] { 2 });
		moveAndAnimSprite(0.3f, secondCooky, 43, 45);
	}

	private void moveAndAnimSprite(float seconds, GameAnimatedSprite sprite,
			float toX, float toY) {
		// Waits the given seconds, then moves over 0.5 s with an elastic ease. The move runs from
		// the sprite's current X and Y to toX and toY, passed through getSize with "w" and "h".
		sprite.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(seconds), new MoveModifier(0.5f, sprite
						.getX(), activity.getSize("w", toX), sprite.getY(),
						activity.getSize("h", toY), EaseElasticOut.getInstance())));
	}

	private void animateSprite(float seconds, GameAnimatedSprite sprite) {
		// Restarts the pop-in from scale 0 on every call, so tapping a cookie again replays the
		// tick's animation.
		sprite.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(seconds), new ScaleModifier(0.8f, 0, 1,
						EaseElasticOut.getInstance())));
	}

	private void performActionsOnSprite(GameAnimatedSprite sprite, String ident) {
		sprite.updateCurrentObject(ident);
		sprite.setClickHandler(this);
		// Unlike CookyDesignScene's version, there is no hasParent check here, so pass only
		// sprites that are not yet attached.
		attachChild(sprite);
	}

	private void bg() {
		bg = activity.getAnimatedSprite(0, 0, 100, 100, cookySlcScreenRegion);
		attachChild(bg);
		bg.animate(new long[] { 1 }, new int[] { 0 });
	}

	private SceneManager getSceneManager() {
		return SceneManager.getInstance();
	}

	@Override
	public void stopDesireFunction(String currentObject) {
		;
	}

	@Override
	public void identifyClickButton(TouchEvent touchEvent, String currentObject) {
		// The sound plays unless the soundInfo preference is 1, which includes the default of 0
		// when the key is missing.
		if (activity.getSharedPreferences().getInt("soundInfo", 0) != 1)
			activity.getSound()[0].play();
		if (currentObject.equals("leftArrow")) {
			getSceneManager().clearCurrentScene(
					getSceneManager().getCurrentScene());
			activity.getMenuScene().createScene();
			getSceneManager().setScene(activity.getMenuScene());
		} else if (currentObject.equals("rightArrow")) {
			getSceneManager().clearCurrentScene(
					getSceneManager().getCurrentScene());
			activity.getMakeMixtureScene().createScene();
			getSceneManager().setScene(activity.getMakeMixtureScene());
		} else {
			if (currentObject.equals("firstCooky")) {
				animateSprite(0.1f, tick);
				// The tick goes to (20, 30), near the first cookie's resting spot at (5, 20); the
				// second cookie puts it at (60, 55).
				tick.setPosition(activity.getSize("w", 20), activity.getSize(
						"h", 30));
				selectedCooky = 1;
			} else if (currentObject.equals("secondCooky")) {
				animateSprite(0.1f, tick);
				tick.setPosition(activity.getSize("w", 60), activity.getSize(
						"h", 55));
				selectedCooky = 2;
			}
			// Only the two cookies reach this branch, because they and the arrows are the only
			// sprites given this handler.
			visibleRightArrow();
		}
	}

	@Override
	public void moveParticularSprite(TouchEvent touchEvent,
			GameSprite particularSprite, String currentObject) {
	}

	@Override
	public void moveParticularSprite(TouchEvent touchEvent,
			GameAnimatedSprite particularSprite, String currentObject) {
	}
}
