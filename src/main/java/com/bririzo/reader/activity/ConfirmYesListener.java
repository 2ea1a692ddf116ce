/*
 * On confirmation, deletes the current test, closes the dialog and finishes the given activity.
 */
package com.bririzo.reader.activity;

import android.app.Activity;
import android.content.DialogInterface;

final class ConfirmYesListener implements DialogInterface.OnClickListener {
    final TestActivity testActivity;
    final Activity activity;

    ConfirmYesListener(TestActivity testActivity, Activity activity) {
        this.testActivity = testActivity;
        // The activity to finish is passed in separately and need not be the TestActivity whose
        // test is deleted.
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        TestActivity.deleteCurrentTest(testActivity);
        dialog.dismiss();
        activity.finish();
    }
}
