/*
 * Forwards play-button clicks to playSound, which checks sound support, the sound file and
 * fragment visibility before playing.
 */
package com.bririzo.reader.activity;

import android.util.Log;
import android.view.View;

final class PlayClickListener implements View.OnClickListener {
    final ReaderController controller;

    PlayClickListener(ReaderController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        Log.d("ReaderHelper", "play click");
        this.controller.playSound();
    }
}
