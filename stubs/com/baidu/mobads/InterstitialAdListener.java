/*
 * Stand-in for the Baidu ad SDK's com.baidu.mobads.InterstitialAdListener: exactly the methods the
 * app's InsertAdListener implements. The stand-in InterstitialAd only ever calls onAdFailed.
 */
package com.baidu.mobads;

public interface InterstitialAdListener {

    void onAdClick(InterstitialAd ad);

    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdPresent();

    void onAdReady();
}
