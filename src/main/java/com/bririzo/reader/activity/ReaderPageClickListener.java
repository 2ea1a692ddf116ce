/*
 * Click handler that switches the activity's pager to the page index fixed at construction.
 */
package com.bririzo.reader.activity;

import android.view.View;

public final class ReaderPageClickListener implements View.OnClickListener {
    final ReaderActivity activity;
	/**
	 * Target page index. Calling setCurrentItem with a new index makes the pager fire
	 * onPageSelected on its listeners.
	 */
	private int page;
    
	public ReaderPageClickListener(ReaderActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		this.activity.viewPager.setCurrentItem(page);
	}
}
