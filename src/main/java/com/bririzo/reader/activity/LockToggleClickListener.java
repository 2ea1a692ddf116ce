/*
 * Each tap flips the controller's lock state, kept as the drawable id in lockIconRes, between open
 * and locked. It shows the new icon, then asks the controller to redraw its content text.
 */
package com.bririzo.reader.activity;

import android.view.View;

import com.bririzo.helper.R;

final class LockToggleClickListener implements android.view.View.OnClickListener {
	final ReaderController activity;

	LockToggleClickListener(ReaderController readercontroller) {
		activity = readercontroller;
	}

	@Override
	public final void onClick(View view) {
		if (activity.lockIconRes == R.drawable.open)
			activity.lockIconRes = R.drawable.lock;
		else
			activity.lockIconRes = R.drawable.open;
		activity.lockImage.setImageResource(activity.lockIconRes);
		activity.updateContentText();
	}
}
