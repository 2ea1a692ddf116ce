/*
 * Handles a tap on the splash app name by logging it under the owner's log tag and asking the
 * AppInitializer to jump onward.
 */
package com.bririzo.helper.app;

import android.util.Log;
import android.view.View;

final class SplashNameClickListener implements View.OnClickListener {

	final AppInitializer owner;

	SplashNameClickListener(AppInitializer owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		Log.d(this.owner.logTag, "splash_app_name click");
		this.owner.jump();
	}

}
