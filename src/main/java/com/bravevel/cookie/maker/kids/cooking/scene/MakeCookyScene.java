/*
 * Builds the dough-rolling step of the cookie flow: a background, a prompt, the dough, a draggable
 * baker sprite and two arrows. createResource must run before createScene, because it fetches the
 * shared texture regions from the cookie-selection and mixture scenes. Dragging the baker
 * vertically queues delayed steps that move the dough through five frames. Step 4 hides the
 * prompt, reveals the right arrow and then retires the baker. The arrows clear this scene and
 * rebuild either the mixture scene (left) or the design scene (right).
 */
package com.bravevel.cookie.maker.kids.cooking.scene;

import com.bravevel.cookie.maker.kids.cooking.Game;
import com.bravevel.cookie.maker.kids.cooking.interfaces.SpriteClickHandler;
import com.bravevel.cookie.maker.kids.cooking.manager.ResourcesManager;
import com.bravevel.cookie.maker.kids.cooking.manager.SceneManager;
import com.bravevel.cookie.maker.kids.cooking.spritetouch.GameAnimatedSprite;
import com.bravevel.cookie.maker.kids.cooking.spritetouch.GameSprite;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBounceOut;

public class MakeCookyScene extends Scene implements SpriteClickHandler {
	/**
	 * Static handle that createResource sets so other code can reach the live scene; it is null
	 * until then.
	 */
	private static MakeCookyScene instance;
	private Game activity;
	private GameAnimatedSprite msg;
	private CookySelectionScene cookySelectionInstance;
	private TiledTextureRegion cookySelectionResource;
	private MakeMixtureScene makeMixtureInstance;
	private TiledTextureRegion makeMixtureInstanceResource;
	private TiledTextureRegion msgsRegion;
	private GameAnimatedSprite mixture, baker, finalMixture, bg;
	private GameAnimatedSprite leftArrow, rightArrow;
	private TiledTextureRegion makeCookyScreenRegion;
	/**
	 * Count of rolling steps fired since the last createScene. Values 0 to 4 pick a dough frame;
	 * higher values change nothing.
	 */
	private int shouldChange;
	/**
	 * Copied from the cookie-selection scene on each build. 1 selects the dough frames starting at
	 * tile 13; any other value selects those starting at tile 24.
	 */
	private int selectedCooky;

	public static MakeCookyScene getMakeCookySceneInstance() {
		return instance;
	}

	/**
	 * Must run before createScene: it publishes this instance and caches the activity and the
	 * regions that the sprite builders read.
	 */
	public void createResource() {
		instance = this;
		activity = Game.getGameInstance();
		cookySelectionInstance = CookySelectionScene
				.getCookySlcSceneInstance();
		cookySelectionResource = cookySelectionInstance
				.getCookySlcResource();
		makeMixtureInstance = MakeMixtureScene.getMakeMixtureSceneInstance();
		makeMixtureInstanceResource = makeMixtureInstance
				.getMakeMixtureResource();
		msgsRegion = makeMixtureInstance.getMsgsResource();
		// Region used only by the baker sprite.
		makeCookyScreenRegion = getResourceManager().getTiledRegion(403, 62,
				"gfx/make_cooky_screen/rolling.png", 1, 1);
	}

	private ResourcesManager getResourceManager() {
		return ResourcesManager.getInstance();
	}

	public TiledTextureRegion getMakeCookyScreenResource() {
		return makeCookyScreenRegion;
	}

	/**
	 * Order matters here. The scene is reset first, and selectedCooky is read before mixture()
	 * uses it. Children attach in draw order, so the background sits behind the dough and the
	 * baker and arrows draw on top.
	 */
	public void createScene() {
		actionsOnScene();
		iniliazeVariable();
		bg();
		msg();
		mixture();
		baker();
		arrow();
		activity.admobInterstial();
	}

	private void msg() {
		msg = activity.getAnimatedSprite(15, 8, 70, 12, msgsRegion);
		attachChild(msg);
		// A single-frame animation lasting 1 ms just pins the sprite to tile 11; the other sprites
		// here fix their tiles the same way.
		msg.animate(new long[] { 1 }, new int[] { 11 });
	}

	private void bg() {
		bg = activity.getAnimatedSprite(0, 0, 100, 100, cookySelectionResource);
		attachChild(bg);
		bg.animate(new long[] { 1 }, new int[] { 0 });
	}

	private void arrow() {
		leftArrow = activity.getAnimatedSprite(10, 80, 23, 10,
				cookySelectionResource);
		performActionsOnSprite(leftArrow, "leftArrow");
		// Only the left arrow takes touches at first; the right one is registered in
		// visibleRightArrow once rolling is done.
		registerTouchArea(leftArrow);
		leftArrow.animate(new long[] { 1 }, new int[] { 3 });
		animateLeftArrow(leftArrow);
		rightArrow = activity.getAnimatedSprite(65, 80, 23, 10,
				cookySelectionResource);
		performActionsOnSprite(rightArrow, "rightArrow");
		rightArrow.animate(new long[] { 1 }, new int[] { 5 });
		// Hidden and not yet a touch area, so it can't be tapped until the dough reaches its last
		// rolling step.
		rightArrow.setVisible(false);
	}

	private void visibleRightArrow() {
		rightArrow.setVisible(true);
		registerTouchArea(rightArrow);
		animateRightArrow(rightArrow);
	}

	/**
	 * Loops forever: a 1 s bounce-eased slide left by activity.getSize("w", 6), then a 1 s linear
	 * slide back. The start X is read once, when the modifier is built, so the sprite must already
	 * be placed.
	 */
	private void animateLeftArrow(GameAnimatedSprite icon) {
		icon.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new MoveXModifier(1,
						icon.getX(),
						(icon.getX() - activity.getSize("w", 6)),
						EaseBounceOut.getInstance()), 
						new MoveXModifier(1,
								(icon.getX()-activity.getSize("w", 6)),
								icon.getX()))));
	}

	/**
	 * Mirror of animateLeftArrow, sliding right instead of left.
	 */
	private void animateRightArrow(GameAnimatedSprite icon) {
		icon.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new MoveXModifier(1, icon.getX(),
						(icon.getX() + activity.getSize("w", 6)),
						EaseBounceOut.getInstance()), 
						new MoveXModifier(1,
								(icon.getX()+activity.getSize("w", 6)),
								icon.getX()))));
	}

	private void iniliazeVariable() {
		shouldChange = 0;
		selectedCooky = cookySelectionInstance.getSelectedCooky();
	}

	/**
	 * Resets scene state so a rebuilt scene starts fresh. Front-to-back traversal lets the topmost
	 * sprite take a touch first. Binding on action down keeps move events going to the baker even
	 * when the finger leaves its bounds.
	 */
	private void actionsOnScene() {
		reset();
		setCullingEnabled(true);
		setOnAreaTouchTraversalFrontToBack();
		setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);
	}

	private void baker() {
		baker = activity.getAnimatedSprite(10, 20, 80, 10, makeCookyScreenRegion);
		performActionsOnSprite(baker, "baker");
		registerTouchArea(baker);
		baker.animate(new long[] { 1 }, new int[] { 0 });
	}

	private void mixture() {
		mixture = activity.getAnimatedSprite(15, 25, 70, 50,
				makeMixtureInstanceResource);
		attachChild(mixture);
		// Starting dough frame: tile 13 for cookie 1, tile 24 otherwise. The timer in
		// changeMixtureShape counts up from the same base.
		if (selectedCooky == 1) {
			mixture.animate(new long[] { 1 }, new int[] { 13 });
		} else {
			mixture.animate(new long[] { 1 }, new int[] { 24 });
		}
		finalMixture = activity.getAnimatedSprite(15, 20, 70, 42,
				makeMixtureInstanceResource);
		attachChild(finalMixture);
		finalMixture.animate(new long[] { 1 }, new int[] { 9 });
		finalMixture.setVisible(false);
	}

	/**
	 * Tags the sprite with the name that identifyClickButton and moveParticularSprite switch on,
	 * and routes its touches here. The parent check avoids attaching an entity twice, which
	 * AndEngine rejects.
	 */
	private void performActionsOnSprite(GameAnimatedSprite icon,
			String distinguesh) {
		icon.updateCurrentObject(distinguesh);
		icon.setClickHandler(this);
		if (!icon.hasParent()) {
			attachChild(icon);
		}
	}

	private SceneManager getSceneManager() {
		return SceneManager.getInstance();
	}

	@Override
	public void identifyClickButton(TouchEvent pSceneTouchEvent, String objectName) {
		if (activity.getSharedPreferences().getInt("soundInfo", 0) != 1) {
			activity.getSound()[0].play();
		}
		if (objectName.equals("leftArrow")) {
			getSceneManager().clearCurrentScene(getSceneManager().getCurrentScene());
			activity.getMakeMixtureScene().createScene();
			getSceneManager().setScene(activity.getMakeMixtureScene());
		} else if (objectName.equals("rightArrow")) {
			getSceneManager().clearCurrentScene(getSceneManager().getCurrentScene());
			activity.getCookyDesignScene().createScene();
			getSceneManager().setScene(activity.getCookyDesignScene());
		}
	}

	@Override
	public void stopDesireFunction(String objectName) {

	}

	@Override
	public void moveParticularSprite(TouchEvent pSceneTouchEvent,
			GameSprite gameSprite, String objectName) {

	}

	/**
	 * Only the baker reacts: its centre follows the finger's Y while X stays put. Every move event
	 * queues another delayed step, so one drag can queue many, and each fired step bumps
	 * shouldChange.
	 */
	@Override
	public synchronized void moveParticularSprite(TouchEvent pSceneTouchEvent,
			GameAnimatedSprite gameAnimatedSprite, String objectName) {
		if (objectName.equals("baker")) {
			gameAnimatedSprite.setY(pSceneTouchEvent.getY()-gameAnimatedSprite.getHeight()/2);
			changeMixtureShape();
		}
	}

	// Each rolling step advances the dough one frame after a delay; step 4 finishes the shape.
	private void changeMixtureShape() {
		// The step runs 2 s later on the engine's update thread, where the dough and the counter
		// are used, and clearing the scene drops the steps still waiting.
		registerUpdateHandler(new TimerHandler(2.0f, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// The handler removes itself so each timer fires once.
				unregisterUpdateHandler(pTimerHandler);
				// Example: for cookie 1, shouldChange 2 shows tile 15. At 4 it shows tile 17 (or
				// 28 for other cookies), and the listener tagged "4" ends the rolling.
				if (shouldChange <= 4) {
					if (selectedCooky == 1) {
						mixture.animate(
								new long[] { 100 },
								new int[] { 13 + shouldChange },
								new GameAnimationListioner(
										shouldChange + ""));
					} else {
						mixture.animate(
								new long[] { 100 },
								new int[] { 24 + shouldChange },
								new GameAnimationListioner(
										shouldChange + ""));
					}
				}
				// Counts every fired step, including those past 4, so the finishing step runs at
				// most once per scene build.
				shouldChange++;
			}
		}));
	}

	/**
	 * The delay runs on the scene itself. After 1 s the baker is hidden and loses its touch area,
	 * so no further drags can queue steps.
	 */
	public void turnIntoFinalShape() {
		registerEntityModifier(new DelayModifier(1.0f,
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {

					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						baker.setVisible(false);
						unregisterTouchArea(baker);
					}
				}));
	}

	/**
	 * Carries the rolling step number as text. Only step "4" acts, on animation start; the other
	 * callbacks are empty.
	 */
	public class GameAnimationListioner implements AnimatedSprite.IAnimationListener {
		private String spriteId;

		public GameAnimationListioner(String spriteId) {
			this.spriteId = spriteId;
		}

		@Override
		public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
				int pInitialLoopCount) {
			if (spriteId.equals("4")) {
				msg.setVisible(false);
				visibleRightArrow();
				turnIntoFinalShape();
			}
		}

		@Override
		public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
				int pOldFrameIndex, int pNewFrameIndex) {

		}

		@Override
		public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
				int pRemainingLoopCount, int pInitialLoopCount) {

		}

		@Override
		public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {

		}

	}

}
