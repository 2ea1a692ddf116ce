/*
 * Background thread that walks the sound directory once and posts each .wav file to the activity's
 * handler as a what-0 message. It sleeps 1.5 seconds after each post so one clip can play before
 * the next is sent. UI work and playback happen on the handler side. The playing flag is checked
 * before every entry, so clearing it stops the walk at the next file.
 */
package com.bririzo.reader.activity;

import android.os.Message;
import android.util.Log;

import java.io.File;

final class TestEarPlayThread extends Thread {
    final TestEarActivity activity;

    TestEarPlayThread(TestEarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        File soundDir = new File(activity.sysData.dataMonitor.getSoundDir());
        // Files are visited in whatever order listFiles returns, which is not guaranteed to be
        // sorted.
        File[] fileList = soundDir.listFiles();
        // listFiles gives null when the folder is missing or unreadable: there is nothing to play.
        for (int i = 0; fileList != null && i < fileList.length; i++) {
            if (!activity.playing) {
                break;
            }
            if (!fileList[i].isDirectory()) {
                String soundName = fileList[i].getName();
                // The name is trimmed and lower-cased first, so "Clip.WAV " also counts as a sound
                // file.
                if (soundName.trim().toLowerCase().endsWith(".wav")) {
                    Log.d("TestEarActivity", "current play file is:" + soundName);
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = fileList[i];
                    activity.handler.sendMessage(msg);
                    try {
                        Thread.sleep(1500L);
                    } catch (InterruptedException e) {
                        Log.d("TestEarActivity", "exit thread");
                    }
                }
            }
        }
    }
}
