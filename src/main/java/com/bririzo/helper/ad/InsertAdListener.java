/*
 * Interstitial SDK callbacks that set AdHelper's shown, failed and dismissed flags for code
 * polling after showInsertAd.
 */
package com.bririzo.helper.ad;

import android.util.Log;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;

final class InsertAdListener implements InterstitialAdListener {
	public final void onAdClick(InterstitialAd ad) {
		Log.i("InterstitialAd", "onAdClick");
	}

	public final void onAdDismissed() {
		Log.i("InterstitialAd", "onAdDismissed");
		// Starts loading the next ad before flagging the dismissal, so a later showInsertAd can
		// find the shared ad ready.
		AdHelper.interstitialAd.loadAd();
		AdHelper.interstitialDismissed = true;
	}

	public final void onAdFailed(String reason) {
		Log.i("InterstitialAd", "onAdFailed");
		AdHelper.interstitialFailed = true;
	}

	public final void onAdPresent() {
		Log.i("InterstitialAd", "onAdPresent");
		AdHelper.interstitialShown = true;
	}

	public final void onAdReady() {
		Log.i("InterstitialAd", "onAdReady");
	}
}
