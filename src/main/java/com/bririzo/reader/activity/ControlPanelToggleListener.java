/*
 * Shows or hides the controller's control panel on each click.
 */
package com.bririzo.reader.activity;

import android.view.View;

/**
 * Listener for show & hide views
 */
final class ControlPanelToggleListener implements View.OnClickListener {
    final ReaderController controller;

    ControlPanelToggleListener(ReaderController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        // Only GONE opens the panel; VISIBLE or INVISIBLE both collapse it to GONE, and since
        // bindViews hides the panel first, the first click shows it.
        if (this.controller.controlPanel.getVisibility() == View.GONE) {
            this.controller.controlPanel.setVisibility(View.VISIBLE);
        } else {
            this.controller.controlPanel.setVisibility(View.GONE);
        }
    }
}
