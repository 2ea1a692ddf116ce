/*
 * Click listener that opens the offers wall for the Activity captured at construction.
 */
package com.bririzo.helper.ad;

import android.app.Activity;
import android.view.View;

final class WallClickListener implements View.OnClickListener {
	final Activity activity;

	WallClickListener(Activity act) {
		this.activity = act;
	}

	public final void onClick(View view) {
		AdHelper.showOffers(this.activity);
	}
}
