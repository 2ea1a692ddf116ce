/*
 * Pager listener for ReaderActivity. On selection it moves the tab underline from the old tab to
 * the new one and records the new index. If the favorites tab was chosen, it refreshes that page's
 * content; scroll events are only logged.
 */
package com.bririzo.reader.activity;

import android.support.v4.view.ViewPager;
import android.util.Log;

public final class ReaderPageChangeListener implements ViewPager.OnPageChangeListener {
    final ReaderActivity activity;

    public ReaderPageChangeListener(ReaderActivity activity) {
    	this.activity = activity;
    }

    @Override
    public void onPageSelected(int i) {
		Log.d("ReaderActivity", (new StringBuilder("onPageSelected ")).append(i).toString());
		// Must run before selectedTab is overwritten, since it takes the previous index as its
		// starting tab.
		ReaderActivity.moveBottomLine(activity, activity.selectedTab, i);
		activity.selectedTab = i;
		if (activity.selectedTab == activity.favoritTabIndex) {
			// The cast expects a FavoriteFragment at favoritTabIndex. The page is refreshed on
			// every selection because its view is cached and loads pages only once.
			FavoriteFragment fragment = (FavoriteFragment) activity.fragments.get(activity.favoritTabIndex);
			fragment.binder.refreshContent();
			Log.d("ReaderActivity", (new StringBuilder("refresh favorit tab")).
					append("; favoritTabIndex is:").append(activity.favoritTabIndex).toString());
		}
    }

    @Override
    public void onPageScrolled(int i, float f, int pixels) {
		Log.d("ReaderActivity", (new StringBuilder("onPageScrolled ")).append(i).toString());
    }

    @Override
    public void onPageScrollStateChanged(int i) {
		Log.d("ReaderActivity", (new StringBuilder("onPageScrollStateChanged ")).append(i).toString());
    }
}
