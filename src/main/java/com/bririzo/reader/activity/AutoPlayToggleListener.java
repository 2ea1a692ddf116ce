/*
 * Click handler for the auto-play button; autoIconRes serves as the on/off state.
 */
package com.bririzo.reader.activity;

import android.view.View;

import com.bririzo.helper.R;

final class AutoPlayToggleListener implements View.OnClickListener {
    final ReaderController controller;

    AutoPlayToggleListener(ReaderController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        // The auto icon means auto-play is stopped, so this click switches to the stop icon and
        // starts a new scheduler.
        if (this.controller.autoIconRes == R.drawable.auto) {
            this.controller.autoIconRes = R.drawable.stop;
            ReaderController.startAutoPage(this.controller);
        } else {
            this.controller.autoIconRes = R.drawable.auto;
            // stop auto play
            if (this.controller.autoPageExecutor != null) {
                // Null when auto-play was never started; after shutdown no further periodic runs
                // start.
                this.controller.autoPageExecutor.shutdown();
            }
        }

        this.controller.autoPlayButton.setImageResource(this.controller.autoIconRes);
    }
}
