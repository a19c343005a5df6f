package com.Valvonex.TalriTixAndroid;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.Valvonex.TalriTixAndroid.Controller.RootController;
import com.Valvonex.TalriTixAndroid.Controller.ViewController;

/*!
 *  @class   TnCActivity
 *
 *  @brief   Terms & conditions pop up screen class
 */
public class TnCActivity extends Activity {
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView below, because Android rejects window features once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.tnc);
		
		this.setTextFont();
		this.addButtonHandler();
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume()
	{
		super.onResume();		
		// The controllers are pointed at this activity each time it returns to the foreground, so
		// their calls act on this screen while it is visible.
		RootController.setContext(this);
		ViewController.setContext(this);
	}
	
	/*!
	 *  @abstract    Do basic house keeping when destroying views(customized) before Activity
	 *  @description When invoked, place all clean up codes here 
	 */	
	@Override
	public void onDestroy()
	{
		// This runs before super.onDestroy, so the view tree can still be reached by its id.
		ViewController.unbindDrawables(this.findViewById(R.id.tnc));
		RootController.gc();
		super.onDestroy();
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
           // A repeat count of zero means holding back logs and removes the screen once, not once
           // per auto-repeat.
           if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
        	   // The back key and the dismiss button log the same event, so the log cannot tell
        	   // them apart.
        	   RootController.addLog(Constants.LogType.kLogTypeEvent, "", "AccountTnC", "closeClick", "");
        	   ViewController.removeTnC();
        	   return false;
           }
           return super.onKeyDown(keyCode, event);
    }
	
	/*!
	 *  @abstract    Set the text view text 
	 *  @description Sets the header text and the scrollable account terms & conditions text
	 */
	private void setTextFont()
	{
		TextView header  = (TextView) this.findViewById(R.id.tncHeaderTxt);
		header.setText("Terms & Conditions of use");
		
		TextView termsCondition  = (TextView) this.findViewById(R.id.tncContentTxt);
		// The text is the current user's account terms. If getUser returns null, this line throws.
		termsCondition.setText(RootController.getUser().getAccountTnC());
		// Without a movement method, a plain TextView does not scroll text that is longer than its
		// height.
		termsCondition.setMovementMethod(new ScrollingMovementMethod());
	}
	
	/*!
	 *  @abstract    Dismiss the terms & conditions screen 
	 *  @description Sets up the dismiss button listener, which logs the click and removes this screen
	 */
	private void addButtonHandler()
	{
		ImageButton dismissBtn = (ImageButton) this.findViewById(R.id.tncDismissBtn);
		dismissBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				RootController.addLog(Constants.LogType.kLogTypeEvent, "", "AccountTnC", "closeClick", "");
				ViewController.removeTnC();				
			}
		});
	}
}
