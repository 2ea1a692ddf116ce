package com.bririzo.reader.activity;

import android.support.v4.view.bt;
import android.util.Log;

public final class FragmentCallerPageChangeListener implements bt {
	final FragmentCallerActivity activity;
	
    public FragmentCallerPageChangeListener(FragmentCallerActivity activity) {
    	this.activity = activity;
    }

    @Override
    public void a(int i) {
		Log.d("FragmentCallerActivity", (new StringBuilder("onPageSelected ")).append(i).toString());
		FragmentCallerActivity caller = activity;
		int pageIndex = activity.pageIndex;
		FragmentCallerActivity.changeTab();
    }

    @Override
    public void a(int i, float f) {
		Log.d("FragmentCallerActivity", (new StringBuilder("onPageScrolled ")).append(i).toString());
    }

    @Override
    public void b(int i) {
		Log.d("FragmentCallerActivity", (new StringBuilder("onPageScrollStateChanged ")).append(i).toString());
    }
}
