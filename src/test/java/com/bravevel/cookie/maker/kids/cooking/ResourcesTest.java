/*
 * Launches the game and checks three rules of the resources manager and its scenes. Texture
 * regions come back in the order of the ids asked for. A list of sounds stops filling at the first
 * missing file. A scene that has been cleared no longer holds its touch areas or its sprites.
 */
package com.bravevel.cookie.maker.kids.cooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bravevel.cookie.maker.kids.cooking.manager.ResourcesManager;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackerTextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.junit.Test;

/** The loading and scene-switching rules that every job rests on. */
public class ResourcesTest extends GameTestBase {
	/**
	 * Reads a region's texture-packer id so that the tests can check which regions came back; a
	 * ClassCastException here means the manager returned some other kind of region.
	 */
	private int id(Object region) {
		return ((TexturePackerTextureRegion) region).getID();
	}

	@Test
	public void regionsComeInTheOrderAsked() {
		launch();
		ResourcesManager resources = ResourcesManager.getInstance();
		// With a count of 0 the listed ids are used as given, so ids 4 then 2 make a two-tile
		// region whose tiles have ids 4 and 2.
		TiledTextureRegion listed = resources.getAnimatedRegion("gfx/menu_screen/", "menu_screen.xml", new int[] { 4, 2 }, 0);
		assertEquals(2, listed.getTileCount());
		assertEquals(4, id(listed.getTextureRegion(0)));
		assertEquals(2, id(listed.getTextureRegion(1)));
		// With a count of 3 the test expects three tiles, the first with id 0, even though ids 4
		// and 2 are still passed.
		TiledTextureRegion counted = resources.getAnimatedRegion("gfx/menu_screen/", "menu_screen.xml", new int[] { 4, 2 }, 3);
		assertEquals(3, counted.getTileCount());
		assertEquals(0, id(counted.getTextureRegion(0)));
		TextureRegion[] picked = resources.loadResource("gfx/menu_screen/", "menu_screen.xml", new int[] { 5, 1 });
		assertEquals(5, id(picked[0]));
		assertEquals(1, id(picked[1]));
	}

	@Test
	public void aMissingSoundLeavesItAndTheRestEmpty() {
		launch();
		// Only the middle name has no asset, yet the test expects both it and the third slot to
		// stay null, so loading stops at the first failure.
		Sound[] sounds = ResourcesManager.getInstance().loadSoundResource(new String[] { "click.ogg", "none.ogg", "click.ogg" });
		assertNotNull(sounds[0]);
		assertNull(sounds[1]);
		assertNull(sounds[2]);
	}

	@Test
	public void aClearedSceneLetsGoOfItsSpritesAtTheNextTick() {
		launch();
		idle(1);
		// The splash and its background are taken at 1 s, while the splash is on show, so that the
		// same objects can be checked after it is cleared.
		Scene splash = current();
		Entity background = field(splash, "splashBg");
		idle(2.1);
		assertTrue(splash.getTouchAreas().isEmpty());
		assertFalse(background.hasParent());
	}
}
