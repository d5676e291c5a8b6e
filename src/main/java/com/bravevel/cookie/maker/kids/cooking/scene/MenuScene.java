/*
 * Builds the title menu: a background, a start button, a title that pops in and spins, and a sound
 * toggle, then calls the activity's ad methods. createResource must run first to load the texture
 * region that every sprite here uses. Taps arrive through identifyClickButton. The sound button
 * flips the saved soundInfo value and the music. The start button shows its pressed tile and,
 * after 0.2 s, builds and shows the cookie-selection scene.
 */
package com.bravevel.cookie.maker.kids.cooking.scene;

import com.bravevel.cookie.maker.kids.cooking.Game;
import com.bravevel.cookie.maker.kids.cooking.interfaces.SpriteClickHandler;
import com.bravevel.cookie.maker.kids.cooking.manager.ResourcesManager;
import com.bravevel.cookie.maker.kids.cooking.manager.SceneManager;
import com.bravevel.cookie.maker.kids.cooking.spritetouch.GameAnimatedSprite;
import com.bravevel.cookie.maker.kids.cooking.spritetouch.GameSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBounceOut;

public class MenuScene extends Scene implements SpriteClickHandler {
	private static MenuScene instance;
	private Game activity;
	private TiledTextureRegion menuScreenRegion;
	private GameAnimatedSprite soundButton, startButton, menuBg, gameTitle;

	public static MenuScene getMenuSceneInstance() {
		return instance;
	}

	public void createResource() {
		instance = this;
		activity = Game.getGameInstance();
		// Loads a six-tile region described by menu_screen.xml. Start uses tiles 0 and 1, sound
		// uses 2 and 3, the background uses 4 and the title uses 5.
		menuScreenRegion = getResourceManager().getAnimatedRegion(
				"gfx/menu_screen/", "menu_screen.xml", new int[1], 6);
	}

	private ResourcesManager getResourceManager() {
		return ResourcesManager.getInstance();
	}

	public TiledTextureRegion getMenuResource() {
		return menuScreenRegion;
	}

	/**
	 * Children attach in draw order, so the background is behind everything and the sound button
	 * draws last.
	 */
	public void createScene() {
		reset();
		setCullingEnabled(true);
		menuBg();
		startButton();
		gameTitle();
		soundButton();
		activity.showStartAp();
		activity.admobInterstial();
	}
	
	/**
	 * After the delay, loops a 2.8 s squash-and-stretch: X shrinks from 1.1 to 1.0 while Y grows
	 * from 1.0 to 1.1, then back. Each half takes 1.4 s with bounce easing.
	 */
	private void animateSprite(GameAnimatedSprite icon,float time) {
		icon.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(time),
				new LoopEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(1.4f, 1.1f, 1.0f,1.0f,1.1f, EaseBounceOut.getInstance()),
				new ScaleModifier(1.4f, 1.0f, 1.1f,1.1f,1.0f, EaseBounceOut.getInstance())))));
	}
	
	/**
	 * After the delay, grows the sprite from scale 0 to 1 over 1 s. Callers set scale 0 first, so
	 * the sprite stays invisible until then.
	 */
	private void appearSprite(GameAnimatedSprite icon,float time){
		icon.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(time),new ScaleModifier(1.0f, 0.0f, 1.0f,EaseBounceOut.getInstance())));
		
	}

	private void gameTitle() {
		gameTitle = activity.getAnimatedSprite(10, 25, 80, 15, menuScreenRegion);
		attachChild(gameTitle);
		gameTitle.animate(new long[]{1},new int[]{5});
		gameTitle.setScale(0.0f);
		// Entrances are staggered: the title at 0.3 s, the sound button at 0.9 s and the start
		// button at 1.5 s.
		appearSprite(gameTitle,0.3f);
		rotateTitle();
	}
	
	/**
	 * Repeats every 5 s: a 4 s pause, then one full turn in 1 s. It runs alongside the pop-in.
	 */
	private void rotateTitle(){
		gameTitle.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new DelayModifier(4.0f),
				new RotationModifier(1.0f, 0.0f, 360.0f))));	
	}

	private void performActionsOnSprite(GameAnimatedSprite icon,
			String distinguesh) {
		icon.updateCurrentObject(distinguesh);
		icon.setClickHandler(this);
		attachChild(icon);
	}

	private void soundButton() {
		soundButton = activity.getAnimatedSprite(81, 10, 15, 10, menuScreenRegion);
		performActionsOnSprite(soundButton, "soundButton");
		registerTouchArea(soundButton);
		// Tile 3, the muted look, shows for any saved value except 0 and 2; the default 0 and the
		// unmuted 2 show tile 2.
		if (activity.getSharedPreferences().getInt("soundInfo", 0) != 0 &&
			activity.getSharedPreferences().getInt("soundInfo", 0) != 2 ) {
			soundButton.animate(new long[]{1},new int[]{3});
		}else{
			soundButton.animate(new long[]{1},new int[]{2});
		}
		soundButton.setScale(0.0f);
		appearSprite(soundButton, 0.9f);
		animateSprite(soundButton,2.0f);
	}

	private void startButton() {
		startButton = activity.getAnimatedSprite(25.2f, 62f, 45, 25, menuScreenRegion);
		startButton.animate(new long[] { 1 }, new int[] { 0 });
		performActionsOnSprite(startButton, "startButton");
		registerTouchArea(startButton);
		startButton.setScale(0.0f);
		appearSprite(startButton, 1.5f);
		animateSprite(startButton,2.0f);
	}

	private void menuBg() {
		menuBg = activity.getAnimatedSprite(0, 0, 100, 100, menuScreenRegion);
		attachChild(menuBg);
		menuBg.animate(new long[] { 1 }, new int[] { 4 });
	}

	@Override
	public void identifyClickButton(TouchEvent pSceneTouchEvent, String objectName) {
		// The click check reads the value saved before this tap. Muting still clicks because 0 or
		// 2 is saved, while unmuting stays silent because 1 is saved.
		if (activity.getSharedPreferences().getInt("soundInfo", 0) != 1) {
			activity.getSound()[0].setVolume(0.2f);
			activity.getSound()[0].play();
		}
		if (objectName.equals("soundButton")) {
			// The shown tile, not the preference, decides the toggle. Tile 2 switches to muted
			// (saves 1, pauses music); any other tile switches to unmuted (saves 2, plays music).
			// The commit then writes either choice.
			if (soundButton.getCurrentTileIndex() == 2) {
				soundButton.animate(new long[]{1},new int[]{3});
				activity.getEditor().putInt("soundInfo", 1);
				activity.getMusic()[0].pause();
			} else {
				soundButton.animate(new long[]{1},new int[]{2});
				activity.getEditor().putInt("soundInfo", 2);
				activity.getMusic()[0].play();
			}
			activity.getEditor().commit();
		} else if(objectName.equals("startButton")){
			// Tile 1 is the pressed look, left in place during the 0.2 s delay before the switch.
			startButton.animate(new long[]{1},new int[]{1});
			moveToNextScreen();
		}
	}
	
	private void moveToNextScreen() {
		// The delay runs on the menu scene itself, and the next scene is built before setScene
		// shows it.
		registerEntityModifier(new DelayModifier(0.2f,
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {}
					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
							activity.getCookySelectionScene().createScene();
							getSceneManager().setScene(activity.getCookySelectionScene());
					}
				}));
	}
	
	private SceneManager getSceneManager() {
		return SceneManager.getInstance();
	}

	@Override
	public void stopDesireFunction(String objectName) {

	}

	@Override
	public void moveParticularSprite(TouchEvent pSceneTouchEvent,
			GameSprite gameSprite, String currentObject) {

	}

	@Override
	public void moveParticularSprite(TouchEvent pSceneTouchEvent,
			GameAnimatedSprite gameAnimatedSprite, String currentObject) {
		
	}

}
