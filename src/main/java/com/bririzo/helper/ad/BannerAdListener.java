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
	public final void onAdClick(JSONObject paramJSONObject) {
		Log.d(AdHelper.logTag, "onAdClick " + paramJSONObject.toString());
	}

	public final void onAdClose(JSONObject paramJSONObject) {
		Log.d(AdHelper.logTag, "onAdClose");
	}

	public final void onAdFailed(String reason) {
		Log.d(AdHelper.logTag, "onAdFailed " + reason);
		// This listener only ever sets these flags to true, and showBannerAd does not reset them,
		// so a flag stays set across later banners.
		AdHelper.bannerFailed = true;
	}

	public final void onAdReady(AdView paramAdView) {
		Log.d(AdHelper.logTag, "onAdReady " + paramAdView);
		AdHelper.bannerReady = true;
	}

	public final void onAdShow(JSONObject paramJSONObject) {
		Log.d(AdHelper.logTag, "onAdShow " + paramJSONObject.toString());
		AdHelper.bannerShown = true;
	}

	public final void onAdSwitch() {
		Log.d(AdHelper.logTag, "onAdSwitch");
	}
}
