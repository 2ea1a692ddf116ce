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

final class StartTestClickListener implements View.OnClickListener {
    final TestActivity activity;

    StartTestClickListener(TestActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // The answer on screen is stored first, so the loop's queries include it.
        activity.recordAnswer(activity.currentIndex);
        activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.test_confirm_title), 
        													    activity.getString(R.string.test_confirm_content));
        (new Thread() {

            public final void run() {
                int i ;
                i = 0;
                // The loop stops at the first null question and returns without saving a result or
                // posting, which leaves the dialog showing.
                for(int j = 0; j < activity.totalCount; j++) {
                    QuizQuestion quizquestion = activity.queryQuestion(j);
                    if(quizquestion == null)
                        return;
                    i += quizquestion.stock;
                    activity.questionDao.recordAnswer(activity.sysData.dataMonitor.getWritableDatabase(), quizquestion);
                }
                activity.sysData.config.testStatus = 2;
                // Integer percent of the summed stock: stocks summing to 7 over 10 questions give
                // 7 * 100 / 10 = 70.
                activity.sysData.config.score = i * 100 / activity.totalCount;
                activity.sysData.config.duration = (String)activity.timer.getText();
                activity.quizTypeDao.saveResult(activity.sysData.dataMonitor.getWritableDatabase(), activity.sysData.config);
                // UI work is left to the handler instead of being done on this worker thread.
                activity.messageHandler.sendEmptyMessage(0);
                return ;
            }
        }).start();
    }

}
