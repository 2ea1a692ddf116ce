/*
 * Passes each click on its view to ReaderController.nextPage, using the controller given at
 * construction.
 */
package com.bririzo.reader.activity;

import android.view.View;

final class NextPageClickListener implements View.OnClickListener {
	final ReaderController controller;

	NextPageClickListener(ReaderController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View view) {
		ReaderController.nextPage(controller);
	}
}
