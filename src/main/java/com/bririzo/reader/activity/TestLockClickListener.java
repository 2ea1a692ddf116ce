/*
 * Flips the test screen between question and answer text, with lockIconRes tracking which one is
 * shown and the lock image updated to match.
 */
package com.bririzo.reader.activity;

import android.view.View;

import com.bririzo.helper.R;

final class TestLockClickListener implements View.OnClickListener {
    final TestActivity activity;

    TestLockClickListener(TestActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // The open icon means the question is shown, so a click switches to the lock icon and the
        // answer; any other value switches back.
        if (activity.lockIconRes == R.drawable.open) {
            activity.lockIconRes = R.drawable.lock;
            activity.contentText.setText(activity.answerText);
        } else {
            activity.lockIconRes = R.drawable.open;
            activity.contentText.setText(activity.questionText);
        }
        activity.lockImage.setImageResource(activity.lockIconRes);
    }
}
