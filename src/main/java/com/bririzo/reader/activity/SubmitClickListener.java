/*
 * Submits the whole test. It saves the current answer and shows a progress dialog. A new thread
 * then stores every question's answer, computes the score and saves the result before posting
 * message 0 to the activity's handler.
 */
package com.bririzo.reader.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.bririzo.helper.R;
import com.bririzo.helper.config.QuizQuestion;

final class SubmitClickListener implements View.OnClickListener {
    final TestActivity activity;

    SubmitClickListener(TestActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // The answer on screen is stored first, so the loop's queries include it.
        TestActivity.saveUserChoice(activity, activity.currentIndex);
        activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.test_confirm_title), 
        													    activity.getString(R.string.test_confirm_content));
        (new Thread() {

            public final void run() {
                int totalScore = 0;
                // A null question is skipped, so the result is still saved and posted.
                for(int j = 0; j < activity.totalCount; j++) {
                    QuizQuestion question = TestActivity.questionAt(activity, j);
                    if(question == null)
                        continue;
                    totalScore += question.score;
                    activity.questionDao.updateAnswer(activity.sysData.dataMonitor.getUserDb(), question);
                }
                activity.sysData.config.status = 2;
                // Integer percent of the summed scores: scores summing to 7 over 10 questions give
                // 7 * 100 / 10 = 70.
                activity.sysData.config.score = totalScore * 100 / activity.totalCount;
                activity.sysData.config.timeReadable = (String)activity.timer.getText();
                activity.quizTypeDao.updateTest(activity.sysData.dataMonitor.getUserDb(), activity.sysData.config);
                // UI work is left to the handler instead of being done on this worker thread.
                activity.messageHandler.sendEmptyMessage(0);
            }
        }).start();
    }

}
