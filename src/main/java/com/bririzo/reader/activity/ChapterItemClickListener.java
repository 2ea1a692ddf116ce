/*
 * Opens a screen for a tapped list row, choosing the target by ReaderController.pageType. Type 7 shows
 * a question by its id, types 3 and 5 open Label1ReadActivity with a label and a level, and any
 * other type does nothing.
 */
package com.bririzo.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bririzo.helper.config.Append;
import com.bririzo.helper.config.Question;

final class ChapterItemClickListener implements AdapterView.OnItemClickListener {
    final ReaderController readActivity;
    final Activity activity;

    ChapterItemClickListener(ReaderController readactivity, Activity activity) {
        readActivity = readactivity;
        this.activity = activity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // Runs on every tap, before the page type is checked.
        readActivity.onPageTurned();
        switch (readActivity.pageType) {
        default:
            return;

        case 7:
            Intent intent1 = new Intent(activity, com.bririzo.reader.activity.DetailActivity.class);
            // Position i indexes contentList directly, so the list must hold Question items in the
            // same order as the rows shown.
            intent1.putExtra("id", ((Question)readActivity.contentList.get(i)).id);
            activity.startActivity(intent1);
            return;

        case 3:
        case 5:
            Intent intent = new Intent(activity, com.bririzo.reader.activity.Label1ReadActivity.class);
            // detailList is indexed the same way and must hold Append items; their title and text
            // become the label and num extras.
            Append append = (Append)readActivity.detailList.get(i);
            intent.putExtra("label", append.key);
            intent.putExtra("num", append.value);
            int j;
            // Page type 3 gives level 1 and page type 5 gives level 2.
            if (readActivity.pageType == 3) {
                j = 1;
            } else {
                j = 2;
            }
            intent.putExtra("level", j);
            activity.startActivity(intent);
            break;
        }
    }
}
