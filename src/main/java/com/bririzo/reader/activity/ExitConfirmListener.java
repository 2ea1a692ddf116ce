/*
 * On confirmation, deletes the current test, closes the dialog and finishes the given activity.
 */
package com.bririzo.reader.activity;

import android.app.Activity;
import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
    final TestActivity testActivity;
    final Activity activity;

    ExitConfirmListener(TestActivity testactivity, Activity activity1) {
        testActivity = testactivity;
        // The activity to finish is passed in separately and need not be the TestActivity whose
        // test is deleted.
        activity = activity1;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        TestActivity.deleteCurrentTest(testActivity);
        dialoginterface.dismiss();
        activity.finish();
    }
}
