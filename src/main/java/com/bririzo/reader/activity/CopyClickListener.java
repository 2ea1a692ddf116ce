/*
 * Copies text for the current quiz answer to the clipboard, but only when checkQuizValid passes.
 */
package com.bririzo.reader.activity;

import android.view.View;

import com.bririzo.helper.util.ClipboardHelper;

import java.util.Locale;

final class CopyClickListener implements View.OnClickListener {
    final TestActivity activity;

    CopyClickListener(TestActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        if(activity.checkQuizValid()) {
            // The answer is lowercased with Locale.CHINA and trimmed before lookupText, and the
            // text it returns is what gets copied.
            ClipboardHelper.copyToClipboard(activity.sysData.dataMonitor.lookupText(activity.currentQuiz.answer.toLowerCase(Locale.CHINA).trim()));
        }
    }
}
