/*
 * Pager listener for FragmentCallerActivity. It logs every page event and, when a page is
 * selected, calls the activity's static changeTab.
 */
package com.bririzo.reader.activity;

import android.support.v4.view.ViewPager;
import android.util.Log;

public final class FragmentCallerPageChangeListener implements ViewPager.OnPageChangeListener {
	final FragmentCallerActivity activity;
	
    public FragmentCallerPageChangeListener(FragmentCallerActivity activity) {
    	this.activity = activity;
    }

    @Override
    public void onPageSelected(int i) {
		Log.d("FragmentCallerActivity", (new StringBuilder("onPageSelected ")).append(i).toString());
		// changeTab gets no index, so anything it updates must come from state the activity
		// already holds.
		FragmentCallerActivity.changeTab();
    }

    @Override
    public void onPageScrolled(int i, float f, int pixels) {
		Log.d("FragmentCallerActivity", (new StringBuilder("onPageScrolled ")).append(i).toString());
    }

    @Override
    public void onPageScrollStateChanged(int i) {
		Log.d("FragmentCallerActivity", (new StringBuilder("onPageScrollStateChanged ")).append(i).toString());
    }
}
