/*
 * Handles a tap on the go-to-page control. It reads the typed page number and stores it as a
 * zero-based index on the shared controller. It then clears the field, hides the soft keyboard and
 * asks the controller to react to the turn and load that page. The control panel is hidden whether
 * or not the input was accepted.
 */
package com.bririzo.reader.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class GoToPageClickListener implements View.OnClickListener {
	final ReaderController controller;

	GoToPageClickListener(ReaderController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View view) {
		String input = controller.pageInput.getText().toString();
		boolean allDigits;
		if (input == null || input.equals(""))
			allDigits = false;
		else {
			// 输入必须全部为数字。
			int i = input.length();
			allDigits = true;
			// Scans from the last character back; any non-digit, such as a sign or space, rejects
			// the input and leaves pageIndex unchanged.
			while (--i >= 0) {
				if (!Character.isDigit(input.charAt(i))) {
					allDigits = false;
					break;
				}
			}
		}
		if (allDigits) {
			try {
				// Pages are typed from 1 and stored from 0: "12" becomes index 11, and "0" becomes
				// -1.
				controller.pageIndex = Integer.parseInt(input) - 1;
			} catch (NumberFormatException e) {
				// more digits than an int holds: past the last page, which loadCurrentPage clamps to
				controller.pageIndex = Integer.MAX_VALUE;
			}
			controller.pageInput.setText("");
			((InputMethodManager) controller.activity
					.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(controller.pageInput.getWindowToken(), 0);
			controller.onPageTurned();
			controller.loadCurrentPage();
		}
		controller.controlPanel.setVisibility(View.GONE);
	}
}
