/*
 * Moves the test forward one question after saving the answer on the current one.
 */
package com.bririzo.reader.activity;

import android.view.View;

final class NextQuestionClickListener implements View.OnClickListener {
    final TestActivity activity;

    NextQuestionClickListener(TestActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        TestActivity.saveUserChoice(activity, activity.currentIndex);
        activity.currentIndex = activity.currentIndex + 1;
        TestActivity.showAdIfNeeded(activity);
        // Past the end the index is clamped without a redraw: with totalCount 10, index 9 becomes
        // 10 and then 9 again, after showAdIfNeeded has already run.
        if (activity.currentIndex >= activity.totalCount) {
            activity.currentIndex = activity.totalCount - 1;
            return;
        } else {
            activity.showCurrentQuestion();
            return;
        }
    }
}
