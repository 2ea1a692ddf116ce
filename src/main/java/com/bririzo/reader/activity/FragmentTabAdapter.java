/*
 * Pager adapter that serves a fixed list of fragments by position. The list is held by reference,
 * so its order sets the tab order and its size sets the page count.
 */
package com.bririzo.reader.activity;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

public final class FragmentTabAdapter extends android.support.v4.app.FragmentPagerAdapter {
	private ArrayList<Fragment> fragments;

	public FragmentTabAdapter(android.support.v4.app.FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getItemPosition(Object object) {
		// The default treats every item as unchanged, so notifyDataSetChanged does not re-create
		// pages that already exist.
		return super.getItemPosition(object);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
