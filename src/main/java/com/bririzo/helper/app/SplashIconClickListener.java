/*
 * Click handler for the splash icon; it calls jump, which ignores clicks before initialization
 * ends and after the first jump.
 */
package com.bririzo.helper.app;

import android.util.Log;
import android.view.View;

final class SplashIconClickListener implements View.OnClickListener {

	final AppInitializer owner;

	SplashIconClickListener(AppInitializer owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		Log.d(this.owner.logTag, "splash_app_icon click");
		this.owner.jump();
	}

}
