/*
 * Click handler that opens the ad offers for the activity given at construction, passing it to
 * AdHelper.showOffers on every click.
 */
package com.bririzo.helper.app;

import android.app.Activity;
import android.view.View;

import com.bririzo.helper.ad.AdHelper;

final class AdClickListener implements View.OnClickListener {

    final Activity activity;

    AdClickListener(Activity mBaseActivity) {
        this.activity = mBaseActivity;
    }

    @Override
    public final void onClick(View v) {
        AdHelper.showOffers(activity);
    }
}
