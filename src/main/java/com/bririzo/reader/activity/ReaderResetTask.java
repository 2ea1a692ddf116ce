/*
 * Timer task that clears ReaderActivity's static exitHintShown flag when it fires.
 */
package com.bririzo.reader.activity;

import java.util.TimerTask;

final class ReaderResetTask extends TimerTask {
	final ReaderActivity activity;
	
	ReaderResetTask(ReaderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		ReaderActivity.exitHintShown = false;
	}
}
