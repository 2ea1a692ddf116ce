/*
 * Static About screen: the layout is inflated, its update button is hidden, and the about and back
 * views are wired through AppHelper, which receives this activity. The remaining lifecycle
 * callbacks only log.
 */
package com.bririzo.reader.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.bririzo.helper.R;
import com.bririzo.helper.app.AppHelper;
import com.bririzo.helper.app.SysData;

public class AboutActivity extends Activity {

	private SysData sysData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("FavoriteFragment", "-----onCreate");  
		sysData = (SysData)getApplication();
		this.setContentView(R.layout.about);
		// GONE rather than INVISIBLE, so the hidden update button takes no space in the layout.
		findViewById(R.id.about_update_btn).setVisibility(View.GONE);
		// setContentView must run before these lookups, otherwise findViewById returns null.
		AppHelper.setAboutListener(AboutActivity.this, findViewById(R.id.about_about_btn));
		AppHelper.setBackListener(AboutActivity.this, findViewById(R.id.title_back));
	}
	
	@Override
    public void onDestroy() { 
        super.onDestroy(); 
        Log.d("FavoriteFragment", "onDestroy");
    }
	
    @Override
    public void onPause() { 
        super.onPause(); 
        Log.d("FavoriteFragment", "onPause");
    }
    
    @Override
    public void onRestart() {
    	super.onRestart();
    	Log.d("FavoriteFragment", "onRestart called.");
    }
    
    @Override
    public void onResume() { 
    	super.onResume(); 
    	Log.d("FavoriteFragment", "onResume");
    }
    
    @Override
    public void onStart() { 
    	super.onStart(); 
    	Log.d("FavoriteFragment", "onStart called.");
    }
    
    @Override
    public void onStop() { 
        super.onStop();
        Log.d("FavoriteFragment", "onStop called.");
    }
}
