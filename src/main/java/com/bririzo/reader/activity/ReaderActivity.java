/*
 * Hosts a ViewPager of fragments with a matching row of tab labels and an animated underline.
 * onCreate fills tabViews and fragments using the same config checks in the same order, so index i
 * names the same page in both lists. ReaderPageClickListener gets each tab's index, and
 * moveBottomLine and updateView use pager positions as tab indexes. The tab width is the screen
 * width split evenly among the pages, less 50 px when the community flag is 1. When opened from
 * the library it shows a title bar and back closes the screen; otherwise back needs two presses to
 * exit, and onDestroy saves the exit point and releases the database, image cache and ads.
 */
package com.bririzo.reader.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bririzo.helper.R;
import com.bririzo.helper.ad.AdHelper;
import com.bririzo.helper.app.AppHelper;
import com.bririzo.helper.app.AppType;
import com.bririzo.helper.app.SysData;
import com.bririzo.helper.cache.ImageCache;
import com.bririzo.helper.database.CacheService;
import com.bririzo.helper.fragment.WeatherFragment;

import java.util.ArrayList;
import java.util.Timer;

import net.sqlcipher.database.SQLiteDatabase;

public class ReaderActivity extends FragmentActivity {
	private SysData sysData;
	private Resources resources;
	private ImageView topHead;
	ArrayList<TextView> tabViews;
	public ArrayList<Fragment> fragments;
	ViewPager viewPager;
	ImageView bottomLine;
	int tabWidth;
	/**
	 * Index of the favorites tab, which is also its page index; it depends on how many optional
	 * tabs come before it.
	 */
	int favoritTabIndex;
	int selectedTab = 0;
	
	/**
	 * Static, so the two-press state is shared by every instance of this activity.
	 */
	static Boolean exitHintShown=false;

	/**
	 * 切换tab时移动底部指示线并更新tab颜色
	 */
	static void moveBottomLine(ReaderActivity activity, int from, int to) {
		// The translation is applied relative to the underline's laid-out position, which onCreate
		// shifts right by the offset. For example, with tabWidth 147, moving from tab 1 to tab 3
		// animates from 147 to 441 px.
		Animation animation = new TranslateAnimation(activity.tabWidth * from, activity.tabWidth * to, 0f, 0f);
		int unFocusColor = SysData.getDividerColor();
		int focusColor = SysData.getPanelColor();
		// from and to must be valid indexes into tabViews; the old tab gets the divider color and
		// the new one gets the panel color.
		activity.tabViews.get(from).setTextColor(unFocusColor);
		activity.tabViews.get(to).setTextColor(focusColor);
		// setFillAfter keeps the line at the target tab after the 300 ms animation; without it the
		// line would snap back to its starting place.
		animation.setFillAfter(true);
		animation.setDuration(300);
		activity.bottomLine.startAnimation(animation);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("ReaderActivity", "onCreate");

		SQLiteDatabase.loadLibs(this);

		Log.d("ReaderActivity", "init");
		
		setContentView(R.layout.reader_main);
		resources = getResources();
		sysData = (SysData)this.getApplication();

		Log.d("ReaderActivity", "InitTextView");
		
		tabViews = new ArrayList<TextView>(); 
		TextView tvWeather = (TextView) findViewById(R.id.tv_tab_weather);
		TextView tvRead = (TextView) findViewById(R.id.tv_tab_read);
		TextView tvTest = (TextView) findViewById(R.id.tv_tab_test);
		TextView tvTitle = (TextView) findViewById(R.id.tv_tab_title);
		TextView tvLabel1 = (TextView) findViewById(R.id.tv_tab_label1);
		TextView tvLabel2 = (TextView) findViewById(R.id.tv_tab_label2);
		TextView tvFavorit = (TextView) findViewById(R.id.tv_tab_favorit);
		TextView tvSearch = (TextView) findViewById(R.id.tv_tab_search);
		TextView tvSetting = (TextView) findViewById(R.id.tv_tab_setting);
		
		// Disabled optional tabs are hidden with GONE and left out of tabViews, so the remaining
		// tabs keep contiguous indexes.
		if(isWeatherEnabled()) {
			tabViews.add(tvWeather);
		} else {
			tvWeather.setVisibility(View.GONE);
		}
		tabViews.add(tvRead);
		if(isTestEnabled()) {
			tabViews.add(tvTest);
		} else {
			tvTest.setVisibility(View.GONE);
		}
		tabViews.add(tvTitle);
		if(isLabel1Enabled()) {
			String label1 = sysData.dataMonitor.getConfig().getLabel1();
			// The layout's own text is kept when the configured label is empty or equals
			// AppType.DEFAULT_LABEL; only a custom label replaces it.
			if(!label1.equals("") && !label1.equals(AppType.DEFAULT_LABEL)) {
				tvLabel1.setText(label1);
			}
			tabViews.add(tvLabel1);
		} else {
			tvLabel1.setVisibility(View.GONE);
		}
		if(isLabel2Enabled()) {
			tvLabel2.setText(sysData.dataMonitor.getConfig().getLabel2());
			tabViews.add(tvLabel2);
		} else {
			tvLabel2.setVisibility(View.GONE);
		}
		// Read before favorites is added, so it counts the tabs ahead of it. With weather on, test
		// off, label1 on and label2 empty, those tabs are weather, read, title and label1, which
		// gives 4.
		favoritTabIndex = tabViews.size();
		Log.d("ReaderActivity", "favoritTabIndex is: " + favoritTabIndex);
		tabViews.add(tvFavorit);
		tabViews.add(tvSearch);
		tabViews.add(tvSetting);
		
		int normalColor = SysData.getDividerColor();
		int focusColor = SysData.getPanelColor();
		// Each tab gets a click listener carrying its index and the unfocused color, and tab 0 is
		// then highlighted to match the pager's first page.
		for(int i = 0; i < tabViews.size(); i++){
			TextView tbV = tabViews.get(i);
			tbV.setOnClickListener(new ReaderPageClickListener(this, i));
			tbV.setTextColor(normalColor);
		}
		tabViews.get(0).setTextColor(focusColor);

		Log.d("ReaderActivity", "InitViewPager");
		
		viewPager = (ViewPager) findViewById(R.id.vPager);
		fragments = new ArrayList<Fragment>();
		// These checks mirror the tab checks above in the same order; adding a page without its
		// tab, or a tab without its page, shifts every later index.
		if(isWeatherEnabled()) {
			fragments.add(WeatherFragment.newInstance());
		}
		fragments.add(ReadFragment.newInstance());
		if(isTestEnabled()) {
			fragments.add(TestFragment.newInstance());
		}
		fragments.add(TitleFragment.newInstance());
		if(isLabel1Enabled()) {
			fragments.add(Label1Fragment.newInstance());
		}
		if(isLabel2Enabled()) {
			fragments.add(Label2Fragment.newInstance());
		}
		fragments.add(FavoriteFragment.newInstance());
		fragments.add(SearchFragment.newInstance());
		fragments.add(SettingFragment.newInstance());
		viewPager.setAdapter(new FragmentTabAdapter(this.getSupportFragmentManager(),fragments));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new ReaderPageChangeListener(this));
		
		Log.d("ReaderActivity", "InitWidth");
		
		DisplayMetrics dm = new DisplayMetrics();    
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);  
		
		//计算tab宽度
		int offset = (sysData.dataMonitor.getConfig().getCommunityFlag()==1)?50:0;
		// When the community flag is 1, 50 px is taken off the width and later used as the
		// underline's starting x.
		int screenWidth =dm.widthPixels - offset;
		// This is integer division, so any remainder is unused. For example, 1080 px with the
		// community flag on and 7 pages gives (1080 - 50) / 7 = 147. fragments always holds the
		// five fixed pages, so the divisor is never zero.
		tabWidth = screenWidth/fragments.size();
		bottomLine = (ImageView) findViewById(R.id.iv_bottom_line);
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT); 
		
		layoutParams.width = tabWidth;
		// The underline is one tab wide and 2 px tall.
		layoutParams.height = 2;
		bottomLine.setLayoutParams(layoutParams);
        
		//初始化头部的位置偏移offset。
        bottomLine.setX(offset);  
        
		Log.d("ReaderActivity", "initTitleView;SysData.fromLibrary is:" + SysData.fromLibrary);
		
		// Only in library mode is the title bar shown, with the app title, an optional icon and a
		// back button; otherwise the whole title row is hidden.
		if(SysData.fromLibrary) {
			//阅读模式下，初始化title
			TextView titleView =(TextView) findViewById(R.id.reader_app_title_tv);
			titleView.setText(sysData.dataMonitor.getConfig().getAppTitle());
			
			//添加icon
			ImageView ivAppIcon = (ImageView)findViewById(R.id.reader_app_icon);
			// A ShowAppIcon value of 0 hides the icon; any other value loads the bitmap named by
			// the config's icon name.
			if(sysData.adManager.getConfig().getShowAppIcon() == 0) {
				ivAppIcon.setVisibility(View.GONE);
			} else {
				ivAppIcon.setImageBitmap(sysData.adManager.getAppIcon(sysData.dataMonitor.getConfig().getIconName()));
			}
	        //添加返回
			Log.d("ReaderActivity", "setBackIcon");
			
			findViewById(R.id.reader_back_icon).setOnClickListener(new ReaderFinishListener(this));
		} else {
			findViewById(R.id.reader_title_rl).setVisibility(View.GONE);
		}
		
		Log.d("ReaderActivity", "initView");
		
		Log.d("ReaderActivity", "bindEvent");
		topHead = (ImageView) findViewById(R.id.top_head);
		//有交流则显示
		if(sysData.dataMonitor.getConfig().getCommunityFlag()==0) {
			topHead.setVisibility(View.GONE);
		} else {
			AppHelper.loadTopHead(this,sysData,topHead);
		}
	}
	
	private boolean isWeatherEnabled() {
		return (sysData.dataMonitor.getConfig().getWeatherFlag() == 1);
	}
	
	private boolean isTestEnabled() {
		return (sysData.dataMonitor.getConfig().getTestFlag() == 1);
	}
	
	private boolean isLabel1Enabled() {
		// Returns false when any link from sysData through to the config type is null, and also
		// when a "union" data path is combined with a "novel" type; otherwise returns true.
		if(sysData == null || sysData.dataPath == null|| sysData.dataMonitor == null ||
				sysData.dataMonitor.getConfig() == null || sysData.dataMonitor.getConfig().getType() == null) {
			return false;
		}
		if(sysData.dataPath.equals("union") && sysData.dataMonitor.getConfig().getType().equals("novel")) {
			return false;
		}
		return true;
	}
	
	private boolean isLabel2Enabled() {
		// The tab is shown only for a non-empty configured label; getLabel2 must not return null
		// here, or equals throws.
		if(!sysData.dataMonitor.getConfig().getLabel2().equals("")) {
			 return true;
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d("ReaderActivity", "onKeyDown");
		
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// In library mode back only finishes this screen and does not show the exit prompt.
			if(SysData.fromLibrary) {
				Log.d("ReaderActivity", "union finish onKeyDown");
				this.finish();
			} else {
				Log.d("ReaderActivity", "exitBy2Click");
				// Uses the same two-press scheme as the grid screen: the first press shows the
				// hint and schedules ReaderResetTask for 2000 ms later, and a second press while
				// the flag is set ends the process.
				if(!exitHintShown){ 
					exitHintShown=true;
					Toast.makeText(this, this.getString(R.string.exit_tips), Toast.LENGTH_SHORT).show();
					//利用timer延时，2s后还原exitHintShown
					Timer timer = new Timer();
					timer.schedule(new ReaderResetTask(this), 2000);
		        }else{
		        	this.finish();
		        	this.onDestroy();
		            System.exit(0);
		        }
		        return false;
			}
		}
		return false;
	}
	
    /**
     * 页卡切换后更新tab颜色并刷新页面
     */
    public final void updateView(){
		// Replaces each tab's click listener, resets every tab to the unfocused color and
		// highlights the pager's current item; this works because pager positions equal tab
		// indexes.
		Log.d("ReaderActivity", "updateView");
    	int unFocusColor = SysData.getDividerColor();
		int focusColor = SysData.getPanelColor();
		for(int i = 0; i < tabViews.size(); i++){
			TextView tbV = tabViews.get(i);
			tbV.setOnClickListener(new ReaderPageClickListener(this, i));
			tbV.setTextColor(unFocusColor);
		}
		tabViews.get(viewPager.getCurrentItem()).setTextColor(focusColor);
		
		//updateItem
		int len = fragments.size();
    	// Calls onResume directly on each currently visible fragment so it refreshes; hidden
    	// fragments are left alone.
    	for(int i = 0; i < len; i++) {
    		Fragment framgent = fragments.get(i);
    		if(framgent.isVisible()) {
    			framgent.onResume();
    		}
    	}
    }


	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("ReaderActivity", "onDestroy");
		
		// The exit date is saved before the user database is closed, because the save goes through
		// that database; when there is no user database both steps are skipped.
		if(sysData.dataMonitor.getUserDb() != null) {
			//存储数据退出点
			CacheService.saveExitDate(sysData.dataMonitor.getUserDb(),sysData.dataMonitor.getUserId());
			sysData.dataMonitor.getUserDb().close();
		}
		
		// The image cache and ads are released whether or not a user database was open.
		ImageCache.clear();
		AdHelper.destroyAds();
	}


	/**
	 * This and the remaining lifecycle overrides only log the transition after calling the
	 * framework method.
	 */
	@Override
	public void onPause() {
		super.onPause();
		Log.d("ReaderActivity", "onPause");
	}


	@Override
	public void onRestart() {
		super.onRestart();
		Log.d("ReaderActivity", "onRestart");
	}

	
	@Override
	public void onResume() {
		super.onResume();
		Log.d("ReaderActivity", "onResume");
	}


	@Override
	public void onStart() {
		super.onStart();
		Log.d("ReaderActivity","onStart");
	}


	@Override
	public void onStop() {
		super.onStop();
		Log.d("ReaderActivity","onStop");
	}
}
