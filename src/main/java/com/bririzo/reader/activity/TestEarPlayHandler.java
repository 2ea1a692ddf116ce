/*
 * Receives messages posted by the ear-test playback thread. For what == 0, it shows the carried
 * file's name without ".wav" in messageText and plays the file's path through SoundPlayer.
 */
package com.bririzo.reader.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bririzo.helper.media.SoundPlayer;

import java.io.File;

final class TestEarPlayHandler extends Handler {
    final TestEarActivity activity;

    TestEarPlayHandler(TestEarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        Log.d("TestEarActivity", "handler " + msg.what);
        if (msg.what == 0) {
            File file = (File)msg.obj;
            // The replace is case-sensitive and removes every ".wav" in the name, so "A.WAV" is
            // shown unchanged.
            activity.messageText.setText(file.getName().replace(".wav", "").toString());
            SoundPlayer.play(file.getAbsolutePath());
        }
    }
}
