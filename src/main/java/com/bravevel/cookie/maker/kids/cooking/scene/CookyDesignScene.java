/*
 * Builds the cookie-decorating step. The chosen cookie is drawn, and a design button opens a dark
 * panel holding six design tiles. Picking a tile stamps that design three times on the cookie and
 * reveals the arrow to the baking step. createResource must run once, after CookySelectionScene
 * and MakeMixtureScene have run theirs, because it reads their static instances and texture
 * regions. createScene rebuilds every sprite in a fixed order and resets the choice. All taps
 * arrive in identifyClickButton, keyed by the ident string each sprite was given.
 */
package com.bravevel.cookie.maker.kids.cooking.scene;

import com.bravevel.cookie.maker.kids.cooking.Game;
import com.bravevel.cookie.maker.kids.cooking.interfaces.SpriteClickHandler;
import com.bravevel.cookie.maker.kids.cooking.manager.ResourcesManager;
import com.bravevel.cookie.maker.kids.cooking.manager.SceneManager;
import com.bravevel.cookie.maker.kids.cooking.spritetouch.GameAnimatedSprite;
import com.bravevel.cookie.maker.kids.cooking.spritetouch.GameSprite;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.modifier.ease.EaseBounceOut;

public class CookyDesignScene extends Scene implements SpriteClickHandler {
	/**
	 * Set by createResource and null until then, so getCookyDesignSceneInstance only works after
	 * resources are loaded.
	 */
	private static CookyDesignScene instance;
	private Game activity;
	private CookySelectionScene cookySelectionInstance;
	private MakeMixtureScene makeMixtureInstance;
	private GameAnimatedSprite bg, designIcon, rightArrow, leftArrow;
	private GameSprite transImg;
	private TextureRegion blackImgRegion;
	// Animated Sprites
	private GameAnimatedSprite cooky, first, second, third;
	// Texture Regions
	private TiledTextureRegion cookyDesignScreenRegion,
			cookySelectionResource, makeMixtureInstanceResource;
	/**
	 * Frame index of the chosen design tile, from 0 to 5. It is reset to 0 by createScene and
	 * stays 0 if no tile is tapped, which is the same value tile 0 sets.
	 */
	private int selectedDesign;

	public static CookyDesignScene getCookyDesignSceneInstance() {
		return instance;
	}

	public void createResource() {
		instance = this;
		activity = Game.getGameInstance();
		// These lookups dereference the other scenes' static instances, so a NullPointerException
		// follows if their createResource has not run yet.
		cookySelectionInstance = CookySelectionScene
				.getCookySlcSceneInstance();
		cookySelectionResource = cookySelectionInstance.getCookySlcResource();
		makeMixtureInstance = MakeMixtureScene.getMakeMixtureSceneInstance();
		makeMixtureInstanceResource = makeMixtureInstance
				.getMakeMixtureResource();
		blackImgRegion = getResourceManager().getSimpleRegion(32, 28,
				"gfx/make_mixture_screen/black_img.png");
		cookyDesignScreenRegion = getResourceManager().getAnimatedRegion(
				"gfx/cooky_design_screen/", "cooky_design_screen.xml",
				new int[1], 6);
	}

	private ResourcesManager getResourceManager() {
		return ResourcesManager.getInstance();
	}

	public TiledTextureRegion getCookyDesignResource() {
		return cookyDesignScreenRegion;
	}

	/**
	 * Order matters here: cooky must exist before designOnCooky attaches the overlays to it, and
	 * transImg must exist before design attaches the tiles to it.
	 */
	public void createScene() {
		actionsOnScene();
		iniliazeVariable();
		bg();
		cooky();
		designIcon();
		arrow();
		designOnCooky();
		transImg();
		design();
		activity.admobInterstial();
	}

	private void designOnCooky() {
		first = activity.getAnimatedSprite(12, 8, 27, 17,
				cookyDesignScreenRegion);
		// The overlays are children of cooky, so they are placed relative to it and move with it.
		// They stay hidden until a design tile is picked.
		cooky.attachChild(first);
		first.setVisible(false);
		second = activity.getAnimatedSprite(45, 8, 27, 17,
				cookyDesignScreenRegion);
		cooky.attachChild(second);
		second.setVisible(false);
		third = activity.getAnimatedSprite(28, 26, 27, 17,
				cookyDesignScreenRegion);
		cooky.attachChild(third);
		third.setVisible(false);
	}

	private void transImg() {
		transImg = activity.getSimpleSprite(10, 20, 80, 60, blackImgRegion);
		attachChild(transImg);
		// Scale 0 keeps the panel, and every tile attached to it, invisible until designIcon
		// scales it up.
		transImg.setScale(0);
	}

	private void design() {
		GameAnimatedSprite design[] = new GameAnimatedSprite[6];
		for (int i = 0; i < design.length; i++) {
			// Tiles form a 3-by-2 grid with a step of 25. For example, tile 4 has column 4 % 3 = 1
			// and row 4 / 3 = 1, so it sits at (31, 37) inside transImg.
			design[i] = activity.getAnimatedSprite((i % 3) * 25 + 6,
					(i / 3) * 25 + 12, 20, 12, cookyDesignScreenRegion);
			transImg.attachChild(design[i]);
			// Tile i shows frame i, the same frame the three cookie overlays are set to when it is
			// picked.
			design[i].animate(new long[] { 1 }, new int[] { i });
			// The tile is already a child of transImg, so performActionsOnSprite only sets its
			// ident and handler. The leading digit carries the tile index back into
			// identifyClickButton.
			performActionsOnSprite(design[i], i + "aaaaaawesomeDesign");
			registerTouchArea(design[i]);
		}
	}

	private void designIcon() {
		designIcon = activity.getAnimatedSprite(37.5f, 11, 25, 13,
				cookyDesignScreenRegion);
		performActionsOnSprite(designIcon, "designIcon");
		registerTouchArea(designIcon);
		designIcon.animate(new long[] { 1 }, new int[] { 0 });
	}

	private void iniliazeVariable() {
		selectedDesign = 0;
	}

	private void actionsOnScene() {
		reset();
		setCullingEnabled(true);
	}

	private void arrow() {
		{
			leftArrow = activity.getAnimatedSprite(10, 84, 23, 10,
					cookySelectionResource);
			performActionsOnSprite(leftArrow, "leftArrow");
			registerTouchArea(leftArrow);
			leftArrow.animate(new long[] { 1 }, new int[] { 3 });
			// The loop's start and end X are read at this point, so the arrow must already be at
			// its final position.
			animateLeftArrow(leftArrow);
		}
		{
			rightArrow = activity.getAnimatedSprite(65, 84, 23, 10,
					cookySelectionResource);
			performActionsOnSprite(rightArrow, "rightArrow");
			rightArrow.animate(new long[] { 1 }, new int[] { 5 });
			// The right arrow gets no touch area here, so the player cannot go on until a design
			// is chosen.
			rightArrow.setVisible(false);
		}
	}

	private void visibleRightArrow() {
		{
			// The looping move is added only on the first reveal, so later picks do not stack
			// another loop on the arrow.
			if (!rightArrow.isVisible())
				animateRightArrow(rightArrow);
			rightArrow.setVisible(true);
			// Both arrows are registered again here because tapping designIcon unregistered them.
			registerTouchArea(leftArrow);
			registerTouchArea(rightArrow);
		}
	}

	private void animateLeftArrow(GameAnimatedSprite leftArrow) {
		// Loops forever: a 1 s bounce-eased move left by getSize("w", 6), then a 1 s move back to
		// the start X.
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

	private void cooky() {
		cooky = activity.getAnimatedSprite(10, 30, 80, 50,
				makeMixtureInstanceResource);
		attachChild(cooky);
		// Cookie 1 uses frame 17, and any other value uses frame 28, including 0 when no cookie
		// was picked.
		if (cookySelectionInstance.getSelectedCooky() == 1) {
			cooky.animate(new long[] { 1 }, new int[] { 17 });
		} else {
			cooky.animate(new long[] { 1 }, new int[] { 28 });
		}
		performActionsOnSprite(cooky, "cooky");
	}

	private void performActionsOnSprite(GameAnimatedSprite sprite, String ident) {
		sprite.updateCurrentObject(ident);
		sprite.setClickHandler(this);
		// Sprites that already have a parent, such as the tiles under transImg, are not moved onto
		// the scene.
		if (!sprite.hasParent()) {
			attachChild(sprite);
		}
	}

	private void bg() {
		bg = activity.getAnimatedSprite(0, 0, 100, 100,
				cookySelectionResource);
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
		// The click sound plays unless the soundInfo preference is 1. A missing key reads as 0, so
		// the sound plays by default.
		if (activity.getSharedPreferences().getInt("soundInfo", 0) != 1)
			activity.getSound()[0].play();
		if (currentObject.equals("leftArrow")) {
			getSceneManager().clearCurrentScene(
					getSceneManager().getCurrentScene());
			activity.getMakeCookyScene().createScene();
			getSceneManager().setScene(activity.getMakeCookyScene());
		} else if (currentObject.equals("rightArrow")) {
			getSceneManager().clearCurrentScene(
					getSceneManager().getCurrentScene());
			activity.getCookyBakeScene().createScene();
			getSceneManager().setScene(activity.getCookyBakeScene());
		} else if (currentObject.equals("designIcon")) {
			// The arrows stop taking touches while the panel is open.
			unregisterTouchArea(rightArrow);
			unregisterTouchArea(leftArrow);
			transImg.registerEntityModifier(new ScaleModifier(0.5f, 0, 1,
					EaseBounceOut.getInstance()));
		} else if (currentObject.substring(1, 2).equals("a")) {
			visibleRightArrow();
			first.setVisible(true);
			second.setVisible(true);
			third.setVisible(true);
			transImg.registerEntityModifier(new ScaleModifier(0.5f, 1, 0,
					EaseBounceOut.getInstance()));
			int index;
			if ((currentObject.substring(1, 2).equals("a")))
				index = Integer.parseInt(currentObject.substring(0, 1));
			else
				index = Integer.parseInt(currentObject.substring(0, 2));
			first.animate(new long[] { 1 }, new int[] { index });
			second.animate(new long[] { 1 }, new int[] { index });
			third.animate(new long[] { 1 }, new int[] { index });
			selectedDesign = index;
		}
	}

	public int getSelectedDesign() {
		return selectedDesign;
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
