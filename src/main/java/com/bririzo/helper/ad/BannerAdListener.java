/*
 * Receives banner SDK callbacks and records the ready, failed and shown outcomes in AdHelper's
 * public flags; click, close and switch are only logged.
 */
package com.bririzo.helper.ad;

import android.util.Log;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;

import org.json.JSONObject;

final class BannerAdListener implements AdViewListener {
	public final void onAdClick(JSONObject info) {
		Log.d(AdHelper.logTag, "onAdClick " + info.toString());
	}

	public final void onAdClose(JSONObject info) {
		Log.d(AdHelper.logTag, "onAdClose");
	}

	public final void onAdFailed(String reason) {
		Log.d(AdHelper.logTag, "onAdFailed " + reason);
		// This listener only ever sets these flags to true, and showBannerAd does not reset them,
		// so a flag stays set across later banners.
		AdHelper.bannerFailed = true;
	}

	public final void onAdReady(AdView adView) {
		Log.d(AdHelper.logTag, "onAdReady " + adView);
		AdHelper.bannerReady = true;
	}

	public final void onAdShow(JSONObject info) {
		Log.d(AdHelper.logTag, "onAdShow " + info.toString());
		AdHelper.bannerShown = true;
	}

	public final void onAdSwitch() {
		Log.d(AdHelper.logTag, "onAdSwitch");
	}
}
