/*
 * Main menu built around a CircleLayout. The layout reports rotation through onTitleChanged, which
 * updates and animates the caption, and selection through onItemSelected, which opens
 * FragmentCallerActivity with a fragment type in the "FRAGMENT_EXTRA_NAME" extra. onCreate also
 * requests a banner ad and shows or hides the weather and community buttons from flags in the
 * shared SysData config. Back is a two-press exit unless the static SysData.fromLibrary flag is
 * set, in which case one press just finishes the activity.
 */
package com.bririzo.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bririzo.helper.R;
import com.bririzo.helper.ad.AdHelper;
import com.bririzo.helper.app.AppHelper;
import com.bririzo.helper.app.SysData;
import com.bririzo.helper.circle.view.CircleItemListener;
import com.bririzo.helper.circle.view.CircleLayout;
import com.bririzo.helper.circle.view.CircleTitleListener;

import java.util.Timer;

import net.sqlcipher.database.SQLiteDatabase;

public class CircleViewMainActivity extends Activity implements CircleItemListener, CircleTitleListener {

	private TextView selectedText;
	private CircleLayout circleLayout;
	private boolean adShown = false;
	/**
	 * Static, so the pending-exit state is shared by every instance of this activity and outlives
	 * any one of them.
	 */
	static Boolean exitPending  = false;
	private SysData sysData;
	
	@Override
	public final void onItemSelected(int position) {		
		Log.d("CircleViewMainActivity", "position is:" + position);
		// maps the circle position to the fragment type shown by FragmentCallerActivity
		int cmd = 3;
		if(position == 4){
			cmd = 8;
		}
		else if(position == 3){
			cmd = 6;
		}
		else if(position == 2){
			cmd = 5;
		}
		else if(position == 1){
			cmd = 7;
		}
		startFragmentCaller(cmd);
	}
	
	/**
	 * Each call starts a new activity; the receiver reads the int extra back with a default of 2
	 * when it is missing.
	 */
	final void startFragmentCaller(int commands) {
		Intent intent = null;
		intent = new Intent(this, FragmentCallerActivity.class);
		intent.putExtra("FRAGMENT_EXTRA_NAME", commands);
		startActivity(intent);
	}

	@Override
	public final void onTitleChanged(int title) {  
        // Titles 0 to 4 pick a caption; any other value leaves the text as it was, but the
        // animation still runs.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);  
        if (title == 0) {  
            selectedText.setText(R.string.tab_read);  
            selectedText.startAnimation(animation);  
        }  
        if (title == 1) {  
            selectedText.setText(R.string.tab_favorit);  
            selectedText.startAnimation(animation);  
        }  
        if (title == 2) {  
            selectedText.setText(R.string.tab_title);  
            selectedText.startAnimation(animation);  
        }  
        if (title == 3) {  
            selectedText.setText(R.string.tab_label1);  
            selectedText.startAnimation(animation);  
        }  
        if (title == 4) {  
            selectedText.setText(R.string.tab_search);  
            selectedText.startAnimation(animation);  
        }  
        selectedText.startAnimation(animation);  
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("CircleViewMainActivity", "onCreate");
		// SQLCipher's native libraries must be loaded before any encrypted database is opened.
		SQLiteDatabase.loadLibs(this);
		sysData = (SysData)getApplication();
		setContentView(R.layout.circle_view_main);
		circleLayout = (CircleLayout) findViewById(R.id.main_circle_layout);  
		circleLayout.setItemListener(this);  
		circleLayout.setTitleListener(this);   
		selectedText = (TextView) findViewById(R.id.main_selected_textView);  
		// adShown starts false in each new instance, so this branch runs on every onCreate and the
		// banner is requested into the container each time.
		if (!adShown || !AdHelper.isBannerShown()) {
			adShown = true;
			RelativeLayout adcontainer = (RelativeLayout)findViewById(R.id.circle_view_adcontainer2);
			AdHelper.showBannerAd(this, adcontainer);
		}
		Log.d("CircleViewMainActivity", "set SettingButton click.");
		ImageView settingButton = (ImageView)findViewById(R.id.iv_main_setting);
		// The setting and share buttons are optional in the layout: a missing view is only logged.
		if(settingButton != null)
		{
			settingButton.setOnClickListener(new SettingClickListener(this));
		}else{
			Log.d("CircleViewMainActivity", "main_setting is null!");
		}
		ImageView shareButton = (ImageView)findViewById(R.id.iv_main_share);
		if(shareButton != null)
		{
			shareButton.setOnClickListener(new ShareClickListener(this));
		}else{
			Log.d("CircleViewMainActivity", "main_share is null!");
		}
		ImageView weatherButton = (ImageView)findViewById(R.id.iv_main_weather);
		// Weather flag 1 binds the click listener; any other value hides the button.
		if(sysData.dataMonitor.getConfig().getWeatherFlag() == 1)
		{
			if(weatherButton != null)
			{
				weatherButton.setOnClickListener(new CircleViewWeatherClickListener(this));
			}else{
				Log.d("CircleViewMainActivity", "main_weather is null!");
			}
		}else{
			weatherButton.setVisibility(View.GONE);
		}
		
		ImageView communityButton = (ImageView)findViewById(R.id.iv_main_community);
		// Community flag 0 hides the button; any other value lets AppHelper bind it using the
		// shared SysData.
		if(sysData.dataMonitor.getConfig().getCommunityFlag() == 0)
		{
			communityButton.setVisibility(View.GONE);
		}else{
			AppHelper.bindCommunityButton(this, sysData, communityButton);
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d("CircleViewMainActivity", "onDestroy");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
    {
		Log.d("CircleViewMainActivity", "onKeyDown");
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                // Example: the first back press sets exitPending, shows the exit tip and schedules
                // a timer task 2000 ms later; a second press while exitPending is still true
                // finishes the activity and ends the process with System.exit(0).
                if(SysData.fromLibrary){
                	this.finish();
                }else{
	                if(exitPending == false){
	                	exitPending = true;
	                	Toast.makeText(this,getString(R.string.exit_tips),Toast.LENGTH_SHORT).show();   
	                	new Timer().schedule(new CircleViewResetTimerTask(this), 2000);
	                }else{
	                	this.finish();
	                	super.onDestroy();
	                	System.exit(0);
	                }
                }
                break;
            case KeyEvent.KEYCODE_HOME:
            	break;

        }

        // false is returned for every key, back and home included.
        return false;
    }

	@Override
	public void onPause() {
		super.onPause();
		Log.d("CircleViewMainActivity", "onPause");
	}
	
	@Override
	public void onRestart() {
		super.onRestart();
		Log.d("CircleViewMainActivity", "onRestart");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("CircleViewMainActivity", "onResume");
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.d("CircleViewMainActivity", "onStart");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.d("CircleViewMainActivity", "onStop");
	}
}
