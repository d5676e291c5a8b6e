/*
 * Lazily created singleton that turns asset files into AndEngine textures, regions, fonts, music
 * and sounds for the scenes. prepareManager must run first, because every loader reads the stored
 * activity or engine, and the engine, camera and buffer manager are handed to other classes
 * through getters. Texture-packer loaders share getTexturePack, which parses a packer XML sheet
 * and uploads its texture, then pick regions either from an id list or from the first N indices.
 * Atlas loaders skip XML and cut a single region or a grid from one image.
 */
package com.bravevel.cookie.maker.kids.cooking.manager;

import com.bravevel.cookie.maker.kids.cooking.Game;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackLoader;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackerTextureRegion;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class ResourcesManager {
	private static ResourcesManager INSTANCE;
	private Game activity;
	private Engine engine;
	private Camera camera;
	private VertexBufferObjectManager vbom;
	
	/**
	 * Fills the singleton with the engine objects and creates it if needed. Call this once at
	 * startup, before any loader runs and before SceneManager.getInstance, which copies the engine
	 * when it is constructed.
	 */
	public static void prepareManager(Engine engine, Game activity, Camera cam, VertexBufferObjectManager vbo) {
		getInstance().engine = engine;
		getInstance().activity = activity;
		getInstance().setCamera(cam);
		getInstance().setVbom(vbo);
	}
	
	public Engine getGameEngine() {
		return getInstance().engine;
	}
	
	public static ResourcesManager getInstance() {
		if(INSTANCE == null) {
			INSTANCE = new ResourcesManager();
		}
		return INSTANCE;
	}
	
	/**
	 * With size 0, the region ids listed in animation become the tiles in that order; with any
	 * other size, animation is ignored and ids 0 to size-1 are used. For example, BakingCookyScene
	 * passes new int[1] with size 21, which yields tiles 0 to 20.
	 */
	public TiledTextureRegion getAnimatedRegion(String path, String xml, int[] animation, int size) {
		TexturePack texture_pack = getTexturePack(path, xml);
		TexturePackTextureRegionLibrary ttrl = texture_pack.getTexturePackTextureRegionLibrary();

		TiledTextureRegion ttr;
		if(size == 0) {
			TexturePackerTextureRegion[] levels = new TexturePackerTextureRegion[animation.length];
			for (int j = 0; j < levels.length; j++) {
				levels[j] = ttrl.get(animation[j]);
			}
			ttr = new TiledTextureRegion(texture_pack.getTexture(), levels);
		}else {
			TexturePackerTextureRegion[] levels = new TexturePackerTextureRegion[size];
			for (int j = 0; j < levels.length; j++) {
				levels[j] = ttrl.get(j);
			}
			ttr = new TiledTextureRegion(texture_pack.getTexture(), levels);
		}
		return ttr;
	}
	
	/**
	 * Loads the XML sheet from assets, with its textures under path, and uploads the texture; on
	 * any exception the stack trace is printed and null is returned.
	 */
	private TexturePack getTexturePack(String path, String xml) {
		TexturePack texture_pack = null;
		try {
			texture_pack = new TexturePackLoader(activity.getTextureManager(), path).loadFromAsset(activity.getAssets(), xml);
			texture_pack.loadTexture();
		} catch (Exception e) {
            e.printStackTrace();
        }
		return texture_pack;
	}

	/**
	 * Returns one region per id, with index i of the result holding id img_ids[i].
	 */
	public TextureRegion[] loadResource(String path, String xml, int[] img_ids) {
		TexturePack texture_pack = getTexturePack(path, xml);
		TexturePackTextureRegionLibrary ttrl = texture_pack.getTexturePackTextureRegionLibrary();
		TextureRegion[] splash_regions = new TextureRegion[img_ids.length];
		for(int i = 0; i < splash_regions.length; i++){
        	splash_regions[i] = ttrl.get(img_ids[i]);
        }
		return splash_regions;
	}
	
	/**
	 * Same as loadResource, but takes ids 0 to size-1 in order.
	 */
	public TextureRegion[] loadEntireResource(String path, String xml, int size) {
		TexturePack texture_pack = getTexturePack(path, xml);
		TexturePackTextureRegionLibrary ttrl = texture_pack.getTexturePackTextureRegionLibrary();
		TextureRegion[] splash_regions = new TextureRegion[size];
		for(int i = 0; i < splash_regions.length; i++){
        	splash_regions[i] = ttrl.get(i);
        }
		return splash_regions;
	}
	
	//Music and Sound Manager
	public Music[] loadMusicResource(String[] mfx) {
		// Every name is resolved under the mfx/ asset folder. An IOException stops the loop and
		// leaves that entry and all later ones null.
		MusicFactory.setAssetBasePath("mfx/");
		Music[] msc = new Music[mfx.length];
		try {
			for(int i = 0; i < msc.length; i++){
				msc[i] = MusicFactory.createMusicFromAsset(activity.getMusicManager(), activity, mfx[i]);
	        }
		} catch (IOException e) {
			e.printStackTrace();
		}
		return msc;
	}
	
	public Sound[] loadSoundResource(String[] sfx) {
		// Sounds share the mfx/ base path; an IOException leaves the failed entry and every later
		// one null.
		SoundFactory.setAssetBasePath("mfx/");
		Sound[] sd = new Sound[sfx.length];
		try {
			for(int i = 0; i < sd.length; i++){
				sd[i] = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, sfx[i]);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sd;
	}
	
	//WithOut Xml 
	public TextureRegion getSimpleRegion(int width, int height, String path) {
		// Each call makes and loads a new atlas of exactly width by height and places the image at
		// its top-left corner, so the image must fit inside those dimensions.
		BitmapTextureAtlas commonAtlas = new BitmapTextureAtlas(engine.getTextureManager(), width, height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		engine.getTextureManager().loadTexture(commonAtlas);
		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(commonAtlas, activity, path, 0, 0);
	}
	
	public TiledTextureRegion getTiledRegion(int width, int height, String path, int column, int row) {
		BitmapTextureAtlas commonTiledTextureAtlas = new BitmapTextureAtlas(engine.getTextureManager(), width, height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		engine.getTextureManager().loadTexture(commonTiledTextureAtlas);
		// The image is split into column by row equal tiles.
		return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(commonTiledTextureAtlas, activity, path, 0, 0, column, row);
	}
	
	public Font loadFont(String fontStyle, float size) {
		// The font texture is 512 by 512 with black antialiased glyphs, and the point size comes
		// from activity.getSize with the width key.
		Font mFont = FontFactory.createFromAsset(activity.getEngine().getFontManager(), activity.getEngine().getTextureManager(), 512, 512, TextureOptions.BILINEAR, activity.getAssets(), fontStyle, activity.getSize("w", size), true, Color.BLACK_ARGB_PACKED_INT);
		mFont.load();
		return mFont;
	}
	
	public Camera getCamera() {
		return camera;
	}
	public void setCamera(Camera camera) {
		this.camera = camera;
	}
	public VertexBufferObjectManager getVbom() {
		return vbom;
	}
	public void setVbom(VertexBufferObjectManager vbom) {
		this.vbom = vbom;
	}
}
