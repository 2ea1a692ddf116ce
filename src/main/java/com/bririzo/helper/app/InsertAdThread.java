package com.bririzo.helper.app;

import com.bririzo.helper.ad.AdHelper;

// jumps (message 3) once the interstitial ad is dismissed or has failed
final class InsertAdThread extends Thread {

	final AppInitializer owner;

	InsertAdThread(AppInitializer owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		while (!AdHelper.interstitialDismissed && !AdHelper.interstitialFailed) {
			try {
				Thread.sleep(200L);
			} catch (InterruptedException e) {
				return;
			}
		}
		this.owner.handler.sendEmptyMessage(3);
	}

}
