/*
 * Runs the cookie-batter step as an AndEngine scene: ingredients appear one at a time, the player
 * taps or drags each into the bowl, and the shaker then stirs the batter until the way forward
 * opens. createResource must run before createScene, because createScene reads the textures, the
 * activity and the selection scene that createResource stores. When an ingredient's animation
 * ends, the inner GameAnimationListioner swaps the instruction banner, sends the used item away
 * and slides the next one in. The chain runs egg, flour, sugar, water, vanela, then shaker. Taps
 * arrive through identifyClickButton and drags through moveParticularSprite. Each ingredient's
 * touch area is removed once it is used.
 */
package com.bravevel.cookie.maker.kids.cooking.scene;

import com.bravevel.cookie.maker.kids.cooking.Game;
import com.bravevel.cookie.maker.kids.cooking.interfaces.SpriteClickHandler;
import com.bravevel.cookie.maker.kids.cooking.manager.ResourcesManager;
import com.bravevel.cookie.maker.kids.cooking.manager.SceneManager;
import com.bravevel.cookie.maker.kids.cooking.spritetouch.GameAnimatedSprite;
import com.bravevel.cookie.maker.kids.cooking.spritetouch.GameSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.LoopModifier;
import org.andengine.util.modifier.ease.EaseBounceOut;
import org.andengine.util.modifier.ease.EaseElasticIn;
import org.andengine.util.modifier.ease.EaseElasticOut;

/**
 * Implements SpriteClickHandler so each game sprite reports taps, drags and drag ends back here,
 * under the name given to it in performActionsOnSprite.
 */
public class MakeMixtureScene extends Scene implements SpriteClickHandler {
    private Game activity;
    private CookySelectionScene cookySelectionInstance;
    /**
     * Copied from the selection scene in createScene. The value 1 picks batter frames 6 to 14; any
     * other value picks frames 18 to 26.
     */
    private int selectedCooky;

    /*** layer */
    private GameSprite transImg;
    private GameAnimatedSprite bg;
    private GameAnimatedSprite bowl;
    private GameAnimatedSprite leftArrow;
    private GameAnimatedSprite rightArrow;
    private GameAnimatedSprite egg;
    /**
     * Batter shown while stirring. It shares the bowl rectangle (20, 55, 60, 35) with
     * flourMixture, vanelaMixture and waterAnim, and is attached after them, so it draws on top.
     */
    private GameAnimatedSprite mixture;
    /**
     * Instruction banner. Each finished step switches it to another frame of msgsRegion.
     */
    private GameAnimatedSprite msg;
    private GameAnimatedSprite butter;
    private GameAnimatedSprite shaker;

    /*** flour**/
    private GameAnimatedSprite flourPacket;
    private GameAnimatedSprite flourMixture;
    /**
     * Pouring sprite for the flour, hidden except while its pour animation plays.
     */
    private GameAnimatedSprite flourAnim;

    /*** vanela**/
    private GameAnimatedSprite vanela;
    private GameAnimatedSprite vanelaPacket;
    private GameAnimatedSprite vanelaMixture;

    /*** sugar**/
    private GameAnimatedSprite sugarBox;
    private GameAnimatedSprite sugarAnim;

    /*** water**/
    private GameAnimatedSprite waterAnim;
    private GameAnimatedSprite waterBottle;
    /**
     * Shown in place of waterBottle once the bottle touches transImg, playing the pour frames.
     */
    private GameAnimatedSprite waterBottleAnim;

    /*** resources**/

    private TiledTextureRegion cookySelectionResource;
    private TiledTextureRegion eggRegion;
    private TextureRegion transImgRegion;
    private TiledTextureRegion saltRegion;
    private TiledTextureRegion makeMixtureScreenRegion;
    private TiledTextureRegion msgsRegion;
    /**
     * Creating complete instance of the class by singleton pattern
     */
    private static MakeMixtureScene instance;

    /**
     * Returns null until createResource has run on some instance.
     */
    public static MakeMixtureScene getMakeMixtureSceneInstance() {
        return instance;
    }

    /**
     * loading and creating all resource in this scene
     */
    public void createResource() {
        instance = this;
        activity = Game.getGameInstance();
        // CookySelectionScene must already exist with its resources loaded, since this scene draws
        // its background and arrows from that region.
        cookySelectionInstance = CookySelectionScene.getCookySlcSceneInstance();
        cookySelectionResource = cookySelectionInstance.getCookySlcResource();
        // Tiled as 3 columns by 2 rows, giving the six frames 0 to 5 that the egg plays when
        // tapped.
        eggRegion = getResourceManager().getTiledRegion(1275, 1106, "gfx/make_mixture_screen/egg_anim.png", 3, 2);
        transImgRegion = getResourceManager().getSimpleRegion(32, 28, "gfx/make_mixture_screen/trans_img.png");
        // One column by 3 rows: the three frames 0 to 2 that sugarAnim cycles through.
        saltRegion = getResourceManager().getTiledRegion(436, 250, "gfx/make_mixture_screen/salt_pour.png", 1, 3);
        makeMixtureScreenRegion = getResourceManager().getAnimatedRegion("gfx/make_mixture_screen/", "make_mixture_screen.xml", new int[1], 46);
        msgsRegion = getResourceManager().getAnimatedRegion("gfx/msgs/", "msgs.xml", new int[1], 12);
    }

    /**
     * ResourcesManager
     */
    private ResourcesManager getResourceManager() {
        return ResourcesManager.getInstance();
    }

    public TiledTextureRegion getMsgsResource() {
        return msgsRegion;
    }

    public TiledTextureRegion getMakeMixtureResource() {
        return makeMixtureScreenRegion;
    }


    /**
     * creating all layer in this scene by z-orders
     */
    public void createScene() {
        // Resets the scene and sets touch binding before any sprite is attached.
        actionsOnScene();
        // Read on every createScene call, so the batter frames follow whatever the selection scene
        // holds when this scene is built.
        initilizaeVariable();
        // Attach order sets drawing order: later calls draw over earlier ones, so the background
        // goes first and the shaker last.
        bg();
        msg();
        bowl();
        transImg();
        arrow();
        egg();
        flour();
        butter();
        sugarBox();
        water();
        vanela();
        mixture();
        shaker();
        activity.admobInterstial();

    }

    private void bg() {
        // Frame 0 of the shared selection region. A one-frame animate call with a 1 ms duration
        // pins the sprite to that frame, as in the other builders.
        bg = activity.getAnimatedSprite(0, 0, 100, 100, cookySelectionResource);
        attachChild(bg);
        bg.animate(new long[]{1}, new int[]{0});
    }

    private void water() {
        // Created at x 130 and slid in by moveSpriteToScreen when the sugar step ends. It is
        // dragged rather than tapped; moveParticularSprite handles it.
        waterBottle = activity.getAnimatedSprite(130, 12, 32, 21, makeMixtureScreenRegion);
        performActionsOnSprite(waterBottle, "waterBottle");
        registerTouchArea(waterBottle);
        waterBottle.animate(new long[]{1}, new int[]{34});

        // Water layer inside the bowl. It starts fully transparent and fades in when the pour
        // animation starts.
        waterAnim = activity.getAnimatedSprite(20, 55, 60, 35, makeMixtureScreenRegion);
        attachChild(waterAnim);
        waterAnim.animate(new long[]{1}, new int[]{38});
        waterAnim.setAlpha(0f);


        // Stays hidden until the bottle is dragged onto transImg.
        waterBottleAnim = activity.getAnimatedSprite(50, 45, 50, 27, makeMixtureScreenRegion);
        attachChild(waterBottleAnim);
        waterBottleAnim.setVisible(false);

    }

    private void sugarBox() {
        // Pour stream, turned -90 degrees and hidden until the box finishes tipping in animateBox.
        sugarAnim = activity.getAnimatedSprite(37, 45, 50, 7, saltRegion);
        attachChild(sugarAnim);
        sugarAnim.setVisible(false);
        sugarAnim.setRotation(-90);
        // Waits at x 150 and is only slid to x 57 once the flour step ends.
        sugarBox = activity.getAnimatedSprite(150, 30, 13, 15, makeMixtureScreenRegion);
        performActionsOnSprite(sugarBox, "sugarBox");
        registerTouchArea(sugarBox);
        sugarBox.animate(new long[]{1}, new int[]{35});

    }

    private void butter() {
        // Created at x -150 and draggable. Its drop is resolved in moveParticularSprite, and its
        // release in stopDesireFunction.
        butter = activity.getAnimatedSprite(-150, 45, 15, 9, makeMixtureScreenRegion);
        performActionsOnSprite(butter, "butter");
        registerTouchArea(butter);
        butter.animate(new long[]{1}, new int[]{5});
    }

    private void egg() {
        egg = activity.getAnimatedSprite(157, 40, 50, 40, eggRegion);
        performActionsOnSprite(egg, "egg");
        registerTouchArea(egg);
        // The egg opens the chain: after a 0.5 s delay it slides to x 27, with no tap needed to
        // start it.
        moveSpriteToScreen(0.5f, egg, 27);
    }

    private void mixture() {
        mixture = activity.getAnimatedSprite(20, 55, 60, 35, makeMixtureScreenRegion);
        attachChild(mixture);
        mixture.animate(new long[]{1}, new int[]{6});
        // Hidden until the first stirring loop starts.
        mixture.setVisible(false);
    }

    private void shaker() {
        // Created at x -150 and slid to x 62 when the vanela step finishes.
        shaker = activity.getAnimatedSprite(-150, 45, 45, 27, makeMixtureScreenRegion);
        performActionsOnSprite(shaker, "shaker");
        registerTouchArea(shaker);
        shaker.animate(new long[]{1}, new int[]{33});
    }

    /**
     * Shakes the shaker four times while the mixture is stirred and the ingredients fade out
     */
    private void animateShaker() {
        // A stored soundInfo of 1 mutes. Any other value, including the default 0 when unset,
        // plays the sound; every sound check in this class works the same way.
        if (activity.getSharedPreferences().getInt("soundInfo", 0) != 1) {
            activity.getSound()[5].play();
            activity.getSound()[5].setLoopCount(3);
        }
        // Each of the 4 loops moves the shaker round a rectangle in four 0.5 s legs: left by w 25,
        // down by h 15, right back, up back. One stir takes 2 s and the whole stirring 8 s. Start
        // coordinates are captured here, so every loop returns to the same spot.
        shaker.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
                new MoveXModifier(0.5f, shaker.getX(), shaker.getX() - activity.getSize("w", 25)),
                new MoveYModifier(0.5f, shaker.getY(), shaker.getY() + activity.getSize("h", 15)),
                new MoveXModifier(0.5f, shaker.getX() - activity.getSize("w", 25), shaker.getX()),
                new MoveYModifier(0.5f, shaker.getY() + activity.getSize("h", 15), shaker.getY())), 4,
                new LoopEntityModifier.ILoopEntityModifierListener() {

                    @Override
                    public void onLoopFinished(LoopModifier<IEntity> pLoopModifier, int pLoop, int pLoopCount) {
                        // Runs at the end of every loop, before the per-loop branch, so each loop
                        // adds another endless-looking spin (3 s per turn, 300 loops). The
                        // clearEntityModifiers call after the last loop therefore also removes the
                        // one just added.
                        mixture.registerEntityModifier(new LoopEntityModifier(new RotationModifier(3.0f, mixture.getRotation(), 360), 300));
                        // Loops 0 to 2 each move the batter to its next three 400 ms frames and
                        // fade five ingredient layers a step, over 1 s each: 1 to 0.5, then 0.5 to
                        // 0.2, then 0.2 to 0. For example, with selectedCooky 1, the end of loop 1
                        // plays frames 9, 10, 11.
                        if (pLoop == 0) {
                            if (selectedCooky == 1) {
                                mixture.animate(new long[]{400, 400, 400}, new int[]{6, 7, 8});
                            } else {
                                mixture.animate(new long[]{400, 400, 400}, new int[]{18, 19, 20});
                            }

                            vanelaMixture.registerEntityModifier(new AlphaModifier(1, 1, 0.5f));
                            flourMixture.registerEntityModifier(new AlphaModifier(1, 1, 0.5f));
                            butter.registerEntityModifier(new AlphaModifier(1, 1, 0.5f));
                            egg.registerEntityModifier(new AlphaModifier(1, 1, 0.5f));
                            waterAnim.registerEntityModifier(new AlphaModifier(1, 1, 0.5f));

                        } else if (pLoop == 1) {
                            if (selectedCooky == 1) {
                                mixture.animate(new long[]{400, 400, 400}, new int[]{9, 10, 11});
                            } else {
                                mixture.animate(new long[]{400, 400, 400}, new int[]{21, 22, 23});
                            }
                            vanelaMixture.registerEntityModifier(new AlphaModifier(1, 0.5f, 0.2f));
                            flourMixture.registerEntityModifier(new AlphaModifier(1, 0.5f, 0.2f));
                            butter.registerEntityModifier(new AlphaModifier(1, 0.5f, 0.2f));
                            egg.registerEntityModifier(new AlphaModifier(1, 0.5f, 0.2f));
                            waterAnim.registerEntityModifier(new AlphaModifier(1, 0.5f, 0.2f));
                        } else if (pLoop == 2) {
                            if (selectedCooky == 1) {
                                mixture.animate(new long[]{400, 400, 400}, new int[]{12, 13, 14});
                            } else {
                                mixture.animate(new long[]{400, 400, 400}, new int[]{24, 25, 26});
                            }
                            vanelaMixture.registerEntityModifier(new AlphaModifier(1, 0.2f, 0f));
                            flourMixture.registerEntityModifier(new AlphaModifier(1, 0.2f, 0f));
                            butter.registerEntityModifier(new AlphaModifier(1, 0.2f, 0f));
                            egg.registerEntityModifier(new AlphaModifier(1, 0.2f, 0f));
                            waterAnim.registerEntityModifier(new AlphaModifier(1, 0.2f, 0f));
                        } else if (pLoop == 3) {
                            // After the fourth loop the spin stops, and the forward arrow becomes
                            // tappable.
                            mixture.clearEntityModifiers();
                            visibleRightArrow();
                        }
                    }

                    @Override
                    public void onLoopStarted(LoopModifier<IEntity> pLoopModifier, int pLoop, int pLoopCount) {
                        // Makes the batter visible at the first loop's start; later calls leave it
                        // visible.
                        mixture.setVisible(true);
                        // At the start of the last loop, the banner hides, the stirring sound
                        // pauses and the batter holds a single non-looping frame.
                        if (pLoop == 3) {
                            msg.setVisible(false);
                            activity.getSound()[5].pause();
                            if (selectedCooky == 1) {
                                mixture.animate(new long[]{200}, new int[]{12}, false);
                            } else {
                                mixture.animate(new long[]{200}, new int[]{23}, false);
                            }
                        }
                    }
                }));
    }

    private void vanela() {
        // Vanela layer in the bowl, fully transparent until the vanela pour starts.
        vanelaMixture = activity.getAnimatedSprite(20, 55, 60, 35, makeMixtureScreenRegion);
        attachChild(vanelaMixture);
        vanelaMixture.animate(new long[]{1}, new int[]{44});
        vanelaMixture.setAlpha(0f);

        // Pouring sprite for the vanela, hidden except during its animation.
        vanela = activity.getAnimatedSprite(56, 63, 10, 18, makeMixtureScreenRegion);
        attachChild(vanela);
        vanela.setVisible(false);

        // Waits at x 157 until the water step ends, then slides to x 60.
        vanelaPacket = activity.getAnimatedSprite(157, 45, 25, 24, makeMixtureScreenRegion);
        performActionsOnSprite(vanelaPacket, "vanelaPacket");
        registerTouchArea(vanelaPacket);
        vanelaPacket.animate(new long[]{1}, new int[]{39});
    }

    private void flour() {
        // Flour layer in the bowl, fully transparent until the flour pour starts.
        flourMixture = activity.getAnimatedSprite(20, 55, 60, 35, makeMixtureScreenRegion);
        attachChild(flourMixture);
        flourMixture.animate(new long[]{1}, new int[]{30});
        flourMixture.setAlpha(0f);


        flourAnim = activity.getAnimatedSprite(37, 50, 15, 23, makeMixtureScreenRegion);
        attachChild(flourAnim);
        flourAnim.setVisible(false);

        // Waits at x 157 until the egg animation ends, then slides to x 42.
        flourPacket = activity.getAnimatedSprite(157, 35, 30, 20, makeMixtureScreenRegion);
        performActionsOnSprite(flourPacket, "flourPacket");
        registerTouchArea(flourPacket);
        flourPacket.animate(new long[]{1}, new int[]{29});
    }

    private void arrow() {
        // The back arrow is tappable from the start and bounces leftwards the whole time the scene
        // is shown.
        leftArrow = activity.getAnimatedSprite(10, 23, 23, 10, cookySelectionResource);
        performActionsOnSprite(leftArrow, "leftArrow");
        registerTouchArea(leftArrow);
        leftArrow.animate(new long[]{1}, new int[]{3});
        animateLeftArrow(leftArrow);

        rightArrow = activity.getAnimatedSprite(65, 23, 23, 10, cookySelectionResource);
        // Attached with the click handler but not registered as a touch area, so it ignores taps
        // until visibleRightArrow runs after stirring.
        performActionsOnSprite(rightArrow, "rightArrow");
        rightArrow.animate(new long[]{1}, new int[]{5});
        rightArrow.setVisible(false);
    }

    private void msg() {
        // The banner starts on frame 3.
        msg = activity.getAnimatedSprite(15, 8, 70, 12, msgsRegion);
        attachChild(msg);
        msg.animate(new long[]{1}, new int[]{3});
    }

    /**
     * Built without a loop count, so the arrow keeps cycling: a bounce-eased move left by w 6 in 1
     * s, then a plain move back in 1 s. The start X is captured when this is called.
     */
    private void animateLeftArrow(GameAnimatedSprite animationSprite) {
        animationSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveXModifier(1, animationSprite.getX(), animationSprite.getX() - activity.getSize("w", 6), EaseBounceOut.getInstance()),
                new MoveXModifier(1, animationSprite.getX() - activity.getSize("w", 6), animationSprite.getX())
        )));
    }

    /**
     * Mirror of animateLeftArrow: it moves right by w 6 and back, 2 s per cycle.
     */
    private void animateRightArrow(GameAnimatedSprite animationSprite) {
        animationSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveXModifier(1, animationSprite.getX(), animationSprite.getX() + activity.getSize("w", 6), EaseBounceOut.getInstance()),
                new MoveXModifier(1, animationSprite.getX() + activity.getSize("w", 6), animationSprite.getX())
        )));
    }


    private void initilizaeVariable() {
        selectedCooky = cookySelectionInstance.getSelectedCooky();
    }

    private void actionsOnScene() {
        // Resets the scene's own entity state so the same object can be built again by a later
        // createScene call.
        reset();
        setCullingEnabled(true);
        // Front-to-back traversal gives the topmost sprite the touch first. Binding on down and
        // move keeps a drag going to the sprite it started on, even when the finger outruns that
        // sprite.
        setOnAreaTouchTraversalFrontToBack();
        setOnSceneTouchListenerBindingOnActionDownEnabled(true);
        setTouchAreaBindingOnActionDownEnabled(true);
        setTouchAreaBindingOnActionMoveEnabled(true);
    }

    private void transImg() {
        // Drop target above the bowl: butter and waterBottle count as delivered when they collide
        // with it.
        transImg = activity.getSimpleSprite(35, 70, 30, 10, transImgRegion);
        attachChild(transImg);
    }

    private void bowl() {
        bowl = activity.getAnimatedSprite(5, 47.5f, 90, 50, makeMixtureScreenRegion);
        attachChild(bowl);
        bowl.animate(new long[]{1}, new int[]{4});
    }

    /**
     * The name given here is what identifyClickButton and the drag callbacks receive. The
     * hasParent check keeps a sprite from being attached twice.
     */
    private void performActionsOnSprite(GameAnimatedSprite gameSprite, String currentObject) {
        gameSprite.updateCurrentObject(currentObject);
        gameSprite.setClickHandler(this);
        if (!gameSprite.hasParent()) {
            attachChild(gameSprite);
        }
    }

    private SceneManager getSceneManager() {
        return SceneManager.getInstance();
    }

    /*** box anumation */
    private void animateBox(final GameAnimatedSprite animationSprite) {
        // Tips the box to -170 over 0.5 s, and only when that finishes do the sound and the pour
        // start. The sequence then jiggles the box down and up by h 5 ten times, 0.2 s each, about
        // 2 s, using the Y captured when the modifier was built.
        animationSprite.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.5f, animationSprite.getRotation(), -170, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                if (activity.getSharedPreferences().getInt("soundInfo", 0) != 1) {
                    activity.getSound()[3].setLoopCount(3);
                    activity.getSound()[3].play();
                }
                // Three 200 ms frames looped with count 3. Its end, reported as sugarAnim, moves
                // the game on to the water step.
                sugarAnim.animate(new long[]{200, 200, 200}, new int[]{0, 1, 2}, 3, new GameAnimationListioner("sugarAnim"));
                sugarAnim.setVisible(true);
            }
        }),
                new LoopEntityModifier(new SequenceEntityModifier(new MoveYModifier(0.1f, animationSprite.getY(), animationSprite.getY() + activity.getSize("h", 5)),
                        new MoveYModifier(0.1f, animationSprite.getY() + activity.getSize("h", 5), animationSprite.getY())
                ), 10)));
    }

    @Override
    public void identifyClickButton(TouchEvent pSceneTouchEvent, String buttonName) {
        // Every tap first plays click sound 0, which only soundInfo 1 silences.
        if (activity.getSharedPreferences().getInt("soundInfo", 0) != 1) {
            activity.getSound()[0].play();
        }
        if (buttonName.equals("leftArrow")) {
            // Clears the current scene and rebuilds the selection scene before switching to it.
            getSceneManager().clearCurrentScene(getSceneManager().getCurrentScene());
            activity.getCookySelectionScene().createScene();
            getSceneManager().setScene(activity.getCookySelectionScene());
        } else if (buttonName.equals("sugarBox")) {
            animateBox(sugarBox);
            // Removing the area at once keeps a second tap from starting another tip.
            unregisterTouchArea(sugarBox);
        } else if (buttonName.equals("rightArrow")) {
            // Same switch as the back arrow, but forward to the cookie scene.
            getSceneManager().clearCurrentScene(getSceneManager().getCurrentScene());
            activity.getMakeCookyScene().createScene();
            getSceneManager().setScene(activity.getMakeCookyScene());
        } else if (buttonName.equals("egg")) {

            if (activity.getSharedPreferences().getInt("soundInfo", 0) != 1) {
                activity.getSound()[1].play();
            }

            unregisterTouchArea(egg);
            // Six 200 ms frames, 1.2 s, played once. Its end, reported as egg, brings in the flour
            // packet.
            egg.animate(new long[]{200, 200, 200, 200, 200, 200}, new int[]{0, 1, 2, 3, 4, 5}, false, new GameAnimationListioner(buttonName));
        } else if (buttonName.equals("shaker")) {
            // Switches the shaker to frame 45 before stirring begins.
            shaker.animate(new long[]{1}, new int[]{45});
            unregisterTouchArea(shaker);
            animateShaker();
        } else if (buttonName.equals("flourPacket")) {

            if (activity.getSharedPreferences().getInt("soundInfo", 0) != 1) {
                activity.getSound()[2].play();
            }

            unregisterTouchArea(flourPacket);
            anim(flourPacket, "flour");
        } else if (buttonName.equals("vanelaPacket")) {
            if (activity.getSharedPreferences().getInt("soundInfo", 0) != 1) {
                activity.getSound()[2].play();
            }
            unregisterTouchArea(vanelaPacket);
            anim(vanelaPacket, "vanela");
        }
    }

    /**
     * Tilts the packet over the bowl, then plays the pouring animation for the given ingredient
     */
    private void anim(final GameAnimatedSprite animationSprite, final String animType) {
        // Tilts the packet from its current rotation to -110 over 0.4 s. The pour sprite appears
        // only once the tilt finishes. An animType other than flour or vanela tilts the packet and
        // does nothing more.
        animationSprite.registerEntityModifier(new RotationModifier(0.4f, animationSprite.getRotation(), -110, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                if (animType.equals("flour")) {
                    flourAnim.setVisible(true);
                    // Four 150 ms frames, 0.6 s per pass, looped with count 5. Its start fades in
                    // flourMixture and its end hands over to the sugar step.
                    flourAnim.animate(new long[]{150, 150, 150, 150}, new int[]{0, 1, 2, 3}, 5, new GameAnimationListioner(animType));
                } else if (animType.equals("vanela")) {

                    if (activity.getSharedPreferences().getInt("soundInfo", 0) != 1) {
                        activity.getSound()[4].play();
                    }

                    vanela.setVisible(true);
                    // Four 100 ms frames, 0.4 s per pass, looped with count 5. Its start fades in
                    // vanelaMixture and its end brings in the shaker.
                    vanela.animate(new long[]{100, 100, 100, 100}, new int[]{40, 41, 42, 43}, 5, new GameAnimationListioner(animType));
                }
            }
        }));
    }

    @Override
    public void stopDesireFunction(String currentObject) {
        if (currentObject.equals("butter")) {
            if (butter.getY() > activity.getSize("h", 60)) {
                butter.setPosition(activity.getSize("w", 55), activity.getSize("h", 60));
            }
        }
    }

    /**
     * Drags of plain GameSprite objects are ignored; only animated sprites move here.
     */
    @Override
    public void moveParticularSprite(TouchEvent pSceneTouchEvent, GameSprite gameSprite, String currentObject) {
    }

    /**
     * Shows the forward arrow, registers it and starts it bouncing. The only caller is the end of
     * the last stirring loop.
     */
    private void visibleRightArrow() {
        rightArrow.setVisible(true);
        registerTouchArea(rightArrow);
        animateRightArrow(rightArrow);
    }

    @Override
    public void moveParticularSprite(TouchEvent pSceneTouchEvent, GameAnimatedSprite animationSprite, String currentObject) {

        if (currentObject.equals("butter")) {
            // Places the butter so its bottom-right corner sits at the finger point, offsetting by
            // its own width and height.
            animationSprite.setPosition(pSceneTouchEvent.getX() - animationSprite.getWidth(), pSceneTouchEvent.getY() - animationSprite.getHeight());
            // Once it reaches transImg the butter can no longer be dragged, and it is set at (w
            // 55, h 60) in the bowl.
            if (butter.collidesWith(transImg)) {
                unregisterTouchArea(butter);
                butter.setPosition(activity.getSize("w", 55), activity.getSize("h", 60));
            }
        } else if (currentObject.equals("waterBottle")) {
            // The bottle follows the finger at a fixed offset of w 12 and h 15.
            animationSprite.setPosition(pSceneTouchEvent.getX() - activity.getSize("w", 12), pSceneTouchEvent.getY() - activity.getSize("h", 15));
            // Reaching transImg ends the drag for good: the bottle hides, its touch area is
            // removed and waterBottleAnim pours in its place. The pour is two 150 ms frames looped
            // with count 8.
            if (waterBottle.collidesWith(transImg)) {

                if (activity.getSharedPreferences().getInt("soundInfo", 0) != 1) {
                    activity.getSound()[4].play();
                }
                waterBottle.setVisible(false);
                unregisterTouchArea(waterBottle);
                waterBottleAnim.setVisible(true);
                waterBottleAnim.animate(new long[]{150, 150}, new int[]{31, 32}, 8, new GameAnimationListioner("waterBottleAnim"));
            }
        }
    }

    /**
     * Waits delay seconds, then slides from the current X to getSize("w", xPoint) over 1 s with an
     * elastic overshoot. X is read at call time, so the sprite must already be at its start spot.
     */
    private void moveSpriteToScreen(float delay, GameAnimatedSprite animationSprite, float xPoint) {
        animationSprite.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(delay), new MoveXModifier(1, animationSprite.getX(), activity.getSize("w", xPoint), EaseElasticOut.getInstance())));
    }

    /**
     * Rotation is relative: flourPacket, tilted to -110, ends at -10 after +100. The sprite then
     * slides to w -50 over 1 s with an elastic-in ease.
     */
    private void moveSpriteOut(GameAnimatedSprite animationSprite, int spriteRotation) {
        animationSprite.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.4f, animationSprite.getRotation(), animationSprite.getRotation() + spriteRotation),
                new MoveXModifier(1, animationSprite.getX(), activity.getSize("w", -50), EaseElasticIn.getInstance())));
    }


    /**
     * One listener type serves every step; the spriteId string picks the behaviour, and an id with
     * no branch does nothing in that callback.
     */
    public class GameAnimationListioner implements AnimatedSprite.IAnimationListener {
        private String spriteId;

        public GameAnimationListioner(String spriteId) {
            this.spriteId = spriteId;
        }

        @Override
        public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
            // Fades start with the pour, not at its end: the flour and vanela layers fade in over
            // 5 s, the water over 2 s.
            if (spriteId.equals("flour")) {
                flourMixture.registerEntityModifier(new AlphaModifier(5, 0, 1));
            } else if (spriteId.equals("waterBottleAnim")) {
                waterAnim.registerEntityModifier(new AlphaModifier(2, 0, 1));
            } else if (spriteId.equals("vanela")) {
                vanelaMixture.registerEntityModifier(new AlphaModifier(5, 0, 1));
            }
        }

        @Override
        public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {

        }

        @Override
        public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {


        }

        @Override
        public void onAnimationFinished(final AnimatedSprite pAnimatedSprite) {
            // Each branch closes a step: new banner frame, used item hidden or sent away, next
            // item slid in after a delay. The order is egg, flour, sugarAnim, waterBottleAnim,
            // vanela, shaker.
            if (spriteId.equals("egg")) {
                msg.animate(new long[]{1}, new int[]{4});
                // The literal 00 is octal zero, so the egg moves to Y 0 and is given height h 80.
                egg.setY(activity.getSize("h", 00));
                egg.setHeight(activity.getSize("h", 80));
                moveSpriteToScreen(0.7f, flourPacket, 42);
            } else if (spriteId.equals("flour")) {
                msg.animate(new long[]{1}, new int[]{10});
                flourAnim.setVisible(false);
                moveSpriteOut(flourPacket, 100);
                moveSpriteToScreen(1f, sugarBox, 57);
            } else if (spriteId.equals("sugarAnim")) {
                msg.animate(new long[]{1}, new int[]{0});
                sugarAnim.setVisible(false);
                moveSpriteOut(sugarBox, 140);
                moveSpriteToScreen(1.2f, waterBottle, 57);
            } else if (spriteId.equals("waterBottleAnim")) {
                // Shrinks the pour sprite by w 20 and h 8 and shows frame 34, the frame
                // waterBottle used, before sending it away with a +30 turn.
                waterBottleAnim.setSize(waterBottleAnim.getWidth() - activity.getSize("w", 20), waterBottleAnim.getHeight() - activity.getSize("h", 8));
                waterBottleAnim.animate(new long[]{1}, new int[]{34});
                msg.animate(new long[]{1}, new int[]{6});
                moveSpriteOut(waterBottleAnim, 30);
                // Sets the water layer fully opaque, whatever point its 2 s fade has reached.
                waterAnim.setAlpha(1f);
                moveSpriteToScreen(1.3f, vanelaPacket, 60);
            } else if (spriteId.equals("vanela")) {
                msg.animate(new long[]{1}, new int[]{7});
                vanela.setVisible(false);
                moveSpriteOut(vanelaPacket, 100);
                moveSpriteToScreen(1.3f, shaker, 62);
            }
        }

    }

}
