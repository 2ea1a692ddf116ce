/*
 * Stand-in for the Baidu ad SDK's com.baidu.mobads.InterstitialAd. The ad service is not rebuilt:
 * no interstitial is ever ready or shown; each load reports failure to the listener at once.
 */
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placeId) {
    }

    public void setListener(InterstitialAdListener adListener) {
        listener = adListener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onAdFailed("stand-in: no ad service");
        }
    }

    public boolean isAdReady() {
        return false;
    }

    /** Never reached with an ad ready; shows nothing. */
    public void showAd(Activity activity) {
    }

    public void destroy() {
        listener = null;
    }
}
