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

public final class Label1Fragment extends Fragment {
	private View rootView;
	public ReaderController binder;

	public Label1Fragment() {
		this.binder = new ReaderController();
	}
	
	public static Label1Fragment newInstance() {
		Label1Fragment fragment = new Label1Fragment();

		return fragment;
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup container) {
		Log.d("Label1Fragment", "-----onCreateView");
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.reader_label1, container,
					false);
			View labelView = (View) rootView.findViewById(R.id.label1);
			RelativeLayout labelAdcontainer2 = (RelativeLayout) rootView.findViewById(R.id.label1_adcontainer2);
			ImageView leftImageView = (ImageView) rootView.findViewById(R.id.label1_left);
			ImageView rightImageView = (ImageView) rootView.findViewById(R.id.label1_right);
			TextView pagesTextView = (TextView) rootView.findViewById(R.id.label1_pages);
			ListView labelListView = (ListView) rootView.findViewById(R.id.label1_list); 
			
			binder.bindViews(3, this, c(), labelView, labelAdcontainer2, null, 
					pagesTextView, null, null, null, leftImageView, 
					null, null, null, null, rightImageView, 
					null, null, null, labelListView, null);
			binder.loadLabel1Pages();
		}
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Log.d("Label1Fragment", "-----onAttach");
	}

	@Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
		Log.d("Label1Fragment", "-----onCreate");
	}

	@Override
	public void b(Bundle savedInstanceState) {
		super.b(savedInstanceState);
		Log.d("Label1Fragment", "-----onActivityCreated");
	}

	@Override
	public void q() {
		super.q();
		Log.d("Label1Fragment", "-----onStart");
	}

	@Override
	public void r() {
		super.r();
		Log.d("Label1Fragment", "-----onResume");
		binder.applyDisplaySettings();
		binder.setListeners();
	}

	@Override
	public void s() {
		super.s();
		Log.d("Label1Fragment", "-----onPause");
	}

	@Override
	public void t() {
		super.t();
		Log.d("Label1Fragment", "-----onStop");
	}

	@Override
	public void u() {
		super.u();
		Log.d("Label1Fragment", "-----onDestroyView");
		binder.saveOffset();
	}

	@Override
	public void v() {
		super.v();
		Log.d("Label1Fragment", "-----onDestroy");
	}

	@Override
	public void x() {
		super.x();
		Log.d("Label1Fragment", "-----onDetach");
	}
}
