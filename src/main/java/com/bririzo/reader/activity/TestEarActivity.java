/*
 * Runs a listening check screen. onResume shows a banner ad, binds the message text and the start,
 * show/hide and close buttons, and gives each button a listener object that calls back into this
 * activity. showMessage decides whether the message is visible. startPlaying and stopPlaying
 * manage one background playback thread through the shared playThread and playing fields. Pausing
 * the screen stops playback.
 */
package com.bririzo.reader.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bririzo.helper.R;
import com.bririzo.helper.app.SysData;

public class TestEarActivity extends Activity {
	private final static String TAG = "TestEarActivity";
	private View rootView;
	SysData sysData;
	private Button confirmButton;
	Button startButton;
	Button visibleButton;
	TextView messageText;
	/**
	 * Current playback thread, or null when none is running.
	 */
	Thread playThread;
	private boolean stopped = false;
	/**
	 * true shows the message text; updateMessageVisibility applies it.
	 */
	boolean showMessage = true;
	/**
	 * Set true by startPlaying and false by stopPlaying.
	 */
	boolean playing = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.d(TAG, "onCreate");
		setContentView(R.layout.reader_test_ear);

		sysData = (SysData) getApplication();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		Log.d(TAG, "onDestroy");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d(TAG, "onKeyDown");
		// Back finishes the screen; returning false reports the key as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}

		return false;
	}

	@Override
	public void onPause() {
		super.onPause();

		Log.d(TAG, "onPause");
		// Stopping here means playback does not continue once the screen is paused.
		stopPlaying();
	}

	@Override
	public void onRestart() {
		super.onRestart();

		Log.d(TAG, "onRestart");
	}

	@Override
	public void onResume() {
		super.onResume();

		Log.d(TAG, "onResume");

		com.bririzo.helper.ad.AdHelper.showBannerAd(this,
				(android.widget.RelativeLayout) findViewById(R.id.test_ear_adcontainer2));

		rootView = findViewById(R.id.test_ear);
		messageText = (TextView) findViewById(R.id.test_ear_message);
		startButton = (Button) findViewById(R.id.test_ear_start_btn);
		visibleButton = (Button) findViewById(R.id.test_ear_visible_btn);
		confirmButton = (Button) findViewById(R.id.test_ear_confirm_btn);

		updateMessageVisibility();

		visibleButton.setOnClickListener(new TestEarToggleListener(this));

		startButton.setOnClickListener(new TestEarPlayListener(this));

		confirmButton.setOnClickListener(new TestEarCloseListener(this));

		if (rootView != null && messageText != null) {
			rootView.setBackgroundColor(SysData.getBackgroundColor());
			messageText.setTextColor(SysData.getTextColor());
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		Log.d(TAG, "onStart");
	}

	@Override
	public void onStop() {
		super.onStop();

		Log.d(TAG, "onStop");
	}

	final void updateMessageVisibility() {
		if (showMessage)
			messageText.setVisibility(View.VISIBLE);
		else
			messageText.setVisibility(View.GONE);
	}

	final void stopPlaying() {
		// Takes the thread first and clears both fields before interrupting it, so the state
		// already reads as stopped when the thread wakes. With no thread, only the fields are
		// reset.
		Thread thread = playThread;

		playing = false;
		playThread = null;
		if (thread != null)
			thread.interrupt();
	}

	/**
	 * Sets playing and stores the new thread before starting it, so stopPlaying can find and
	 * interrupt it.
	 */
	static void startPlaying(TestEarActivity activity) {
		activity.playing = true;
		activity.playThread = new TestEarPlayThread(activity);
		activity.playThread.start();
	}

	Handler handler = new TestEarPlayHandler(this);
}
