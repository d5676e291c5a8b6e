/*
 * Plays the pattern, baking and decorating scenes from a fresh launch. GameTestBase reaches each
 * scene, taps sprites at their screen place, advances the engine clock by idling the main looper
 * and reads private fields by reflection. After each step a test checks what the player sees: tile
 * frames, the scales of opening panels, which arrows are visible and which scene is current.
 */
package com.bravevel.cookie.maker.kids.cooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.bravevel.cookie.maker.kids.cooking.scene.BakingCookyScene;
import com.bravevel.cookie.maker.kids.cooking.scene.CookyDesignScene;
import com.bravevel.cookie.maker.kids.cooking.scene.DecorationScene;
import com.bravevel.cookie.maker.kids.cooking.spritetouch.GameAnimatedSprite;

import java.util.List;

import org.andengine.entity.Entity;

import org.junit.Test;

/** Pattern, baking and decorating, reached from the start as the game's arrows reach them. */
public class DecoratingTest extends GameTestBase {
	@Test
	public void patternPickerOpensAndThePickShowsOnTheCookie() {
		// toPattern picks firstCooky, which the design scene shows as frame 17.
		CookyDesignScene pattern = toPattern();
		assertEquals(17, ((GameAnimatedSprite) field(pattern, "cooky")).getCurrentTileIndex());
		Entity picker = field(pattern, "transImg");
		GameAnimatedSprite first = field(pattern, "first");
		tap(field(pattern, "designIcon"));
		// 0.6 s lets the picker's scale animation end; scale 1 means open and scale 0 means
		// closed.
		idle(0.6);
		assertEquals(1, picker.getScaleX(), 0.001);
		// While the picker is open, the left arrow does not leave the scene.
		assertLeadsTo(field(pattern, "leftArrow"), pattern);
		// Pattern 1's place is noted while the picker shows it, so the test can prove later that
		// the closed picker no longer takes touches there.
		float[] patternOne = centre(area("1a"));
		tap(area("4a"));
		idle(0.6);
		assertEquals(0, picker.getScaleX(), 0.001);
		// Picking pattern 4 closes the picker and sets frame 4 on both the first and third design
		// layers.
		assertEquals(4, pattern.getSelectedDesign());
		assertTrue(first.isVisible());
		assertEquals(4, first.getCurrentTileIndex());
		assertEquals(4, ((GameAnimatedSprite) field(pattern, "third")).getCurrentTileIndex());
		// A touch where pattern 1 was, with the picker closed, leaves the choice at 4.
		touch(MotionEvent.ACTION_DOWN, patternOne[0], patternOne[1]);
		touch(MotionEvent.ACTION_UP, patternOne[0], patternOne[1]);
		assertEquals(4, pattern.getSelectedDesign());
		tap(field(pattern, "designIcon"));
		idle(0.6);
		assertLeadsTo(field(pattern, "leftArrow"), pattern);
		tap(area("4a"));
		idle(0.6);
		// After picking again, the right arrow is visible and leads on to baking.
		GameAnimatedSprite right = field(pattern, "rightArrow");
		assertTrue(right.isVisible());
		assertLeadsTo(right, game.getCookyBakeScene());
	}

	@Test
	public void bakingRunsOnceThenServesTheCookies() {
		BakingCookyScene baking = toBaking();
		GameAnimatedSprite start = field(baking, "startStopButton");
		GameAnimatedSprite strip = field(baking, "barStrip");
		tap(start);
		// The start button shows its pressed frame, 17, right away.
		assertEquals(17, start.getCurrentTileIndex());
		idle(2.5);
		float halfway = strip.getX();
		// A second tap mid-bake does not stop the bake: the strip keeps moving right.
		tap(start);
		idle(0.1);
		assertTrue(strip.getX() > halfway);
		GameAnimatedSprite right = field(baking, "rightArrow");
		// The right arrow stays hidden until baking ends, about five seconds after the first tap.
		assertFalse(right.isVisible());
		idle(2.5);
		assertEquals(20, ((GameAnimatedSprite) field(baking, "rowCooky")).getCurrentTileIndex());
		assertTrue(right.isVisible());
		idle(2.1);
		// After the further 2.1 s the tray has slid to 40% of the height, 800 × 40 / 100 = 320,
		// and all three cookies show frame 5 at full scale.
		assertEquals(game.getSize("h", 40), ((GameAnimatedSprite) field(baking, "cookyContainer")).getY(), 0.01);
		for (String cookie : new String[] { "firstCooky", "secondCooky", "thridCooky" }) {
			GameAnimatedSprite sprite = field(baking, cookie);
			assertEquals(5, sprite.getCurrentTileIndex());
			assertEquals(1, sprite.getScaleX(), 0.001);
		}
		assertLeadsTo(right, game.getDecoratingScene());
	}

	@Test
	public void leftArrowsGoBack() {
		CookyDesignScene pattern = toPattern();
		assertLeadsTo(field(pattern, "leftArrow"), game.getMakeCookyScene());

		// Entering design and then baking makes design the scene baking came from, so baking's
		// left arrow can be checked going back. Decorating is checked the same way.
		enter(game.getCookyDesignScene());
		idle(0.1);
		enter(game.getCookyBakeScene());
		idle(0.1);
		assertLeadsTo(field(game.getCookyBakeScene(), "leftArrow"), game.getCookyDesignScene());

		enter(game.getCookyBakeScene());
		idle(0.1);
		enter(game.getDecoratingScene());
		idle(0.1);
		assertLeadsTo(field(game.getDecoratingScene(), "leftArrow"), game.getCookyBakeScene());
	}

	@Test
	public void traysOpenCloseAndPlacePieces() {
		DecorationScene decorating = toDecorating();
		GameAnimatedSprite[] trays = field(decorating, "itemContainer");
		GameAnimatedSprite bg = field(decorating, "bg");
		GameAnimatedSprite[] icons = field(decorating, "icon");
		tap(icons[2]);
		idle(0.5);
		assertEquals(1, trays[2].getScaleX(), 0.001);
		// Open trays are attached to the HUD, so they draw above the scene.
		assertSame(game.getHud(), trays[2].getParent());
		tap(icons[3]);
		idle(0.5);
		// While tray 2 is open, tapping another icon does not open a second tray.
		assertEquals(0, trays[3].getScaleX(), 0.001);
		tap(((GameAnimatedSprite[]) field(decorating, "closeButton"))[2]);
		idle(0.1);
		assertEquals(0, trays[2].getScaleX(), 0.001);

		tap(icons[0]);
		idle(0.5);
		tap(area("3b"));
		idle(0.1);
		assertEquals(0, trays[0].getScaleX(), 0.001);
		// Picking background piece 3b closes its tray and sets the background to frame 3.
		assertEquals(3, bg.getCurrentTileIndex());

		String[] kinds = { "1c", "2f", "3r", "4t" };
		int[] firstFrames = { 7, 16, 25, 34 };
		String[] lists = { "candyList", "fruitList", "icingList", "toppingList" };
		for (int kind = 0; kind < 4; kind++) {
			tap(icons[kind + 1]);
			idle(0.5);
			tap(area(kinds[kind]));
			idle(0.1);
			List<GameAnimatedSprite> pieces = field(decorating, lists[kind]);
			// The expected first piece frame is firstFrames[kind] + kind + 1: 7 + 0 + 1 = 8 for
			// candy, 18 for fruit, 28 for icing and 38 for topping.
			assertEquals(firstFrames[kind] + kind + 1, pieces.get(0).getCurrentTileIndex());
		}

		GameAnimatedSprite piece = ((List<GameAnimatedSprite>) field(decorating, "toppingList")).get(0);
		tap(icons[1]);
		idle(0.5);
		tap(((GameAnimatedSprite[]) field(decorating, "closeButton"))[1]);
		float[] from = centre(piece);
		float[] basket = centre(field(decorating, "basket"));
		touch(MotionEvent.ACTION_DOWN, from[0], from[1]);
		touch(MotionEvent.ACTION_MOVE, from[0], from[1] + 10);
		// A move of 10 drags the piece along with it, to within half a pixel.
		assertEquals(from[1] + 10, centre(piece)[1], 0.5);
		touch(MotionEvent.ACTION_MOVE, basket[0], basket[1]);
		touch(MotionEvent.ACTION_UP, basket[0], basket[1]);
		idle(0.4);
		// Dropped on the basket, the piece shrinks to scale 0 and hides within 0.4 s.
		assertFalse(piece.isVisible());
		assertEquals(0, piece.getScaleX(), 0.001);
	}

	@Test
	public void rightArrowBringsTheFinalButtons() {
		DecorationScene decorating = toDecorating();
		tap(field(decorating, "rightArrow"));
		idle(0.6);
		// After the right arrow the editing controls go away: the arrows and basket hide, the
		// final buttons fade in, and the icons fade to alpha 0. A tap on an icon then no longer
		// opens its tray.
		assertFalse(((GameAnimatedSprite) field(decorating, "leftArrow")).isVisible());
		assertFalse(((GameAnimatedSprite) field(decorating, "basket")).isVisible());
		for (GameAnimatedSprite button : (GameAnimatedSprite[]) field(decorating, "finalButton")) {
			assertEquals(1, button.getAlpha(), 0.001);
		}
		GameAnimatedSprite[] icons = field(decorating, "icon");
		assertEquals(0, icons[1].getAlpha(), 0.001);
		tap(icons[1]);
		idle(0.5);
		assertEquals(0, ((GameAnimatedSprite[]) field(decorating, "itemContainer"))[1].getScaleX(), 0.001);
	}
}
