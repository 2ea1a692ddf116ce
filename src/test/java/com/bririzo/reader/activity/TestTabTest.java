/*
 * Tests the test tab of the tabs home screen: starting tests of three types and the point each
 * costs, paging the list of tests, scoring and result bands, reviewing and deleting a finished
 * test, the wrong-question view, the answer lock and the listening sound. openTestTab walks from
 * the splash to the tab, start taps a tab button and builds the TestActivity it launched, and
 * submit answers through that screen, using wrong to pick a wrong letter. The tests share
 * SysData's static counts, sysData.config, which the test screens fill in, and the user database,
 * so each test starts fresh.
 */
package com.bririzo.reader.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bririzo.helper.R;
import com.bririzo.helper.app.AppTestSupport;
import com.bririzo.helper.app.SysData;
import com.bririzo.helper.config.ContentEntity;
import com.bririzo.reader.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Jobs 10 and 11: the test tab, taking, reviewing and deleting a test, wrong questions. */
@RunWith(RobolectricTestRunner.class)
public class TestTabTest {
	/**
	 * Also called on a new instance by TestEarTest for its own reset.
	 */
	@Before
	@After
	public void freshStartNoAdCounters() throws Exception {
		freshStart();
		SysData.feedCount = SysData.interstitialCount = SysData.videoCount = SysData.splashCount = SysData.rewardCount = 0;
	}

	/** A first start: storage given (each test's application has its own data folder). */
	static void freshStart() throws Exception {
		AppTestSupport.giveStorage(100000);
	}

	/** From the app's start: the splash, its start icon, the tabs home, the test tab. */
	static TestFragment openTestTab() throws Exception {
		SplashActivity splash = AppTestSupport.startSplash().get();
		AppTestSupport.view(splash, "reader_splash_start_icon").performClick();
		ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
		AppTestSupport.view(reader, "tv_tab_test").performClick();
		// Idled so the tab switch finishes before the fragments are searched.
		shadowOf(Looper.getMainLooper()).idle();
		// Returns the first TestFragment among the reader's fragments, or null if none was
		// created.
		for (Fragment f : reader.fragments)
			if (f instanceof TestFragment) return (TestFragment) f;
		return null;
	}

	static View v(TestFragment tab, String name) {
		return tab.rootView.findViewById(AppTestSupport.id(tab.getActivity(), name));
	}

	static TestActivity start(TestFragment tab, String button) {
		v(tab, button).performClick();
		// The caller must tap a button that starts TestActivity, as the class of the started
		// intent is not checked here.
		return Robolectric.buildActivity(TestActivity.class, shadowOf(tab.getActivity()).getNextStartedActivity()).setup().get();
	}

	static String wrong(ContentEntity c) {
		// Text holding C. means four choices, otherwise two; the letter after the answer,
		// wrapping, differs from it: D gives A with four letters, B gives A with two. An answer
		// outside the letters has index -1 and gives A.
		String letters = c.content.contains("C.") ? "ABCD" : "AB";
		return "" + letters.charAt((letters.indexOf(c.answer) + 1) % letters.length());
	}

	/** Answers the first `right` questions rightly, the rest wrongly, submits, returns the result screen's intent. */
	static Intent submit(TestActivity t, int right) throws Exception {
		// Checks the choice for the chosen letter, with anything but A, B or C meaning D, then
		// taps next, or submit on the last question; after submit the screen finishes and its next
		// started intent is the result screen.
		for (int i = 0; i < t.totalCount; i++) {
			String a = i < right ? t.contents.get(i).answer : wrong(t.contents.get(i));
			(a.equals("A") ? t.choiceA : a.equals("B") ? t.choiceB : a.equals("C") ? t.choiceC : t.choiceD).setChecked(true);
			AppTestSupport.view(t, i + 1 < t.totalCount ? "test_right" : "test_submit_btn").performClick();
		}
		AppTestSupport.waitFor(t::isFinishing);
		return shadowOf(t).getNextStartedActivity();
	}

	static String text(android.app.Activity a, String name) {
		return ((TextView) AppTestSupport.view(a, name)).getText().toString();
	}

	@Test
	public void newTestOfEachShownTypeListsItsQuestionsAndCostsAPoint() throws Exception {
		TestFragment tab = openTestTab();
		// The sound-match button stays hidden; the three shown buttons make quiz types 2, 3 and 4,
		// with 20, 8 and 6 distinct question numbers.
		assertEquals(View.GONE, v(tab, "test_summary_new_sound_match").getVisibility());
		String[] buttons = {"test_summary_new", "test_summary_new_true", "test_summary_new_sound"};
		int[] types = {2, 3, 4}, counts = {20, 8, 6};
		for (int i = 0; i < 3; i++) {
			int points = SysData.getPendingCount();
			TestActivity t = start(tab, buttons[i]);
			// Each new test takes one point from the pending count.
			assertEquals(points - 1, SysData.getPendingCount());
			Set<Integer> nums = new HashSet<>();
			for (ContentEntity c : t.contents) {
				assertEquals(types[i], c.quizType);
				nums.add(c.num);
			}
			assertEquals(counts[i], nums.size());
			assertEquals("1/" + counts[i], text(t, "test_pages"));
			// Only a four-character prefix of the first question's text is looked for on screen.
			assertTrue(t.contentText.getText().toString().contains(t.contents.get(0).content.substring(0, 4)));
		}
		tab.onResume();
		ListView list = (ListView) v(tab, "test_summary_list");
		Set<String> suffixes = new HashSet<>();
		for (int i = 0; i < 3; i++) {
			View row = list.getAdapter().getView(i, null, list);
			// The greedy pattern drops everything up to the last space, leaving the type word that
			// ends each name.
			suffixes.add(((TextView) row.findViewById(R.id.test_item_name)).getText().toString().replaceAll(".* ", ""));
			assertEquals("0分", ((TextView) row.findViewById(R.id.test_item_score)).getText().toString());
		}
		assertEquals(new HashSet<>(java.util.Arrays.asList("模拟", "真题", "听力")), suffixes);

		// 11 a page
		for (int i = 0; i < 9; i++) tab.recordDao.createTest(tab.sysData.dataMonitor.getUserDb(), 22, 2);
		// Nine more tests make twelve; at 11 a page that is two pages, with 11 rows and then 1.
		tab.onResume();
		assertEquals("1/2", ((TextView) v(tab, "test_summary_pages")).getText().toString());
		assertEquals(11, list.getAdapter().getCount());
		v(tab, "test_summary_right").performClick();
		assertEquals("2/2", ((TextView) v(tab, "test_summary_pages")).getText().toString());
		assertEquals(1, list.getAdapter().getCount());

		// With no points left, a new test is refused with a toast and the count stays at zero.
		SysData.setPendingCount(0);
		v(tab, "test_summary_new").performClick();
		assertEquals(tab.getString(R.string.test_point_zero), ShadowToast.getTextOfLatestToast());
		assertEquals(0, SysData.getPendingCount());
	}

	@Test
	public void submitScoresInPercentAndTheResultShowsItsBand() throws Exception {
		TestFragment tab = openTestTab();
		TestActivity t = start(tab, "test_summary_new_true");
		// Five of eight right gives 5 × 100 / 8 = 62.5, stored as 62, and status 2 marks the test
		// finished, both in config and in the first row of the first page.
		Intent result = submit(t, 5);
		assertEquals(2, tab.sysData.config.status);
		assertEquals(62, tab.sysData.config.score); // 5 of 8
		assertEquals(62, tab.recordDao.queryPage(tab.sysData.dataMonitor.getUserDb(), 0).get(0).score);
		// The result screen is rebuilt from the same intent after each score change, so it reads
		// config.score when created: 59 gives the sad band, 62 and 79 the ok band, and 80 the
		// happy band.
		int[] scores = {62, 59, 79, 80};
		int[] faces = {R.drawable.face_ok, R.drawable.face_sad, R.drawable.face_ok, R.drawable.face_happy};
		int[] words = {R.string.test_result_ok, R.string.test_result_sad, R.string.test_result_ok, R.string.test_result_happy};
		for (int i = 0; i < 4; i++) {
			tab.sysData.config.score = scores[i];
			TestResultActivity r = Robolectric.buildActivity(TestResultActivity.class, result).setup().get();
			String message = text(r, "test_result_message");
			assertTrue(message, message.contains(r.getString(words[i])) && message.contains(":" + scores[i]));
			assertTrue(message, message.contains("用时:" + tab.sysData.config.timeReadable) && tab.sysData.config.timeReadable.contains(":"));
			assertEquals(faces[i], shadowOf(((ImageView) AppTestSupport.view(r, "test_result_status")).getDrawable()).getCreatedFromResId());
			AppTestSupport.view(r, "test_result_confirm_btn").performClick();
			assertTrue(r.isFinishing());
		}
	}

	@Test
	public void aFinishedTestOpensForReviewAndIsDeletedAfterTheConfirmDialog() throws Exception {
		TestFragment tab = openTestTab();
		// All eight right gives 100; tapping the only row opens it for review, without choices or
		// submit, showing the correct answer and the user's answer, which are the same here.
		submit(start(tab, "test_summary_new_true"), 8);
		tab.onResume();
		ListView list = (ListView) v(tab, "test_summary_list");
		list.performItemClick(null, 0, 0);
		TestActivity review = Robolectric.buildActivity(TestActivity.class, shadowOf(tab.getActivity()).getNextStartedActivity()).setup().get();
		assertEquals(View.GONE, AppTestSupport.view(review, "test_submit_btn").getVisibility());
		assertEquals(View.GONE, AppTestSupport.view(review, "test_choices").getVisibility());
		assertEquals("分数:100", text(review, "test_score"));
		String shown = review.contentText.getText().toString();
		String answer = review.contents.get(0).answer;
		assertTrue(shown, shown.contains("正确答案：\n" + answer) && shown.contains("您的答案：\n" + answer));

		AppTestSupport.view(review, "test_delete").performClick();
		// The negative button keeps the screen and the row; the positive one finishes the screen
		// and deletes the test row and its questions, found by config.id.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(review.isFinishing());
		assertEquals(1, tab.recordDao.countRows(tab.sysData.dataMonitor.getUserDb()));
		AppTestSupport.view(review, "test_delete").performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(review.isFinishing());
		assertEquals(0, tab.recordDao.countRows(tab.sysData.dataMonitor.getUserDb()));
		assertEquals(0, review.questionDao.queryByTestId(tab.sysData.dataMonitor.getUserDb(), review.sysData.config.id).size());
	}

	@Test
	public void wrongQuestionsShowEachWithItsOwnAnswerOrTheHelpText() throws Exception {
		TestFragment tab = openTestTab();
		TestActivity none = start(tab, "test_summary_wrong_questions");
		// With no wrong questions yet, the help text is shown in place of a question.
		assertEquals(none.getString(R.string.test_wrong_questions_help), none.contentText.getText().toString());

		// Five of twenty right leaves fifteen wrong questions.
		submit(start(tab, "test_summary_new"), 5);
		TestActivity w = start(tab, "test_summary_wrong_questions");
		assertEquals(15, w.totalCount);
		assertEquals(View.GONE, AppTestSupport.view(w, "test_choices").getVisibility());
		for (int i = 0; i < w.totalCount; i++) {
			String shown = w.contentText.getText().toString();
			// Takes the first non-space character after the correct-answer label and after the
			// user's-answer label.
			String answer = shown.replaceAll("(?s).*正确答案：\\s*(\\S).*", "$1");
			String mine = shown.replaceAll("(?s).*您的答案：\\s*(\\S).*", "$1");
			// A ContentEntity holding the whole shown text lets wrong pick four letters when C.
			// appears, so the user's answer must match the letter submit chose.
			ContentEntity c = new ContentEntity();
			c.content = shown;
			c.answer = answer;
			assertEquals(shown, wrong(c), mine);
			AppTestSupport.view(w, "test_right").performClick();
		}
	}

	@Test
	public void theLockShowsTheAnswerAndAListeningQuestionPlaysItsSound() throws Exception {
		TestFragment tab = openTestTab();
		TestActivity t = start(tab, "test_summary_new");
		String question = t.contentText.getText().toString();
		// The first tap shows the correct answer and the lock image; the second tap restores the
		// question text.
		t.lockImage.performClick();
		assertTrue(t.contentText.getText().toString().contains("正确答案：\n" + t.contents.get(0).answer));
		assertEquals(R.drawable.lock, shadowOf(t.lockImage.getDrawable()).getCreatedFromResId());
		t.lockImage.performClick();
		assertEquals(question, t.contentText.getText().toString());
		AppTestSupport.view(t, "test_right").performClick();
		assertEquals("2/20", text(t, "test_pages"));
		AppTestSupport.assertOnScreen(t.contentText, t.choiceA, AppTestSupport.view(t, "test_left"), AppTestSupport.view(t, "test_right"));

		TestActivity ear = start(tab, "test_summary_new_sound");
		assertEquals(View.VISIBLE, AppTestSupport.view(ear, "test_play_sound_btn").getVisibility());
		String title = ear.contents.get(0).title;
		// A listening question does not show its title, which names its sound file.
		assertFalse(ear.contentText.getText().toString().contains(title));
		String path = tab.sysData.dataMonitor.getSoundPath(title);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(300, 0));
		List<MediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		AppTestSupport.view(ear, "test_play_sound_btn").performClick();
		assertEquals(1, players.size());
		assertEquals(DataSource.toDataSource(path), shadowOf(players.get(0)).getDataSource());
		// One tap creates one player, on the title's sound path, and starts it.
		assertTrue(players.get(0).isPlaying());
	}
}
