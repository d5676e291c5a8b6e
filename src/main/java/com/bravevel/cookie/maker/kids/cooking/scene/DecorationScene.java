/*
 * Runs the cookie-decorating screen and the eat, save, share and store steps that follow it.
 * createResource stores the static instance and loads texture regions, partly taken from the
 * cookie-selection and baking scenes, and must run before createScene, which builds the
 * background, plate, cookie, arrows, category icons, hidden item panels and final buttons in a
 * fixed order. Every clickable sprite carries a tag string, and identifyClickButton dispatches on
 * it, mostly by the character at index 1 with a leading digit as the item index. Dropped items are
 * dragged in moveParticularSprite and tracked in four lists; the eat step captures the screen to a
 * PNG, shows it in an Android image view and cuts a circular bite at each touch.
 */
package com.bravevel.cookie.maker.kids.cooking.scene;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.bravevel.cookie.maker.kids.cooking.Game;
import com.bravevel.cookie.maker.kids.cooking.interfaces.SpriteClickHandler;
import com.bravevel.cookie.maker.kids.cooking.manager.ResourcesManager;
import com.bravevel.cookie.maker.kids.cooking.manager.SceneManager;
import com.bravevel.cookie.maker.kids.cooking.spritetouch.GameAnimatedSprite;
import com.bravevel.cookie.maker.kids.cooking.spritetouch.GameSprite;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBounceOut;
import org.andengine.util.modifier.ease.EaseElasticIn;
import org.andengine.util.modifier.ease.EaseElasticOut;
import org.andengine.util.modifier.ease.EaseSineOut;

public class DecorationScene extends Scene implements SpriteClickHandler, View.OnTouchListener {
	/**
	 * Background thumbnails inside panel 0; their index equals the frame shown on bg when one is
	 * picked.
	 */
	private GameAnimatedSprite[] background;
	private GameAnimatedSprite bg;
	private Game activity;
	private CookySelectionScene cookySelectionInstance;
	private TiledTextureRegion cookySelectionResource;
	private TiledTextureRegion bakingCookyScreenRegion;
	/**
	 * Four buttons shown after the right arrow: index 0 eat, 1 share, 2 store search, 3 save. They
	 * start fully transparent and only become touchable through visibleInvisibleSprite.
	 */
	private GameAnimatedSprite[] finalButton;
	private TiledTextureRegion eatingScreenRegion;
	private BakingCookyScene bakingCookyInstance;
	private TiledTextureRegion decoratingScreenRegion;
	private GameAnimatedSprite leftArrow;
	private GameAnimatedSprite rightArrow;
	private GameAnimatedSprite plate;
	private TiledTextureRegion blackImgRegion;
	/**
	 * Five popup panels on the HUD, hidden by scale 0. Icon i opens panel i: 0 backgrounds, 1
	 * candy, 2 fruit, 3 icing, 4 topping.
	 */
	private GameAnimatedSprite[] itemContainer;
	private GameAnimatedSprite[] closeButton;
	private GameAnimatedSprite cooky;
	private int selectedCooky;
	private int selectedDesign;
	private CookyDesignScene cookyDesignInstance;
	private GameAnimatedSprite[] icon;
	/**
	 * True while the final buttons are shown instead of the decorating icons; decides what the
	 * arrows do.
	 */
	private boolean rightArrowPress;
	/**
	 * Items dropped on the plate, kept so their touch areas can be toggled together and so they
	 * can be hidden before eating.
	 */
	private List<GameAnimatedSprite> candyList;
	private List<GameAnimatedSprite> fruitList;
	private List<GameAnimatedSprite> icingList;
	private List<GameAnimatedSprite> toppingList;
	private TiledTextureRegion basketRegion;
	private GameAnimatedSprite basket;
	private File cookyMaker;
	/**
	 * Bitmap shown in the eat view; replaced by each bite so holes accumulate.
	 */
	private Bitmap image;
	/**
	 * Set once the save or share capture starts, so the eat step reuses the PNG already written
	 * instead of capturing again; reset if that capture fails.
	 */
	private boolean saveButtonClick;
	private boolean shareButtonClick;
	/**
	 * Null until createResource runs on some DecorationScene.
	 */
	private static DecorationScene instance;

	public static DecorationScene getDecorationSceneInstance() {
		return instance;
	}

	/**
	 * Needs the cookie-selection, baking and design scenes to have made their own instances and
	 * regions first, since their getters are read here; the design scene is kept for createScene
	 * to read the chosen design.
	 */
	public void createResource() {
		instance=this;
		activity = Game.getGameInstance();
		cookySelectionInstance = CookySelectionScene.getCookySlcSceneInstance();
		cookySelectionResource = cookySelectionInstance.getCookySlcResource();
		bakingCookyInstance = BakingCookyScene.getBakingCookySceneInstance();
		bakingCookyScreenRegion = bakingCookyInstance.getBakingCookyResource();
		cookyDesignInstance = CookyDesignScene.getCookyDesignSceneInstance();
		blackImgRegion = getResourceManager().getTiledRegion(32, 28, "gfx/make_mixture_screen/black_img.png", 1, 1);
		basketRegion = getResourceManager().getTiledRegion(89, 89, "gfx/decorating_screen/basket.png", 1, 1);
		eatingScreenRegion = getResourceManager().getAnimatedRegion("gfx/eating_screen/", "eating_screen.xml", new int[1], 10);
		decoratingScreenRegion = getResourceManager().getAnimatedRegion("gfx/decorating_screen/", "decorating_screen.xml", new int[1], 49);
	}

	private ResourcesManager getResourceManager() {
		return ResourcesManager.getInstance();
	}

	public TiledTextureRegion getDecorationResource() {
		return decoratingScreenRegion;
	}

	/**
	 * Order matters: plate before cooky because the cookie is attached to the plate, itemContainer
	 * before background/candy/fruit/icing/topping because those attach to itemContainer entries,
	 * and makeDirectory before any capture because captureImage reads cookyMaker.
	 */
	public  void createScene()
	{
		initliazeVariable();
		actionsOnScene();
		makeDirectory();
		bg();
		plate();
		cooky();
		arrow();
		icon();
		itemContainer();
		background();
		candy();
		fruit();
		icing();
		topping();
		basket();
		finalButton();
		activity.admobInterstial();
	}

	private void finalButton() {
		finalButton=new GameAnimatedSprite[4];
		for(int i=0;i<finalButton.length;i++)
		{
			// Buttons sit in a row 23 units apart, e.g. i=2 gives x=52. Their idle frame is i*2,
			// and pressed versions use i*2+1 in identifyClickButton.
			finalButton[i]=activity.getAnimatedSprite(6+(i*23), 9, 19, 10, eatingScreenRegion);
			// Tags such as "3ssssocialButton" put the index first and 's' second, which is what
			// the dispatcher parses.
			performActionsOnSprite(finalButton[i], i+"ssssocialButton");
			finalButton[i].setAlpha(0);
			finalButton[i].animate(new long[]{1},new int[]{i*2});
		}
	}

	private void cooky() {
		cooky=activity.getAnimatedSprite(15, 8, 60, 30, bakingCookyScreenRegion);
		plate.attachChild(cooky);
		// Picks the cookie frame from the baking region: cookie 1 uses design+1, any other uses
		// design+7, e.g. design 2 gives frame 3 or frame 9.
		if(selectedCooky==1)
		{
			cooky.animate(new long[]{1},new int[]{selectedDesign+1});
		}
		else
		{
			cooky.animate(new long[]{1},new int[]{selectedDesign+7});
		}
	}

	private void basket() {
		basket=activity.getAnimatedSprite(4, 76, 15, 12, basketRegion);
		attachChild(basket);
		basket.animate(new long[]{1},new int[]{0});
	}

	private void topping() {
		GameAnimatedSprite topping[]=new GameAnimatedSprite[9];
		for(int i=0;i<topping.length;i++)
		{
			// 3x3 grid inside the panel: i=4 gives column 1, row 1, so x=11+27=38 and y=13+17=30.
			// Frames 34..42 are the topping artwork, the same frames the placed copy uses.
			topping[i]=activity.getAnimatedSprite(11+(i%3)*27, 13+(i/3)*17, 18, 11, decoratingScreenRegion);
			itemContainer[4].attachChild(topping[i]);
			performActionsOnSprite(topping[i], i+"tttttopping");
			registerTouchArea(topping[i]);
			topping[i].animate(new long[]{1},new int[]{34+i});
		}
	}

	private void icing() {
		GameAnimatedSprite[] icing=new GameAnimatedSprite[9];
		for(int i=0;i<icing.length;i++)
		{
			// Same grid as topping; frames 25..33. The tag's second letter is 'r', not 'i', so it
			// does not collide with the icon branch.
			icing[i]=activity.getAnimatedSprite(11+(i%3)*27, 13+(i/3)*17, 18, 11, decoratingScreenRegion);
			itemContainer[3].attachChild(icing[i]);
			performActionsOnSprite(icing[i], i+"rrrrealIcing");
			registerTouchArea(icing[i]);
			icing[i].animate(new long[]{1},new int[]{25+i});
		}
	}

	private void fruit() {
		GameAnimatedSprite[] fruit=new GameAnimatedSprite[9];
		for(int i=0;i<fruit.length;i++)
		{
			// Same grid; frames 16..24.
			fruit[i]=activity.getAnimatedSprite(11+(i%3)*27, 13+(i/3)*17, 18, 11, decoratingScreenRegion);
			itemContainer[2].attachChild(fruit[i]);
			performActionsOnSprite(fruit[i], i+"fffffruit");
			registerTouchArea(fruit[i]);
			fruit[i].animate(new long[]{1},new int[]{16+i});
		} 
	}

	private void candy() {
		GameAnimatedSprite candy[]=new GameAnimatedSprite[9];
		for(int i=0;i<candy.length;i++)
		{
			// Same grid; frames 7..15. The dispatcher rebuilds the frame as 7 plus the tag digit.
			candy[i]=activity.getAnimatedSprite(11+(i%3)*27, 13+(i/3)*17, 18, 11, decoratingScreenRegion);
			itemContainer[1].attachChild(candy[i]);
			performActionsOnSprite(candy[i], i+"ccccandy");
			registerTouchArea(candy[i]);
			candy[i].animate(new long[]{1},new int[]{7+i});
		} 
	}

	private void background() {
		background=new GameAnimatedSprite[6];
		for(int i=0;i<background.length;i++)
		{
			// 3x2 grid of larger thumbnails, 31 by 23 units apart; i=4 gives x=36, y=36. Frame i
			// is the background artwork.
			background[i]=activity.getAnimatedSprite(5+(i%3)*31, 13+(i/3)*23, 25, 18, decoratingScreenRegion);
			itemContainer[0].attachChild(background[i]);
			performActionsOnSprite(background[i], i+"bbbbbbackground");
			registerTouchArea(background[i]);
			background[i].animate(new long[]{1},new int[]{i});
		} 
	}

	private void actionsOnScene() {
		// Clears anything left from an earlier build of this scene before re-registering touch
		// areas.
		reset();
		setCullingEnabled(true);
		// Front-to-back traversal makes overlapping placed items hit the topmost one first.
		setOnAreaTouchTraversalFrontToBack();
		setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		// Binding on down and move keeps delivering a drag to the pressed sprite even when the
		// finger moves faster than the sprite leaves its bounds.
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);
	}

	private void initliazeVariable() {
		// Read each time the scene is built, so the chosen cookie and design reflect the earlier
		// screens.
		selectedDesign=cookyDesignInstance.getSelectedDesign();
		selectedCooky=cookySelectionInstance.getSelectedCooky();
		rightArrowPress=false;
		saveButtonClick=false;
		shareButtonClick=false;
		candyList=new ArrayList<GameAnimatedSprite>();
		fruitList=new ArrayList<GameAnimatedSprite>();
		icingList=new ArrayList<GameAnimatedSprite>();
		toppingList=new ArrayList<GameAnimatedSprite>();
	}

	private void itemContainer() {
		itemContainer=new GameAnimatedSprite[5];
		closeButton=new GameAnimatedSprite[5];
		for(int i=0;i<itemContainer.length;i++)
		{
			itemContainer[i]=activity.getAnimatedSprite(2, 20, 96, 65, blackImgRegion);
			// Scale 0 hides a panel without detaching it; opening one scales it to 1.
			itemContainer[i].setScale(0);
			// On the HUD, so panels draw above the scene's sprites.
			activity.getHud().attachChild(itemContainer[i]);
			itemContainer[i].animate(new long[]{1},new int[]{0});
			// Every panel gets its own close button tagged "close" with frame 48.
			closeButton[i]=activity.getAnimatedSprite(81, -1, 15, 10, decoratingScreenRegion);
			itemContainer[i].attachChild(closeButton[i]);
			performActionsOnSprite(closeButton[i], "close");
			registerTouchArea(closeButton[i]);
			closeButton[i].animate(new long[]{1},new int[]{48});
		}
	}

	private void icon() {
		icon=new GameAnimatedSprite[5];
		for (int i = 0; i < icon.length; i++)
		{
			// Two rows: icons 0..2 on top, 3..4 below, each with frame 43+i.
			icon[i]=activity.getAnimatedSprite(10+(i%3)*28, 9+(i/3)*18, 23, 13, decoratingScreenRegion);
			performActionsOnSprite(icon[i], i+"iiiiiicon"); 
			registerTouchArea(icon[i]); 
			icon[i].animate(new long[]{1},new int[]{43+i});
			if(i>=3)
			{
				// Shifts the two bottom-row icons right by 13 width units so the short row sits
				// more centred.
				icon[i].setX(icon[i].getX()+activity.getSize("w", 13));
			}
		}
	}

	/**
	 * Sets the tag used by the click and move callbacks and routes them here. Sprites already
	 * attached to a panel or the plate keep that parent; others go straight onto the scene.
	 */
	private void performActionsOnSprite(GameAnimatedSprite sprite, String distinguesh) {
		sprite.updateCurrentObject(distinguesh);
		sprite.setClickHandler(this);
		if (!sprite.hasParent())
			attachChild(sprite);
	}

	private void arrow() {
		leftArrow=activity.getAnimatedSprite(10, 89, 23, 10, cookySelectionResource);
		performActionsOnSprite(leftArrow, "leftArrow");
		registerTouchArea(leftArrow);
		leftArrow.animate(new long[]{1},new int[]{3});
		animateLeftArrow(leftArrow);
		rightArrow=activity.getAnimatedSprite(65, 89, 23, 10, cookySelectionResource);
		performActionsOnSprite(rightArrow, "rightArrow");
		// The right arrow is registered only through visibleRightArrow, so visibility, touch and
		// animation are set together.
		rightArrow.animate(new long[]{1},new int[]{5});
		rightArrow.setVisible(false);
		visibleRightArrow();
	}

	private void visibleRightArrow() {
		rightArrow.setVisible(true);
		registerTouchArea(rightArrow);
		animateRightArrow(rightArrow);
	}

	private void animateLeftArrow(final GameAnimatedSprite sprite) {
		// Loops forever: slide 6 width units left with a bounce over one second, then back over
		// one second. The start x is read once, when the modifier is built.
		sprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new MoveXModifier(1, sprite.getX(), sprite.getX()-activity.getSize("w", 6), EaseBounceOut.getInstance()),
				new MoveXModifier(1,  sprite.getX()-activity.getSize("w", 6), sprite.getX()))));
	}

	private void animateRightArrow(final GameAnimatedSprite sprite) {
		sprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new MoveXModifier(1, sprite.getX(), sprite.getX()+activity.getSize("w", 6), EaseBounceOut.getInstance()),
				new MoveXModifier(1, sprite.getX()+activity.getSize("w", 6), sprite.getX()))));
	}

	private void plate() {
		plate=activity.getAnimatedSprite(5, 42, 90, 50, decoratingScreenRegion);
		attachChild(plate);
		plate.animate(new long[]{1},new int[]{6});
	}

	private void bg() {
		bg=activity.getAnimatedSprite(0, 0, 100, 100, decoratingScreenRegion);
		attachChild(bg);
		bg.animate(new long[]{1},new int[]{0});
	}

	private SceneManager getSceneManager() {
		return SceneManager.getInstance();
	}

	@Override
	public void identifyClickButton(TouchEvent pTouchEvent, String turn) {
		// Plays the click sound unless the "soundInfo" preference is 1.
		if(activity.getSharedPreferences().getInt("soundInfo", 0)!=1)
		{
			activity.getSound()[0].play();
		}
		// Exact tags come first because their second character would otherwise match a letter
		// branch below: "fruitOnPlate" has 'r' and would enter the icing branch, "icingOnPlate"
		// has 'c', and "rightArrow" has 'i', each then failing parseInt on a letter. Taps on
		// placed items do nothing here; they are handled by dragging.
		if(turn.equals("candyOnPlate")||turn.equals("fruitOnPlate")||turn.equals("icingOnPlate")||turn.equals("toppingOnPlate"))
		{

		}
		else if(turn.equals("leftArrow"))
		{
			// In decorating mode the left arrow goes back to the baking scene, rebuilding it
			// before switching; in final mode it fades the icons back in and the final buttons
			// out.
			if(!rightArrowPress)
			{
				getSceneManager().clearCurrentScene(getSceneManager().getCurrentScene());
				activity.getCookyBakeScene().createScene();
				getSceneManager().setScene(activity.getCookyBakeScene());
			}
			else
			{
				rightArrowPress=false;
				visibleInvisibleSprite(icon,finalButton);
			}
		}
		else if(turn.equals("rightArrow"))
		{
			if(!rightArrowPress)
			{
				// Arrows and basket are hidden and made untouchable so only the final buttons
				// respond.
				leftArrow.setVisible(false);
				unregisterTouchArea(leftArrow);
				rightArrow.setVisible(false);
				unregisterTouchArea(rightArrow);
				basket.setVisible(false);
				visibleInvisibleSprite(finalButton,icon);
				rightArrowPress=true;
			}
		}
		else if(turn.equals("close"))
		{
			for (int i = 0; i < itemContainer.length; i++)
			{
				itemContainer[i].setScale(0);
			}
			// Re-enables icons, arrows and placed items that were disabled while the panel was
			// open.
			unregisterSprite("register");
		}
		else if(turn.substring(1, 2).equals("i"))
		{
			// Disables everything behind the panel so taps do not reach the icons, arrows or
			// placed items underneath.
			unregisterSprite("unregister");
			int value=0;
			if(turn.substring(1, 2).equals("i"))
			{
				value=Integer.parseInt(turn.substring(0, 1));
			}
			else
				value=Integer.parseInt(turn.substring(0, 2));
			for (int i = 0; i < itemContainer.length; i++)
			{
				itemContainer[i].setScale(0);
			}
			itemContainer[value].registerEntityModifier(new ScaleModifier(0.4f, 0, 1, EaseSineOut.getInstance()));
		}
		else if(turn.substring(1, 2).equals("b"))
		{
			unregisterSprite("register");
			int value=0;
			if(turn.substring(1, 2).equals("b"))
			{
				value=Integer.parseInt(turn.substring(0, 1));
			}
			else
				value=Integer.parseInt(turn.substring(0, 2));
			for (int i = 0; i < itemContainer.length; i++)
			{
				itemContainer[i].setScale(0);
			}
			bg.animate(new long[]{1},new int[]{value});
		}
		else if(turn.substring(1, 2).equals("c"))
		{
			unregisterSprite("register");
			int value=0;
			if(turn.substring(1, 2).equals("c"))
			{
				value=Integer.parseInt(turn.substring(0, 1));
			}
			else
				value=Integer.parseInt(turn.substring(0, 2));
			for (int i = 0; i < itemContainer.length; i++)
			{
				itemContainer[i].setScale(0);
			}
			// Each pick creates a new sprite at a fixed spot over the plate; e.g. "4ccccandy"
			// gives frame 7+4=11. It is touch-registered for dragging and added to candyList.
			GameAnimatedSprite candyOnPlate=activity.getAnimatedSprite(40, 50, 18, 11, decoratingScreenRegion);
			attachChild(candyOnPlate);
			performActionsOnSprite(candyOnPlate, "candyOnPlate");
			registerTouchArea(candyOnPlate);
			candyOnPlate.animate(new long[]{1},new int[]{7+value});
			candyList.add(candyOnPlate);
		}
		else if(turn.substring(1, 2).equals("f"))
		{
			unregisterSprite("register");
			int value=0;
			if(turn.substring(1, 2).equals("f"))
			{
				value=Integer.parseInt(turn.substring(0, 1));
			}
			else
				value=Integer.parseInt(turn.substring(0, 2));
			for (int i = 0; i < itemContainer.length; i++)
			{
				itemContainer[i].setScale(0);
			}
			GameAnimatedSprite fruitOnPlate=activity.getAnimatedSprite(40, 50, 18, 11, decoratingScreenRegion);
			attachChild(fruitOnPlate);
			performActionsOnSprite(fruitOnPlate, "fruitOnPlate");
			registerTouchArea(fruitOnPlate);
			// Frame 16+digit, matching the thumbnail picked.
			fruitOnPlate.animate(new long[]{1},new int[]{16+value});
			fruitList.add(fruitOnPlate);
		}
		else if(turn.substring(1, 2).equals("r"))
		{
			unregisterSprite("register");
			int value=0;
			if(turn.substring(1, 2).equals("r"))
			{
				value=Integer.parseInt(turn.substring(0, 1));
			}
			else
				value=Integer.parseInt(turn.substring(0, 2));
			for (int i = 0; i < itemContainer.length; i++)
			{
				itemContainer[i].setScale(0);
			}
			GameAnimatedSprite icingOnPlate=activity.getAnimatedSprite(40, 50, 18, 11, decoratingScreenRegion);
			attachChild(icingOnPlate);
			performActionsOnSprite(icingOnPlate, "icingOnPlate");
			registerTouchArea(icingOnPlate);
			// Frame 25+digit, matching the thumbnail picked.
			icingOnPlate.animate(new long[]{1},new int[]{25+value});
			icingList.add(icingOnPlate);
		}
		else if(turn.substring(1, 2).equals("t"))
		{
			unregisterSprite("register");
			int value=0;
			if(turn.substring(1, 2).equals("t"))
			{
				value=Integer.parseInt(turn.substring(0, 1));
			}
			else
				value=Integer.parseInt(turn.substring(0, 2));
			for (int i = 0; i < itemContainer.length; i++)
			{
				itemContainer[i].setScale(0);
			}
			GameAnimatedSprite toppingOnPlate=activity.getAnimatedSprite(40, 50, 18, 11, decoratingScreenRegion);
			attachChild(toppingOnPlate);
			performActionsOnSprite(toppingOnPlate, "toppingOnPlate");
			registerTouchArea(toppingOnPlate);
			// Frame 34+digit, matching the thumbnail picked.
			toppingOnPlate.animate(new long[]{1},new int[]{34+value});
			toppingList.add(toppingOnPlate);
		}
		else if(turn.substring(1, 2).equals("s"))
		{
			int value=0;
			if(turn.substring(1, 2).equals("s"))
			{
				value=Integer.parseInt(turn.substring(0, 1));
			}
			else
				value=Integer.parseInt(turn.substring(0, 2));
			if(value==0)
			{
				// Eat: hides ads, buttons and basket for good. If no capture has been taken yet
				// the screen is captured first and the rest continues in the capture callback;
				// otherwise the saved PNG is reused.
				activity.invisibleAdmob();
				for (int i = 0; i < finalButton.length; i++)
				{
					finalButton[i].setVisible(false);
					unregisterTouchArea(finalButton[i]);
				}
				basket.setVisible(false);
				unregisterTouchArea(basket);
				if(!saveButtonClick&&!shareButtonClick)
				{
					captureImage("eatPic");
				}
				else
				{
					activity.toastOnUIThread("Now Start Eat");
					for (int i = 0; i < candyList.size(); i++)
					{
						candyList.get(i).setVisible(false);
					}
					for (int i = 0; i < fruitList.size(); i++)
					{
						fruitList.get(i).setVisible(false);
					}
					for (int i = 0; i < icingList.size(); i++)
					{
						icingList.get(i).setVisible(false);
					}
					for (int i = 0; i < toppingList.size(); i++)
					{
						toppingList.get(i).setVisible(false);
					}
					cooky.setVisible(false);
					setImageToImageView();
				}
			}
			else if(value==2)
			{
				// Shows pressed frame 5 (2*2+1) and opens a store search, using the web store page
				// if no app handles the market scheme.
				finalButton[value].animate(new long[]{1},new int[]{5});
				try {
					activity.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://search?q=sprinklestudio&hl=en")));
				} catch (ActivityNotFoundException anfe) {
					activity.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/search?q=sprinklestudio&hl=en")));
				}
			}
			else if(value==3)
			{
				// Save captures once; later taps only repeat the toast. All buttons are hidden so
				// they do not appear in the picture, and the callback shows them again.
				if(!saveButtonClick)
				{
					saveButtonClick=true;
					finalButton[value].animate(new long[]{1},new int[]{7});
					for (int i = 0; i <finalButton.length; i++) {
						finalButton[i].setVisible(false);
					}
					captureImage("takePic");
				}
				else
				{
					activity.toastOnUIThread("Pic has been saved in directory Sprinkle Studio");
				}
			}
			if(value==1)
			{
				// Share captures once, then shares from the callback; later taps share the
				// existing file directly.
				if(!shareButtonClick)
				{
					shareButtonClick=true;
					finalButton[value].animate(new long[]{1},new int[]{3});
					for (int i = 0; i <finalButton.length; i++) {
						finalButton[i].setVisible(false);
					}
					captureImage("share");
				}
				else
				{
					sharePic();
				}
			}
		}
	}
	
	private void setVisibleInvisibleToImageView(final int visiblibleOrNot) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.getViewForEat().setVisibility(visiblibleOrNot);
			}
		});
	}

	/**
	 * Posts to the UI thread and delays 10 ms before decoding the captured PNG into image, showing
	 * the view and routing its touches to onTouch. The bitmap is loaded from the file path
	 * captureImage writes to.
	 */
	private void setImageToImageView() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				new Handler().postDelayed(new Runnable() {
					public void run() {
						setVisibleInvisibleToImageView(View.VISIBLE);
						image=BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()+ "/Sprinkle Studio/cookyGame.png");
						activity.getViewForEat().setImageBitmap(image);
						activity.getViewForEat().setOnTouchListener(DecorationScene.this);
					}
				}, 10);
			}
		});
	}

	private void makeDirectory() {
		cookyMaker=new File(Environment.getExternalStorageDirectory() + "/Sprinkle Studio");
		if (!cookyMaker.exists()) {
			cookyMaker.mkdir();
		}
	}

	/**
	 * Sends the captured PNG through a chooser with an ACTION_SEND intent whose stream is a file
	 * Uri; run on the engine's update thread.
	 */
	private void sharePic() {
		activity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				File cookyMaker=new File(Environment.getExternalStorageDirectory() + "/Sprinkle Studio/cookyGame.png");
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(cookyMaker));
				sendIntent.setType("image/png");
				activity.startActivity(Intent.createChooser(sendIntent, "Picture Share"));
			}
		});
	}

	/**
	 * Captures a region of full width by 60 height units to cookyGame.png in the game folder. The
	 * capture entity must be attached so it is drawn and can grab the frame. Both callbacks branch
	 * on type: "eatPic" starts eating, "share" and "takePic" restore the buttons and then share or
	 * toast.
	 */
	private void captureImage(final String type) {
		String path=cookyMaker.getAbsolutePath()+"/cookyGame.png";
		final ScreenCapture firstSnapShot=new ScreenCapture();
		attachChild(firstSnapShot);
		firstSnapShot.capture((int)activity.getSize("w", 100), (int)activity.getSize("h", 60), path, new ScreenCapture.IScreenCaptureCallback() {
			public void onScreenCaptured(String pFilePath) {
				// After a successful eat capture, every decoration and the cookie sprite are
				// hidden so the image view showing the picture takes over.
				if(type.equals("eatPic"))
				{
					activity.toastOnUIThread("Now Start Eat");
					for (int i = 0; i < candyList.size(); i++)
					{
						candyList.get(i).setVisible(false);
					}
					for (int i = 0; i < fruitList.size(); i++)
					{
						fruitList.get(i).setVisible(false);
					}
					for (int i = 0; i < icingList.size(); i++)
					{
						icingList.get(i).setVisible(false);
					}
					for (int i = 0; i < toppingList.size(); i++)
					{
						toppingList.get(i).setVisible(false);
					}
					cooky.setVisible(false);
					setImageToImageView();
				}
				else
				{
					for (int i = 0; i < finalButton.length; i++) {
						finalButton[i].setVisible(true);
					}
					if(type.equals("share"))
					{
						sharePic();
					}
					else
						activity.toastOnUIThread("Picture is saved in directry Sprinkle Studio");
				}
			}
			
			
			public void onScreenCaptureFailed(String pFilePath, Exception pException) {
				// On failure the eat path restores and re-registers the buttons it had disabled;
				// save and share reset their flag so the next tap tries again.
				if(type.equals("eatPic"))
				{
					for (int i = 0; i < finalButton.length; i++) {
						finalButton[i].setVisible(true);
						registerTouchArea(finalButton[i]);
					}
				}
				else
				{
					for (int i = 0; i < finalButton.length; i++) {
						finalButton[i].setVisible(true);
					}
					if(type.equals("share"))
					{
						shareButtonClick=false;
					}
					else
						saveButtonClick=false;
				}
			}
		});
	}
	/**
	 * Swaps two button groups over half a second: the first becomes touchable and fades in, the
	 * second stops being touchable and fades out.
	 */
	private void visibleInvisibleSprite(final GameAnimatedSprite[] spriteOne,final GameAnimatedSprite spriteTwo[]) {
		for (int i = 0; i < spriteOne.length; i++) {
			registerTouchArea(spriteOne[i]);
			spriteOne[i].registerEntityModifier(new AlphaModifier(0.5f, 0, 1, EaseElasticOut.getInstance()));
		}
		for (int i = 0; i < spriteTwo.length; i++) {
			unregisterTouchArea(spriteTwo[i]);
			spriteTwo[i].registerEntityModifier(new AlphaModifier(0.5f, 1, 0, EaseElasticIn.getInstance()));
		}
	}

	/**
	 * "unregister" disables touch on icons, placed items and both arrows while a panel is open;
	 * any other value re-enables them. The right arrow is re-registered here regardless of its
	 * visibility.
	 */
	private void unregisterSprite(String type) {
		if(type.equals("unregister"))
		{
			for (int i = 0; i < icon.length; i++) {
				unregisterTouchArea(icon[i]);
			}
			for (int i = 0; i < candyList.size(); i++) {
				unregisterTouchArea(candyList.get(i));
			}
			for (int i = 0; i < fruitList.size(); i++) {
				unregisterTouchArea(fruitList.get(i));
			}
			for (int i = 0; i < icingList.size(); i++) {
				unregisterTouchArea(icingList.get(i));
			}
			for (int i = 0; i < toppingList.size(); i++) {
				unregisterTouchArea(toppingList.get(i));
			}
			unregisterTouchArea(rightArrow);
			unregisterTouchArea(leftArrow);
		}
		else
		{
			for (int i = 0; i < icon.length; i++) {
				registerTouchArea(icon[i]);
			}
			registerTouchArea(rightArrow);
			registerTouchArea(leftArrow);
			for (int i = 0; i < candyList.size(); i++) {
				registerTouchArea(candyList.get(i));
			}
			for (int i = 0; i < fruitList.size(); i++) {
				registerTouchArea(fruitList.get(i));
			}
			for (int i = 0; i < icingList.size(); i++) {
				registerTouchArea(icingList.get(i));
			}
			for (int i = 0; i < toppingList.size(); i++) {
				registerTouchArea(toppingList.get(i));
			}
		}
	}

	@Override 
	public void stopDesireFunction(String stop) {
	}

	
	@Override
	public void moveParticularSprite(TouchEvent pTouchEvent, GameSprite sprite,
			String turn) {
	}

	@Override
	public void moveParticularSprite(TouchEvent pTouchEvent,GameAnimatedSprite sprite, String turn) {
		// Only placed items move: the sprite is centred on the finger. Dropping one on the basket
		// removes its touch area and plays the removal animation; it stays in its list and is
		// hidden along with the others at eat time.
		if(turn.equals("candyOnPlate")||turn.equals("fruitOnPlate")||turn.equals("icingOnPlate")||turn.equals("toppingOnPlate"))
		{
			sprite.setPosition(pTouchEvent.getX()-sprite.getWidth()/2, pTouchEvent.getY()-sprite.getHeight()/2);
			if(sprite.collidesWith(basket))
			{
				unregisterTouchArea(sprite);
				removeSprite(sprite);
			}
		}
	}

	private void removeSprite(final GameAnimatedSprite sprite) {
		// Shrinks to 0 and spins one turn in parallel over 0.3 s; the listener on the rotation
		// hides the sprite when it ends, so it no longer shows even though it stays attached.
		sprite.registerEntityModifier(new ParallelEntityModifier(new ScaleModifier(0.3f, 1, 0), 
				new RotationModifier(0.3f,0, 360,new IEntityModifier.IEntityModifierListener() {
					public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {
					}
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						pModifier.setAutoUnregisterWhenFinished(true);
						pItem.setVisible(false);
					}
				})));
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Each press takes a bite at the touch point. Returning true consumes the gesture so the
		// view keeps receiving its events.
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			activity.getViewForEat().setImageBitmap(getRoundedRectBitmap(image,event.getX(),event.getY()));
		}
		else if(event.getAction() == MotionEvent.ACTION_UP)
		{

		}
		return true;
	}
	/**
	 * Builds a same-sized ARGB_8888 bitmap, draws a circle of radius 4.16 width units at (x, y),
	 * then draws the source with SRC_OUT so pixels survive only outside the circle, leaving a
	 * transparent hole. The result replaces image, so the next bite cuts into the already bitten
	 * picture. Size comes from image, not the argument, so callers pass image itself.
	 */
	public Bitmap getRoundedRectBitmap(Bitmap bitmap, float x, float y) {
		Bitmap result = Bitmap.createBitmap(image.getWidth(), image.getHeight(),Bitmap.Config.ARGB_8888); 
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		paint.setAntiAlias(false);
		canvas.drawCircle(x, y, activity.getSize("w", 4.16f), paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)); 
		canvas.drawBitmap(bitmap, 0, 0, paint); 
		image=result;
		return result;
	}
}
