/*
 * Main-thread side of startup: it receives the integer codes posted to AppInitializer.handler and
 * acts on the initializer's shared state. Code 0 marks initialization done, dismisses the progress
 * dialog, starts ClickableWaitThread and may show an insert ad. Code 1 attaches the splash click
 * listeners and may show a splash ad in the rlViewId container. Codes 2, 3 and 4 each call jump.
 */
package com.bririzo.helper.app;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.RelativeLayout;

import com.bririzo.helper.ad.AdHelper;

final class InitHandler extends Handler {

	final AppInitializer owner;

	InitHandler(AppInitializer owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		Log.d(this.owner.logTag, "handler " + msg.what);
		// initialized is set first so jump can work from now on; both kinds of ad are shown only
		// when SysData allows and no jump has happened yet.
		if (msg.what == 0) {
			this.owner.initialized = true;
			this.owner.progressDialog.dismiss();
			Log.d(this.owner.logTag, "waitToSetClickable");
			new ClickableWaitThread(owner).start();
			if (SysData.shouldShowAd() == false) {
				Log.d(this.owner.logTag, "can not show ad now, skip show splash ad.");
			} else {
				if (this.owner.jumped) {
					Log.d(this.owner.logTag, "have jump, will not show insert ad.");
				} else {
					AdHelper.showInsertAd(owner.activity);
					new InsertAdThread(this.owner).start();
				}
			}
		}
		if (msg.what == 1) {
			this.owner.setClickListeners();
			if (SysData.shouldShowAd() == false) {
				Log.d(this.owner.logTag, "can not show ad now, skip show splash ad.");
			} else {
				if (this.owner.jumped) {
					Log.d(this.owner.logTag, "have jump, will not show splash ad.");
				} else {
					AdHelper.showSplashAd(owner.activity, (RelativeLayout)owner.activity.findViewById(owner.rlViewId));
					new SplashAdThread(this.owner).start();
				}
			}
		}
		if (msg.what == 2) {
			this.owner.jump();
		}
		if (msg.what == 3) {
			this.owner.jump();
		}
		if (msg.what == 4) {
			this.owner.jump();
		}
	}

}
