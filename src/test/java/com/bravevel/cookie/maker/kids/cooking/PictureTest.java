/*
 * Drives the decorating scene's final buttons, which these tests use as eat at 0, share at 1, more
 * games at 2 and save at 3. Results are checked through Robolectric's records of toasts and
 * started activities and through the picture file under external storage. Tests delete that file
 * or its folder to tell a fresh capture from a reused one and to make writes fail.
 */
package com.bravevel.cookie.maker.kids.cooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bravevel.cookie.maker.kids.cooking.scene.DecorationScene;
import com.bravevel.cookie.maker.kids.cooking.spritetouch.GameAnimatedSprite;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Save, share, more games and eat, from the decorating scene's final buttons. */
public class PictureTest extends GameTestBase {
	/**
	 * The toast text expected when save writes its capture.
	 */
	private static final String SAVED = "Picture is saved in directry Sprinkle Studio";
	private DecorationScene decorating;
	private GameAnimatedSprite[] buttons;

	private void toFinalButtons() {
		decorating = toDecorating();
		// A candy piece is placed first, so the eat test has a piece to see hidden.
		tap(((GameAnimatedSprite[]) field(decorating, "icon"))[1]);
		idle(0.5);
		tap(area("1c"));
		idle(0.1);
		tap(field(decorating, "rightArrow"));
		idle(0.6);
		buttons = field(decorating, "finalButton");
	}

	private File picture() {
		return new File(Environment.getExternalStorageDirectory(), "Sprinkle Studio/cookyGame.png");
	}

	@Test
	public void saveCapturesOnceThenEatReusesThePicture() {
		toFinalButtons();
		tap(buttons[3]);
		// While capturing, save shows frame 7 and the eat button hides; both return once the 480
		// by 480 picture is written.
		assertEquals(7, buttons[3].getCurrentTileIndex());
		assertFalse(buttons[0].isVisible());
		idle(0.1);
		Bitmap saved = BitmapFactory.decodeFile(picture().getPath());
		assertEquals(480, saved.getWidth());
		assertEquals(480, saved.getHeight());
		assertTrue(buttons[0].isVisible());
		assertEquals(SAVED, ShadowToast.getTextOfLatestToast());
		// A second save writes nothing new and only reports that the picture was already saved.
		tap(buttons[3]);
		idle(0.1);
		assertEquals("Pic has been saved in directory Sprinkle Studio", ShadowToast.getTextOfLatestToast());
		assertTrue(picture().delete());
		// With the file deleted, eat still starts and does not write the file again, so it uses
		// the picture already captured.
		tap(buttons[0]);
		assertEquals("Now Start Eat", ShadowToast.getTextOfLatestToast());
		idle(0.1);
		assertFalse(picture().exists());
	}

	@Test
	public void failedCapturesShowTheButtonsAndEachButtonTriesAgain() {
		toFinalButtons();
		File folder = picture().getParentFile();
		// Without the folder every write fails: share, save and eat each bring the buttons back,
		// and none shows a toast or starts a screen.
		assertTrue(folder.delete());
		for (int button : new int[] { 1, 3, 0 }) {
			tap(buttons[button]);
			idle(0.1);
			assertTrue(buttons[0].isVisible());
		}
		assertNull(ShadowToast.getLatestToast());
		assertNull(shadowOf(game).getNextStartedActivity());

		assertTrue(folder.mkdir());
		tap(buttons[1]);
		idle(0.1);
		// The share tap above wrote the file. Deleting it shows that save still writes its own
		// copy and still reports it as the first save.
		assertTrue(picture().delete());
		tap(buttons[3]);
		idle(0.1);
		assertEquals(SAVED, ShadowToast.getTextOfLatestToast());
		assertTrue(picture().exists());
		// The chooser from that share tap is still next in Robolectric's queue of started
		// activities.
		assertSharesThePicture();
		tap(buttons[0]);
		assertEquals("Now Start Eat", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Share goes through a chooser titled Picture Share, which wraps a PNG send of the file's URI.
	 */
	private void assertSharesThePicture() {
		Intent chooser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Picture Share", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		assertEquals(Uri.fromFile(picture()), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void shareSharesTheCapturedPictureAndSaveStillWorksAfter() {
		toFinalButtons();
		tap(buttons[1]);
		assertEquals(3, buttons[1].getCurrentTileIndex());
		idle(0.1);
		assertTrue(picture().exists());
		assertSharesThePicture();
		assertTrue(picture().delete());
		// A second share reuses the first capture: the chooser starts again, but the deleted file
		// is not rewritten.
		tap(buttons[1]);
		idle(0.1);
		assertSharesThePicture();
		assertFalse(picture().exists());

		// Save still writes and shows the first-save toast, so an earlier share does not count as
		// saving.
		tap(buttons[3]);
		idle(0.1);
		assertTrue(picture().exists());
		assertEquals(SAVED, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void moreGamesOpensTheMarketOrElseTheWeb() {
		toFinalButtons();
		tap(buttons[2]);
		assertEquals(5, buttons[2].getCurrentTileIndex());
		Intent market = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market", market.getData().getScheme());

		// checkActivities(true) makes startActivity fail when nothing resolves the intent. With
		// only a browser registered for http, the market link fails and the web link is started
		// instead.
		shadowOf(game.getApplication()).checkActivities(true);
		ComponentName browser = new ComponentName("web.browser", "web.browser.Browser");
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("http");
		shadowOf(game.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(game.getPackageManager()).addIntentFilterForActivity(browser, web);
		tap(buttons[2]);
		assertEquals("http", shadowOf(game).getNextStartedActivity().getData().getScheme());
	}

	@Test
	public void eatHidesTheCookieAndBitesAddUp() {
		toFinalButtons();
		tap(buttons[0]);
		// The share button and basket hide at once; the toast and the switch to the eat view come
		// by 0.1 s later.
		assertFalse(buttons[1].isVisible());
		assertFalse(((GameAnimatedSprite) field(decorating, "basket")).isVisible());
		idle(0.1);
		assertEquals("Now Start Eat", ShadowToast.getTextOfLatestToast());
		assertFalse(((GameAnimatedSprite) field(decorating, "cooky")).isVisible());
		assertFalse(((List<GameAnimatedSprite>) field(decorating, "candyList")).get(0).isVisible());
		ImageView eat = game.getViewForEat();
		assertEquals(View.VISIBLE, eat.getVisibility());
		View banner = ((android.view.ViewGroup) game.findViewById(android.R.id.content)).getChildAt(2);
		// Child 2 of the content frame is the banner, which comes after the surface and the eat
		// view.
		assertEquals(View.GONE, banner.getVisibility());

		bite(eat, 100, 100);
		Bitmap first = ((BitmapDrawable) eat.getDrawable()).getBitmap();
		bite(eat, 300, 200);
		Bitmap second = ((BitmapDrawable) eat.getDrawable()).getBitmap();
		// Robolectric's default graphics keep no drawn circles, only what each bitmap was drawn
		// from: the second bite is cut from the first, which is cut from the captured picture.
		assertEquals("Bitmap (480 x 480)\n" + shadowOf(first).getDescription(), shadowOf(second).getDescription());
		// The first bite starts from the saved picture file.
		assertTrue(shadowOf(first).getDescription().endsWith("Sprinkle Studio/cookyGame.png"));
	}

	/**
	 * Only a down event is sent, in the eat view's own pixels, not scaled from scene units as
	 * GameTestBase.touch does.
	 */
	private void bite(View view, float x, float y) {
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
		view.dispatchTouchEvent(down);
		down.recycle();
	}
}
