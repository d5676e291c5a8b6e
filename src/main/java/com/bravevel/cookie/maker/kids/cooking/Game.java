/*
 * Runs the game as one AndEngine activity: the engine calls onCreateEngineOptions,
 * onCreateResources, onCreateScene and onPopulateScene in turn. The splash shows while the other
 * scenes' resources, the sounds and the music load on the first update tick, through workToDo and
 * then onComplete. Every scene is built up front and reached through the static instance and its
 * getters. getSize turns percentages of the 480 by 800 camera into pixels for sprites. Android
 * views for eating and a banner lie over the render surface, and the ad and toast helpers post
 * their work to the UI thread, since game code runs on the engine's update thread.
 */
package com.bravevel.cookie.maker.kids.cooking;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bravevel.cookie.maker.kids.cooking.interfaces.IAsyncCallback;
import com.bravevel.cookie.maker.kids.cooking.manager.ResourcesManager;
import com.bravevel.cookie.maker.kids.cooking.manager.SceneManager;
import com.bravevel.cookie.maker.kids.cooking.scene.BakingCookyScene;
import com.bravevel.cookie.maker.kids.cooking.scene.CookyDesignScene;
import com.bravevel.cookie.maker.kids.cooking.scene.CookySelectionScene;
import com.bravevel.cookie.maker.kids.cooking.scene.DecorationScene;
import com.bravevel.cookie.maker.kids.cooking.scene.MakeCookyScene;
import com.bravevel.cookie.maker.kids.cooking.scene.MakeMixtureScene;
import com.bravevel.cookie.maker.kids.cooking.scene.MenuScene;
import com.bravevel.cookie.maker.kids.cooking.scene.SplashScene;
import com.bravevel.cookie.maker.kids.cooking.spritetouch.GameAnimatedSprite;
import com.bravevel.cookie.maker.kids.cooking.spritetouch.GameSprite;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * The game's activity. It shows the splash, then loads the other scenes' resources, the sounds and
 * the music while the splash is on show. Sizes and positions are given in percent of the camera.
 */
public class Game extends BaseGameActivity implements IAsyncCallback {
	/**
	 * All layout is in percent of these sizes through getSize, and GameTestBase scales its touches
	 * by the same 480 and 800.
	 */
	private static final float CAMERA_WIDTH = 480;
	private static final float CAMERA_HEIGHT = 800;
	// Google's published test ad units.
	private static final String BANNER_AD_UNIT = "ca-app-pub-3940256099942544/6300978111";
	private static final String INTERSTITIAL_AD_UNIT = "ca-app-pub-3940256099942544/1033173712";
	/**
	 * Assigned only in onCreate and never cleared, so getGameInstance returns null only before the
	 * first onCreate.
	 */
	private static Game instance;
	private Camera camera;
	private HUD hud;
	/**
	 * Made on the first getEditor call and then shared by every caller.
	 */
	private SharedPreferences.Editor editor;
	private TextureRegion[] splashRegion;
	/**
	 * Both stay null until workToDo has run on the first update tick, and their order follows the
	 * file names passed there.
	 */
	private Sound[] sound;
	private Music[] music;
	private ImageView viewForEat;
	private AdView adView;
	private InterstitialAd interstitialAd;
	private StartAppAd startAppAd;
	private SplashScene splashScene;
	private MenuScene menuScene;
	private CookySelectionScene cookySelectionScene;
	private MakeMixtureScene makeMixtureScene;
	private MakeCookyScene makeCookyScene;
	private CookyDesignScene cookyDesignScene;
	private BakingCookyScene bakingCookyScene;
	private DecorationScene decorationScene;

	public static Game getGameInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, which in AndEngine builds the engine and calls back into
		// this activity, so code reached from those callbacks can already use getGameInstance.
		instance = this;
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(INTERSTITIAL_AD_UNIT);
		startAppAd = new StartAppAd(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		// The camera spans 480 by 800 scene units whatever the screen is, and
		// RatioResolutionPolicy keeps that 3:5 ratio, leaving bars on screens of another shape.
		camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
	}

	/**
	 * The eat view lies over the game, hidden until eating starts; the banner sits at the bottom.
	 */
	@Override
	protected void onSetContentView() {
		// super adds the render surface first, so the content frame's children are the surface at
		// 0, the eat view at 1 and the banner at 2. PictureTest finds the banner at index 2.
		super.onSetContentView();
		viewForEat = new ImageView(this);
		// It fills the screen but stays hidden, so it covers the game only once made visible.
		viewForEat.setVisibility(View.INVISIBLE);
		addContentView(viewForEat, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(BANNER_AD_UNIT);
		addContentView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		adView.loadAd(new AdRequest.Builder().build());
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) {
		// prepareManager hands the manager the engine, camera and buffer manager before anything
		// is loaded through getInstance, here or in any scene.
		ResourcesManager.prepareManager(mEngine, this, camera, getVertexBufferObjectManager());
		splashRegion = ResourcesManager.getInstance().loadResource("gfx/splash_screen/", "splash_screen.xml", new int[] { 0 });
		// Only the splash regions load here, and the engine moves on to onCreateScene once this
		// callback fires.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) {
		hud = new HUD();
		camera.setHUD(hud);
		// All scenes are constructed now so their getters have an object from here on, but only
		// the splash gets its resources and is built; the others load their resources in workToDo.
		splashScene = new SplashScene();
		menuScene = new MenuScene();
		cookySelectionScene = new CookySelectionScene();
		makeMixtureScene = new MakeMixtureScene();
		makeCookyScene = new MakeCookyScene();
		cookyDesignScene = new CookyDesignScene();
		bakingCookyScene = new BakingCookyScene();
		decorationScene = new DecorationScene();
		splashScene.createResource();
		splashScene.createScene();
		SceneManager.getInstance().setScene(splashScene);
		pOnCreateSceneCallback.onCreateSceneFinished(splashScene);
	}

	/**
	 * The rest loads at the engine's first tick, while the splash is on show.
	 */
	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) {
		// runOnUpdateThread posts the work to the next engine update, so the finished callback
		// below returns first and the splash is drawn while loading runs. onComplete follows
		// workToDo in the same runnable, so music is filled before it is used.
		runOnUpdateThread(new Runnable() {
			public void run() {
				workToDo();
				onComplete();
			}
		});
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	/**
	 * Each scene's createResource comes after those of the scenes whose regions it reads.
	 */
	@Override
	public void workToDo() {
		menuScene.createResource();
		cookySelectionScene.createResource();
		makeMixtureScene.createResource();
		makeCookyScene.createResource();
		cookyDesignScene.createResource();
		bakingCookyScene.createResource();
		decorationScene.createResource();
		ResourcesManager resourcesManager = ResourcesManager.getInstance();
		// Index 0 is the click sound, which MakingTest checks after the start tap.
		sound = resourcesManager.loadSoundResource(new String[] { "click.ogg", "egg_crack.ogg", "packet_tap.ogg", "sugar_pour.ogg", "pouring.ogg", "shaker.ogg" });
		music = resourcesManager.loadMusicResource(new String[] { "music.ogg" });
	}

	@Override
	public void onComplete() {
		// The stored flag is read once, at load: music plays unless soundInfo is 1, and a missing
		// key reads as 0, so the first launch plays.
		music[0].setLooping(true);
		if (getSharedPreferences().getInt("soundInfo", 0) != 1) {
			music[0].play();
		}
	}

	public float getSize(String type, float percent) {
		// Any type other than "w" uses the height. For example, getSize("w", 20) is 480 × 20 / 100
		// = 96, and getSize("h", 40) is 800 × 40 / 100 = 320.
		return (type.equals("w") ? CAMERA_WIDTH : CAMERA_HEIGHT) * percent / 100;
	}

	public GameSprite getSimpleSprite(float x, float y, float width, float height, TextureRegion region) {
		// All four arguments are percentages: x and width of the camera width, y and height of its
		// height. So (10, 20, 30, 40) gives a sprite at 48, 160, sized 144 by 320.
		return new GameSprite(getSize("w", x), getSize("h", y), getSize("w", width), getSize("h", height), region, getVertexBufferObjectManager());
	}

	public GameAnimatedSprite getAnimatedSprite(float x, float y, float width, float height, TiledTextureRegion region) {
		return new GameAnimatedSprite(getSize("w", x), getSize("h", y), getSize("w", width), getSize("h", height), region, getVertexBufferObjectManager());
	}

	public SharedPreferences getSharedPreferences() {
		// An overload of Context.getSharedPreferences that uses one private file, so every part of
		// the game reads and writes the same settings.
		return getSharedPreferences("CookyMaker", MODE_PRIVATE);
	}

	public SharedPreferences.Editor getEditor() {
		// Made once and reused, so edits from different callers collect in one editor until one of
		// them commits or applies it.
		if (editor == null) {
			editor = getSharedPreferences().edit();
		}
		return editor;
	}

	public void toastOnUIThread(final String message) {
		// Toast needs the UI thread, and game code calls this from the engine's update thread.
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(Game.this, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void showStartAp() {
		runOnUiThread(new Runnable() {
			public void run() {
				startAppAd.showAd();
			}
		});
	}

	public void admobInterstial() {
		runOnUiThread(new Runnable() {
			public void run() {
				// When no ad is loaded, a call only starts a load and shows nothing; a later call
				// after loading completes shows it. No load is requested anywhere else in this
				// class.
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				} else {
					interstitialAd.loadAd(new AdRequest.Builder().build());
				}
			}
		});
	}

	public void invisibleAdmob() {
		runOnUiThread(new Runnable() {
			public void run() {
				// GONE takes the banner out of the layout entirely instead of leaving an empty
				// space.
				adView.setVisibility(View.GONE);
			}
		});
	}

	public HUD getHud() {
		return hud;
	}

	public TextureRegion[] getSplashResourceRegion() {
		return splashRegion;
	}

	public Sound[] getSound() {
		return sound;
	}

	public Music[] getMusic() {
		return music;
	}

	public ImageView getViewForEat() {
		return viewForEat;
	}

	public MenuScene getMenuScene() {
		return menuScene;
	}

	public CookySelectionScene getCookySelectionScene() {
		return cookySelectionScene;
	}

	public MakeMixtureScene getMakeMixtureScene() {
		return makeMixtureScene;
	}

	public MakeCookyScene getMakeCookyScene() {
		return makeCookyScene;
	}

	public CookyDesignScene getCookyDesignScene() {
		return cookyDesignScene;
	}

	public BakingCookyScene getCookyBakeScene() {
		return bakingCookyScene;
	}

	public DecorationScene getDecoratingScene() {
		return decorationScene;
	}
}
