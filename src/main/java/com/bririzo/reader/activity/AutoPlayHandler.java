/*
 * Advances ReaderController one page for each message whose what is 1, and stops auto play once the
 * last page is reached.
 */
package com.bririzo.reader.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.bririzo.helper.R;

final class AutoPlayHandler extends Handler {
    final ReaderController readActivity;

    AutoPlayHandler(ReaderController readactivity) {
        readActivity = readactivity;
    }

    public final void handleMessage(Message message) {
        super.handleMessage(message);
        Log.d("ReaderHelper", (new StringBuilder("handler ")).append(message.what).toString());
        if (message.what == 1) {
            ReaderController.nextPage(readActivity);
            // This is checked after the advance: with 5 pages, reaching index 4 shuts down
            // autoPageExecutor and restores the auto icon. Other what values are only logged.
            if (readActivity.pageIndex == readActivity.totalPages - 1) {
                Toast.makeText(readActivity.activity, readActivity.activity.getString(R.string.auto_end_tips), Toast.LENGTH_SHORT).show();
                readActivity.autoPageExecutor.shutdown();
                readActivity.autoIconRes = R.drawable.auto;
                readActivity.autoPlayButton.setImageResource(readActivity.autoIconRes);
                return;
            }
        }
    }
}
