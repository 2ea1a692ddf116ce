package com.bririzo.helper.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.bririzo.helper.R;
import com.bririzo.reader.activity.ReaderSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URI;

import server.StandInServer;

/**
 * Starts the app as its launcher would, with the stand-in server of stubs/ at the settings' address,
 * and saves target/screenshots/splash.png and home.png (mvn -q test -Dtest=LaunchApp#launch); or
 * does the library app's part, saving library_splash.png and library_reader.png
 * (mvn -q test -Dtest=LaunchApp#library). Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
	@Test
	public void launch() throws Exception {
		AppTestSupport.giveStorage(100000);
		SysData app = (SysData) RuntimeEnvironment.getApplication();
		StandInServer server = new StandInServer(URI.create(new AppConfig(app).getServerUrl()).getPort(), new File("stubs/server"));
		server.start();
		try {
			Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			splashToHome(launcher, "reader_splash_start_icon", "splash.png", "home.png");
		} finally {
			server.stop();
		}
	}

	/** The library app starts ReaderSplashActivity by an explicit intent; the server holds the zips. */
	@Test
	public void library() throws Exception {
		AppTestSupport.giveStorage(100000);
		SysData app = (SysData) RuntimeEnvironment.getApplication();
		AppConfig config = app.adManager.getConfig();
		config.values.setProperty("download_flag", "1");
		File folder = new File("target/library-server");
		AppTestSupport.serveShippedZips(app, folder);
		java.nio.file.Files.copy(new File("stubs/server/forecast.txt").toPath(), new File(folder, "forecast.txt").toPath(),
				java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		StandInServer server = new StandInServer(URI.create(config.getServerUrl()).getPort(), folder);
		server.start();
		try {
			splashToHome(new Intent().setClassName(app.getPackageName(), ReaderSplashActivity.class.getName()),
					"library_splash_start_icon", "library_splash.png", "library_reader.png");
		} finally {
			server.stop();
		}
	}

	/** Starts the splash by this intent, taps its start icon once it takes taps, and saves both screens. */
	private static void splashToHome(Intent intent, String startIcon, String splashPng, String homePng) throws Exception {
		Activity splash = start(intent);
		AppTestSupport.waitFor(() -> shadowOf(AppTestSupport.view(splash, startIcon)).getOnClickListener() != null);
		save(splash, splashPng);
		AppTestSupport.view(splash, startIcon).performClick();
		Activity home = start(shadowOf(splash).getNextStartedActivity());
		TextView weather = (TextView) home.findViewById(R.id.tv_weather);
		AppTestSupport.waitFor(() -> weather == null || weather.getText().length() > 0);
		save(home, homePng);
	}

	@SuppressWarnings("unchecked")
	private static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void save(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File folder = new File("target/screenshots");
		folder.mkdirs();
		try (OutputStream out = new FileOutputStream(new File(folder, name))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + new File(folder, name).getAbsolutePath());
	}
}
