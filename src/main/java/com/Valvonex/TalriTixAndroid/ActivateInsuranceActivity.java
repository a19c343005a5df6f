/*
 * Shows the loading layout full-screen without a title, and exposes the most recently created
 * instance through the static getContext. The first back event calls ViewController.removeLoading.
 */
package com.Valvonex.TalriTixAndroid;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.Valvonex.TalriTixAndroid.Controller.RootController;
import com.Valvonex.TalriTixAndroid.Controller.ViewController;

public class ActivateInsuranceActivity extends Activity {

	private static Context myContext;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
	    WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.loading);
		// After this assignment, getContext returns the instance created most recently.
		myContext = this;
	}

	@Override
    public void onResume() {  
        // Unlike the other activate screens, this one does not register itself with RootController
        // or ViewController on resume.
        super.onResume();
    }
	
	@Override
	public void onDestroy() {
		//--release screen from memory
		ViewController.unbindDrawables(findViewById(R.id.loading));
		RootController.gc();
		super.onDestroy();
		
	}
	 @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
	  if ((keyCode == KeyEvent.KEYCODE_BACK)) {
		  // Only the first back event of a press is handled; it removes the loading view and
		  // reports the event as not consumed.
		  if (event.getRepeatCount() == 0) {
			  ViewController.removeLoading();
			  return false;
		  }
      } 
      return super.onKeyDown(keyCode, event);

    }

	public static Context getContext(){
		return myContext;
	}
}
