/*
 * Robolectric tests of the screen host activity that the nine-box home starts for fragment cells.
 * open taps a grid position and builds the host from the intent the home just started. The tests
 * check which single fragment each host holds, that search still works after another host was
 * destroyed, and that library mode, a static flag on SysData, shows a title bar whose back icon
 * finishes the host.
 */
package com.bririzo.helper.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bririzo.reader.activity.FragmentCallerActivity;
import com.bririzo.reader.activity.NineBoxMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenHostTest {
	@Before
	public void storage() {
		AppTestSupport.giveStorage(100000);
	}

	/**
	 * fromLibrary is static and outlives a test, so it is reset here to keep library mode from
	 * reaching later tests.
	 */
	@After
	public void appMode() {
		SysData.fromLibrary = false;
	}

	private static FragmentCallerActivity open(NineBoxMainActivity home, int position) {
		((GridView) AppTestSupport.view(home, "nine_box_gridview")).performItemClick(null, position, position);
		return AppTestSupport.buildStarted(home, FragmentCallerActivity.class);
	}

	@Test
	public void opensTheScreenOfEachType() throws Exception {
		NineBoxMainActivity home = AppTestSupport.startHome(2, NineBoxMainActivity.class);
		String[] screens = {"WeatherFragment", "ReadFragment", "TestFragment", "TitleFragment", "Label1Fragment",
				"FavoriteFragment", "SearchFragment", "SettingFragment"};
		// Positions 7 to 9 are skipped because, as the nine-box test shows, they start nothing,
		// the feedback activity or the share chooser rather than a host; position 10 is settings.
		int[] positions = {0, 1, 2, 3, 4, 5, 6, 10};
		for (int i = 0; i < screens.length; i++) {
			FragmentCallerActivity host = open(home, positions[i]);
			assertEquals(1, host.fragments.size());
			assertEquals(screens[i], host.fragments.get(0).getClass().getSimpleName());
			assertNotNull(host.fragments.get(0).getView());
			assertEquals(View.GONE, AppTestSupport.view(host, "fragment_caller_rl").getVisibility());
		}
	}

	@Test
	public void searchWorksAfterAnotherScreenWasClosed() throws Exception {
		NineBoxMainActivity home = AppTestSupport.startHome(2, NineBoxMainActivity.class);
		((GridView) AppTestSupport.view(home, "nine_box_gridview")).performItemClick(null, 1, 1);
		// The read host runs its whole lifecycle through destroy before search opens, so the
		// search must not depend on state left by an earlier host.
		Robolectric.buildActivity(FragmentCallerActivity.class, shadowOf(home).getNextStartedActivity()).setup()
				.pause().stop().destroy();
		FragmentCallerActivity search = open(home, 6);
		((EditText) AppTestSupport.view(search, "search_input")).setText("pe");
		AppTestSupport.view(search, "search_search").performClick();
		assertEquals(5, ((ListView) AppTestSupport.view(search, "search_list")).getAdapter().getCount());
	}

	@Test
	public void libraryModeShowsTheTitleBarAndBackCloses() throws Exception {
		NineBoxMainActivity home = AppTestSupport.startHome(2, NineBoxMainActivity.class);
		// Set after the home starts but before the cell is tapped, so only the new host sees
		// library mode.
		SysData.fromLibrary = true;
		FragmentCallerActivity host = open(home, 1);
		assertEquals(View.VISIBLE, AppTestSupport.view(host, "fragment_caller_rl").getVisibility());
		assertEquals("英语单词读本", ((TextView) AppTestSupport.view(host, "fragment_caller_app_title_tv")).getText().toString());
		AppTestSupport.view(host, "fragment_caller_back_icon").performClick();
		assertTrue(host.isFinishing());
	}
}
