/*
 * Checks the plain reader home (app type 0) started with community_flag=1: the top_head image is
 * visible, drawn from default_round_head, and a tap on it starts an ACTION_VIEW intent for the
 * community address on local port 8765.
 */
package com.bririzo.helper.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bririzo.helper.R;
import com.bririzo.reader.activity.ReaderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
	@Before
	public void storage() {
		AppTestSupport.giveStorage(100000);
	}

	@Test
	public void headShowsTheDefaultImageAndOpensTheCommunityAddress() throws Exception {
		ReaderActivity home = AppTestSupport.startHome(0, ReaderActivity.class, "community_flag=1");
		ImageView head = (ImageView) AppTestSupport.view(home, "top_head");
		assertEquals(View.VISIBLE, head.getVisibility());
		// getCreatedFromResId tells which drawable resource the image was made from, so any other
		// head image fails this.
		assertEquals(R.drawable.default_round_head, shadowOf(head.getDrawable()).getCreatedFromResId());
		head.performClick();
		Intent community = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, community.getAction());
		assertEquals("http://127.0.0.1:8765/community", community.getDataString());
	}
}
