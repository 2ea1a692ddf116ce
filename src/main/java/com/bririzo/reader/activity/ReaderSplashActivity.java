/*
 * Splash screen for entry from the library. It sets the static fromLibrary flag, then hands view
 * binding and startup to AppInitializer, which is given ReaderActivity as its target. Back and
 * Home are swallowed while the storage check passes, and coming back to this screen asks the
 * initializer to jump on.
 */
package com.bririzo.reader.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.bririzo.helper.R;
import com.bririzo.helper.ad.AdHelper;
import com.bririzo.helper.app.AppInitializer;
import com.bririzo.helper.app.SysData;

public class ReaderSplashActivity extends Activity {
	private SysData sysData;
	private AppInitializer splashController;
	private Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("ReaderSplashActivity", "onCreate");

		//初始化开屏页
		setContentView(R.layout.library_splash);
		// opened from the library: the screens show their title bar and back closes them
		SysData.fromLibrary = true;
		sysData = (SysData)this.getApplication();
		activity = this;
		splashController = new AppInitializer(activity, sysData, 3, ReaderActivity.class);
		splashController.bindSplashViews();
		splashController.startInitialization();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("ReaderSplashActivity", "onDestroy");
		// Ads shown on the splash are released when it is destroyed.
		AdHelper.destroyAds();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d("ReaderSplashActivity", "onKeyDown");
		// Back and Home are consumed only while hasEnoughStorage returns true; otherwise, and for
		// every other key, the default handling applies.
		if (AppInitializer.hasEnoughStorage()) {
			if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d("ReaderSplashActivity", "onPause");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.d("ReaderSplashActivity", "onRestart");
		// On return to this screen, jumpWhenFocused is called and startInitialization is not run
		// again.
		splashController.jumpWhenFocused();
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("ReaderSplashActivity", "onResume");
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.d("ReaderSplashActivity", "onStart");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.d("ReaderSplashActivity", "onStop");
	}
}
