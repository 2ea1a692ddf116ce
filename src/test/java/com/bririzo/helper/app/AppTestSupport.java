package com.bririzo.helper.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.bririzo.helper.R;
import com.bririzo.helper.util.FileUtil;
import com.bririzo.reader.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

/** Starts the app as the phone would: storage ready, launcher activity, the first start done. */
public final class AppTestSupport {
	/** A new process: storage ready, no ad counted yet (an earlier test's counts would make the splash jump). */
	public static void giveStorage(long freeBlocks) {
		SysData.feedCount = SysData.interstitialCount = SysData.videoCount = SysData.splashCount = 0;
		SysData.rewardCount = SysData.sixthCount = SysData.seventhCount = 0;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, (int) freeBlocks, (int) freeBlocks);
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, (int) freeBlocks, (int) freeBlocks);
	}

	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Launches the splash and waits until its start icon takes taps. */
	public static ActivityController<SplashActivity> startSplash() throws Exception {
		final ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
		final Activity splash = controller.get();
		waitFor(() -> shadowOf(view(splash, "reader_splash_start_icon")).getOnClickListener() != null
				|| splash.isFinishing());
		return controller;
	}

	/** Starts the app from its launcher, taps the start icon and builds the home screen it starts. */
	public static <T extends Activity> ActivityController<T> startHome(Class<T> home) throws Exception {
		Activity splash = startSplash().get();
		view(splash, "reader_splash_start_icon").performClick();
		Intent next = shadowOf(splash).getNextStartedActivity();
		ActivityController<T> controller = Robolectric.buildActivity(home, next).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	/** Puts the shipped zips where the stand-in server serves them: folder/<app id>/<raw name>.zip. */
	public static void serveShippedZips(SysData app, File folder) throws IOException {
		File dir = new File(folder, app.dataMonitor.getConfig().getAppId());
		dir.mkdirs();
		for (int raw : new int[] {R.raw.media, R.raw.data_android}) {
			try (InputStream in = app.getResources().openRawResource(raw);
					OutputStream out = new FileOutputStream(new File(dir, app.getResources().getResourceEntryName(raw) + ".zip"))) {
				FileUtil.copy(in, out);
			}
		}
	}

	/** Changes one setting of the started app. */
	public static void setSetting(Activity activity, String key, String value) {
		((SysData) activity.getApplication()).dataMonitor.getConfig().values.setProperty(key, value);
	}

	/** Each view is shown with a height and starts inside its window (a banner would push it out or squeeze it). */
	public static void assertOnScreen(View... views) {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		for (View view : views) {
			int[] at = new int[2];
			view.getLocationInWindow(at);
			assertTrue(view + " is shown with a height", view.isShown() && view.getHeight() > 0);
			assertTrue(view + " starts inside the window", at[1] >= 0 && at[1] < view.getRootView().getHeight());
		}
	}

	public static int id(Activity activity, String name) {
		return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
	}

	public static View view(Activity activity, String name) {
		return activity.findViewById(id(activity, name));
	}

	/** Starts the app with these settings (key=value) and home style, taps start, builds the home. */
	public static <T extends Activity> T startHome(int appType, Class<T> home, String... settings) throws Exception {
		Activity splash = startSplash().get();
		for (String setting : settings) {
			String[] kv = setting.split("=", 2);
			((SysData) splash.getApplication()).dataMonitor.getConfig().values.setProperty(kv[0], kv[1]);
		}
		AppType.current = appType;
		view(splash, "reader_splash_start_icon").performClick();
		return buildStarted(splash, home);
	}

	/** Builds the activity that `from` started last, checking its class. */
	public static <T extends Activity> T buildStarted(Activity from, Class<T> cls) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}
}
