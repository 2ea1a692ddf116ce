/*
 * Closes the ear-test activity when the attached view is clicked, by calling its finish method.
 */
package com.bririzo.reader.activity;

import android.view.View;

final class TestEarCloseListener implements View.OnClickListener {
    final TestEarActivity activity;

    TestEarCloseListener(TestEarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
