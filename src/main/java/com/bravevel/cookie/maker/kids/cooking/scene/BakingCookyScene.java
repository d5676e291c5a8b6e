/*
 * Baking step of the cookie flow: shows an oven with a raw tray, a start button and a progress
 * bar, then reveals the baked cookies. createResource must run before createScene, because it
 * stores the static instance, loads the 21-frame bake sheet and picks up the selection and design
 * scenes whose choices decide the cookie frames. Most sprites are animated sprites held on a
 * single frame, and touches come back through identifyClickButton, keyed by the tag set in
 * performActionsOnSprite. Pressing start runs the bar, then slides in the cookies and shows the
 * arrow to the decorating scene; the left arrow returns to the design scene.
 */
package com.bravevel.cookie.maker.kids.cooking.scene;

import com.bravevel.cookie.maker.kids.cooking.Game;
import com.bravevel.cookie.maker.kids.cooking.interfaces.SpriteClickHandler;
import com.bravevel.cookie.maker.kids.cooking.manager.ResourcesManager;
import com.bravevel.cookie.maker.kids.cooking.manager.SceneManager;
import com.bravevel.cookie.maker.kids.cooking.spritetouch.GameAnimatedSprite;
import com.bravevel.cookie.maker.kids.cooking.spritetouch.GameSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBounceOut;
import org.andengine.util.modifier.ease.EaseElasticOut;

public class BakingCookyScene extends Scene implements SpriteClickHandler {
	/**
	 * Set in createResource; null until that runs.
	 */
	private static BakingCookyScene instance;
	private Game activity;
	private TiledTextureRegion bakingCookyScreenRegion;
	
	//All Sprites
	private GameAnimatedSprite bg;
	private GameAnimatedSprite cookyContainer;
	private GameAnimatedSprite barStrip;
	private GameAnimatedSprite rightArrow;
	private GameAnimatedSprite leftArrow;
	private GameAnimatedSprite oven;
	private GameAnimatedSprite rowCooky;
	private GameAnimatedSprite startStopButton;
	private GameAnimatedSprite firstCooky;
	private GameAnimatedSprite secondCooky;
	private GameAnimatedSprite thridCooky;
	
	private TiledTextureRegion cookySelectionResource;
	private MoveXModifier stripAnim;
	private CookySelectionScene cookySelectionInstance;
	private CookyDesignScene cookyDesignInstance;
	/**
	 * Copied from the design and selection scenes each time createScene runs; together they choose
	 * which bake-sheet frame the cookies show.
	 */
	private int selectedDesign;
	private int selectedCooky;
	
	public static BakingCookyScene getBakingCookySceneInstance() {
		return instance;
	}
	
	public void createResource() {
		instance = this;
		activity = Game.getGameInstance();
		cookySelectionInstance = CookySelectionScene.getCookySlcSceneInstance();
		cookySelectionResource = cookySelectionInstance.getCookySlcResource();
		cookyDesignInstance = CookyDesignScene.getCookyDesignSceneInstance();
		// Size 21 takes frames 0 to 20 of the sheet, so the one-element id array is ignored.
		bakingCookyScreenRegion = getResourceManager().getAnimatedRegion("gfx/bake_cooky_screen/", "bake_cooky_screen.xml", new int[1], 21);
	}
	
	private ResourcesManager getResourceManager() {
		return ResourcesManager.getInstance();
	}
	
	public TiledTextureRegion getBakingCookyResource() {
		return bakingCookyScreenRegion;
	}
	
	/**
	 * Sprites are attached back to front, so the background goes first. cookyContainer must exist
	 * before cooky, which attaches the cookies to it.
	 */
	public void createScene() {
		actionsOnScene();
		initializeVariable();
		//Create All Elements
		bg();
		oven();
		bottomBar();
		startStopButton();
		startBar();
		cookyContainer();
		cooky();
		
		//Arrow
		arrow();
		
		//Call Admob Interstial Advertise
		activity.admobInterstial();
	}
	
	private void actionsOnScene() {
		// reset returns the scene entity to its defaults before the sprites are built again.
		reset();
		setCullingEnabled(true);
	}
	
	private void initializeVariable() {
		selectedDesign = cookyDesignInstance.getSelectedDesign();
		selectedCooky = cookySelectionInstance.getSelectedCooky();
	}
	
	private void arrow() {
		// The left arrow is clickable at once and bobs in place. The right arrow is built hidden
		// and gets no touch area until baking ends.
		leftArrow = activity.getAnimatedSprite(10, 84, 23, 10, cookySelectionResource);
		performActionsOnSprite(leftArrow, "leftArrow");
		registerTouchArea(leftArrow);
		leftArrow.animate(new long[]{1L}, new int[] {3});
		animateLeftArrow(leftArrow);
		rightArrow = activity.getAnimatedSprite(65, 84, 23, 10, cookySelectionResource);
		performActionsOnSprite(rightArrow, "rightArrow");
		rightArrow.animate(new long[]{1L}, new int[] {5});
		rightArrow.setVisible(false);
	}
	
	private void visibleRightArrow() {
		rightArrow.setVisible(true);
		registerTouchArea(leftArrow);
		registerTouchArea(rightArrow);
		animateRightArrow(rightArrow);
	}
	private void animateLeftArrow(final GameAnimatedSprite object) {
		// Loops forever: a 1-second bounce leftward by the width size 6 from activity.getSize,
		// then a 1-second linear return to the starting x.
		object.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveXModifier(1f, object.getX(), object.getX()-activity.getSize("w", 6), EaseBounceOut.getInstance()), new MoveXModifier(1, object.getX()-activity.getSize("w", 6), object.getX()))));
	}
	private void animateRightArrow(final GameAnimatedSprite object) {
		// Mirror of the left-arrow motion, moving right instead.
		object.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveXModifier(1f, object.getX(), object.getX()+activity.getSize("w", 6), EaseBounceOut.getInstance()), new MoveXModifier(1, object.getX()+activity.getSize("w", 6), object.getX()))));
	}

	private void cooky() {
		// Each cookie starts at scale 0, so it stays invisible until moveToScreen grows it. Frame
		// choice: cooky 1 uses selectedDesign+1 and any other uses selectedDesign+7, so design 2
		// gives frame 3 or 9.
		firstCooky = activity.getAnimatedSprite(5, 4, 31, 16, bakingCookyScreenRegion);
		cookyContainer.attachChild(firstCooky);
		firstCooky.setScale(0);
		if(selectedCooky == 1) {
			firstCooky.animate(new long[]{1L}, new int[] {selectedDesign+1});
		} else {
			firstCooky.animate(new long[]{1L}, new int[] {selectedDesign+7});
		}
		
		secondCooky = activity.getAnimatedSprite(42, 4, 31, 16, bakingCookyScreenRegion);
		cookyContainer.attachChild(secondCooky);
		secondCooky.setScale(0);
		if(selectedCooky == 1) {
			secondCooky.animate(new long[]{1L}, new int[] {selectedDesign+1});
		} else {
			secondCooky.animate(new long[]{1L}, new int[] {selectedDesign+7});
		}
		
		thridCooky = activity.getAnimatedSprite(25, 21, 31, 16, bakingCookyScreenRegion);
		cookyContainer.attachChild(thridCooky);
		thridCooky.setScale(0);
		if(selectedCooky == 1) {
			thridCooky.animate(new long[]{1L}, new int[] {selectedDesign+1});
		} else {
			thridCooky.animate(new long[]{1L}, new int[] {selectedDesign+7});
		}
	}
	
	private void cookyContainer() {
		// Starts above the screen at y -100 and is moved in by moveToScreen after baking.
		cookyContainer = activity.getAnimatedSprite(10, -100, 80, 40, bakingCookyScreenRegion);
		attachChild(cookyContainer);
		cookyContainer.animate(new long[]{1L}, new int[] {13});
	}
	
	private void moveToScreen(GameAnimatedSprite cookyContainer) {
		// Slides the container over 1 second with elastic easing to the width size 10 and height
		// size 40 from activity.getSize. When it arrives, the three cookies grow from 0 to full
		// scale over 0.2, 0.6 and 1 second, so they pop in one after another.
		cookyContainer.registerEntityModifier(new MoveModifier(1, cookyContainer.getX(), activity.getSize("w", 10), cookyContainer.getY(), activity.getSize("h", 40), new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				firstCooky.registerEntityModifier(new ScaleModifier(0.2f, 0, 1, EaseElasticOut.getInstance()));
				secondCooky.registerEntityModifier(new ScaleModifier(0.6f, 0, 1, EaseElasticOut.getInstance()));
				thridCooky.registerEntityModifier(new ScaleModifier(1f, 0, 1, EaseElasticOut.getInstance()));
				
			}
		}, EaseElasticOut.getInstance()));
		
	}

	private void startBar() {
		GameAnimatedSprite bottomBar = activity.getAnimatedSprite(15, 15, 70, 10, bakingCookyScreenRegion);
		attachChild(bottomBar);
		bottomBar.animate(new long[]{1L}, new int[] {0});
		// The strip is a child of the bar, so its position is relative to the bar; it is the piece
		// the start press slides.
		barStrip = activity.getAnimatedSprite(3, 0, 5, 10, bakingCookyScreenRegion);
		bottomBar.attachChild(barStrip);
		barStrip.animate(new long[]{1L}, new int[] {14});
		
	}
	
	private void oven() {
		oven = activity.getAnimatedSprite(5, 30, 90, 50, bakingCookyScreenRegion);
		attachChild(oven);
		oven.animate(new long[]{1L}, new int[] {15});
		
		// Raw tray shown on frame 19; frames 19 and 20 alternate while baking, and it ends on 20.
		rowCooky = activity.getAnimatedSprite(15, 45, 70, 34, bakingCookyScreenRegion);
		attachChild(rowCooky);
		rowCooky.animate(new long[]{1L}, new int[] {19});
	}
	
	private void startStopButton() {
		startStopButton = activity.getAnimatedSprite(32.5f, 91.7f, 35, 8, bakingCookyScreenRegion);
		performActionsOnSprite(startStopButton, "startStopButton");
		// Registered once; the start press unregisters it so baking cannot restart.
		registerTouchArea(startStopButton);
		startStopButton.animate(new long[]{1L}, new int[] {16});
	}
	
	private void bottomBar() {
		GameAnimatedSprite bottomBar = activity.getAnimatedSprite(0, 85, 100, 15, bakingCookyScreenRegion);
		attachChild(bottomBar);
		bottomBar.animate(new long[]{1L}, new int[] {18});
	}
	
	//Actions for All Sprite 
	private void performActionsOnSprite(GameAnimatedSprite object, String val) {
		// The tag stored here is the string identifyClickButton later matches. Attaching only when
		// there is no parent keeps an entity from being added twice.
		object.updateCurrentObject(val);
		object.setClickHandler(this);
		if(!object.hasParent())
			attachChild(object);
	}
	
	//Add Background
	private void bg() {
		bg = activity.getAnimatedSprite(0, 0, 100, 100, cookySelectionResource);
		attachChild(bg);
		bg.animate(new long[]{1L}, new int[] {0});
		
	}
	
	//Scene Manager
	private SceneManager getSceneManager() {
		return SceneManager.getInstance();
	}
	
	@Override
	public void stopDesireFunction(String currentObject) {
		
	}

	@Override
	public void moveParticularSprite(TouchEvent pSceneTouchEvent, GameSprite gameSprite, String currentObject) {
		
	}

	@Override
	public void moveParticularSprite(TouchEvent pSceneTouchEvent, GameAnimatedSprite gameAnimatedSprite, String currentObject) {
		
	}

	@Override
	public void identifyClickButton(TouchEvent pSceneTouchEvent, String currentObject) {
		// The click sound plays unless the soundInfo preference is 1; a missing value counts as 0,
		// so sound is on by default.
		if(activity.getSharedPreferences().getInt("soundInfo", 0) != 1) {
			activity.getSound()[0].play();
		}
		if(currentObject.equals("leftArrow")) {
			// Navigation clears the showing scene, builds the target scene, then sets it on the
			// engine.
			getSceneManager().clearCurrentScene(getSceneManager().getCurrentScene());
			activity.getCookyDesignScene().createScene();
			getSceneManager().setScene(activity.getCookyDesignScene());
		} else if(currentObject.equals("rightArrow")) {
			getSceneManager().clearCurrentScene(getSceneManager().getCurrentScene());
			activity.getDecoratingScene().createScene();
			getSceneManager().setScene(activity.getDecoratingScene());
		} else if(currentObject.equals("startStopButton")) {
			// Start press: the button switches to frame 17 and the strip slides by the width size
			// 60 over 5 seconds, while the tray alternates between frames 19 and 20 every 100 ms.
			// When the slide ends, the tray stays on frame 20, the cookies slide in and the right
			// arrow appears.
			unregisterTouchArea(startStopButton);
			startStopButton.animate(new long[]{1L}, new int[] {17});
			stripAnim = new MoveXModifier(5f, barStrip.getX(), barStrip.getX()+activity.getSize("w", 60), new IEntityModifier.IEntityModifierListener() {
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				}
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					rowCooky.animate(new long[]{1L}, new int[] {20});
					rowCooky.stopAnimation();
					moveToScreen(cookyContainer);
					visibleRightArrow();
				}
			});
			barStrip.registerEntityModifier(stripAnim);
			rowCooky.animate(new long[]{100L, 100L}, new int[] {19, 20});
		}
	}
}
