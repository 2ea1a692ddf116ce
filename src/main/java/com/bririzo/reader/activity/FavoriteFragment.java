package com.bririzo.reader.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bririzo.helper.R;

public final class FavoriteFragment extends Fragment {
	private View rootView;
	public ReaderController binder;

	public FavoriteFragment() {
		this.binder = new ReaderController();
	}
	
	public static FavoriteFragment newInstance() {
		FavoriteFragment fragment = new FavoriteFragment();

		return fragment;
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup container) {
		Log.d("FavoriteFragment", "onCreateView");
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.reader_favorit, container,
					false);

			View favoritView = (View) rootView
					.findViewById(R.id.favorit);
			RelativeLayout adcontainer2 = (RelativeLayout) rootView
					.findViewById(R.id.favorit_adcontainer2);
			ScrollView favoritScrollView = (ScrollView) rootView
					.findViewById(R.id.favorit_scroll);
			TextView contextTextView = (TextView) rootView
					.findViewById(R.id.favorit_context);
			TextView pagesTextView = (TextView) rootView
					.findViewById(R.id.favorit_pages);
			ImageView leftImageView = (ImageView) rootView
					.findViewById(R.id.favorit_left);
			ImageView rightImageView = (ImageView) rootView
					.findViewById(R.id.favorit_right);
			ImageView openLockImageView = (ImageView) rootView
					.findViewById(R.id.favorit_open_lock);

			ImageView favoritImageView = (ImageView) rootView
					.findViewById(R.id.favorit_favorit);
			ImageView gridImageView = (ImageView) rootView
					.findViewById(R.id.favorit_grid_wall);
			ImageView soundImageView = (ImageView) rootView
					.findViewById(R.id.favorit_sound);
			
			binder.bindViews(1, this, c(), favoritView,
					adcontainer2, favoritScrollView, pagesTextView, null,
					contextTextView, openLockImageView, leftImageView, null,
					null, null, null, rightImageView, favoritImageView,
					soundImageView, gridImageView, null, null);
			binder.restoreDetailPosition();
		}
		return rootView;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Log.d("FavoriteFragment", "onAttach");
	}

	@Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
		Log.d("FavoriteFragment", "onCreate");
	}

	@Override
	public void b(Bundle savedInstanceState) {
		super.b(savedInstanceState);
		Log.d("FavoriteFragment", "onActivityCreated");
	}

	@Override
	public void q() {
		super.q();
		Log.d("FavoriteFragment", "onStart");
	}

	@Override
	public void r() {
		super.r();
		Log.d("FavoriteFragment", "onResume");
		binder.applyDisplaySettings();
		binder.setListeners();
	}

	@Override
	public void s() {
		super.s();
		Log.d("FavoriteFragment", "onPause");
	}

	@Override
	public void t() {
		super.t();
		Log.d("FavoriteFragment", "onStop");
	}

	@Override
	public void u() {
		super.u();
		Log.d("FavoriteFragment", "onDestroyView");
	}

	@Override
	public void v() {
		super.v();
		Log.d("FavoriteFragment", "onDestroy");
		binder.saveLevelPosition();
	}

	@Override
	public void x() {
		super.x();
		Log.d("FavoriteFragment", "onDetach");
	}
}
