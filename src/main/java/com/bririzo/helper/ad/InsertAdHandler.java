/*
 * Runs on its handler's thread each time InsertAdWaitThread posts. With no ad it only logs; an ad
 * that is not ready is asked to load again; a ready ad is shown on the Activity carried in
 * msg.obj.
 */
package com.bririzo.helper.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class InsertAdHandler extends Handler {
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		Log.d(AdHelper.logTag, "handler " + msg.what);
		Activity act = (Activity) msg.obj;
		Log.d(AdHelper.logTag, "tryShowInsertAD");
		if (AdHelper.interstitialAd == null)
			Log.d(AdHelper.logTag, "tryShowInsertAD insertAd id null");
		else if (!AdHelper.interstitialAd.isAdReady()) {
			Log.d(AdHelper.logTag, "insert ad is not ready");
			AdHelper.interstitialAd.loadAd();
		} else {
			Log.d(AdHelper.logTag, "insert ad is ready");
			AdHelper.interstitialAd.showAd(act);
		}
	}
}
