/*
 * Handles a tap on the splash start button by logging it under the owner's log tag and asking the
 * AppInitializer to jump onward.
 */
package com.bririzo.helper.app;

import android.util.Log;
import android.view.View;

final class SplashStartClickListener implements View.OnClickListener {

	final AppInitializer owner;

	SplashStartClickListener(AppInitializer owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		Log.d(this.owner.logTag, "splash_app_start click");
		this.owner.jump();
	}

}
