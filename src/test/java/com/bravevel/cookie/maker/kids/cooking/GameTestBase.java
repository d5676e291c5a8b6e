package com.bravevel.cookie.maker.kids.cooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bravevel.cookie.maker.kids.cooking.manager.ResourcesManager;
import com.bravevel.cookie.maker.kids.cooking.manager.SceneManager;
import com.bravevel.cookie.maker.kids.cooking.scene.BakingCookyScene;
import com.bravevel.cookie.maker.kids.cooking.scene.CookyDesignScene;
import com.bravevel.cookie.maker.kids.cooking.scene.CookySelectionScene;
import com.bravevel.cookie.maker.kids.cooking.scene.DecorationScene;
import com.bravevel.cookie.maker.kids.cooking.spritetouch.GameAnimatedSprite;

import java.lang.reflect.Field;
import java.time.Duration;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the game as a player would: Game launched as Android launches it, touches sent to its
 * surface view at a sprite's place on screen, and the engine's clock run by idling the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected ActivityController<Game> controller;
	protected Game game;

	/** A new start of the app is a new process: the singletons start empty. */
	@Before
	public void newProcess() throws Exception {
		for (Class<?> type : new Class<?>[] { ResourcesManager.class, SceneManager.class }) {
			Field field = type.getDeclaredField("INSTANCE");
			field.setAccessible(true);
			field.set(null, null);
		}
	}

	protected void launch() {
		controller = Robolectric.buildActivity(Game.class).setup();
		game = controller.get();
	}

	/** Launches and waits past the splash. */
	protected void launchToMenu() {
		launch();
		idle(3.5);
	}

	protected void idle(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	protected Scene current() {
		return SceneManager.getInstance().getCurrentScene();
	}

	protected View surface() {
		return ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
	}

	protected void touch(int action, float sceneX, float sceneY) {
		View surface = surface();
		MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, sceneX * surface.getWidth() / 480, sceneY * surface.getHeight() / 800, 0);
		surface.dispatchTouchEvent(event);
		event.recycle();
	}

	protected float[] centre(Entity entity) {
		return entity.convertLocalToSceneCoordinates(entity.getWidth() / 2, entity.getHeight() / 2);
	}

	/** Touches the sprite's centre and lifts. */
	protected void tap(Entity entity) {
		float[] point = centre(entity);
		touch(MotionEvent.ACTION_DOWN, point[0], point[1]);
		touch(MotionEvent.ACTION_UP, point[0], point[1]);
	}

	/** Taps the sprite and checks the scene on show a moment later. */
	protected void assertLeadsTo(Entity sprite, Scene scene) {
		tap(sprite);
		idle(0.1);
		assertSame(scene, current());
	}

	/** The arrow takes touches once, and for two seconds swings no further than 6% right of its place. */
	protected void assertRightArrowSwingsOnce(GameAnimatedSprite arrow, float xPercent) {
		int registered = 0;
		for (ITouchArea area : current().getTouchAreas()) {
			if (area == arrow) {
				registered++;
			}
		}
		assertEquals(1, registered);
		for (int tenth = 0; tenth < 20; tenth++) {
			idle(0.1);
			assertTrue(arrow.getX() <= game.getSize("w", xPercent + 6) + 0.01);
		}
	}

	/** Menu start, then the cookies slide in. */
	protected CookySelectionScene toCookieChoice() {
		launchToMenu();
		idle(3);
		tap(field(game.getMenuScene(), "startButton"));
		idle(1.5);
		return game.getCookySelectionScene();
	}

	protected CookyDesignScene toPattern() {
		tap(field(toCookieChoice(), "firstCooky"));
		idle(1);
		enter(game.getCookyDesignScene());
		idle(0.1);
		return game.getCookyDesignScene();
	}

	/** Picks pattern 4 and enters baking. */
	protected BakingCookyScene toBaking() {
		CookyDesignScene pattern = toPattern();
		tap(field(pattern, "designIcon"));
		idle(0.6);
		tap(area("4a"));
		idle(0.6);
		enter(game.getCookyBakeScene());
		idle(0.1);
		return game.getCookyBakeScene();
	}

	protected DecorationScene toDecorating() {
		toBaking();
		enter(game.getDecoratingScene());
		idle(0.1);
		return game.getDecoratingScene();
	}

	/** The touch area whose tag starts with the given text, such as "4a" for pattern 4. */
	protected GameAnimatedSprite area(String tagStart) {
		for (ITouchArea area : current().getTouchAreas()) {
			if (area instanceof GameAnimatedSprite && ((GameAnimatedSprite) area).getCurrentObject().startsWith(tagStart)) {
				return (GameAnimatedSprite) area;
			}
		}
		throw new AssertionError("no touch area " + tagStart);
	}

	/** Enters a scene as the game's arrows do: the current scene cleared, the next built and set. */
	protected void enter(Scene scene) {
		SceneManager.getInstance().clearCurrentScene(current());
		try {
			scene.getClass().getMethod("createScene").invoke(scene);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		SceneManager.getInstance().setScene(scene);
	}

	@SuppressWarnings("unchecked")
	protected <T> T field(Object owner, String name) {
		try {
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
