/*
 * Starts or stops ear-test playback depending on the activity's playing flag. It then labels
 * startButton from that flag as it stands after the call, so the label shows the new state.
 */
package com.bririzo.reader.activity;

import android.view.View;

import com.bririzo.helper.R;

final class TestEarPlayListener implements View.OnClickListener {
    final TestEarActivity activity;

    TestEarPlayListener(TestEarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!activity.playing) {
            TestEarActivity.startPlaying(activity);
        } else {
            activity.stopPlaying();
        }
        activity.startButton.setText(activity.getString(activity.playing ? R.string.test_ear_stop : R.string.test_ear_start));
    }
}
