/*
 * Plays the sound of the current quiz, but only when hasSoundFile finds it.
 */
package com.bririzo.reader.activity;

import android.view.View;

import com.bririzo.helper.media.SoundPlayer;

import java.util.Locale;

final class PlaySoundClickListener implements View.OnClickListener {
    final TestActivity activity;

    PlaySoundClickListener(TestActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        if(TestActivity.hasSoundFile(activity)) {
            // The sound name is lowercased with Locale.CHINA and trimmed, as in hasSoundFile.
            SoundPlayer.play(activity.sysData.dataMonitor.getSoundPath(activity.currentQuiz.title.toLowerCase(Locale.CHINA).trim()));
        }
    }
}
