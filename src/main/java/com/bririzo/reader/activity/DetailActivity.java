/*
 * Detail page that delegates its behaviour to a ReaderController. Views are looked up and bound in
 * onResume rather than onCreate, so each return to the screen rebinds them and re-runs the
 * controller's data reload, display settings, ad and listener setup.
 */
package com.bririzo.reader.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bririzo.helper.R;

public class DetailActivity extends Activity{

	/**
	 * One controller per activity instance, created with the object and reused across resumes.
	 */
	private ReaderController readerHelper = new ReaderController();  
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reader_detail);
	}
	
	@Override
    public void onDestroy() { 
        super.onDestroy(); 
        Log.d("DetailActivity", "-----onDestroy");
    }
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
		// Back finishes the activity; false is returned for all keys, back included.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
		}
		
        return false;
    }
	
	@Override
	public void onRestart() {
		super.onRestart();
		Log.d("DetailActivity", "onRestart called.");
	}
	
	@Override 
    public void onResume() {
    	super.onResume(); 
    	Log.d("DetailActivity", "-----onResume");
    	View reader_detail = findViewById(R.id.detail);
    	RelativeLayout adcontainer = (RelativeLayout)findViewById(R.id.detail_adcontainer2);
    	ScrollView detail_scroll = (ScrollView)findViewById(R.id.detail_scroll);
    	TextView detail_context = (TextView)findViewById(R.id.detail_context);
    	ImageView detail_open_lock = (ImageView)findViewById(R.id.detail_open_lock);
    	ImageView detail_favorit = (ImageView)findViewById(R.id.detail_favorit);
    	ImageView detail_grid_wall = (ImageView)findViewById(R.id.detail_grid_wall);
    	ImageView detail_sound = (ImageView)findViewById(R.id.detail_sound);
    	// Slots passed as null are views this layout does not supply; bindViews runs first so the
    	// controller calls that follow have this screen's views.
    	readerHelper.bindViews(2, null, this, reader_detail, adcontainer, detail_scroll, null, null, detail_context, 
    			detail_open_lock, null, null, null, null, null, null, detail_favorit, detail_sound, detail_grid_wall, null, null);
    	readerHelper.reloadSysData();
		readerHelper.applyDisplaySettings();
        readerHelper.showAd();
        readerHelper.setListeners();      
        // The back image closes the screen through a DetailCloseListener built with this activity;
        // the listener is set again on every resume.
        ImageView detail_back = (ImageView)findViewById(R.id.detail_back);
		detail_back.setOnClickListener(new DetailCloseListener(this));
		
    }
	
	@Override 
    public void onStart() { 
    	super.onStart(); 
    	Log.d("DetailActivity", "onStart called.");
    }
    
    @Override
    public void onStop() { 
        super.onStop();
        Log.d("DetailActivity", "onStop called.");
    }
	
}
