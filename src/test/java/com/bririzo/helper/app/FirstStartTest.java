/*
 * Covers the splash's first-start work: copying the content database, media and data, reading the
 * settings, and sending one launcher shortcut broadcast. Each test starts with storage from
 * giveStorage(100000) unless it narrows the free blocks itself. The second test starts the splash
 * twice in one process and uses file modification times to show that the copies are not made
 * again.
 */
package com.bririzo.helper.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import com.bririzo.helper.R;
import com.bririzo.helper.database.CacheService;

import com.bririzo.reader.SplashActivity;
import com.bririzo.reader.activity.ReaderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {
	@Before
	public void storage() {
		AppTestSupport.giveStorage(100000);
	}

	@Test
	public void firstStartCopiesDataAndTapOpensTheHomeScreen() throws Exception {
		SplashActivity splash = AppTestSupport.startSplash().get();
		SysData sysData = (SysData) splash.getApplication();
		assertTrue(new File(sysData.dataMonitor.getDbPath()).exists());
		Cursor cursor = sysData.dataMonitor.getContentDatabase().rawQuery("select count(*) from reader", null);
		cursor.moveToFirst();
		// The shipped reader table holds 24 rows, the same count LibrarySplashTest expects after a
		// download.
		assertEquals(24, cursor.getInt(0));
		cursor.close();
		// A fresh start gives font size 20 and a pending count of 10 before any user setting is
		// saved.
		assertEquals(20f, SysData.getFontSize(), 0f);
		assertEquals(10, SysData.getPendingCount());
		Application app = RuntimeEnvironment.getApplication();
		long shortcuts = shadowOf(app).getBroadcastIntents().stream()
				.filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())).count();
		assertEquals(1, shortcuts);

		AppTestSupport.view(splash, "reader_splash_start_icon").performClick();
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(ReaderActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void secondStartCopiesNothingAndReadsTheSettingsBack() throws Exception {
		DataMonitor data = ((SysData) AppTestSupport.startSplash().get().getApplication()).dataMonitor;
		CacheService.setFontSize(data.getUserDb(), data.getUserId(), 26);
		// Back-dating each copy to 1000000 ms lets the second start be judged by whether any
		// file's time moves.
		File[] copies = {new File(data.getMediaPath()), new File(data.getDataPath()), new File(data.getDbPath())};
		for (File copy : copies) {
			assertTrue(copy.setLastModified(1000000L));
		}
		AppTestSupport.startSplash();
		for (File copy : copies) {
			assertEquals(copy.getName(), 1000000L, copy.lastModified());
		}
		// The size of 26 written to the user database before the restart is what the second start
		// reads back.
		assertEquals(26f, SysData.getFontSize(), 0f);
	}

	@Test
	public void notEnoughStorageShowsTheMessageAndCopiesNothing() throws Exception {
		// Ten free blocks replaces the 100000 given in @Before, which the splash must treat as too
		// little space.
		AppTestSupport.giveStorage(10);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		String message = splash.getString(R.string.not_enough_storage);
		assertEquals(message, ((TextView) AppTestSupport.view(splash, "reader_splash_info")).getText().toString());
		assertEquals(message, ShadowToast.getTextOfLatestToast());
		// With no media folder, the copy never began.
		assertFalse(new File(((SysData) splash.getApplication()).dataMonitor.getMediaPath()).exists());
	}
}
