/*
 * Tests the library app's way in: ReaderSplashActivity, started by an explicit intent, downloads
 * the content zips from a StandInServer and then opens ReaderActivity. @Before serves the shipped
 * zips from a temporary folder, turns downloads on and points server_url at the server; @After
 * stops it. The second test starts the app several times in one process. It uses the database
 * file's time and the reader row count to tell whether a zip was unzipped again and whether data
 * survives when the server has none.
 */
package com.bririzo.helper.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import com.bririzo.helper.util.FileUtil;
import com.bririzo.reader.activity.ReaderActivity;
import com.bririzo.reader.activity.ReaderSplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LibrarySplashTest {
	SysData sysData;
	File folder;
	StandInServer server;

	/** The content server holds the shipped zips; the settings turn downloads on and point at it. */
	@Before
	public void serveTheZips() throws Exception {
		AppTestSupport.giveStorage(100000);
		sysData = (SysData) RuntimeEnvironment.getApplication();
		folder = RuntimeEnvironment.getTempDirectory().create("server").toFile();
		AppTestSupport.serveShippedZips(sysData, folder);
		// Port 0 lets the server take a free port, read back with getPort for the server_url
		// setting.
		server = new StandInServer(0, folder);
		server.start();
		AppConfig config = sysData.adManager.getConfig();
		config.values.setProperty("download_flag", "1");
		config.values.setProperty("server_url", "http://127.0.0.1:" + server.getPort());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The library app starts the splash by an explicit intent; its start icon opens the reader. */
	ActivityController<ReaderActivity> startFromLibrary() throws Exception {
		Intent intent = new Intent().setClassName(sysData.getPackageName(), ReaderSplashActivity.class.getName());
		ReaderSplashActivity splash = Robolectric.buildActivity(ReaderSplashActivity.class, intent).setup().get();
		// The splash title comes from the app config's title, the same one the reader screen must
		// show.
		assertEquals(sysData.adManager.getConfig().getAppTitle(),
				((TextView) AppTestSupport.view(splash, "library_splash_app_name")).getText().toString());
		// performClick on a view with no listener starts nothing, so the loop idles the looper
		// until a listener is set.
		AppTestSupport.waitFor(() -> shadowOf(AppTestSupport.view(splash, "library_splash_start_icon"))
				.getOnClickListener() != null);
		AppTestSupport.view(splash, "library_splash_start_icon").performClick();
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(ReaderActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(ReaderActivity.class, next).setup();
	}

	/**
	 * Counts the reader rows in the content database open at the time, closing the cursor before
	 * returning.
	 */
	int entries() {
		Cursor cursor = sysData.dataMonitor.getContentDatabase().rawQuery("select count(*) from reader", null);
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count;
	}

	@Test
	public void downloadsTheZipsFromTheServerThenOpensTheTabs() throws Exception {
		ReaderActivity reader = startFromLibrary().get();
		assertEquals(sysData.adManager.getConfig().getAppTitle(),
				((TextView) AppTestSupport.view(reader, "reader_app_title_tv")).getText().toString());
		assertTrue(new File(sysData.dataMonitor.getSoundPath("apple")).exists());
		assertEquals(24, entries());
	}

	@Test
	public void aLaterStartUnzipsOnlyAChangedZipAndKeepsItsDataWhenTheServerHasNone() throws Exception {
		// Each start runs through pause, stop and destroy, so the next startFromLibrary begins
		// with no reader left open.
		startFromLibrary().pause().stop().destroy();
		File db = new File(sysData.dataMonitor.getDbPath());
		long unzipped = db.lastModified();
		// Back-dating by 60000 ms makes a new unzip visible: unzipping the same zip again would
		// move the time past this mark.
		db.setLastModified(unzipped - 60000);
		startFromLibrary().pause().stop().destroy();
		assertEquals("same zip: not unzipped again", unzipped - 60000, db.lastModified());
		assertEquals(24, entries());

		// the server's data gets one more entry
		File work = RuntimeEnvironment.getTempDirectory().create("changed").toFile();
		// The served zip is unzipped to a scratch folder so its reader.db can be opened and given
		// one more row.
		FileUtil.unzip(new File(folder, "reader01/data_android.zip").getPath(), work.getPath());
		android.database.sqlite.SQLiteDatabase changed = android.database.sqlite.SQLiteDatabase.openDatabase(
				new File(work, "data/reader.db").getPath(), null, 0);
		changed.execSQL("insert into reader (title, content, label1, label2) values ('kiwi', 'kiwi', '水果', '初级')");
		changed.close();
		// The changed database is zipped again under the same entry name, data/reader.db, so only
		// its content differs from the served one.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(folder, "reader01/data_android.zip")));
				InputStream in = new FileInputStream(new File(work, "data/reader.db"))) {
			zip.putNextEntry(new ZipEntry("data/reader.db"));
			FileUtil.copy(in, zip);
		}
		startFromLibrary().pause().stop().destroy();
		// 25 is the 24 shipped rows plus kiwi, which shows the changed zip was downloaded and
		// unzipped.
		assertEquals(25, entries());

		// With the zip gone from the server, a start must keep the data already unzipped, still 25
		// rows.
		new File(folder, "reader01/data_android.zip").delete();
		startFromLibrary();
		assertEquals(25, entries());
	}
}
