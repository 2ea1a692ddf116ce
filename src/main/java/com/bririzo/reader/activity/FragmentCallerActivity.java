/*
 * Host that shows one fragment, chosen by the "FRAGMENT_EXTRA_NAME" int extra, inside a ViewPager.
 * onCreate loads SQLCipher's libraries, reads the extra, builds a fragment list and gives it to a
 * FragmentTabAdapter; it then either fills a title bar from the shared SysData config or hides it,
 * depending on SysData.fromLibrary. onDestroy writes the exit date to the user database, closes
 * it, and clears the image cache and ads.
 */
package com.bririzo.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririzo.helper.R;
import com.bririzo.helper.ad.AdHelper;
import com.bririzo.helper.app.SysData;
import com.bririzo.helper.cache.ImageCache;
import com.bririzo.helper.database.CacheService;
import com.bririzo.helper.fragment.WeatherFragment;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

public class FragmentCallerActivity extends FragmentActivity {

	private ViewPager viewPager;
	/**
	 * Public; at most one fragment is ever added, since fragmentType matches at most one branch
	 * below.
	 */
	public ArrayList<Fragment> fragments;
	private int fragmentType;
	int pageIndex = 0;
	private SysData sysData;
	
	@Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);
        Log.d("FragmentCallerActivity", "onCreate");
        SQLiteDatabase.loadLibs(this);
        
        Log.d("FragmentCallerActivity", "-----init");  
		Intent intent = getIntent(); 
		// The default 2 applies when the extra is absent, which selects the weather fragment.
		fragmentType = intent.getIntExtra("FRAGMENT_EXTRA_NAME", 2);
		Log.d("FragmentCallerActivity", "get extra value is:" + fragmentType);
        setContentView(R.layout.fragment_caller);
        
        sysData = (SysData)getApplication();
        
        Log.d("FragmentCallerActivity", "-----InitTextView");	
        Log.d("FragmentCallerActivity", "-----InitViewPager");	
        viewPager = (ViewPager) findViewById(R.id.vPager);  
        fragments = new ArrayList<Fragment>();  
        // The checks are exclusive, so the list holds at most one fragment. Example: type 2 with
        // weather flag 0, or any value outside 2 to 9, leaves the list empty and the pager has no
        // page.
        if(fragmentType == 2 && sysData.dataMonitor.getConfig().getWeatherFlag() == 1) {
        	fragments.add(WeatherFragment.newInstance());
            Log.d("FragmentCallerActivity", "add weather fragement.");
        }
        if(fragmentType == 3) {
        	fragments.add(ReadFragment.newInstance());
        	Log.d("FragmentCallerActivity", "add read fragement.");
        }
        if(fragmentType == 4) {
        	fragments.add(TestFragment.newInstance());
        	Log.d("FragmentCallerActivity", "add test fragement.");
        }
        if(fragmentType == 5) {
        	fragments.add(TitleFragment.newInstance());
        	Log.d("FragmentCallerActivity", "add title fragement.");
        }
        if(fragmentType == 6) {
        	fragments.add(Label1Fragment.newInstance());
        	Log.d("FragmentCallerActivity", "add label1 fragement.");
        }
        if(fragmentType == 7) {
        	fragments.add(FavoriteFragment.newInstance());
        	Log.d("FragmentCallerActivity", "add favorit fragement.");
        }
        if(fragmentType == 8) {
        	fragments.add(SearchFragment.newInstance());
        	Log.d("FragmentCallerActivity", "add search fragement.");
        }
        if(fragmentType == 9) {
        	fragments.add(SettingFragment.newInstance());
        	Log.d("FragmentCallerActivity", "add setting fragement.");
        }
        viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments));  
        viewPager.setCurrentItem(0);  
        viewPager.setOnPageChangeListener(new FragmentCallerPageChangeListener(this));  
        Log.d("FragmentCallerActivity", "-----InitWidth");  
		
		Log.d("FragmentCallerActivity", "-----initTitleView");
		// fromLibrary is the static flag that SplashActivity sets to false.
		if(SysData.fromLibrary){
			TextView tvTitle = (TextView) findViewById(R.id.fragment_caller_app_title_tv);
			tvTitle.setText(sysData.dataMonitor.getConfig().getAppTitle());
			ImageView ivIcon = (ImageView) findViewById(R.id.fragment_caller_app_icon);
			// ShowAppIcon 0 hides the icon; otherwise the ad manager loads the bitmap using the
			// icon name from the data config.
			if(sysData.adManager.getConfig().getShowAppIcon() == 0)
			{
				ivIcon.setVisibility(View.GONE);
			}else{
				ivIcon.setImageBitmap(sysData.adManager.loadIcon(sysData.dataMonitor.getConfig().getIconName()));
			}
			Log.d("FragmentCallerActivity", "-----setBackIcon");
			ImageView backIcon = (ImageView) findViewById(R.id.fragment_caller_back_icon);
	    	backIcon.setOnClickListener(new FragmentCallerFinishListener(FragmentCallerActivity.this));
		}else{
			// Outside library mode the whole title bar is hidden rather than filled.
			View titleRl = findViewById(R.id.fragment_caller_rl);
			titleRl.setVisibility(View.GONE);
		}
		
		Log.d("FragmentCallerActivity", "-----initView");
		Log.d("FragmentCallerActivity", "-----bindEvent");
    }  
	
	// the caller shows one screen: there is no tab to move
	static void changeTab() {
		Log.d("FragmentCallerActivity", "changeTab");
	}

	@Override
	public void onDestroy() {
		Log.d("FragmentCallerActivity", "onDestroy");
		super.onDestroy();
		// Runs only when a user database is open; the exit date is saved before close() because
		// saveExitDate writes through that same database object.
		if(sysData.dataMonitor.getUserDb() != null)
		{	
	        CacheService.saveExitDate(sysData.dataMonitor.getUserDb(), sysData.dataMonitor.getUserId());
	        sysData.dataMonitor.getUserDb().close();
		}
		// The image cache and ads are released after the database work, whether or not a database
		// was open.
		ImageCache.clear();
        AdHelper.destroyAds();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		Log.d("FragmentCallerActivity", "onPause");
	}
	
	@Override
	public void onRestart() {
		super.onRestart();
		Log.d("FragmentCallerActivity", "onRestart");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.d("FragmentCallerActivity", "onResume");
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Log.d("FragmentCallerActivity", "onStart");
	}
	
	@Override
	public void onStop() {
		super.onStop();
		Log.d("FragmentCallerActivity", "onStop");
	}
	
	 
}
