/*
 * Runs AppInitializer.performInit on its own thread, off the UI thread.
 */
package com.bririzo.helper.app;

final class InitThread extends Thread {

	final AppInitializer owner;

	InitThread(AppInitializer owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.performInit();
	}

}
