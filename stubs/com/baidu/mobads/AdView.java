/*
 * Stand-in for the Baidu ad SDK's com.baidu.mobads.AdView, the banner view. The ad service is not
 * rebuilt: the view stays empty, takes no room (it measures 0 x 0) and no banner is ever ready or
 * shown. Its load reports failure: once a listener is set, onAdFailed is posted to it on the main
 * looper (unless destroyed first).
 */
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {

    private AdViewListener listener;

    public AdView(Context context, String placeId) {
        super(context);
    }

    public void setListener(AdViewListener adListener) {
        listener = adListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onAdFailed("stand-in: no ad service");
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void destroy() {
        listener = null;
    }
}
