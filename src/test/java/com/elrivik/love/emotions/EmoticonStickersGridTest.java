/*
 * Drives the launcher screen, the sticker grid, through Robolectric: each test builds it from the
 * manifest with AppStart.launch, idles the main looper or waits for the stickers, then acts on the
 * grid, the back key or a broadcast and checks the intents, toasts, dialogs and default shared
 * preferences that result. Several tests launch more than once, so a later launch sees the
 * preferences an earlier one wrote. The image loader singleton is released after every test so
 * that no launch finds it already set up.
 */
package com.elrivik.love.emotions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.GridView;

import com.elrivik.love.emotions.view_holders.EmoticonViewHolder;

import static com.elrivik.love.emotions.AppStart.launch;
import static com.elrivik.love.emotions.AppStart.waitForStickers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EmoticonStickersGridTest {

	@After
	public void releaseImageLoader() {
		AppStart.releaseImageLoader();
	}

	/**
	 * The cast holds only while the manifest's MAIN/LAUNCHER entry names EmoticonStickersGrid; the
	 * activity comes back created, started and resumed.
	 */
	private static EmoticonStickersGrid grid() throws Exception {
		return (EmoticonStickersGrid) launch().get();
	}

	/**
	 * Tests seed values here before a launch and read them after one to see what the activity
	 * stored.
	 */
	private static SharedPreferences preferences() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	@Test
	public void launcherOpensTheGridOfQuarterWidthSquares() throws Exception {
		EmoticonStickersGrid activity = grid();
		ActionBar bar = activity.getSupportActionBar();
		assertEquals("Love Emotions Stickers", bar.getTitle());
		assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		GridView grid = (GridView) activity.findViewById(R.id.stickers_grid);
		// Idling runs work posted during setup, so the grid has laid out its first cells before
		// the count and sizes are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(237, grid.getAdapter().getCount());
		// Integer division: a 480-pixel window gives 120-pixel square cells, and any remainder is
		// dropped.
		int quarter = activity.get_window_width() / 4;
		View cell = grid.getChildAt(0);
		assertEquals(quarter, cell.getWidth());
		assertEquals(quarter, cell.getHeight());
	}

	@Test
	public void eachCellShowsItsOwnSticker() throws Exception {
		EmoticonStickersGrid activity = grid();
		GridView grid = waitForStickers(activity);
		for (int position = 0; position < grid.getChildCount(); position++) {
			EmoticonViewHolder holder = (EmoticonViewHolder) grid.getChildAt(position).getTag();
			// Positions count from zero while names count from one, so position 0 must hold
			// sticker_emoticon_love_1.
			String name = "sticker_emoticon_love_" + (position + 1);
			assertEquals(name, holder.getImagename());
			assertEquals(activity.getResources().getIdentifier(name, "drawable", activity.getPackageName()),
					holder.getId());
		}
		// Asking the adapter for a view with no view to recycle builds a new cell, whose image
		// must carry an animation.
		View fresh = grid.getAdapter().getView(0, null, grid);
		assertNotNull(((EmoticonViewHolder) fresh.getTag()).getImgview().getAnimation());
	}

	@Test
	public void tappingAStickerSharesItAsAJpeg() throws Exception {
		// Storage must be mounted before launch; the next test leaves it unset and gets the sdcard
		// toast instead.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		EmoticonStickersGrid activity = grid();
		GridView grid = waitForStickers(activity);
		grid.performItemClick(grid.getChildAt(2), 2, grid.getAdapter().getItemId(2));

		// The share intent is wrapped in a chooser, so the SEND intent is read from the chooser's
		// EXTRA_INTENT.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share with:", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpg", send.getType());
		// The written file is named after the tapped cell's drawable id, inside a hidden folder on
		// external storage.
		File expected = new File(Environment.getExternalStorageDirectory(),
				".LoveStickers/" + ((EmoticonViewHolder) grid.getChildAt(2).getTag()).getId() + ".jpg");
		assertEquals(Uri.fromFile(expected), send.getParcelableExtra(Intent.EXTRA_STREAM));
		byte[] jpeg = Files.readAllBytes(expected.toPath());
		// The first two bytes are checked against the fixed header a JPEG file begins with, and
		// decoding it must give a 64-pixel-wide image.
		assertArrayEquals(new byte[] { (byte) 0xFF, (byte) 0xD8 }, Arrays.copyOf(jpeg, 2));
		assertEquals(64, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
	}

	@Test
	public void tappingWithNoStorageOnlyAsksForAnSdcard() throws Exception {
		EmoticonStickersGrid activity = grid();
		GridView grid = waitForStickers(activity);
		grid.performItemClick(grid.getChildAt(0), 0, grid.getAdapter().getItemId(0));
		assertEquals("Please Insert a sdcard to send this Sticker", ShadowToast.getTextOfLatestToast());
		// No chooser or other activity is started when storage is unavailable.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void tutorialShowsOnTheFirstRunOnlyAndItsCrossHidesIt() throws Exception {
		EmoticonStickersGrid first = grid();
		ViewGroup tutorial = (ViewGroup) first.findViewById(R.id.tut_relative);
		assertEquals(View.VISIBLE, tutorial.getVisibility());
		// The tutorial's first child acts as its close control.
		tutorial.getChildAt(0).performClick();
		assertEquals(View.GONE, tutorial.getVisibility());
		// A second launch in the same test reads what the first run stored and keeps the tutorial
		// hidden.
		assertEquals(View.GONE, grid().findViewById(R.id.tut_relative).getVisibility());
	}

	@Test
	public void broadcastRefreshesTheGridUntilDestroyed() throws Exception {
		ActivityController<? extends android.app.Activity> controller = launch();
		// A one-element array lets the anonymous observer bump a count the test can still read.
		final int[] changes = new int[1];
		GridView grid = (GridView) controller.get().findViewById(R.id.stickers_grid);
		grid.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				changes[0]++;
			}
		});
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("notify_adapter"));
		// Broadcasts are delivered through the main looper, so it is idled before each count is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, changes[0]);
		controller.pause().stop().destroy();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("notify_adapter"));
		shadowOf(Looper.getMainLooper()).idle();
		// The count stays at one after destroy, so the receiver must be unregistered by then.
		assertEquals(1, changes[0]);
	}

	/**
	 * Pressing back before rating shows a non-cancelable dialog instead of finishing, so the only
	 * way out is one of its three buttons.
	 */
	private static AlertDialog rateDialog(EmoticonStickersGrid activity) {
		activity.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Love Emotions Stickers", shadowOf(dialog).getTitle());
		assertTrue(shadowOf(dialog).getMessage().toString().contains("If you enjoy using Love Emotions Stickers"));
		assertFalse(shadowOf(dialog).isCancelable());
		assertFalse(activity.isFinishing());
		return dialog;
	}

	/**
	 * Idling after the click runs anything the button's handler posted before the caller checks
	 * the outcome.
	 */
	private static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void backBeforeRatingAsksForARating() throws Exception {
		// Each of the three launches is a fresh activity, so each button is tested from a new
		// dialog.
		EmoticonStickersGrid later = grid();
		click(rateDialog(later), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(later.isFinishing());

		EmoticonStickersGrid needsWork = grid();
		click(rateDialog(needsWork), DialogInterface.BUTTON_NEUTRAL);
		// Like sharing, the feedback mail goes through a chooser whose wrapped intent carries the
		// type, recipient and subject.
		Intent mail = shadowOf(needsWork).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", mail.getType());
		assertArrayEquals(new String[] { "feedback@stickers.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Feedback for Love Stickers", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(needsWork.isFinishing());

		EmoticonStickersGrid loveIt = grid();
		click(rateDialog(loveIt), DialogInterface.BUTTON_POSITIVE);
		// Only the positive button stores rated as 1; the store page opens and the grid stays
		// open.
		assertEquals(1, preferences().getInt("rated", 0));
		Intent market = shadowOf(loveIt).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(Uri.parse("market://details?id=com.elrivik.love.emotions"), market.getData());
		assertFalse(loveIt.isFinishing());
	}

	@Test
	public void backOnceRatedFinishesAtOnce() throws Exception {
		// With rated already 1 before launch, back finishes at once and no dialog is ever created.
		preferences().edit().putInt("rated", 1).commit();
		EmoticonStickersGrid activity = grid();
		activity.onBackPressed();
		assertNull(ShadowAlertDialog.getLatestDialog());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void isPackageExistsKnowsInstalledPackages() throws Exception {
		EmoticonStickersGrid activity = grid();
		assertTrue(activity.isPackageExists("com.elrivik.love.emotions"));
		assertFalse(activity.isPackageExists("com.elrivik.love.absent"));
	}

	/**
	 * Checks the button is rocking with a rotation and returns its background's top-left pixel to
	 * compare with a decoded sticker.
	 */
	private static int background(EmoticonStickersGrid activity) {
		View button = activity.findViewById(R.id.more_apps);
		assertTrue(button.getAnimation() instanceof RotateAnimation);
		return ((BitmapDrawable) button.getBackground()).getBitmap().getPixel(0, 0);
	}

	private static int moreAppSticker(int id) {
		return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), id).getPixel(0, 0);
	}

	@Test
	public void moreAppsButtonRocksAndMovesOnItsBackgroundPerLaunch() throws Exception {
		// Each launch moves the background to the next sticker: the first launch shows 1 and the
		// second shows 2.
		assertEquals(moreAppSticker(R.drawable.moreapp_sticker_1), background(grid()));
		assertEquals(moreAppSticker(R.drawable.moreapp_sticker_2), background(grid()));
		// Seeding the counter at 5 makes the next launch show sticker 5 and then store 1, so the
		// cycle starts over.
		preferences().edit().putInt("moreappiconcount", 5).commit();
		assertEquals(moreAppSticker(R.drawable.moreapp_sticker_5), background(grid()));
		assertEquals(1, preferences().getInt("moreappiconcount", 0));
	}
}
