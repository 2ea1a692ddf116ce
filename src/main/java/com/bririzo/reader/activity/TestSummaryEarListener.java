/*
 * Opens TestEarActivity from the summary fragment's context. Unlike the test buttons, it sets
 * nothing on SysData and charges no points or ad step.
 */
package com.bririzo.reader.activity;

import android.content.Intent;
import android.view.View;

final class TestSummaryEarListener implements View.OnClickListener {
    final TestFragment summary;

    TestSummaryEarListener(TestFragment summary) {
        this.summary = summary;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(summary.rootView.getContext(), TestEarActivity.class);
        summary.startActivity(intent);
    }
}
