/*
 * Main reading page. The reading layout is inflated once, its widgets are bound to a
 * ReaderController in mode 0, and the controller is started with initFromStart. It is the only
 * page here that supplies the second page label, the jump icon, container, number input and submit
 * button, and the auto button. Later onCreateView calls reuse the cached view after detaching it
 * from its old parent. Each resume reapplies display settings and listeners, and each view
 * teardown saves the position.
 */
package com.bririzo.reader.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bririzo.helper.R;

public final class ReadFragment extends Fragment {
	/**
	 * Cached root view. It survives onCreateView calls so binding and initFromStart run only once
	 * per fragment instance.
	 */
	private View rootView;
	/**
	 * Created in the constructor so it exists before binding. It is public like the other pages'
	 * controllers.
	 */
	public ReaderController binder;

	public ReadFragment() {
		this.binder = new ReaderController();
	}
	
	public static ReadFragment newInstance() {
		ReadFragment fragment = new ReadFragment();

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("ReadFragment", "onCreateView");
		// A cached view may still be attached to the previous container. Removing it lets the
		// fragment return it again without a second-parent error.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.reader_read,
					container, false);
			View readView = rootView.findViewById(R.id.read);
			RelativeLayout readAdcontainer2 = (RelativeLayout) rootView
					.findViewById(R.id.read_adcontainer2);
			ScrollView readScrollView = (ScrollView) rootView
					.findViewById(R.id.read_scroll);
			ImageView leftImageView = (ImageView) rootView
					.findViewById(R.id.read_left);
			ImageView rightImageView = (ImageView) rootView
					.findViewById(R.id.read_right);
			ImageView openLockImageView = (ImageView) rootView
					.findViewById(R.id.read_open_lock);
			ImageView favoritImageView = (ImageView) rootView
					.findViewById(R.id.read_favorit);
			rootView.findViewById(R.id.read_grid_wall);
			ImageView soundImageView = (ImageView) rootView
					.findViewById(R.id.read_sound);
			TextView contextTextView = (TextView) rootView
					.findViewById(R.id.read_context);
			TextView page1TextView = (TextView) rootView
					.findViewById(R.id.read_page1);
			TextView page2TextView = (TextView) rootView
					.findViewById(R.id.read_page2);
			ImageView jumpImageView = (ImageView) rootView
					.findViewById(R.id.read_jump);
			View jumpContainer = rootView
					.findViewById(R.id.read_jump_container);
			// The page number input is a plain EditText, handed to bindViews in its number-picker
			// slot.
			EditText numberPicker2 = (EditText) rootView
					.findViewById(R.id.read_number_picker);
			Button jump2TextView = (Button) rootView
					.findViewById(R.id.reed_jump_submit);
			ImageView autoImageView = (ImageView) rootView
					.findViewById(R.id.read_auto);
			
			// Mode 0. Every jump slot is filled here, while the grid and list slots are null.
			binder.bindViews(0, this, getActivity(), readView,
					readAdcontainer2, readScrollView, page1TextView, page2TextView,
					contextTextView, openLockImageView, leftImageView, jumpImageView,
					jumpContainer, numberPicker2, jump2TextView, rightImageView,
					favoritImageView, soundImageView, null, null, autoImageView);
			// Called only on first inflate, so going back to this page does not restart reading.
			binder.initFromStart();
		}
		return rootView;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Log.d("ReadFragment", "onAttach");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("ReadFragment", "onCreate");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.d("ReadFragment", "onActivityCreated");
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.d("ReadFragment", "onStart");
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("ReadFragment", "onResume");
		// Repeated on every resume so display settings and listeners are reapplied whenever the
		// page returns.
		binder.applyDisplaySettings();
		binder.setListeners();
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d("ReadFragment", "onPause");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.d("ReadFragment", "onStop");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.d("ReadFragment", "onDestroyView");
		// savePosition runs each time the pager drops this page's view. Because rootView is
		// cached, the same bound widgets are shown again when the page comes back.
		binder.savePosition();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("ReadFragment", "onDestroy");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		Log.d("ReadFragment", "onDetach");
	}
}
