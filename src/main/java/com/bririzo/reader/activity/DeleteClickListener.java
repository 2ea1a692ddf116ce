/*
 * Asks for confirmation by showing the confirm dialog with the delete message; this click
 * itself deletes nothing.
 */
package com.bririzo.reader.activity;

import android.view.View;

import com.bririzo.helper.R;

final class DeleteClickListener implements View.OnClickListener {
    final TestActivity activity;

    DeleteClickListener(TestActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        TestActivity.showConfirmDialog(activity, activity.getString(R.string.test_delete_confirm));
    }
}
