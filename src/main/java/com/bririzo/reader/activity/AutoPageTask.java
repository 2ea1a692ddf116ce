/*
 * Runnable that startAutoPage schedules every two seconds; each run logs the time since
 * autoStartTime, waits 100 ms on the scheduler thread, then sends message 1 to the controller's
 * handler.
 */
package com.bririzo.reader.activity;

import android.util.Log;

final class AutoPageTask implements Runnable {
    final ReaderController controller;

    AutoPageTask(ReaderController readerHelper) {
        this.controller = readerHelper;
    }

    @Override
    public final void run() {
        Log.d("ReaderHelper", "nextTimerTask,the time:" +
                (System.currentTimeMillis() - this.controller.autoStartTime));
        try {
            Thread.sleep(100);
            this.controller.handler.sendEmptyMessage(1);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
