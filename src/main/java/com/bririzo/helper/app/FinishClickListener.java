/*
 * Click handler that closes the activity given at construction by calling its finish method
 * whenever the bound view is clicked.
 */
package com.bririzo.helper.app;

import android.app.Activity;
import android.view.View;

final class FinishClickListener implements View.OnClickListener {

    final Activity activity;

    FinishClickListener(Activity mBaseActivity) {
        this.activity = mBaseActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
