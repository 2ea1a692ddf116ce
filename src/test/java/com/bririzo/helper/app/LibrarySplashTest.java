package com.bririzo.helper.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import com.bririzo.helper.R;
import com.bririzo.helper.util.FileUtil;
import com.bririzo.reader.activity.ReaderActivity;
import com.bririzo.reader.activity.ReaderSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LibrarySplashTest {
	@Test
	public void downloadsTheZipsFromTheServerThenOpensTheTabs() throws Exception {
		AppTestSupport.giveStorage(100000);
		SysData sysData = (SysData) RuntimeEnvironment.getApplication();
		File folder = RuntimeEnvironment.getTempDirectory().create("server").toFile();
		new File(folder, "reader01").mkdirs();
		serve(sysData, R.raw.media, new File(folder, "reader01/media.zip"));
		serve(sysData, R.raw.data_android, new File(folder, "reader01/data_android.zip"));
		StandInServer server = new StandInServer(0, folder);
		server.start();
		try {
			AppConfig config = sysData.adManager.getConfig();
			config.values.setProperty("download_flag", "1");
			config.values.setProperty("server_url", "http://127.0.0.1:" + server.getPort());
			ReaderSplashActivity splash = Robolectric.buildActivity(ReaderSplashActivity.class).setup().get();
			assertEquals(config.getAppTitle(),
					((TextView) AppTestSupport.view(splash, "library_splash_app_name")).getText().toString());
			AppTestSupport.waitFor(() -> shadowOf(AppTestSupport.view(splash, "library_splash_start_icon"))
					.getOnClickListener() != null);
			AppTestSupport.view(splash, "library_splash_start_icon").performClick();
			Intent next = shadowOf(splash).getNextStartedActivity();
			assertEquals(ReaderActivity.class.getName(), next.getComponent().getClassName());
			ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class, next).setup().get();
			assertEquals(config.getAppTitle(),
					((TextView) AppTestSupport.view(reader, "reader_app_title_tv")).getText().toString());
		} finally {
			server.stop();
		}
		DataMonitor data = sysData.dataMonitor;
		assertTrue(new File(data.getSoundPath("apple")).exists());
		Cursor cursor = data.getContentDatabase().rawQuery("select count(*) from reader", null);
		cursor.moveToFirst();
		assertEquals(24, cursor.getInt(0));
		cursor.close();
	}

	private static void serve(SysData sysData, int rawId, File file) throws Exception {
		try (InputStream in = sysData.getResources().openRawResource(rawId); OutputStream out = new FileOutputStream(file)) {
			FileUtil.copy(in, out);
		}
	}
}
