package com.bririzo.helper.app;

import com.bririzo.helper.ad.AdHelper;

// jumps (message 2) once the splash ad is dismissed or has failed
final class SplashAdThread extends Thread {

	final AppInitializer owner;

	SplashAdThread(AppInitializer owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		while (!AdHelper.splashDismissed && !AdHelper.splashFailed) {
			try {
				Thread.sleep(200L);
			} catch (InterruptedException e) {
				return;
			}
		}
		this.owner.handler.sendEmptyMessage(2);
	}

}
