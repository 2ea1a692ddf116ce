/*
 * Stand-in for the Baidu ad SDK's com.baidu.mobads.SplashAdListener: exactly the methods the app's
 * SplashListener implements. The stand-in SplashAd only ever calls onAdFailed.
 */
package com.baidu.mobads;

public interface SplashAdListener {

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdPresent();
}
