/*
 * Second list page. It uses the same layout and ids as Label1Fragment but binds in mode 5 and
 * loads and saves through the controller's label2 methods. Because it has its own controller, the
 * two tabs keep separate state while sharing one layout. The view is cached and reused after
 * removal from its old parent, and each resume reapplies display settings and listeners.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bririzo.helper.R;

public final class Label2Fragment extends Fragment {
	private View rootView;
	public ReaderController binder;

	public Label2Fragment() {
		this.binder = new ReaderController();
	}
	
	public static Label2Fragment newInstance() {
		Label2Fragment fragment = new Label2Fragment();

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("Label2Fragment", "onCreateView");
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			// Reuses the label1 layout and ids. Only the mode number and the load and save calls
			// set this page apart from the first list page.
			rootView = inflater.inflate(R.layout.reader_label1,
					container, false);
			View labelView = rootView.findViewById(R.id.label1);
			RelativeLayout labelAdcontainer2 = (RelativeLayout) rootView
					.findViewById(R.id.label1_adcontainer2);
			ImageView leftImageView = (ImageView) rootView
					.findViewById(R.id.label1_left);
			ImageView rightImageView = (ImageView) rootView
					.findViewById(R.id.label1_right);
			TextView pagesTextView = (TextView) rootView
					.findViewById(R.id.label1_pages);
			ListView labelListView = (ListView) rootView
					.findViewById(R.id.label1_list);

			// The arguments match Label1Fragment's, so the mode number is the only difference the
			// controller sees before loading.
			binder.bindViews(5, this, getActivity(), labelView,
					labelAdcontainer2, null, pagesTextView, null, null, null,
					leftImageView, null, null, null, null, rightImageView,
					null, null, null, labelListView, null);
			// Called only on first inflate, so selecting the tab again does not reload the list.
			binder.loadLabel2Pages();
		}
		return rootView;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Log.d("Label2Fragment", "-----onAttach");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("Label2Fragment", "onCreate");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.d("Label2Fragment", "onActivityCreated");
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.d("Label2Fragment", "onStart");
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("Label2Fragment", "onResume");
		// Repeated on every resume, not just after the first inflate.
		binder.applyDisplaySettings();
		binder.setListeners();
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d("Label2Fragment", "onPause");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.d("Label2Fragment", "onStop");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.d("Label2Fragment", "onDestroyView");
		// Runs whenever the pager tears down this page's view, not only when the fragment is
		// destroyed.
		binder.saveLabel2Page();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("Label2Fragment", "onDestroy");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		Log.d("Label2Fragment", "onDetach");
	}
}
