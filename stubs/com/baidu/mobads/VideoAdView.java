/*
 * Stand-in for the Baidu ad SDK's com.baidu.mobads.VideoAdView. The ad service is not rebuilt: the
 * app only declares a field of this type and calls View's destroyDrawingCache on it, so this is a
 * plain View (the constructor is there because View has no no-argument one).
 */
package com.baidu.mobads;

import android.content.Context;
import android.view.View;

public class VideoAdView extends View {

    public VideoAdView(Context context) {
        super(context);
    }
}
