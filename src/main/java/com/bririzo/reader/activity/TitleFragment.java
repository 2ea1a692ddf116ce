/*
 * Shows a paged title list by handing all the work to a ReaderController. On the first view
 * creation it inflates the layout, passes the title area, ad container, page label, arrows and
 * list to bindViews, and restores the title page. On each resume it reapplies display settings and sets
 * listeners, and when the view is destroyed it saves the title page. The controller and the
 * inflated view outlive view destruction, so the same binding is reused when the fragment is shown
 * again.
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

public final class TitleFragment extends Fragment {
    private View rootView;
    public ReaderController titleHelper = new ReaderController();

    public static TitleFragment newInstance() {
        return new TitleFragment();
    }

    /**
     * Binds the controller only once. Later calls only detach the kept rootView from its old
     * parent so it can be returned for the new container.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("TitleFragment", "onCreateView");
        if (rootView != null) {
            ViewGroup parent = (ViewGroup)rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.reader_title, container, false);
            int displayStyle = 7;
            View titleView = rootView.findViewById(R.id.title);
            RelativeLayout adView = (RelativeLayout)rootView.findViewById(R.id.title_adcontainer2);
            ImageView leftArrow = (ImageView) rootView.findViewById(R.id.title_left);
            ImageView rightArrow = (ImageView) rootView.findViewById(R.id.title_right);
            TextView pagesText = (TextView)rootView.findViewById(R.id.title_pages);
            ListView listView = (ListView) rootView.findViewById(R.id.title_list);
            // Views this layout lacks are passed as null in their argument positions; only the
            // title, ad container, page label, both arrows and the list are supplied.
            titleHelper.bindViews(displayStyle, this,
                    getActivity(), titleView, adView, null, pagesText, null, null, null, leftArrow, null, null, null, null, rightArrow, null, null, null, listView, null);
            titleHelper.loadTitlePages();
        }
        return rootView;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d("TitleFragment", "onAttach");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("TitleFragment", "onCreate");
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("TitleFragment", "onActivityCreated");
    }

    @Override
    public final void onStart() {
        super.onStart();
        Log.d("TitleFragment", "onStart");
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.d("TitleFragment", "onResume");
        // Display settings and listeners are reapplied on every resume, not only after the first
        // bind.
        titleHelper.applyDisplaySettings();
        titleHelper.setListeners();
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.d("TitleFragment", "onPause");
    }

    @Override
    public final void onStop() {
        super.onStop();
        Log.d("TitleFragment", "onStop");
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        Log.d("TitleFragment", "onDestroyView");
        // Saving here rather than in onDestroy records the title page each time the view is torn
        // down, even when the fragment instance itself is kept.
        titleHelper.saveTitlePage();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.d("TitleFragment", "onDestroy");
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        Log.d("TitleFragment", "onDetach");
    }
}
