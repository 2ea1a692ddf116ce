/*
 * Ends a test: for any message it dismisses the activity's progress dialog, starts
 * TestResultActivity and finishes the test activity.
 */
package com.bririzo.reader.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class TestFinishHandler extends Handler {
    final TestActivity activity;

    TestFinishHandler(TestActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // progressDialog must be set before a message arrives, or this call throws
        // NullPointerException.
        activity.progressDialog.dismiss();
        Intent intent = new Intent(activity, com.bririzo.reader.activity.TestResultActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
