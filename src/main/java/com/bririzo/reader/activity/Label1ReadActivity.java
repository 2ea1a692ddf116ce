/*
 * Reading screen that delegates to a ReaderController. onResume looks up the page views, binds
 * them, initialises the controller from the launching intent, applies display settings and sets
 * listeners, so these steps repeat on every resume. onDestroy asks the controller to save the
 * intent position.
 */
package com.bririzo.reader.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bririzo.helper.R;

public class Label1ReadActivity extends Activity {

	/**
	 * Public field; one controller per activity instance, kept across resumes so its state lasts
	 * until onDestroy.
	 */
	public ReaderController readerHelper = new ReaderController();  
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reader_read);
		Log.d("ReaderController", "-----onCreate");  
	}
	
	@Override 
    public void onDestroy() { 
        super.onDestroy(); 
        Log.d("ReaderController", "ReaderController-----onDestroy");   
        // Runs on each destroy of this activity, so the position is saved whether or not the
        // activity is finishing.
        readerHelper.saveIntentPosition();
    }
	
	@Override
    public void onPause() { 
        super.onPause(); 
        Log.d("ReaderController", "onPause");
    }
    
	@Override
    public void onRestart() {
    	super.onRestart();
    	Log.d("ReaderController", "onRestart");
    }
    
	@Override 
    public void onResume() {
    	super.onResume(); 
    	Log.d("ReaderController", "-----onResume");  
    	View reader_read = findViewById(R.id.read);
    	RelativeLayout adcontainer = (RelativeLayout)findViewById(R.id.read_adcontainer2);
    	ScrollView detail_scroll = (ScrollView)findViewById(R.id.read_scroll);
    	ImageView read_left = (ImageView)findViewById(R.id.read_left);
    	ImageView read_right = (ImageView)findViewById(R.id.read_right);
    	ImageView read_open_lock = (ImageView)findViewById(R.id.read_open_lock);
    	ImageView read_favorit = (ImageView)findViewById(R.id.read_favorit);
    	findViewById(R.id.read_grid_wall);
    	ImageView read_sound = (ImageView)findViewById(R.id.read_sound);
    	TextView detail_context = (TextView)findViewById(R.id.read_context); 
    	TextView read_prev_page = (TextView)findViewById(R.id.read_page1);
    	TextView read_next_page = (TextView)findViewById(R.id.read_page2);
    	ImageView read_jump = (ImageView)findViewById(R.id.read_jump);
    	View read_jump_container = findViewById(R.id.read_jump_container);
    	EditText read_number_picker = (EditText)findViewById(R.id.read_number_picker);
    	Button reed_jump_submit = (Button)findViewById(R.id.reed_jump_submit);
    	ImageView read_auto = (ImageView)findViewById(R.id.read_auto);
    	// Unlike the detail screen, this call passes the page, jump and auto views; null marks
    	// slots this layout does not supply.
    	readerHelper.bindViews(4, null, this, reader_read, adcontainer, detail_scroll, 
    			read_prev_page, read_next_page, detail_context, read_open_lock, read_left, read_jump, 
    			read_jump_container, read_number_picker, reed_jump_submit, read_right, read_favorit, read_sound, null, null, read_auto);   	
		 // initFromIntent runs after bindViews, so the controller loads its content into views
		 // already bound for this screen.
		 readerHelper.initFromIntent();
		 readerHelper.applyDisplaySettings();
        readerHelper.setListeners();      
    }
	
	@Override
    public void onStart() { 
    	super.onStart(); 
    	Log.d("ReaderController", "onStart");
    }
    
	
    
    @Override
    public void onStop() { 
        super.onStop();
        Log.d("ReaderController", "onStop");
    }
    
}
