/*
 * Shows a full-screen splash sprite and, 3 s after createScene, clears itself, then builds and
 * switches to the menu scene. createResource must run first so the activity is cached.
 */
package com.bravevel.cookie.maker.kids.cooking.scene;

import com.bravevel.cookie.maker.kids.cooking.Game;
import com.bravevel.cookie.maker.kids.cooking.manager.SceneManager;
import com.bravevel.cookie.maker.kids.cooking.spritetouch.GameSprite;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;

public class SplashScene extends Scene {
	private static SplashScene instance;
	private Game activity;
	private GameSprite splashBg;

	public static SplashScene getSplashSceneInstance() {
		return instance;
	}

	public void createResource() {
		instance = this;
		activity = Game.getGameInstance();
	}

	public void createScene() {
		reset();
		setCullingEnabled(true);
		splashBg();
		moveToMenuScreen();
	}
	
	private void moveToMenuScreen() {
		registerUpdateHandler(new TimerHandler(3.0f, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// Removing the handler keeps it from firing again. The scene is cleared before the
				// menu is built and shown.
				unregisterUpdateHandler(pTimerHandler);
				getSceneManager().clearCurrentScene(SplashScene.this);
				activity.getMenuScene().createScene();
				getSceneManager().setScene(activity.getMenuScene());
			}
		}));
	}
	
	private SceneManager getSceneManager() {
		return SceneManager.getInstance();
	}

	private void splashBg() {
		splashBg = activity.getSimpleSprite(0, 0, 100, 100, activity
				.getSplashResourceRegion()[0]);
		attachChild(splashBg);
	}

}
