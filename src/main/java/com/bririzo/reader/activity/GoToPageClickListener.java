package com.bririzo.reader.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class GoToPageClickListener implements android.view.View.OnClickListener {
	final ReaderController activity;

	GoToPageClickListener(ReaderController readercontroller) {
		activity = readercontroller;
	}

	@Override
	public final void onClick(View view) {
		String s = activity.searchBox.getText().toString();
		boolean flag;
		if (s == null || s.equals(""))
			flag = false;
		else {
			// 输入必须全部为数字。
			int i = s.length();
			flag = true;
			while (--i >= 0) {
				if (!Character.isDigit(s.charAt(i))) {
					flag = false;
					break;
				}
			}
		}
		if (flag) {
			try {
				activity.pageIndex = Integer.parseInt(s) - 1;
			} catch (NumberFormatException e) {
				// more digits than an int holds: past the last page, which loadCurrentPage clamps to
				activity.pageIndex = Integer.MAX_VALUE;
			}
			activity.searchBox.setText("");
			((InputMethodManager) activity.activity
					.getSystemService("input_method"))
					.hideSoftInputFromWindow(activity.searchBox.getWindowToken(), 0);
			activity.onPageTurned();
			activity.loadCurrentPage();
		}
		activity.controlPanel.setVisibility(View.GONE);
	}
}
