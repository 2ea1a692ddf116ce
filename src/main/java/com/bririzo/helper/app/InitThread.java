package com.bririzo.helper.app;

final class InitThread extends Thread {

	final AppInitializer owner;

	InitThread(AppInitializer paramAppInitializer) {
		this.owner = paramAppInitializer;
	}

	@Override
	public final void run() {
		this.owner.performInit();
	}

}
