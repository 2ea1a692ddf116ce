/*
 * Moves the test back one question after saving the answer on the current one.
 */
package com.bririzo.reader.activity;

import android.view.View;

final class PrevQuestionClickListener implements View.OnClickListener {
    final TestActivity activity;

    PrevQuestionClickListener(TestActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        TestActivity.saveUserChoice(activity, activity.currentIndex);
        activity.currentIndex = activity.currentIndex - 1;
        TestActivity.showAdIfNeeded(activity);
        // showAdIfNeeded has already run even on the first question; the index then goes from -1 back
        // to 0 and the screen is not redrawn.
        if (activity.currentIndex < 0) {
            activity.currentIndex = 0;
            return;
        } else {
            activity.showCurrentQuestion();
            return;
        }
    }
}
