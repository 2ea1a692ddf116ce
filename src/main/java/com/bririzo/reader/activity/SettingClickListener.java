/*
 * Responds to a tap on the settings button by logging it and calling the owning activity's
 * startFragmentCaller with the fixed code 9. The activity reference is set once, at construction.
 */
package com.bririzo.reader.activity;

import android.util.Log;
import android.view.View;

final class SettingClickListener implements View.OnClickListener
{
    SettingClickListener(CircleViewMainActivity circleviewmainactivity)
    {
        activity = circleviewmainactivity;
    }

    @Override
    public final void onClick(View view)
    {
        Log.d("CircleViewMainActivity", "setting button is click!");
        activity.startFragmentCaller(9);
    }

    final CircleViewMainActivity activity;
}
