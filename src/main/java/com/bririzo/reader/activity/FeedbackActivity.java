/*
 * Feedback form: onCreate inflates the layout, sets the title text, stores the email, content and
 * submit views in fields, and attaches a FeedbackClickListener built with this activity to the
 * submit button. onResume repaints the form from the static colours in SysData, so a colour change
 * made elsewhere shows when the user returns.
 */
package com.bririzo.reader.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bririzo.helper.R;
import com.bririzo.helper.app.AppHelper;
import com.bririzo.helper.app.SysData;

public class FeedbackActivity extends Activity {

	Button submitButton;
	EditText emailEdit;
	EditText contentEdit;
	private TextView titleText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("FeedbackActivity", "-----onCreate");  
		setContentView(R.layout.feedback);
		// The title view gets the same string resource that names the feedback drawer item.
		titleText = (TextView) findViewById(R.id.right_text);
		titleText.setText(getString(R.string.left_drawer_item_feedback)); 
		submitButton = (Button)findViewById(R.id.feedback_submit);
		emailEdit = (EditText)findViewById(R.id.feedback_email);
		contentEdit = (EditText)findViewById(R.id.feedback_content);
		
		// The header back view is wired through AppHelper, which receives this activity.
		AppHelper.setBackListener(FeedbackActivity.this, findViewById(R.id.title_back));
		submitButton.setOnClickListener(new FeedbackClickListener(FeedbackActivity.this));
        
	}
	
	@Override
	 public void onDestroy() { 
	        super.onDestroy(); 
	        Log.d("FeedbackActivity", "onDestroy");
	    }
		
	    @Override
	    public void onPause() { 
	        super.onPause(); 
	        Log.d("FeedbackActivity", "onPause");
	    }
	    
	    @Override
	    public void onRestart() {
	    	super.onRestart();
	    	Log.d("FeedbackActivity", "onRestart");
	    }
    
    @Override
    public void onResume() { 
    	super.onResume(); 
    	Log.d("FeedbackActivity", "onResume");
    	// The root view is checked first; only when it is found are the section backgrounds and
    	// text colours read again from SysData.
    	if(this.findViewById(R.id.feedback) != null){
	    	// Every row container gets the same background colour, so the form is painted
	    	// uniformly.
	    	this.findViewById(R.id.feedback).setBackgroundColor(SysData.getBackgroundColor());
	    	this.findViewById(R.id.feedback_email_title_rl).setBackgroundColor(SysData.getBackgroundColor());
	    	this.findViewById(R.id.feedback_email_rl).setBackgroundColor(SysData.getBackgroundColor());
	    	this.findViewById(R.id.feedback_content_title_rl).setBackgroundColor(SysData.getBackgroundColor());
	    	this.findViewById(R.id.feedback_content_rl).setBackgroundColor(SysData.getBackgroundColor());
	    	this.findViewById(R.id.feedback_submit_rl).setBackgroundColor(SysData.getBackgroundColor());
	    	
	    	((TextView)this.findViewById(R.id.feedback_email_title)).setTextColor(SysData.getTextColor());
	    	((TextView)this.findViewById(R.id.feedback_content_title)).setTextColor(SysData.getTextColor());
	    	((Button)this.findViewById(R.id.feedback_submit)).setTextColor(SysData.getTextColor());
    	}
    }
    
    @Override
    public void onStart() { 
    	super.onStart(); 
    	Log.d("FeedbackActivity", "onStart");
    }
    
    @Override
    public void onStop() { 
        super.onStop();
        Log.d("FeedbackActivity", "onStop");
    }
}
