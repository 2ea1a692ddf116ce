/*
 * Opens TestActivity for the tapped test record. It counts an ad step, enables ads and puts the
 * record at the tapped position of the fragment's current tests page into sysData.config.
 */
package com.bririzo.reader.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class TestSummaryItemClickListener implements AdapterView.OnItemClickListener {
    final TestFragment summary;

    TestSummaryItemClickListener(TestFragment summary) {
        this.summary = summary;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        summary.loadSummaryAd();
        Intent intent = new Intent(summary.rootView.getContext(), TestActivity.class);
        summary.sysData.adEnabled = true;
        summary.sysData.config = summary.tests.get(position);
        summary.startActivity(intent);
    }
}
