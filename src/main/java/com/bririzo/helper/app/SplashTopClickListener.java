/*
 * Click handler for the splash top banner; it calls jump, which ignores clicks before
 * initialization ends and after the first jump.
 */
package com.bririzo.helper.app;

import android.util.Log;
import android.view.View;

final class SplashTopClickListener implements
		android.view.View.OnClickListener {

	final AppInitializer owner;

	SplashTopClickListener(AppInitializer owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		Log.d(this.owner.logTag, "splash_app_top click");
		this.owner.jump();
	}

}
