/*
 * Closes the detail activity on click by calling its finish method; nothing else is saved or
 * reset.
 */
package com.bririzo.reader.activity;

import android.view.View;

final class DetailCloseListener implements View.OnClickListener {
    final DetailActivity activity;

    DetailCloseListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
