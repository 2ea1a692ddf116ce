package com.bririzo.reader.activity;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

public final class FragmentTabAdapter extends android.support.v4.app.w {
	private ArrayList<Fragment> fragments;

	public FragmentTabAdapter(android.support.v4.app.p fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment a(int position) {
		return fragments.get(position);
	}

	@Override
	public int b(Object object) {
		return super.b(object);
	}

	@Override
	public int c() {
		return fragments.size();
	}
}
