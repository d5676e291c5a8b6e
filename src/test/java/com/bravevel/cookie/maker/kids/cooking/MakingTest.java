/*
 * Plays the menu, cookie choice, mixing and rolling scenes from a fresh launch through
 * GameTestBase, checking frames, positions, visibility and the current scene after each step. The
 * sound test also restarts the app, with newProcess clearing the singletons, to show that the mute
 * choice kept in shared preferences survives a new start.
 */
package com.bravevel.cookie.maker.kids.cooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.bravevel.cookie.maker.kids.cooking.scene.CookySelectionScene;
import com.bravevel.cookie.maker.kids.cooking.scene.MakeCookyScene;
import com.bravevel.cookie.maker.kids.cooking.scene.MakeMixtureScene;
import com.bravevel.cookie.maker.kids.cooking.spritetouch.GameAnimatedSprite;

import org.junit.Test;

/** Menu, cookie choice, mixing and rolling, played from the start. */
public class MakingTest extends GameTestBase {
	/**
	 * Reads the same key that Game.onComplete checks; it is 0 when never set.
	 */
	private int soundInfo() {
		return game.getSharedPreferences().getInt("soundInfo", 0);
	}

	@Test
	public void soundButtonMutesUnmutesAndTheChoiceLasts() throws Exception {
		launchToMenu();
		idle(2);
		GameAnimatedSprite button = field(game.getMenuScene(), "soundButton");
		// Each tap toggles the setting. Muting gives 1, frame 3 and stopped music; unmuting gives
		// 2, frame 2 and playing music. The third tap leaves it muted at 1.
		tap(button);
		assertEquals(3, button.getCurrentTileIndex());
		assertEquals(1, soundInfo());
		assertFalse(game.getMusic()[0].isPlaying());
		tap(button);
		assertEquals(2, button.getCurrentTileIndex());
		assertEquals(2, soundInfo());
		assertTrue(game.getMusic()[0].isPlaying());
		tap(button);

		// The activity is torn down and the singletons cleared as a new process would have them.
		// Preferences are kept, so the relaunch reads soundInfo 1.
		controller.pause().stop().destroy();
		newProcess();
		launchToMenu();
		idle(3);
		button = field(game.getMenuScene(), "soundButton");
		assertEquals(3, button.getCurrentTileIndex());
		// Because the game starts muted, onComplete skips play, and the start tap plays no click,
		// which is sound 0.
		assertFalse(game.getMusic()[0].isPlaying());
		tap(field(game.getMenuScene(), "startButton"));
		assertFalse(game.getSound()[0].isPlaying());
	}

	@Test
	public void startButtonPressesThenOpensCookieChoice() {
		launchToMenu();
		idle(3);
		GameAnimatedSprite start = field(game.getMenuScene(), "startButton");
		tap(start);
		// The button shows its pressed frame, 1, at once, but the scene changes only between 0.1
		// and 0.25 s later.
		assertEquals(1, start.getCurrentTileIndex());
		idle(0.1);
		assertSame(game.getMenuScene(), current());
		idle(0.15);
		assertSame(game.getCookySelectionScene(), current());
	}

	@Test
	public void cookieChoiceGatesTheRightArrow() {
		CookySelectionScene choice = toCookieChoice();
		GameAnimatedSprite right = field(choice, "rightArrow");
		GameAnimatedSprite tick = field(choice, "tick");
		assertFalse(right.isVisible());
		// The hidden arrow ignores the tap, so the choice scene stays.
		assertLeadsTo(right, choice);

		tap(field(choice, "firstCooky"));
		idle(1);
		assertEquals(1, choice.getSelectedCooky());
		// The tick moves under each pick: 20% of 480 is 96 for the first cookie, and 60% is 288
		// for the second.
		assertEquals(game.getSize("w", 20), tick.getX(), 0.01);
		assertEquals(1, tick.getScaleX(), 0.01);
		tap(field(choice, "secondCooky"));
		idle(1);
		assertEquals(2, choice.getSelectedCooky());
		assertEquals(game.getSize("w", 60), tick.getX(), 0.01);
		assertTrue(right.isVisible());
		// The arrow is registered once as a touch area, and for two seconds it stays at or left of
		// 71% of the width, which is 340.8.
		assertRightArrowSwingsOnce(right, 65);
		assertLeadsTo(right, game.getMakeMixtureScene());
	}

	/** Chooses the cookie and enters mixing. */
	private MakeMixtureScene toMixing(String cookie) {
		CookySelectionScene choice = toCookieChoice();
		tap(field(choice, cookie));
		idle(1);
		tap(field(choice, "rightArrow"));
		idle(0.1);
		return game.getMakeMixtureScene();
	}

	@Test
	public void mixingRunsInOrderAndEachIngredientTakesOneTap() {
		MakeMixtureScene mixing = toMixing("firstCooky");
		idle(1.6);
		GameAnimatedSprite egg = field(mixing, "egg");
		tap(egg);
		idle(0.5);
		int crackTile = egg.getCurrentTileIndex();
		assertTrue(crackTile >= 2);
		// A second tap mid-crack does not restart the animation: the frame only moves forward,
		// ending at 5.
		tap(egg);
		idle(0.1);
		assertTrue(egg.getCurrentTileIndex() >= crackTile);
		idle(2.5);
		assertEquals(5, egg.getCurrentTileIndex());

		tap(field(mixing, "flourPacket"));
		idle(2);
		// Mid-pour, the packet is tilted to -110 degrees and the flour layer is at about 0.32
		// alpha.
		assertEquals(-110, ((GameAnimatedSprite) field(mixing, "flourPacket")).getRotation(), 0.01);
		assertTrue(((GameAnimatedSprite) field(mixing, "flourAnim")).isVisible());
		assertEquals(0.32, ((GameAnimatedSprite) field(mixing, "flourMixture")).getAlpha(), 0.05);
		idle(5.6);

		tap(field(mixing, "sugarBox"));
		idle(2.5);
		assertFalse(((GameAnimatedSprite) field(mixing, "sugarAnim")).isVisible());
		idle(2.5);
		// Once the sugar is poured, the box rests at 30% of the height, 800 × 30 / 100 = 240.
		assertEquals(game.getSize("h", 30), ((GameAnimatedSprite) field(mixing, "sugarBox")).getY(), 0.01);

		GameAnimatedSprite bottle = field(mixing, "waterBottle");
		float[] from = centre(bottle);
		float[] bowl = centre(field(mixing, "transImg"));
		touch(MotionEvent.ACTION_DOWN, from[0], from[1]);
		// The bottle is dragged in two moves to the bowl's centre. On release it hides, and the
		// water layer reaches full alpha within 2.6 s.
		touch(MotionEvent.ACTION_MOVE, (from[0] + bowl[0]) / 2, (from[1] + bowl[1]) / 2);
		touch(MotionEvent.ACTION_MOVE, bowl[0], bowl[1]);
		touch(MotionEvent.ACTION_UP, bowl[0], bowl[1]);
		assertFalse(bottle.isVisible());
		idle(2.6);
		assertEquals(1, ((GameAnimatedSprite) field(mixing, "waterAnim")).getAlpha(), 0.01);
		idle(2.5);

		tap(field(mixing, "vanelaPacket"));
		idle(5);
		GameAnimatedSprite shaker = field(mixing, "shaker");
		tap(shaker);
		// The shaker shows frame 45 on the tap. During three 2-second laps the mixture shows
		// frames 6 to 8, then 9 to 11, then 12 to 14.
		assertEquals(45, shaker.getCurrentTileIndex());
		GameAnimatedSprite mixture = field(mixing, "mixture");
		GameAnimatedSprite right = field(mixing, "rightArrow");
		for (int lap = 0; lap < 3; lap++) {
			idle(2);
			assertTrue(mixture.isVisible());
			assertTrue(mixture.getCurrentTileIndex() >= 6 + 3 * lap && mixture.getCurrentTileIndex() <= 8 + 3 * lap);
		}
		// The right arrow appears only after mixing ends and the flour layer has faded to 0.
		assertFalse(right.isVisible());
		idle(2.1);
		assertEquals(0, ((GameAnimatedSprite) field(mixing, "flourMixture")).getAlpha(), 0.01);
		assertTrue(right.isVisible());
		assertLeadsTo(right, game.getMakeCookyScene());
	}

	/** Chooses the cookie, then enters rolling as mixing's right arrow does. */
	private MakeCookyScene toRolling(String cookie) {
		toMixing(cookie);
		enter(game.getMakeCookyScene());
		idle(0.1);
		return game.getMakeCookyScene();
	}

	@Test
	public void rollingMovesTheDoughThenOpensPattern() {
		MakeCookyScene rolling = toRolling("firstCooky");
		assertEquals(1, rolling.getMakeCookyScreenResource().getTileCount());
		GameAnimatedSprite dough = field(rolling, "mixture");
		GameAnimatedSprite baker = field(rolling, "baker");
		GameAnimatedSprite right = field(rolling, "rightArrow");
		// For the first cookie, the dough starts at frame 13.
		assertEquals(13, dough.getCurrentTileIndex());
		float[] at = centre(baker);
		touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
		for (int step = 0; step < 5; step++) {
			touch(MotionEvent.ACTION_MOVE, at[0], at[1] + 20 * (step + 1));
			idle(1.9);
			// The first move adds nothing. Each later move advances the dough one frame between
			// 1.9 and 2.1 s after it, so step 1 shows 13 and then 14, and step 4 ends at 17.
			assertEquals(step == 0 ? 13 : 12 + step, dough.getCurrentTileIndex());
			idle(0.2);
			assertEquals(13 + step, dough.getCurrentTileIndex());
		}
		touch(MotionEvent.ACTION_UP, at[0], at[1] + 100);
		// On release the baker sits where it was dragged, 100 units down; the hint hides and the
		// right arrow shows.
		assertEquals(at[1] + 100, centre(baker)[1], 1);
		assertFalse(((GameAnimatedSprite) field(rolling, "msg")).isVisible());
		assertTrue(right.isVisible());
		idle(1.1);
		// About a second later the baker hides, and dragging where it was no longer moves it.
		assertFalse(baker.isVisible());
		float[] gone = centre(baker);
		touch(MotionEvent.ACTION_DOWN, gone[0], gone[1]);
		touch(MotionEvent.ACTION_MOVE, gone[0], gone[1] + 50);
		assertNotEquals(gone[1] + 50, centre(baker)[1], 1);
		assertLeadsTo(right, game.getCookyDesignScene());
	}

	@Test
	public void leftArrowsGoBackToMixingCookieChoiceAndMenu() {
		MakeCookyScene rolling = toRolling("secondCooky");
		// The second cookie's dough starts at frame 24, and each left arrow steps back one scene,
		// ending at the menu.
		assertEquals(24, ((GameAnimatedSprite) field(rolling, "mixture")).getCurrentTileIndex());
		assertLeadsTo(field(rolling, "leftArrow"), game.getMakeMixtureScene());
		assertLeadsTo(field(game.getMakeMixtureScene(), "leftArrow"), game.getCookySelectionScene());
		assertLeadsTo(field(game.getCookySelectionScene(), "leftArrow"), game.getMenuScene());
	}
}
