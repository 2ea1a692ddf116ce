/*
 * Stand-in for the Baidu ad SDK's com.baidu.mobads.SplashAd. The ad service is not rebuilt: no
 * splash ad is shown; building one reports failure to its listener at once (from the constructor),
 * and nothing is added to the container.
 */
package com.baidu.mobads;

import android.content.Context;
import android.view.ViewGroup;

public class SplashAd {

    public SplashAd(Context context, ViewGroup container, SplashAdListener listener, String placeId,
            boolean canClick) {
        listener.onAdFailed("stand-in: no ad service");
    }
}
