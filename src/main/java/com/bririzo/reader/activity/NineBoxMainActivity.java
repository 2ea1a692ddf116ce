/*
 * Shows a grid menu whose entries are built in onCreate from the app config flags, and handles the
 * back key. Each grid entry is a map with a drawable id under "ItemImage" and a label under
 * "ItemText", which SimpleAdapter binds into nine_box_grid_item. Clicks go to
 * NineBoxMenuItemClickListener, which receives this activity, and the static openFragment helper
 * launches FragmentCallerActivity with a chosen fragment id. Back either closes the screen at once
 * when SysData.fromLibrary is set, or needs two presses, tracked by the static exitHintShown flag
 * and a Timer task.
 */
package com.bririzo.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.bririzo.helper.R;
import com.bririzo.helper.ad.AdHelper;
import com.bririzo.helper.app.SysData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import net.sqlcipher.database.SQLiteDatabase;

public class NineBoxMainActivity extends Activity {
	SysData sysData;
	/**
	 * Static, so the two-press state is shared by every instance of this activity and is not reset
	 * when the activity is recreated.
	 */
	static Boolean exitHintShown=false;
	/**
	 * Per-instance flag that starts false for each new activity object.
	 */
	private boolean adInitialized = false;

	/**
	 * 打开指定的fragment页面
	 */
	static void openFragment(NineBoxMainActivity activity, int fragmentId) {
		// The fragment id travels as an int extra under the key "FRAGMENT_EXTRA_NAME", so
		// FragmentCallerActivity has to read the same key.
		Intent intent = new Intent(activity, FragmentCallerActivity.class);
		intent.putExtra("FRAGMENT_EXTRA_NAME", fragmentId);
		activity.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("NineBoxMainActivity", "onCreate");
		
		// Loads SQLCipher's native libraries, which must happen before any encrypted database is
		// opened through net.sqlcipher.
		SQLiteDatabase.loadLibs(this);
		// The cast only works if the manifest declares SysData as the application class; otherwise
		// it throws ClassCastException.
		sysData = (SysData)this.getApplication();
		
		setContentView(R.layout.nine_box_main_activity);

		//广告
		if (!adInitialized || !AdHelper.isBannerShown()) {
			// On a fresh instance adInitialized is still false, so this block runs and the banner
			// is requested into nine_box_adcontainer2.
			adInitialized = true;
			RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.nine_box_adcontainer2);
			AdHelper.showBannerAd(NineBoxMainActivity.this, adContainer);
		}
		
		//开启gridview
		GridView gridview = (GridView) findViewById(R.id.nine_box_gridview);
		
		//生成动态数组，加入数据  
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		//如果有交流，则第一个显示交流
		if(sysData.dataMonitor.getConfig().getCommunityFlag()==1) {
			// Entries are appended in display order: community and weather only when their flags
			// equal 1, then read, then test only when its flag equals 1, then the fixed entries
			// from title to setting. With all three flags on the grid has 12 entries and with none
			// it has 9, so an entry's position shifts with the flags and click handling has to
			// follow this same order.
			HashMap<String, Object> map = new HashMap<String, Object>();  
	        map.put("ItemImage", R.drawable.default_round_head);
	        map.put("ItemText", getResources().getString(R.string.tab_community)); 
	        lstImageItem.add(map);
		}
		
		if(sysData.dataMonitor.getConfig().getWeatherFlag()==1){
			HashMap<String, Object> map = new HashMap<String, Object>();  
	        map.put("ItemImage", R.drawable.icon_weather);
	        map.put("ItemText", getResources().getString(R.string.tab_weather)); 
	        lstImageItem.add(map);
		}
		
		HashMap<String, Object> map = new HashMap<String, Object>();  
        map.put("ItemImage", R.drawable.icon_read);
        map.put("ItemText", getResources().getString(R.string.tab_read)); 
        lstImageItem.add(map);
        
        HashMap<String, Object> map2 = new HashMap<String, Object>();  
        map2.put("ItemImage", R.drawable.icon_test);
        map2.put("ItemText", getResources().getString(R.string.tab_test)); 
        // map2 is always built but is only added when the test flag is 1; otherwise title directly
        // follows read.
        if (sysData.dataMonitor.getConfig().getTestFlag() == 1) {
            lstImageItem.add(map2);
        }
        
        HashMap<String, Object> map3 = new HashMap<String, Object>();  
        map3.put("ItemImage", R.drawable.icon_title);
        map3.put("ItemText", getResources().getString(R.string.tab_title)); 
        lstImageItem.add(map3);
        
        HashMap<String, Object> map4 = new HashMap<String, Object>();  
        map4.put("ItemImage", R.drawable.icon_label1);
        map4.put("ItemText", getResources().getString(R.string.tab_label1)); 
        lstImageItem.add(map4);
        
        HashMap<String, Object> map5 = new HashMap<String, Object>();  
        map5.put("ItemImage", R.drawable.icon_favorit);
        map5.put("ItemText", getResources().getString(R.string.tab_favorit)); 
        lstImageItem.add(map5);
        
        HashMap<String, Object> map6 = new HashMap<String, Object>();  
        map6.put("ItemImage", R.drawable.icon_search);
        map6.put("ItemText", getResources().getString(R.string.tab_search)); 
        lstImageItem.add(map6);
        
        HashMap<String, Object> map7 = new HashMap<String, Object>();  
        map7.put("ItemImage", R.drawable.ic_drawer_appstore);
        map7.put("ItemText", getResources().getString(R.string.tab_appstore)); 
        lstImageItem.add(map7);
        
        HashMap<String, Object> map8 = new HashMap<String, Object>();  
        map8.put("ItemImage", R.drawable.ic_drawer_feedback);
        map8.put("ItemText", getResources().getString(R.string.tab_feedback)); 
        lstImageItem.add(map8);
        
        HashMap<String, Object> map9 = new HashMap<String, Object>();  
        map9.put("ItemImage", R.drawable.icon_share);
        map9.put("ItemText", getResources().getString(R.string.tab_share)); 
        lstImageItem.add(map9);
        
        HashMap<String, Object> map10 = new HashMap<String, Object>();  
        map10.put("ItemImage", R.drawable.icon_setting);
        map10.put("ItemText", getResources().getString(R.string.tab_setting)); 
        // Setting is always the last grid entry, whatever the flags.
        lstImageItem.add(map10);
      
        //生成适配器的ImageItem <====> 动态数组的元素，两者一一对应  
        SimpleAdapter saImageItems = new SimpleAdapter(this,   
                                                      lstImageItem,//数据来源    
                                                      R.layout.nine_box_grid_item,//nine_box_grid_item的XML实现  
                                                        
                                                      //动态数组与ImageItem对应的子项          
                                                      new String[] {"ItemImage","ItemText"},   
                                        
                                                      //ImageItem的XML文件里面的一个ImageView,一个TextView ID  
                                                      new int[] {R.id.ItemImage,R.id.ItemText});  
        //添加并且显示  
        gridview.setAdapter(saImageItems);  
        //添加消息处理  
        gridview.setOnItemClickListener(new NineBoxMenuItemClickListener(this));  
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d("NineBoxMainActivity", "onKeyDown");
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// fromLibrary is the static flag set by ReaderSplashActivity; in that mode back just
			// closes this screen without the exit prompt.
			if(SysData.fromLibrary) {
				this.finish();
			} else {
				// First press sets the flag, shows the exit hint and schedules NineBoxResetTask
				// for 2000 ms later; a second press while the flag is still set finishes the
				// activity and ends the process.
				if(!exitHintShown) { 
					exitHintShown=true;
					Toast.makeText(this, this.getString(R.string.exit_tips), Toast.LENGTH_SHORT).show();
					//利用timer延时，2s后还原exitHintShown
					Timer timer = new Timer();
					timer.schedule(new NineBoxResetTask(this), 2000);
		        }else{
		        	this.finish();
		        	super.onDestroy();
		            System.exit(0);
		        }
			}
		}
		return false;
	}

	/**
	 * This and the remaining lifecycle overrides only log the transition after calling the
	 * framework method.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("NineBoxMainActivity", "onDestroy");
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d("NineBoxMainActivity", "onPause");
	}

	@Override
	public void onRestart() {
		super.onRestart();
		Log.d("NineBoxMainActivity", "onRestart");
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("NineBoxMainActivity", "onResume");
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.d("NineBoxMainActivity","onStart");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.d("NineBoxMainActivity","onStop");
	}

}
