package com.bririzo.reader.activity;

import android.view.View;

final class ToolbarClickListener implements android.view.View.OnClickListener {
	final ReaderController activity;

	ToolbarClickListener(ReaderController readercontroller) {
		activity = readercontroller;
	}

	@Override
	public final void onClick(View view) {
		ReaderController.nextPage(activity);
	}
}
