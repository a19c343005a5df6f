/*
 * Shows a full-screen splash layout, and a background thread calls ViewController.removeSplash
 * after _splashTime milliseconds. The back key is ignored while the splash is up. A touch logs a
 * skipClick event and sets _active to false. onResume registers this activity as the controllers'
 * context.
 */
package com.Valvonex.TalriTixAndroid;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.Valvonex.TalriTixAndroid.Controller.RootController;
import com.Valvonex.TalriTixAndroid.Controller.ViewController;

public class SplashActivity extends Activity {

	protected boolean _active = true;
	/**
	 * 2500 ms is 2.5 seconds.
	 */
	protected int _splashTime = 2500; // time to display the splash screen in
										// ms

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests made
		// after content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash);

		// thread for displaying the SplashScreen
		Thread splashTread = new Thread() {
			@Override
			public void run() {
				try {
					// Sleeps on the background thread, so the UI thread is not blocked;
					// removeSplash is then called from this thread.
					sleep(_splashTime);
					// If the thread is interrupted while sleeping, this call is skipped and the
					// splash is not removed from here.
					ViewController.removeSplash();
				} catch (InterruptedException e) {
					// do nothing
				}
			}
		};
		splashTread.start();

	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		RootController.setContext(this);
		ViewController.setContext(this);
	}
	
	@Override
	public void onDestroy() {
		ViewController.unbindDrawables(findViewById(R.id.splash));
		System.gc();
		super.onDestroy();
	}
	
    /**
     * A first back press returns false without calling super, so the default back handling in
     * onKeyDown does not run for it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back button is ignored on the splash screen
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        } else {
        	return super.onKeyDown(keyCode, event);
        }
        
        return false;
    }

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the ACTION_DOWN part of a touch logs the event, so one tap makes one log entry.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			
			RootController.addLog(Constants.LogType.kLogTypeEvent, "", "Splash", "skipClick", "");
			
			if (!this._active) {
			}
			
			this._active = false;
		}
		// Returns true for every touch event, so this activity handles the whole touch stream.
		return true;
	}
		
}
