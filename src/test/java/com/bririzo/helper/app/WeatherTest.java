package com.bririzo.helper.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.bririzo.helper.config.CacheEntry;
import com.bririzo.helper.database.CacheService;
import com.bririzo.reader.activity.CircleViewMainActivity;
import com.bririzo.reader.activity.FragmentCallerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Stays null in tests that start no server, which is why the teardown checks it.
	 */
	private StandInServer server;

	@Before
	public void storage() {
		AppTestSupport.giveStorage(100000);
	}

	@After
	public void stop() {
		if (server != null) {
			server.stop();
		}
	}

	/** Taps the circle home's weather button and waits until the weather screen has an answer. */
	private static FragmentCallerActivity openWeather() throws Exception {
		CircleViewMainActivity home = AppTestSupport.startHome(1, CircleViewMainActivity.class);
		AppTestSupport.view(home, "iv_main_weather").performClick();
		FragmentCallerActivity host = AppTestSupport.buildStarted(home, FragmentCallerActivity.class);
		AppTestSupport.waitFor(() -> text(host, "tv_weather").length() > 0);
		return host;
	}

	private static String text(FragmentCallerActivity host, String view) {
		return ((TextView) AppTestSupport.view(host, view)).getText().toString();
	}

	private static CacheEntry refreshTime(FragmentCallerActivity host) {
		return CacheService.getCache(((SysData) host.getApplication()).dataMonitor.getUserDb(), "readerWEATHER_REFRESH_TIME");
	}

	@Test
	public void showsTodayAndThreeDaysOfTheConfiguredCity() throws Exception {
		Files.copy(new File("stubs/server/forecast.txt").toPath(), folder.getRoot().toPath().resolve("forecast.txt"));
		server = new StandInServer(8765, folder.getRoot());
		server.start();
		FragmentCallerActivity host = openWeather();
		assertEquals("北京", text(host, "tv_text"));
		assertEquals("2026-12-18 星期五 晴 -3~5℃", text(host, "tv_date") + " " + text(host, "tv_week") + " "
				+ text(host, "tv_weather") + " " + text(host, "tv_temp"));
		assertEquals("2026-12-21 小雪 -7~0℃", text(host, "tv_date3") + " " + text(host, "tv_weather3") + " "
				+ text(host, "tv_temp3"));
		assertNotNull(refreshTime(host));
	}

	@Test
	public void serverDownShowsTheConnectionFailure() throws Exception {
		// No server is started here, so the request fails and no refresh time may be stored.
		FragmentCallerActivity host = openWeather();
		assertEquals("网络连接失败", text(host, "tv_weather"));
		assertNull(refreshTime(host));
	}
}
