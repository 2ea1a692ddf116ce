/*
 * Starts a new test with type 5 through TestFragment.startNewTest; the button it is attached to is
 * set GONE in initViews.
 */
package com.bririzo.reader.activity;

import android.view.View;

final class TestSummaryNewSoundMatchListener implements View.OnClickListener {
    final TestFragment summary;

    TestSummaryNewSoundMatchListener(TestFragment summary) {
        this.summary = summary;
    }

    @Override
    public final void onClick(View view) {
        TestFragment.startNewTest(summary, 5);
    }
}
