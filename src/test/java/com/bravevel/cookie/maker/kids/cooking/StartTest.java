/*
 * Launches the game and checks the start-up timing: the splash scene is current at 0.1 s and still
 * at 2.8 s, and by 3.2 s the menu scene has taken over with its first music track playing.
 */
package com.bravevel.cookie.maker.kids.cooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends GameTestBase {
	@Test
	public void splashThenMenuWithMusic() {
		launch();
		idle(0.1);
		assertEquals("SplashScene", current().getClass().getSimpleName());
		idle(2.7);
		assertEquals("SplashScene", current().getClass().getSimpleName());
		idle(0.4);
		assertSame(game.getMenuScene(), current());
		assertTrue(game.getMusic()[0].isPlaying());
	}
}
