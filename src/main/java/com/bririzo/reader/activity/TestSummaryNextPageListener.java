/*
 * Advances the summary fragment one page and counts an ad step on every press. Past the last page
 * the index is pulled back to totalPages - 1 and the list is not reloaded.
 */
package com.bririzo.reader.activity;

import android.view.View;

final class TestSummaryNextPageListener implements View.OnClickListener {
    final TestFragment summary;

    TestSummaryNextPageListener(TestFragment summary) {
        this.summary = summary;
    }

    @Override
    public final void onClick(View view) {
        summary.currentPage++;
        summary.loadSummaryAd();
        if (summary.currentPage >= summary.totalPages) {
            summary.currentPage = summary. totalPages - 1;
        } else {
            summary.refreshList();
        }
    }
}
