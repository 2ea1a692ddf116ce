package com.bririzo.reader.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bririzo.helper.R;
import com.bririzo.helper.app.AppTestSupport;
import com.bririzo.helper.app.SysData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** Jobs 3-9: the tabs home and its screens, from the app's start on the shipped data. */
@RunWith(RobolectricTestRunner.class)
public class ReaderScreensTest {
	// tabs of the shipped settings: weather, read, test, titles, label1, label2, favourites, search, settings
	static final int READ = 1, TITLES = 3, LABEL1 = 4, LABEL2 = 5, FAVOURITES = 6, SEARCH = 7, SETTINGS = 8;

	ActivityController<ReaderActivity> controller;

	@Before
	public void storage() {
		AppTestSupport.giveStorage(100000);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	ReaderActivity home() throws Exception {
		controller = AppTestSupport.startHome(ReaderActivity.class);
		return controller.get();
	}

	/** Leaves the home screen and starts the app again. */
	ReaderActivity restart() throws Exception {
		controller.pause().stop().destroy();
		return home();
	}

	static Fragment tab(ReaderActivity home, int index) {
		home.tabViews.get(index).performClick();
		idle();
		return home.fragments.get(index);
	}

	static View v(Fragment fragment, String name) {
		return fragment.getView().findViewById(AppTestSupport.id(fragment.getActivity(), name));
	}

	static String text(Fragment fragment, String name) {
		return ((TextView) v(fragment, name)).getText().toString();
	}

	static String text(android.app.Activity activity, String name) {
		return ((TextView) AppTestSupport.view(activity, name)).getText().toString();
	}

	static <T> T started(android.app.Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return null;
	}

	@Test
	public void tabsFollowSettingsMoveOnClickAndSwipeAndBackTwiceExits() throws Exception {
		ReaderActivity home = home();
		assertEquals(9, home.fragments.size());
		assertEquals("分类", home.tabViews.get(LABEL1).getText().toString());
		assertEquals("级别", home.tabViews.get(LABEL2).getText().toString());
		tab(home, TITLES);
		assertEquals(TITLES, home.viewPager.getCurrentItem());
		assertEquals(SysData.getPanelColor(), home.tabViews.get(TITLES).getCurrentTextColor());
		assertEquals(SysData.getDividerColor(), home.tabViews.get(0).getCurrentTextColor());
		home.viewPager.setCurrentItem(SEARCH);
		idle();
		assertEquals(SysData.getPanelColor(), home.tabViews.get(SEARCH).getCurrentTextColor());
		assertEquals(SysData.getDividerColor(), home.tabViews.get(TITLES).getCurrentTextColor());

		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(home.getString(R.string.exit_tips), ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(java.security.Permission perm) {
			}
		});
		try {
			home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			fail("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		assertTrue(home.isFinishing());
	}

	@Test
	public void readPagesJumpsLocksAndKeepsItsPageAcrossRestarts() throws Exception {
		ReaderActivity home = home();
		Fragment read = tab(home, READ);
		assertEquals("1", text(read, "read_page1"));
		assertEquals("24", text(read, "read_page2"));
		assertTrue(text(read, "read_context").contains("apple"));
		assertTrue("appended example", text(read, "read_context").contains("中英例句"));
		v(read, "read_right").performClick();
		assertEquals("2", text(read, "read_page1"));
		assertTrue(text(read, "read_context").contains("banana"));
		v(read, "read_left").performClick();
		v(read, "read_left").performClick();
		assertEquals("1", text(read, "read_page1"));

		v(read, "read_jump").performClick();
		assertEquals(View.VISIBLE, v(read, "read_jump_container").getVisibility());
		((EditText) v(read, "read_number_picker")).setText("1a");
		v(read, "reed_jump_submit").performClick();
		assertEquals("1", text(read, "read_page1"));
		assertEquals(View.GONE, v(read, "read_jump_container").getVisibility());
		v(read, "read_jump").performClick();
		((EditText) v(read, "read_number_picker")).setText("13");
		v(read, "reed_jump_submit").performClick();
		assertEquals("13", text(read, "read_page1"));
		assertTrue(text(read, "read_context").contains("red"));

		// local edition: open shows answer and analysis, locked only the question
		assertTrue(text(read, "read_context").contains("解析"));
		v(read, "read_open_lock").performClick();
		assertFalse(text(read, "read_context").contains("解析"));
		assertTrue(text(read, "read_context").contains("red"));
		v(read, "read_open_lock").performClick();
		assertTrue(text(read, "read_context").contains("解析"));

		read = tab(restart(), READ);
		assertEquals("13", text(read, "read_page1"));
	}

	@Test
	public void favouritesAddRemoveRefreshAndKeepTheirPage() throws Exception {
		ReaderActivity home = home();
		Fragment read = tab(home, READ);
		v(read, "read_favorit").performClick();
		assertEquals(home.getString(R.string.add_favorite_success), ShadowToast.getTextOfLatestToast());
		v(read, "read_favorit").performClick();
		v(read, "read_right").performClick();
		v(read, "read_favorit").performClick();
		Fragment favourites = tab(home, FAVOURITES);
		assertEquals("1/2", text(favourites, "favorit_pages"));
		assertTrue(text(favourites, "favorit_context").contains("apple"));
		v(favourites, "favorit_right").performClick();
		assertEquals("2/2", text(favourites, "favorit_pages"));
		assertTrue(text(favourites, "favorit_context").contains("banana"));
		// the titles page and the favourites page are each kept across a restart
		Fragment titles = tab(home, TITLES);
		v(titles, "title_right").performClick();
		assertEquals("2/3", text(titles, "title_pages"));
		home = restart();
		assertEquals("2/3", text(tab(home, TITLES), "title_pages"));
		favourites = tab(home, FAVOURITES);
		assertEquals("2/2", text(favourites, "favorit_pages"));

		v(favourites, "favorit_favorit").performClick();
		assertEquals(home.getString(R.string.delete_favorite_success), ShadowToast.getTextOfLatestToast());
		assertEquals("1/1", text(favourites, "favorit_pages"));
		assertTrue(text(favourites, "favorit_context").contains("apple"));
		v(favourites, "favorit_favorit").performClick();
		assertEquals("", text(favourites, "favorit_pages"));
		assertEquals(home.getString(R.string.add_favorite_help), text(favourites, "favorit_context"));
	}

	@Test
	public void soundButtonShowsForEntriesWithASoundAndPlaysIt() throws Exception {
		final List<DataSource> played = new ArrayList<DataSource>();
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			return new ShadowMediaPlayer.MediaInfo(300, 0);
		});
		ReaderActivity home = home();
		DataSource apple = DataSource.toDataSource(((SysData) home.getApplication()).dataMonitor.getSoundPath("apple"));
		Fragment read = tab(home, READ);
		int autoPlayed = played.size();
		assertTrue("auto-play", autoPlayed > 0);
		assertEquals(apple, played.get(0));
		assertEquals(View.VISIBLE, v(read, "read_sound").getVisibility());
		v(read, "read_sound").performClick();
		assertEquals(autoPlayed + 1, played.size());
		assertEquals(apple, played.get(autoPlayed));
		v(read, "read_right").performClick();
		assertEquals(View.GONE, v(read, "read_sound").getVisibility());
		assertEquals(autoPlayed + 1, played.size());
	}

	@Test
	public void autoPageTurnsUntilTheLastPage() throws Exception {
		ReaderActivity home = home();
		final Fragment read = tab(home, READ);
		v(read, "read_jump").performClick();
		((EditText) v(read, "read_number_picker")).setText("22");
		v(read, "reed_jump_submit").performClick();
		v(read, "read_auto").performClick();
		long start = System.currentTimeMillis();
		AppTestSupport.waitFor(() -> "23".equals(text(read, "read_page1")));
		AppTestSupport.waitFor(() -> "24".equals(text(read, "read_page1")));
		assertTrue(System.currentTimeMillis() - start >= 2500);
		assertEquals(home.getString(R.string.auto_end_tips), ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.auto, shadowOf(((ImageView) v(read, "read_auto")).getDrawable()).getCreatedFromResId());
		Thread.sleep(2200);
		idle();
		assertEquals("24", text(read, "read_page1"));
	}

	@Test
	public void titlesPageAndOpenTheDetail() throws Exception {
		ReaderActivity home = home();
		Fragment titles = tab(home, TITLES);
		ListView list = (ListView) v(titles, "title_list");
		assertEquals(11, list.getCount());
		v(titles, "title_right").performClick();
		v(titles, "title_right").performClick();
		v(titles, "title_right").performClick();
		assertEquals("3/3", text(titles, "title_pages"));
		assertEquals(2, list.getCount());
		v(titles, "title_left").performClick();
		assertEquals("2/3", text(titles, "title_pages"));
		list.performItemClick(null, 1, 1);
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<DetailActivity> dc = Robolectric.buildActivity(DetailActivity.class, intent).setup();
		DetailActivity detail = dc.get();
		assertTrue(text(detail, "detail_context").contains("red"));
		assertEquals(View.VISIBLE, AppTestSupport.view(detail, "detail_sound").getVisibility());
		AppTestSupport.view(detail, "detail_open_lock").performClick();
		assertFalse(text(detail, "detail_context").contains("解析"));
		AppTestSupport.view(detail, "detail_favorit").performClick();
		assertEquals(home.getString(R.string.add_favorite_success), ShadowToast.getTextOfLatestToast());
		AppTestSupport.view(detail, "detail_back").performClick();
		assertTrue(detail.isFinishing());
		assertEquals("1/1", text(tab(home, FAVOURITES), "favorit_pages"));
	}
}
