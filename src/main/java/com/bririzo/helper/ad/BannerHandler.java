/*
 * Rebuilds the banner from a message whose obj must be an Activity, using the stored
 * bannerContainer; a null container leaves the new banner unattached.
 */
package com.bririzo.helper.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class BannerHandler extends Handler {
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		Log.d(AdHelper.logTag, "banner handler " + msg.what);
		AdHelper.showBannerAd((Activity) msg.obj, AdHelper.bannerContainer);
	}
}
