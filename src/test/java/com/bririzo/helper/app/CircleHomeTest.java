/*
 * Drives the circle-style home screen (app type 1) through its five ring items and its buttons
 * with Robolectric, checking which screen each one starts. Every test first gets storage in
 * @Before, then goes through the splash with AppTestSupport.startHome. The screen started is read
 * from the FRAGMENT_EXTRA_NAME int extra of the next started activity. getNextStartedActivity
 * takes that intent off the queue, so each click has to be checked before the next one.
 */
package com.bririzo.helper.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bririzo.reader.activity.CircleViewMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CircleHomeTest {
	@Before
	public void storage() {
		AppTestSupport.giveStorage(100000);
	}

	/**
	 * Gives -1 when the extra is missing, which no expected type matches; a click that starts
	 * nothing leaves a null intent and throws here.
	 */
	private static int typeStarted(CircleViewMainActivity home) {
		return shadowOf(home).getNextStartedActivity().getIntExtra("FRAGMENT_EXTRA_NAME", -1);
	}

	@Test
	public void eachItemOpensItsScreenAndChangesTheTitle() throws Exception {
		CircleViewMainActivity home = AppTestSupport.startHome(1, CircleViewMainActivity.class);
		ViewGroup circle = (ViewGroup) AppTestSupport.view(home, "main_circle_layout");
		TextView title = (TextView) AppTestSupport.view(home, "main_selected_textView");
		// The titles and types are parallel arrays indexed by child position: child 0 shows 阅读 and
		// starts type 3, child 4 shows 搜索 and starts type 8.
		String[] titles = {"阅读", "收藏", "目录", "分类", "搜索"};
		int[] types = {3, 7, 5, 6, 8};
		assertEquals(5, circle.getChildCount());
		for (int i = 0; i < 5; i++) {
			// Clearing the animation first means the assertNotNull below can only pass if this
			// click started a new one.
			title.clearAnimation();
			circle.getChildAt(i).performClick();
			assertEquals(titles[i], title.getText().toString());
			assertNotNull(title.getAnimation());
			assertEquals(types[i], typeStarted(home));
		}
	}

	@Test
	public void buttonsOpenSettingsWeatherShareAndCommunityAndBackAsksAgain() throws Exception {
		// The community_flag setting goes into the splash's config before its start icon is
		// tapped, so the home is built with it.
		CircleViewMainActivity home = AppTestSupport.startHome(1, CircleViewMainActivity.class, "community_flag=1");
		AppTestSupport.view(home, "iv_main_setting").performClick();
		assertEquals(9, typeStarted(home));
		AppTestSupport.view(home, "iv_main_weather").performClick();
		assertEquals(2, typeStarted(home));
		AppTestSupport.view(home, "iv_main_share").performClick();
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		AppTestSupport.view(home, "iv_main_community").performClick();
		Intent community = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, community.getAction());
		assertEquals("http://127.0.0.1:8765/community", community.getDataString());

		// A single back press must only show the toast and leave the activity running.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
	}
}
