/*
 * Starts a new test with type 3 when clicked, leaving points, record creation and launch to
 * TestFragment.startNewTest.
 */
package com.bririzo.reader.activity;

import android.view.View;

final class TestSummaryNewTrueListener implements View.OnClickListener {
    final TestFragment summary;

    TestSummaryNewTrueListener(TestFragment summary) {
        this.summary = summary;
    }

    @Override
    public final void onClick(View view) {
        TestFragment.startNewTest(summary, 3);
    }
}
