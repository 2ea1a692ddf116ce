/*
 * Splash ad callbacks that set AdHelper's dismissed and failed flags, which showSplashAd clears
 * before each ad; clicks and presentation are only logged.
 */
package com.bririzo.helper.ad;

import android.util.Log;

import com.baidu.mobads.SplashAdListener;

final class SplashListener implements SplashAdListener {
	public final void onAdClick() {
		Log.i(AdHelper.logTag, "onAdClick");
	}

	public final void onAdDismissed() {
		Log.i(AdHelper.logTag, "onAdDismissed");
		AdHelper.splashDismissed = true;
	}

	public final void onAdFailed(String reason) {
		Log.i(AdHelper.logTag, "onAdFailed");
		AdHelper.splashFailed = true;
	}

	public final void onAdPresent() {
		Log.i(AdHelper.logTag, "onAdPresent");
	}
}
