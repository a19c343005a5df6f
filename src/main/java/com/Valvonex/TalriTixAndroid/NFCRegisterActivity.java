/*
 * Shows the number of the shared user's NFC card under a fixed header. On each resume it becomes
 * the context that RootController and ViewController use for alerts. The first back press logs an
 * event and returns to the NFC menu through NFCViewController.
 */
package com.Valvonex.TalriTixAndroid;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.Valvonex.TalriTixAndroid.Controller.NFCViewController;
import com.Valvonex.TalriTixAndroid.Controller.RootController;
import com.Valvonex.TalriTixAndroid.Controller.ViewController;

/**
 * NFC card registration notice: shows the card read from the phone; back returns to the NFC menu.
 */
public class NFCRegisterActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nfc_register);
		((TextView) findViewById(R.id.nfcRegisterHeaderTxt)).setText("Register card");
		((TextView) findViewById(R.id.nfcRegisterCardNoTxt)).setText(RootController.getUser().getNFCCardNo());
	}

	@Override
	public void onResume() {
		super.onResume();
		RootController.setContext(this);
		ViewController.setContext(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of a held back key is handled here; repeats fall through to the
		// default key handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			RootController.addLog(Constants.LogType.kLogTypeEvent, "", "NFCTitle", "backClick", "");
			NFCViewController.moveNFC();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
