/*
 * Moves the summary fragment back one page and counts an ad step on every press. Below page 0 the
 * index is clamped to 0 and the list is not reloaded.
 */
package com.bririzo.reader.activity;

import android.view.View;

final class TestSummaryPrevPageListener implements View.OnClickListener {
    final TestFragment summary;

    TestSummaryPrevPageListener(TestFragment summary) {
        this.summary = summary;
    }

    @Override
    public final void onClick(View view) {
        summary.currentPage--;
        summary.loadSummaryAd();
        if (summary.currentPage < 0) {
            summary.currentPage = 0;
        } else {
            summary.refreshList();
        }
    }
}
