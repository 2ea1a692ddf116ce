/*
 * Opens the wrong-questions view through TestFragment.openWrongQuestions, which launches
 * TestActivity with no record and ads off.
 */
package com.bririzo.reader.activity;

import android.view.View;

final class TestSummaryWrongQuestionsListener implements View.OnClickListener {
    final TestFragment summary;

    TestSummaryWrongQuestionsListener(TestFragment summary) {
        this.summary = summary;
    }

    @Override
    public final void onClick(View view) {
        TestFragment.openWrongQuestions(summary);
    }
}
