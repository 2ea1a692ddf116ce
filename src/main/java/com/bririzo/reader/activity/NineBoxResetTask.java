/*
 * Timer task that clears NineBoxMainActivity's static exitHintShown flag when it fires.
 */
package com.bririzo.reader.activity;

import java.util.TimerTask;

final class NineBoxResetTask extends TimerTask {
	final NineBoxMainActivity activity;
	
	NineBoxResetTask(NineBoxMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		NineBoxMainActivity.exitHintShown = false;
	}
}
