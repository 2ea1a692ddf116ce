/*
 * Logs the press and calls startFragmentCaller with 2 on the owning CircleViewMainActivity, which
 * decides what is shown.
 */
package com.bririzo.reader.activity;

import android.util.Log;
import android.view.View;

final class CircleViewWeatherClickListener implements View.OnClickListener {
    final CircleViewMainActivity activity;

    CircleViewWeatherClickListener(CircleViewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Log.d("CircleViewMainActivity", "weather button is click!");
        activity.startFragmentCaller(2);
    }
}
