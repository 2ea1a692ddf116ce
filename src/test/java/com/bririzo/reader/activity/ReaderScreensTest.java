/*
 * Robolectric tests of the tabbed reader home and the screens it opens, run on the shipped data.
 * home starts the reader through AppTestSupport and keeps its controller, so restart can destroy
 * that home and start a new one, proving that pages and settings come back from storage rather
 * than from memory. tab selects a tab and lets the pager settle before returning that tab's
 * fragment. v, text and started find views by resource name and check the next launched activity.
 * The tests tap through screens and then assert page counters, content text, toasts and launched
 * intents.
 */
package com.bririzo.reader.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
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

	/**
	 * Holds the latest home's controller; home replaces it and restart needs it.
	 */
	ActivityController<ReaderActivity> controller;

	@Before
	public void storage() {
		AppTestSupport.giveStorage(100000);
	}

	/**
	 * Runs the tasks queued on the main looper so posted UI work finishes before the asserts.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	ReaderActivity home() throws Exception {
		controller = AppTestSupport.startHome(ReaderActivity.class);
		return controller.get();
	}

	/** Leaves the home screen and starts the app again. */
	ReaderActivity restart() throws Exception {
		// The old home goes through pause, stop and destroy first, so anything kept only in that
		// instance is lost and only saved state can reach the new one.
		controller.pause().stop().destroy();
		return home();
	}

	/**
	 * The index is the tab position, and the fragment returned comes from home.fragments at that
	 * index rather than from the pager.
	 */
	static Fragment tab(ReaderActivity home, int index) {
		home.tabViews.get(index).performClick();
		// no frames are drawn here: let the page scroll's time pass and run its last two steps
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		home.viewPager.computeScroll();
		home.viewPager.computeScroll();
		idle();
		return home.fragments.get(index);
	}

	static View v(Fragment fragment, String name) {
		// The fragment's view must still exist; a fragment whose view was destroyed, such as
		// settings after its tab was left, would throw here.
		return fragment.getView().findViewById(AppTestSupport.id(fragment.getActivity(), name));
	}

	static String text(Fragment fragment, String name) {
		return ((TextView) v(fragment, name)).getText().toString();
	}

	static String text(android.app.Activity activity, String name) {
		return ((TextView) AppTestSupport.view(activity, name)).getText().toString();
	}

	/**
	 * Fails through a null intent if no activity was started, and otherwise returns the intent so
	 * the caller can build the target activity from it.
	 */
	static Intent started(android.app.Activity from, Class<?> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void tabsFollowSettingsMoveOnClickAndSwipeAndBackTwiceExits() throws Exception {
		ReaderActivity home = home();
		// Nine fragments, one per tab of the shipped settings.
		assertEquals(9, home.fragments.size());
		assertEquals("分类", home.tabViews.get(LABEL1).getText().toString());
		assertEquals("级别", home.tabViews.get(LABEL2).getText().toString());
		tab(home, TITLES);
		assertEquals(TITLES, home.viewPager.getCurrentItem());
		// The selected tab's text takes the panel colour while the others take the divider colour.
		assertEquals(SysData.getPanelColor(), home.tabViews.get(TITLES).getCurrentTextColor());
		assertEquals(SysData.getDividerColor(), home.tabViews.get(0).getCurrentTextColor());
		// Setting the page directly stands in for a swipe, so the tab colours must follow page
		// changes and not only tab clicks.
		home.viewPager.setCurrentItem(SEARCH);
		idle();
		assertEquals(SysData.getPanelColor(), home.tabViews.get(SEARCH).getCurrentTextColor());
		assertEquals(SysData.getDividerColor(), home.tabViews.get(TITLES).getCurrentTextColor());
		// The bottom line is moved toward the selected tab with a translate animation.
		assertTrue(home.bottomLine.getAnimation() instanceof android.view.animation.TranslateAnimation);

		// The first back press only shows the exit tip; the second must call System.exit.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(home.getString(R.string.exit_tips), ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		net.sqlcipher.database.SQLiteDatabase userDb = ((SysData) home.getApplication()).dataMonitor.getUserDb();
		SecurityManager before = System.getSecurityManager();
		// checkExit turns exit(0) into an exception the test can catch, and checkPermission allows
		// everything else, including putting the old manager back.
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
		// The user database was captured before the exit so the test can check it was closed
		// before exit was called.
		assertFalse("cleaned up before the exit", userDb.isOpen());

		// without weather, test and label2 the tabs start at read and favourites comes fourth
		AppTestSupport.setSetting(home, "weather_flag", "0");
		AppTestSupport.setSetting(home, "test_flag", "0");
		AppTestSupport.setSetting(home, "label2", "");
		// Built directly rather than by home() so the changed settings are read at creation: 9
		// tabs minus weather, test and label2 leaves 6, and favourites follows read, titles and
		// label1 at index 3.
		home = Robolectric.buildActivity(ReaderActivity.class).setup().get();
		assertEquals(6, home.fragments.size());
		assertTrue(home.fragments.get(0) instanceof ReadFragment);
		assertTrue(home.fragments.get(3) instanceof FavoriteFragment);
		assertEquals(3, home.favoritTabIndex);
		assertEquals(View.GONE, AppTestSupport.view(home, "tv_tab_weather").getVisibility());
		assertEquals(View.GONE, AppTestSupport.view(home, "tv_tab_label2").getVisibility());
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
		AppTestSupport.assertOnScreen(v(read, "read_context"), v(read, "read_left"), v(read, "read_right"));
		v(read, "read_left").performClick();
		v(read, "read_left").performClick();
		assertEquals("1", text(read, "read_page1"));

		v(read, "read_jump").performClick();
		assertEquals(View.VISIBLE, v(read, "read_jump_container").getVisibility());
		((EditText) v(read, "read_number_picker")).setText("1a");
		// An entry that is not a number keeps the current page but still closes the jump box.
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
		// The lock button toggles, so a second press brings the analysis back.
		v(read, "read_open_lock").performClick();
		assertFalse(text(read, "read_context").contains("解析"));
		assertTrue(text(read, "read_context").contains("red"));
		v(read, "read_open_lock").performClick();
		assertTrue(text(read, "read_context").contains("解析"));

		// After a full restart the read tab reopens on page 13, so the page is saved and not held
		// by the fragment.
		read = tab(restart(), READ);
		assertEquals("13", text(read, "read_page1"));
	}

	@Test
	public void favouritesAddRemoveRefreshAndKeepTheirPage() throws Exception {
		ReaderActivity home = home();
		Fragment favourites = tab(home, FAVOURITES);
		assertEquals(home.getString(R.string.add_favorite_help), text(favourites, "favorit_context"));
		Fragment read = tab(home, READ);
		v(read, "read_favorit").performClick();
		assertEquals(home.getString(R.string.add_favorite_success), ShadowToast.getTextOfLatestToast());
		v(read, "read_favorit").performClick();
		v(read, "read_right").performClick();
		// Three favourite taps cover two entries: the repeated tap on apple neither adds a second
		// copy nor removes it, so two favourites remain, apple and then banana.
		v(read, "read_favorit").performClick();
		// selecting the tab refreshes the kept favourites screen
		favourites = tab(home, FAVOURITES);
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

		// Removing the entry on the last page drops the count to one and shows apple. Removing the
		// last favourite empties the page label and brings the help text back.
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
		// Every data source the player is given is recorded; MediaInfo(300, 0) gives each one a
		// 300 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			return new ShadowMediaPlayer.MediaInfo(300, 0);
		});
		ReaderActivity home = home();
		DataSource apple = DataSource.toDataSource(((SysData) home.getApplication()).dataMonitor.getSoundPath("apple"));
		Fragment read = tab(home, READ);
		// The auto-play count is taken first so the manual tap can be checked to add exactly one
		// more play of the same apple sound.
		int autoPlayed = played.size();
		assertTrue("auto-play", autoPlayed > 0);
		assertEquals(apple, played.get(0));
		assertEquals(View.VISIBLE, v(read, "read_sound").getVisibility());
		v(read, "read_sound").performClick();
		assertEquals(autoPlayed + 1, played.size());
		assertEquals(apple, played.get(autoPlayed));
		v(read, "read_right").performClick();
		// Banana has no sound, so the button hides and the page turn plays nothing.
		assertEquals(View.GONE, v(read, "read_sound").getVisibility());
		assertEquals(autoPlayed + 1, played.size());
	}

	@Test
	public void autoPageTurnsUntilTheLastPage() throws Exception {
		ReaderActivity home = home();
		final Fragment read = tab(home, READ);
		v(read, "read_jump").performClick();
		((EditText) v(read, "read_number_picker")).setText("22");
		// Jumping to page 22 leaves exactly two turns before the last page, 24.
		v(read, "reed_jump_submit").performClick();
		v(read, "read_auto").performClick();
		long start = System.currentTimeMillis();
		AppTestSupport.waitFor(() -> "23".equals(text(read, "read_page1")));
		AppTestSupport.waitFor(() -> "24".equals(text(read, "read_page1")));
		// Reaching 24 from 22 takes two automatic turns, which together must take at least 2.5
		// seconds.
		assertTrue(System.currentTimeMillis() - start >= 2500);
		assertEquals(home.getString(R.string.auto_end_tips), ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.auto, shadowOf(((ImageView) v(read, "read_auto")).getDrawable()).getCreatedFromResId());
		// Waiting 2.2 seconds more and idling shows that no further turn happens on the last page.
		Thread.sleep(2200);
		idle();
		assertEquals("24", text(read, "read_page1"));
	}

	@Test
	public void titlesPageAndOpenTheDetail() throws Exception {
		ReaderActivity home = home();
		Fragment titles = tab(home, TITLES);
		ListView list = (ListView) v(titles, "title_list");
		// Pages hold 11 titles: 11 + 11 + 2 gives the 24 entries on three pages.
		assertEquals(11, list.getCount());
		v(titles, "title_right").performClick();
		v(titles, "title_right").performClick();
		// The third tap is made on the last page and changes nothing.
		v(titles, "title_right").performClick();
		assertEquals("3/3", text(titles, "title_pages"));
		assertEquals(2, list.getCount());
		v(titles, "title_left").performClick();
		assertEquals("2/3", text(titles, "title_pages"));
		// Row 1 on page 2 is entry 11 + 2 = 13, the red entry the read tab showed on page 13.
		list.performItemClick(null, 1, 1);
		Intent intent = started(home, DetailActivity.class);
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
		// Favouriting from the detail screen lands in the same favourites the tab lists.
		assertEquals("1/1", text(tab(home, FAVOURITES), "favorit_pages"));
	}

	/** Taps a label row and builds the label reading it starts. */
	static ActivityController<Label1ReadActivity> openLabel(ReaderActivity home, int tab, int row) {
		// Both label tabs use the same list id, label1_list.
		ListView list = (ListView) v(tab(home, tab), "label1_list");
		list.performItemClick(null, row, row);
		Intent intent = started(home, Label1ReadActivity.class);
		return Robolectric.buildActivity(Label1ReadActivity.class, intent).setup();
	}

	@Test
	public void labelListsOpenTheLabelReadingAtItsSavedPage() throws Exception {
		ReaderActivity home = home();
		Fragment label1 = tab(home, LABEL1);
		ListView list = (ListView) v(label1, "label1_list");
		assertEquals(4, list.getCount());
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("水果", ((TextView) row.findViewById(R.id.label1_item_name)).getText().toString());
		assertEquals("6", ((TextView) row.findViewById(R.id.label1_item_num)).getText().toString());
		assertEquals("1/1", text(label1, "label1_pages"));

		ActivityController<Label1ReadActivity> reading = openLabel(home, LABEL1, 2);
		assertEquals("1", text(reading.get(), "read_page1"));
		assertEquals("6", text(reading.get(), "read_page2"));
		assertTrue(text(reading.get(), "read_context").contains("apple"));
		AppTestSupport.view(reading.get(), "read_right").performClick();
		AppTestSupport.view(reading.get(), "read_right").performClick();
		assertTrue(text(reading.get(), "read_context").contains("orange"));
		// The reading is destroyed after moving to page 3, and the reopened reading for the same
		// row starts there, so each label keeps its own saved page.
		reading.pause().stop().destroy();
		reading = openLabel(home, LABEL1, 2);
		assertEquals("3", text(reading.get(), "read_page1"));
		assertTrue(text(reading.get(), "read_context").contains("orange"));

		// label2: levels, each with its own saved page
		Fragment label2 = tab(home, LABEL2);
		assertEquals(2, ((ListView) v(label2, "label1_list")).getCount());
		// Label2 row 1 has 14 entries and opens on page 1, since its page was never moved.
		reading = openLabel(home, LABEL2, 1);
		assertEquals("1", text(reading.get(), "read_page1"));
		assertEquals("14", text(reading.get(), "read_page2"));
		assertTrue(text(reading.get(), "read_context").contains("apple"));
	}

	@Test
	public void searchPagesOpensTheDetailAndAnEmptyQueryClears() throws Exception {
		ReaderActivity home = home();
		Fragment search = tab(home, SEARCH);
		ListView list = (ListView) v(search, "search_list");
		((EditText) v(search, "search_input")).setText("初级");
		v(search, "search_search").performClick();
		// This query matches 14 entries: 11 on page 1 and 3 on page 2, and a right tap on the last
		// page stays put.
		assertEquals("1/2", text(search, "search_pages"));
		assertEquals(11, list.getCount());
		v(search, "search_right").performClick();
		assertEquals("2/2", text(search, "search_pages"));
		assertEquals(3, list.getCount());
		v(search, "search_right").performClick();
		assertEquals("2/2", text(search, "search_pages"));
		list.performItemClick(null, 0, 0);
		Intent intent = started(home, DetailActivity.class);
		// The first result on page 2 is the 12th match and opens the detail with its id, 19 in the
		// shipped data.
		assertEquals(19, intent.getIntExtra("id", 0));
		// a new query starts on its first page
		((EditText) v(search, "search_input")).setText("级");
		v(search, "search_search").performClick();
		// Three pages means this query matches between 23 and 33 entries, and paging restarts at 1
		// even though the previous query was on page 2.
		assertEquals("1/3", text(search, "search_pages"));
		// the content, label1 and label2 are searched too
		((EditText) v(search, "search_input")).setText("猫");
		v(search, "search_search").performClick();
		assertEquals("1/1", text(search, "search_pages"));
		assertEquals(2, list.getCount());
		((EditText) v(search, "search_input")).setText("动物");
		v(search, "search_search").performClick();
		assertEquals(6, list.getCount());
		((EditText) v(search, "search_input")).setText("");
		// An empty query clears the results and the page label rather than listing everything.
		v(search, "search_search").performClick();
		assertEquals("", text(search, "search_pages"));
		assertEquals(0, list.getCount());
	}

	@Test
	public void settingsAreSavedWhenLeftAndAppliedAfterARestart() throws Exception {
		ReaderActivity home = home();
		Fragment settings = tab(home, SETTINGS);
		int dayText = SysData.getTextColor();
		((CheckBox) v(settings, "night_mode_btn")).setChecked(true);
		assertNotEquals(dayText, ((TextView) v(settings, "night_mode_text")).getCurrentTextColor());
		((CheckBox) v(settings, "test_mode_btn")).setChecked(true);
		((CheckBox) v(settings, "sound_mode_btn")).setChecked(false);
		((CheckBox) v(settings, "append_mode_btn")).setChecked(false);
		((SeekBar) v(settings, "setting_font_size_seekbar")).setProgress(20);
		// Progress 20 shows size 30, so the label adds 10 to the seek bar value.
		assertEquals(home.getString(R.string.setting_font_size) + "30", text(settings, "setting_font_size_text"));
		tab(home, READ);
		// The settings must be saved by the time this view is gone, since nothing else saves them
		// before the restart.
		assertNull("left", settings.getView());
		// a new process starts on the defaults; the saved settings are read at start
		SysData.setThemeMode(0);
		SysData.setTestMode(0);
		SysData.setFontSize(20);

		home = restart();
		assertEquals(0, SysData.getSoundMode());
		Fragment read = tab(home, READ);
		TextView content = (TextView) v(read, "read_context");
		// The saved font size 30 reaches the read text as its size, and night mode reaches it as
		// its colour.
		assertEquals(30f, content.getTextSize(), 0.01f);
		assertNotEquals(dayText, content.getCurrentTextColor());
		assertFalse("test mode: locked", content.getText().toString().contains("解析"));
		v(read, "read_open_lock").performClick();
		assertTrue(content.getText().toString().contains("解析"));
		assertFalse("no appended examples", content.getText().toString().contains("中英例句"));
		settings = tab(home, SETTINGS);
		assertTrue(((CheckBox) v(settings, "night_mode_btn")).isChecked());
		assertFalse(((CheckBox) v(settings, "sound_mode_btn")).isChecked());
		// The seek bar reads back 20, the saved progress, not the displayed size 30.
		assertEquals(20, ((SeekBar) v(settings, "setting_font_size_seekbar")).getProgress());
	}

	@Test
	public void aboutOpensFromSettingsAndGoesBack() throws Exception {
		ReaderActivity home = home();
		v(tab(home, SETTINGS), "about_btn").performClick();
		Intent intent = started(home, AboutActivity.class);
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
		AppTestSupport.view(about, "about_about_btn").performClick();
		assertEquals(about.getString(R.string.app_copyright), ShadowToast.getTextOfLatestToast());
		AppTestSupport.view(about, "title_back").performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void shareSendsTheAppInAShareIntent() throws Exception {
		// The splash is started first, and the circle home is then built from an intent made on
		// it.
		android.app.Activity splash = AppTestSupport.startSplash().get();
		// the circle home (app type 1) holds the share button
		Intent intent = new Intent(splash, CircleViewMainActivity.class);
		CircleViewMainActivity circle = Robolectric.buildActivity(CircleViewMainActivity.class, intent).setup().get();
		AppTestSupport.view(circle, "iv_main_share").performClick();
		Intent chooser = shadowOf(circle).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual share as its EXTRA_INTENT, a plain-text send carrying the
		// app name.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals(circle.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_TEXT));
	}
}
