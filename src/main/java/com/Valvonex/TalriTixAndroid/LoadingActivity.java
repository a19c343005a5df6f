package com.Valvonex.TalriTixAndroid;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.Valvonex.TalriTixAndroid.Controller.RootController;
import com.Valvonex.TalriTixAndroid.Controller.ViewController;

/**
 * Loading overlay shown while a request runs. ViewController.removeLoading posts message 10004 to
 * the static handler, which closes the newest instance; one that opens after the answer closes itself.
 */
public class LoadingActivity extends Activity {

	public static Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 10004) {
					handler = null;
					finish();
				}
			}
		};
		if (!RootController.requestPending()) {
			finish();
		}
	}

	@Override
	public void onDestroy() {
		ViewController.unbindDrawables(findViewById(R.id.loading));
		RootController.gc();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is swallowed while loading; the overlay closes when the request ends.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
