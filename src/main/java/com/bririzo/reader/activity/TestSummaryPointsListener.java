/*
 * Counts an ad step, logs the point balance AdHelper reports, then shows the offer wall. The
 * balance on the points button is refreshed only when initViews runs again.
 */
package com.bririzo.reader.activity;

import android.util.Log;
import android.view.View;

import com.bririzo.helper.ad.AdHelper;

final class TestSummaryPointsListener implements View.OnClickListener {
    final TestFragment summary;

    TestSummaryPointsListener(TestFragment summary) {
        this.summary = summary;
    }

    @Override
    public final void onClick(View view) {
        summary.loadSummaryAd();
        Log.d("TestSummaryFragment", "getPoints:" + AdHelper.getPoints(summary.rootView.getContext()));
        AdHelper.showOffers(summary.rootView.getContext());
    }
}
