/*
 * Click handler that closes the FragmentCallerActivity it was built with by calling finish on it.
 */
package com.bririzo.reader.activity;

import android.view.View;

final class FragmentCallerFinishListener implements View.OnClickListener {
	final FragmentCallerActivity activity;
	
	FragmentCallerFinishListener(FragmentCallerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
