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

final class ListItemClickListener implements AdapterView.OnItemClickListener {
    final ReaderController controller;
    final Activity activity;

    ListItemClickListener(ReaderController controller, Activity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int position, long id) {
        // Runs on every tap, before the page type is checked.
        controller.onPageTurned();
        switch (controller.pageType) {
        default:
            return;

        case 7:
            Intent intent1 = new Intent(activity, DetailActivity.class);
            // The position indexes contentList directly, so the list must hold Question items in the
            // same order as the rows shown.
            intent1.putExtra("id", controller.contentList.get(position).id);
            activity.startActivity(intent1);
            return;

        case 3:
        case 5:
            Intent intent = new Intent(activity, Label1ReadActivity.class);
            // detailList is indexed the same way and must hold Append items; their key and value
            // become the label and num extras.
            Append append = controller.detailList.get(position);
            intent.putExtra("label", append.key);
            intent.putExtra("num", append.value);
            int level;
            // Page type 3 gives level 1 and page type 5 gives level 2.
            if (controller.pageType == 3) {
                level = 1;
            } else {
                level = 2;
            }
            intent.putExtra("level", level);
            activity.startActivity(intent);
            break;
        }
    }
}
