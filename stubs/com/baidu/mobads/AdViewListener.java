/*
 * Stand-in for the Baidu ad SDK's com.baidu.mobads.AdViewListener: the banner callbacks, exactly
 * the methods the app's BannerAdListener implements. The stand-in AdView only ever calls
 * onAdFailed.
 */
package com.baidu.mobads;

import org.json.JSONObject;

public interface AdViewListener {

    void onAdClick(JSONObject info);

    void onAdClose(JSONObject info);

    void onAdFailed(String reason);

    void onAdReady(AdView adView);

    void onAdShow(JSONObject info);

    void onAdSwitch();
}
