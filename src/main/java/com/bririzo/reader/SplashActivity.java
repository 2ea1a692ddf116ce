/*
 * Splash screen that prepares the shared application state and hands the rest of start-up to an
 * AppInitializer. onCreate clears the static fromLibrary flag, points the shared SysData at the
 * "reader" data path and loads its settings before the initializer is built with that object, so
 * the initializer sees those values. Clicks and restarts are forwarded to the same initializer.
 */
package com.bririzo.reader;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.bririzo.helper.R;
import com.bririzo.helper.ad.AdHelper;
import com.bririzo.helper.app.AppInitializer;
import com.bririzo.helper.app.SysData;

public class SplashActivity extends Activity implements View.OnClickListener {

	private Activity activity;
	private static final String TAG = "SplashActivity";
	private AppInitializer launcher;
	private SysData sysData;
	@Override
	public void onClick(View v) {
		Log.d(TAG, "onClick");
		launcher.jump();		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reader_splash);			
		
		SysData.fromLibrary = false;
		sysData = (SysData) getApplication();
		sysData.dataPath = "reader";
		sysData.dataMonitor.init();
		sysData.dataMonitor.loadSettings();	
		
		activity = this;
			
		launcher = new AppInitializer(activity, sysData, 1, null);
		launcher.startInitialization();
	}
	
	public void onDestroy() {
	    Log.d(TAG, "onDestroy");
		super.onDestroy();
		AdHelper.destroyAds();
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{ 
		Log.d(TAG, "onKeyDown");
		// While storage is sufficient, back and home are consumed by returning true, so the splash
		// cannot be left during start-up; otherwise every key gets the default handling.
		if(AppInitializer.hasEnoughStorage()){
			if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)
			{
				return true;
			}
			else
			{
				return super.onKeyDown(keyCode, event);
			}
		}else{
			return super.onKeyDown(keyCode, event);
		}
		
	}
	protected void onRestart() {
		Log.d(TAG, "onRestart");
		super.onRestart();
		launcher.jumpWhenFocused();
	}
	
	public void onResume(){
		super.onResume();
		Log.d(TAG, "onResume");
	}
	
}
