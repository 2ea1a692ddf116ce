/*
 * Timer task that clears the static CircleViewMainActivity.exitPending flag when it fires; it
 * reads nothing from the activity it holds.
 */
package com.bririzo.reader.activity;

import java.util.TimerTask;

final class CircleViewResetTimerTask extends TimerTask {
    final CircleViewMainActivity activity;

    CircleViewResetTimerTask(CircleViewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CircleViewMainActivity.exitPending = false;
    }
}
