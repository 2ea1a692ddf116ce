/*
 * Background poller, started by showInsertAd, that waits for the shared interstitial and posts to
 * insertHandler about once a second.
 */
package com.bririzo.helper.ad;

import android.app.Activity;
import android.os.Message;
import android.util.Log;

final class InsertAdWaitThread extends Thread {
	final Activity activity;

	InsertAdWaitThread(Activity activity) {
		super();
		this.activity = activity;
	}

	public final void run() {
		int curTime = 0;
		int maxSleep = 5;
		// Runs up to five rounds about one second apart. If the ad never becomes ready, five posts
		// each ask it to load again, and interstitialFailed is set after roughly five seconds. If
		// it becomes ready during the second round, the loop ends and the final post shows it.
		while ((AdHelper.interstitialAd != null) && (!AdHelper.interstitialAd.isAdReady()) && (curTime < maxSleep)) {
			try {
				++curTime;
				Log.d(AdHelper.logTag, "wait for the insert ad ready, this is try times: " + curTime);
				Message.obtain(AdHelper.insertHandler, 0, this.activity).sendToTarget();
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				Log.d(AdHelper.logTag, "wait for the insert ad ready has exception:" + e.toString());
				AdHelper.interstitialFailed = true;
				e.printStackTrace();
			}
		}
		Log.d(AdHelper.logTag, "stop wait for the insert ad ready");
		if ((AdHelper.interstitialAd != null) && (!AdHelper.interstitialAd.isAdReady()))
			AdHelper.interstitialFailed = true;
		else
			Message.obtain(AdHelper.insertHandler, 0, this.activity).sendToTarget();
	}
}
