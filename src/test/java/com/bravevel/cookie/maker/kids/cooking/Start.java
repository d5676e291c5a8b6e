package com.bravevel.cookie.maker.kids.cooking;

import org.junit.Test;

/**
 * The start (see README): launches Game as Android would and prints the scene on show every half
 * second for five seconds. Not named *Test, so only `-Dtest=Start` runs it.
 */
public class Start extends GameTestBase {
	@Test
	public void run() {
		launch();
		for (int tenths = 0; tenths <= 50; tenths += 5) {
			System.out.println(String.format("%.1f s: %s", tenths / 10.0, current().getClass().getSimpleName()));
			idle(0.5);
		}
	}
}
