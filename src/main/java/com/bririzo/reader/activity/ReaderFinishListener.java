/*
 * Click handler that closes the ReaderActivity it was built with by calling finish on it.
 */
package com.bririzo.reader.activity;

import android.view.View;

final class ReaderFinishListener implements View.OnClickListener {
    final ReaderActivity activity;
    
	ReaderFinishListener(ReaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
