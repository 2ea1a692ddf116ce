/*
 * Toggles the ear-test activity's showMessage flag on click, relabels visibleButton to match the
 * new value, then has the activity apply the new visibility.
 */
package com.bririzo.reader.activity;

import android.view.View;

import com.bririzo.helper.R;

final class TestEarToggleListener implements View.OnClickListener {
    final TestEarActivity activity;

    TestEarToggleListener(TestEarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showMessage = !activity.showMessage;
        activity.visibleButton.setText(activity.getString(activity.showMessage ? R.string.test_ear_hide : R.string.test_ear_show));
        activity.updateMessageVisibility();
    }
}
