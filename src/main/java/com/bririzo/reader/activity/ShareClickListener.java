/*
 * Logs the press and passes the owning CircleViewMainActivity to AppHelper.shareApp.
 */
package com.bririzo.reader.activity;

import android.util.Log;
import android.view.View;

import com.bririzo.helper.app.AppHelper;

final class ShareClickListener implements View.OnClickListener {
    /**
     * The activity is the one passed to AppHelper.shareApp on every click.
     */
    final CircleViewMainActivity activity;

    ShareClickListener(CircleViewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The log tag names the owning activity rather than this class, so the message shows up
        // with that activity's own log lines.
        Log.d("CircleViewMainActivity", "share button is click!");
        AppHelper.shareApp(activity);
    }
}
