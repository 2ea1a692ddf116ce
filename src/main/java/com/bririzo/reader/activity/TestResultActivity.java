/*
 * Shows the outcome of a finished test taken from sysData.config. It picks a face image and a
 * message by score band, and renders the time taken, the score and that message as HTML. The
 * confirm button is handled by TestResultCloseListener, and back finishes the screen. A banner ad
 * may be shown each time the screen resumes.
 */
package com.bririzo.reader.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririzo.helper.R;
import com.bririzo.helper.app.SysData;

public class TestResultActivity extends Activity {
	private final static String TAG = "TestResultActivity";
	private SysData sysData;
	private ImageView statusImage;
	private TextView messageText;
	private Button confirmButton;
	/**
	 * Set once this activity has shown a banner, so canShowAd alone no longer triggers another.
	 */
	private boolean adShown = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.d(TAG, "onCreate");
		setContentView(R.layout.reader_test_result);

		// sysData.config must already hold the finished test's score and readable time, since
		// onResume reads them directly.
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
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}

		return false;
	}

	@Override
	public void onPause() {
		super.onPause();

		Log.d(TAG, "onPause");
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

		// Every resume counts one more ad opportunity. A banner shows when none was shown here yet
		// and canShowAd allows it, or whenever AdHelper reports no banner showing, whatever
		// adShown is.
		SysData.interstitialCount++;
		if (!adShown && SysData.canShowAd()
				|| !com.bririzo.helper.ad.AdHelper.isBannerShown()) {
			adShown = true;
			com.bririzo.helper.ad.AdHelper
					.showBannerAd(
							this,
							(android.widget.RelativeLayout) findViewById(R.id.test_result_adcontainer2));
		}

		statusImage = (ImageView) findViewById(R.id.test_result_status);
		messageText = (TextView) findViewById(R.id.test_result_message);
		confirmButton = (Button) findViewById(R.id.test_result_confirm_btn);

		// 根据分数选择测验评语。
		int imageId = R.drawable.face_sad;
		int messageResourceId = R.string.test_result_sad;
		// Score bands: below 60 gives sad, 60 up to below 80 gives ok, and 80 or more gives happy.
		// A score of 75 gets the ok face and message.
		if (sysData.config.score < 60) {
			imageId = R.drawable.face_sad;
			messageResourceId = R.string.test_result_sad;
		} else if (sysData.config.score < 80) {
			imageId = R.drawable.face_ok;
			messageResourceId = R.string.test_result_ok;
		} else {
			imageId = R.drawable.face_happy;
			messageResourceId = R.string.test_result_happy;
		}

		statusImage.setImageResource(imageId);
		// Time and score come first, each in its own colour, followed by the band's message. The
		// whole HTML is rendered with image references resolved against the resource path.
		String html = "";
		html += "您用时:<font color='#005831'>" + sysData.config.timeReadable + "</font><br />";
		html += "您的成绩:<font color='#f26522'>" + sysData.config.score
				+ "</font><br />";
		html += getResources().getString(messageResourceId);
		messageText.setText(com.bririzo.helper.util.HtmlUtil.renderHtml(html,
				sysData.dataMonitor.getResourcePath(), this));

		confirmButton.setOnClickListener(new TestResultCloseListener(this));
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

}
