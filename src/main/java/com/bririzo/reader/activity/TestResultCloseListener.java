/*
 * Closes the test-result activity on click by calling its finish method, with no other state
 * touched.
 */
package com.bririzo.reader.activity;

import android.view.View;

final class TestResultCloseListener implements View.OnClickListener {
    final TestResultActivity activity;

    TestResultCloseListener(TestResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
