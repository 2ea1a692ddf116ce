/*
 * Logs the press and passes the owning CircleViewMainActivity to AppHelper.shareApp; sharing is
 * the only action taken on click, whatever the log text says.
 */
package com.bririzo.reader.activity;

import android.util.Log;
import android.view.View;

import com.bririzo.helper.app.AppHelper;

final class CircleViewWeatherShowListener implements View.OnClickListener {
    final CircleViewMainActivity activity;

    CircleViewWeatherShowListener(CircleViewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Log.d("CircleViewMainActivity", "weather button is click!");
        AppHelper.shareApp(activity);
    }
}
