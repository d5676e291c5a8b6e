/*
 * Lazily created singleton that shows scenes on the engine and tears them down before a switch. It
 * copies the engine from ResourcesManager when it is constructed, so
 * ResourcesManager.prepareManager must run before the first getInstance.
 */
package com.bravevel.cookie.maker.kids.cooking.manager;

import com.bravevel.cookie.maker.kids.cooking.Game;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;

public class SceneManager {
	private Game activity;
	private static SceneManager INSTANCE;
	private Engine  engine = ResourcesManager.getInstance().getGameEngine();
	private Scene currentScene;
	
	public void setScene(Scene scene) {
		engine.setScene(scene);
		currentScene = scene;
	}
	
	public static SceneManager getInstance() {
		if(INSTANCE == null) {
			INSTANCE = new SceneManager();
		}
		return INSTANCE;
	}
	
	public Scene getCurrentScene() {
		return currentScene;
	}

	/**
	 * Detaching is posted to the update thread and happens later. The handler, modifier and
	 * touch-area clears on the scene and on the HUD run right away on the caller's thread.
	 */
	public void clearCurrentScene(final Scene scene) {
		activity = Game.getGameInstance();
		detachAllChildren(scene);
		scene.unregisterUpdateHandler(scene);
		scene.setIgnoreUpdate(true);
		scene.clearTouchAreas();
		scene.clearEntityModifiers();
		scene.clearUpdateHandlers();
		activity.getHud().clearUpdateHandlers();
		activity.getHud().clearEntityModifiers();
		activity.getHud().clearTouchAreas();
		activity.getHud().clearChildScene();
	}
	
	private void detachAllChildren(final Scene scene) {
		activity.runOnUpdateThread(new Runnable() {
			public void run() {
				scene.clearChildScene();
				scene.detachSelf();
				scene.detachChildren();
			}
		});
	}
}
