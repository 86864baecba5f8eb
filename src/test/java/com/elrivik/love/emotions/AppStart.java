package com.elrivik.love.emotions;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.elrivik.love.emotions.view_holders.EmoticonViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android does: the launcher activity that the manifest names goes through its
 * lifecycle, the stickers load, and a picture of the window is saved under target/.
 * Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		ActivityController<? extends Activity> controller = launch();
		Activity activity = controller.get();
		waitForStickers(activity);
		View window = activity.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		File file = new File("target/app-start.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("The launcher screen is saved in " + file.getAbsolutePath());
		controller.pause().stop().destroy();
	}

	/** The activity of the manifest's MAIN/LAUNCHER entry, created, started and resumed. */
	static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, intent).setup();
	}

	/** Idles the main looper until every cell on screen shows its own sticker. */
	static GridView waitForStickers(Activity activity) throws InterruptedException {
		GridView grid = (GridView) activity.findViewById(R.id.stickers_grid);
		for (int tries = 0; tries < 500; tries++) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean shown = grid.getChildCount() > 0;
			for (int i = 0; i < grid.getChildCount(); i++) {
				shown &= showsOwnSticker(grid.getChildAt(i));
			}
			if (shown) {
				return grid;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("the stickers did not load");
	}

	/** Whether a cell shows the bitmap of the drawable its holder names. */
	static boolean showsOwnSticker(View cell) {
		EmoticonViewHolder holder = (EmoticonViewHolder) cell.getTag();
		Drawable shown = holder.getImgview().getDrawable();
		if (!(shown instanceof BitmapDrawable) || holder.getId() == 0) {
			return false;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		return centre(BitmapFactory.decodeResource(cell.getResources(), holder.getId(), options))
				== centre(((BitmapDrawable) shown).getBitmap());
	}

	static int centre(Bitmap bitmap) {
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	/** Universal Image Loader outlives a test in one JVM: each test that launches releases it. */
	@After
	public void release() {
		releaseImageLoader();
	}

	static void releaseImageLoader() {
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
	}
}
