/*
 * Drives the ear test screen, opened from the test tab's summary, through its start,
 * name-visibility and confirm buttons, and checks that every file of the sound folder is played by
 * its own player, in listing order, while its name is shown in turn. Both tests reuse
 * TestTabTest's reset and its way of opening the tab. The second test renames the sound folder
 * away and collects uncaught errors from any thread while the playing thread runs.
 */
package com.bririzo.reader.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.bririzo.helper.R;
import com.bririzo.helper.app.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Job 12: the ear test plays each sound 1.5 s apart showing its name; names shown and hidden. */
@RunWith(RobolectricTestRunner.class)
public class TestEarTest {
	/**
	 * Runs before and after each test, so each starts with storage registered and the ad counters
	 * at zero.
	 */
	@Before
	@After
	public void freshStart() throws Exception {
		new TestTabTest().freshStartNoAdCounters();
	}

	@Test
	public void playsEachSoundInTheFolderShowingItsNameAndHidesNames() throws Exception {
		TestFragment tab = TestTabTest.openTestTab();
		TestTabTest.v(tab, "test_summary_ear").performClick();
		TestEarActivity ear = Robolectric.buildActivity(TestEarActivity.class, shadowOf(tab.getActivity()).getNextStartedActivity()).setup().get();
		List<String> expected = new ArrayList<>();
		// Each sound file is registered as 300 ms long with no preparation delay, so the shadow
		// player accepts its path; its name without .wav is the name the screen should show.
		for (File f : new File(ear.sysData.dataMonitor.getSoundDir()).listFiles()) {
			expected.add(f.getName().replace(".wav", ""));
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(300, 0));
		}
		assertEquals(6, expected.size());
		List<MediaPlayer> players = new ArrayList<>();
		// Collects every player the screen creates, in creation order.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		List<String> shown = new ArrayList<>();
		List<Long> times = new ArrayList<>();
		TextView message = ear.messageText;

		AppTestSupport.view(ear, "test_ear_start_btn").performClick();
		assertEquals(ear.getString(R.string.test_ear_stop), ear.startButton.getText().toString());
		AppTestSupport.view(ear, "test_ear_visible_btn").performClick();
		assertEquals(View.GONE, message.getVisibility());
		assertEquals(ear.getString(R.string.test_ear_show), ear.visibleButton.getText().toString());
		AppTestSupport.view(ear, "test_ear_visible_btn").performClick();
		assertEquals(View.VISIBLE, message.getVisibility());
		assertEquals(ear.getString(R.string.test_ear_hide), ear.visibleButton.getText().toString());
		// Polled every 20 ms with the main looper idled; a name is recorded only when it is
		// non-empty and differs from the last one recorded, together with the time it was first
		// seen.
		AppTestSupport.waitFor(() -> {
			String name = message.getText().toString();
			if (!name.isEmpty() && (shown.isEmpty() || !shown.get(shown.size() - 1).equals(name))) {
				shown.add(name);
				times.add(System.currentTimeMillis());
			}
			return shown.size() == 6;
		});
		assertEquals(expected, shown);
		// Six names give five gaps, which is 7500 ms at 1.5 s each; the check allows 5 × 1400 =
		// 7000 ms to leave room for polling delay.
		assertTrue(times.get(5) - times.get(0) >= 5 * 1400);
		assertEquals(6, players.size());
		for (int i = 0; i < 6; i++)
			assertEquals(DataSource.toDataSource(ear.sysData.dataMonitor.getSoundPath(expected.get(i))), shadowOf(players.get(i)).getDataSource());

		AppTestSupport.view(ear, "test_ear_start_btn").performClick();
		assertFalse(ear.playing);
		assertEquals(ear.getString(R.string.test_ear_start), ear.startButton.getText().toString());
		AppTestSupport.view(ear, "test_ear_confirm_btn").performClick();
		assertTrue(ear.isFinishing());
	}

	@Test
	public void withoutTheSoundFolderThePlayingThreadEndsWithoutAnError() throws Exception {
		TestFragment tab = TestTabTest.openTestTab();
		TestTabTest.v(tab, "test_summary_ear").performClick();
		TestEarActivity ear = Robolectric.buildActivity(TestEarActivity.class, shadowOf(tab.getActivity()).getNextStartedActivity()).setup().get();
		File soundDir = new File(ear.sysData.dataMonitor.getSoundDir());
		// With the folder renamed, the screen has no sound folder to list.
		assertTrue(soundDir.renameTo(new File(soundDir.getPath() + ".gone")));
		List<Throwable> errors = new ArrayList<>();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		// Replaced only until the finally block, so an error thrown on the playing thread is
		// collected instead of being lost.
		Thread.setDefaultUncaughtExceptionHandler((thread, error) -> errors.add(error));
		try {
			AppTestSupport.view(ear, "test_ear_start_btn").performClick();
			Thread thread = ear.playThread;
			thread.join(5000);
			assertFalse(thread.isAlive());
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
		// Compared with an empty list, so any collected error shows in the failure message.
		assertEquals(new ArrayList<Throwable>(), errors);
	}
}
