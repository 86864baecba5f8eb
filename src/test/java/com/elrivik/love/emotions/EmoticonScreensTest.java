/*
 * Launches two secondary screens on their own with Robolectric and checks what each shows first:
 * the share screen puts a single visible Share item in its framework action bar, and the photo
 * printer uses the support action bar and adds no views to its content area.
 */
package com.elrivik.love.emotions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class EmoticonScreensTest {

	@Test
	public void shareScreenShowsItsMenuInTheActionBar() {
		EmoticonShareActivity activity = Robolectric.setupActivity(EmoticonShareActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.getActionBar().isShowing());
		ArrayList<View> shown = new ArrayList<View>();
		// findViewsWithText searches every view under the decor view, so a count of one also means
		// no second Share view exists anywhere in the window.
		activity.getWindow().getDecorView().findViewsWithText(shown, "Share", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, shown.size());
		assertTrue(shown.get(0).isShown());
	}

	@Test
	public void photoPrinterOpensEmptyUnderTheSupportActionBar() {
		EmoticonPhotoPrinter activity = Robolectric.setupActivity(EmoticonPhotoPrinter.class);
		assertNotNull(activity.getSupportActionBar());
		assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
	}
}
