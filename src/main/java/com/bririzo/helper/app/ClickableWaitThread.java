package com.bririzo.helper.app;

// lets the splash views take taps a moment after the data is ready (message 1)
final class ClickableWaitThread extends Thread {

	final AppInitializer owner;

	ClickableWaitThread(AppInitializer owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(500L);
		} catch (InterruptedException e) {
			return;
		}
		this.owner.handler.sendEmptyMessage(1);
	}

}
