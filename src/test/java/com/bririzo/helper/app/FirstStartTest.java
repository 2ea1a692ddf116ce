package com.bririzo.helper.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;

import com.bririzo.reader.SplashActivity;
import com.bririzo.reader.activity.ReaderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
		assertEquals(24, cursor.getInt(0));
		cursor.close();
		assertEquals(20f, SysData.getFontScale(), 0f);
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
}
