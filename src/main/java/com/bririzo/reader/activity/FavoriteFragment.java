/*
 * Hosts the favorites page of the reader. The layout is inflated and its widgets are handed to a
 * ReaderController only on the first onCreateView. Later calls return the cached view after
 * detaching it from its old parent, so pages are not loaded again. onResume reapplies display
 * settings and listeners each time the page comes back, and onDestroy saves the current favorite
 * page. The other lifecycle callbacks only log.
 */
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
	/**
	 * Cached root view. It survives onCreateView calls, so the binding and loading below run once
	 * per fragment instance.
	 */
	private View rootView;
	/**
	 * Created in the constructor, so it exists before any view is bound. It is public because
	 * ReaderPageChangeListener calls refreshContent on it when this tab is selected.
	 */
	public ReaderController binder;

	public FavoriteFragment() {
		this.binder = new ReaderController();
	}
	
	public static FavoriteFragment newInstance() {
		FavoriteFragment fragment = new FavoriteFragment();

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("FavoriteFragment", "onCreateView");
		// A cached view may still sit in the container from the last pass. It is removed first,
		// because Android will not add a view that already has a parent.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.reader_favorit, container,
					false);

			View favoritView = rootView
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
			
			// Mode 1. The argument order must match bindViews. The null slots are the ones
			// ReadFragment fills with a second page label, jump controls and an auto button, and
			// Label1Fragment fills with a list; this layout has none of them.
			binder.bindViews(1, this, getActivity(), favoritView,
					adcontainer2, favoritScrollView, pagesTextView, null,
					contextTextView, openLockImageView, leftImageView, null,
					null, null, null, rightImageView, favoritImageView,
					soundImageView, gridImageView, null, null);
			// Called right after binding and only on the first inflate, so returning to this tab
			// does not reload pages.
			binder.loadFavoritePages();
		}
		return rootView;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Log.d("FavoriteFragment", "onAttach");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("FavoriteFragment", "onCreate");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.d("FavoriteFragment", "onActivityCreated");
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.d("FavoriteFragment", "onStart");
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("FavoriteFragment", "onResume");
		// Runs on every resume, not only the first, so these two steps repeat each time the page
		// becomes visible again.
		binder.applyDisplaySettings();
		binder.setListeners();
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d("FavoriteFragment", "onPause");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.d("FavoriteFragment", "onStop");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.d("FavoriteFragment", "onDestroyView");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("FavoriteFragment", "onDestroy");
		// This page saves in onDestroy, while the label and read pages save in onDestroyView. The
		// favorite page is therefore stored only when the fragment itself is destroyed, not each
		// time its view is torn down.
		binder.saveFavoritePage();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		Log.d("FavoriteFragment", "onDetach");
	}
}
