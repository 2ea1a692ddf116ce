/*
 * Shows the reader's settings screen, wiring each option through AppHelper and painting the rows
 * in the current theme colors. The view is inflated once and reused. onCreate stores the activity
 * and SysData that the setup calls read, so it must run before onCreateView. onResume()
 * repaints the colors, and onDestroyView() writes the current modes and font size from SysData back to the
 * per-user cache.
 */
package com.bririzo.reader.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bririzo.helper.R;
import com.bririzo.helper.app.AppHelper;
import com.bririzo.helper.app.SysData;
import com.bririzo.helper.database.CacheService;

public final class SettingFragment extends Fragment
    implements View.OnClickListener
{

    public static SettingFragment newInstance()
    {
        return new SettingFragment();
    }

    public SettingFragment()
    {
    }

    /**
     * Paints every row background with SysData's background color and every label with its text
     * color; it is skipped when isResumed() is false or setting_line is not found.
     */
    public final void applyColors()
    {
        Log.d("SettingFragment", "customerSetView");
        if(isResumed() && rootView.findViewById(R.id.setting_line) != null)
        {
            android.view.View view = rootView;
            // Both colors are read once, so all rows get the same pair.
            int i = SysData.getBackgroundColor();
            int j = SysData.getTextColor();
            view.findViewById(R.id.setting).setBackgroundColor(i);
            view.findViewById(R.id.setting_line).setBackgroundColor(i);
            view.findViewById(R.id.night_mode_rl).setBackgroundColor(i);
            ((TextView)view.findViewById(R.id.night_mode_text)).setTextColor(j);
            view.findViewById(R.id.test_mode_rl).setBackgroundColor(i);
            ((TextView)view.findViewById(R.id.test_mode_text)).setTextColor(j);
            view.findViewById(R.id.sound_mode_rl).setBackgroundColor(i);
            ((TextView)view.findViewById(R.id.sound_mode_text)).setTextColor(j);
            view.findViewById(R.id.append_mode_rl).setBackgroundColor(i);
            ((TextView)view.findViewById(R.id.append_mode_text)).setTextColor(j);
            view.findViewById(R.id.font_mode_rl).setBackgroundColor(i);
            view.findViewById(R.id.font_mode_rl2).setBackgroundColor(i);
            ((TextView)view.findViewById(R.id.setting_font_size_text)).setTextColor(j);
            view.findViewById(R.id.appstore_btn).setBackgroundColor(i);
            ((TextView)view.findViewById(R.id.appstore_btn_text)).setTextColor(j);
            view.findViewById(R.id.feedback_btn).setBackgroundColor(i);
            ((TextView)view.findViewById(R.id.feedback_btn_text)).setTextColor(j);
            view.findViewById(R.id.update_btn).setBackgroundColor(i);
            ((TextView)view.findViewById(R.id.update_btn_text)).setTextColor(j);
            view.findViewById(R.id.about_btn).setBackgroundColor(i);
            ((TextView)view.findViewById(R.id.about_btn_text)).setTextColor(j);
        }
    }

    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle savedInstanceState)
    {
        Log.d("SettingFragment", "onCreateView");
        // Reuses the inflated view; detaching it from the old parent lets it be attached again.
        if(rootView != null)
        {
            ViewGroup viewgroup1 = (ViewGroup)rootView.getParent();
            if(viewgroup1 != null)
                viewgroup1.removeView(rootView);
        } else
        {
            rootView = layoutinflater.inflate(R.layout.reader_setting, viewgroup, false);
            // Each setup call reads the activity and sysData fields set in onCreate; both are
            // null until then.
            AppHelper.setupNightMode(activity, rootView, this);
            AppHelper.setupQuizMode(activity, sysData, rootView);
            AppHelper.setupFontSize(activity, rootView);
            AppHelper.setupSoundMode(activity, sysData, rootView);
            AppHelper.setupAppendMode(activity, sysData, rootView);
            rootView.findViewById(R.id.update_btn).setVisibility(View.GONE);
            rootView.findViewById(R.id.update_btn_line).setVisibility(View.GONE);
            AppHelper.setupAboutButton(activity, rootView);
            AppHelper.setupFeedbackButton(activity, rootView);
            AppHelper.setupAppStoreButton(activity, rootView);
        }
        return rootView;
    }

    public final void onAttach(Activity activity)
    {
        super.onAttach(activity);
        Log.d("SettingFragment", "onAttach");
    }

    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        Log.d("SettingFragment", "onCreate");
        // The application of the returned activity must be a SysData, or the cast throws
        // ClassCastException.
        activity = getActivity();
        sysData = (SysData)activity.getApplication();
    }

    public final void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        Log.d("SettingFragment", "onActivityCreated");
    }

    /**
     * This fragment is passed to AppHelper.setupNightMode, yet its click handler has no body.
     */
    public final void onClick(View view)
    {
    }

    public final void onStart()
    {
        super.onStart();
        Log.d("SettingFragment", "onStart");
    }

    public final void onResume()
    {
        super.onResume();
        Log.d("SettingFragment", "onResume");
        // Colors are reapplied on every onResume() call, so a theme changed elsewhere shows up here.
        applyColors();
    }

    public final void onPause()
    {
        super.onPause();
        Log.d("SettingFragment", "onPause");
    }

    public final void onStop()
    {
        super.onStop();
        Log.d("SettingFragment", "onStop");
    }

    public final void onDestroyView()
    {
        super.onDestroyView();
        Log.d("SettingFragment", "onDestroyView");
        // Each setting is saved under the current user id in the user database.
        CacheService.setTestMode(sysData.dataMonitor.getUserDb(), sysData.dataMonitor.getUserId(), SysData.getTestMode());
        CacheService.setNightMode(sysData.dataMonitor.getUserDb(), sysData.dataMonitor.getUserId(), SysData.getThemeMode());
        CacheService.setFontSize(sysData.dataMonitor.getUserDb(), sysData.dataMonitor.getUserId(), (int)SysData.getFontSize());
        CacheService.setSoundMode(sysData.dataMonitor.getUserDb(), sysData.dataMonitor.getUserId(), SysData.getSoundMode());
        CacheService.setAppendMode(sysData.dataMonitor.getUserDb(), sysData.dataMonitor.getUserId(), SysData.getAppendMode());
    }

    public final void onDestroy()
    {
        super.onDestroy();
        Log.d("SettingFragment", "onDestroy");
    }

    public final void onDetach()
    {
        super.onDetach();
        Log.d("SettingFragment", "onDetach");
    }

    private Activity activity;
    private SysData sysData;
    private View rootView;
}
