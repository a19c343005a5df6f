/*
 * Shows a customer advisory page with a title in a font from the assets and a scrollable body of
 * fixed text. Three routes leave the screen: the options menu item, the hardware Back key and the
 * on-screen back button. Each logs the same event and calls NFCViewController.moveNFC.
 */
package com.Valvonex.TalriTixAndroid;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.Valvonex.TalriTixAndroid.Controller.NFCViewController;
import com.Valvonex.TalriTixAndroid.Controller.RootController;
import com.Valvonex.TalriTixAndroid.Controller.ViewController;

public class NFCAdvisoryActivity extends Activity {

	/**
	 * Only tfCondLight is assigned, in setTextFont.
	 */
	Typeface tfCond, tfCondLight, tfCondBold;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nfc_advisory);
		this.setTextFont();
		this.addButtonHandler();
	}

	@Override
	public void onResume() {
		super.onResume();

		RootController.setContext(this);
		ViewController.setContext(this);
	}

	@Override
	public void onDestroy() {
		ViewController.unbindDrawables(this.findViewById(R.id.nfc_advisory));
		RootController.gc();
		super.onDestroy();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_back_actions, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			// The action_settings item from the back-actions menu serves as a back command here,
			// not as a settings screen.
			case R.id.action_settings:
				RootController.addLog(Constants.LogType.kLogTypeEvent, "", "NFCTitle", "backClick", "");
				NFCViewController.moveNFC();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first Back press goes to the NFC screen itself; returning false skips the superclass,
		// so the default back action does not also run.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			RootController.addLog(Constants.LogType.kLogTypeEvent, "", "NFCTitle", "backClick", "");
			NFCViewController.moveNFC();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void setTextFont() {
		// The font is read from the assets each time the screen is created; a missing file makes
		// createFromAsset throw.
		tfCondLight = Typeface.createFromAsset(getAssets(), "fonts/RobotoCondensed-Regular.ttf");
		TextView advsioryLbl = (TextView) this.findViewById(R.id.nfcAdvisoryLbl);
		advsioryLbl.setText("Customer Advisory");
		advsioryLbl.setTypeface(tfCondLight);
		TextView advsioryTxt = (TextView) this.findViewById(R.id.nfcAdvisoryTxt);
		advsioryTxt.setText("Sample Card Co is the Approved Holder of the sample card stored value facility. Use governed by terms and conditions published at www.samplecard.example.\n\n\n Customer Hotline : 5550 0100\n9am-6pm daily except Public Holidays");
		// The text view scrolls its own content, which lets the long advisory text be read without
		// a surrounding scroll container.
		advsioryTxt.setMovementMethod(new ScrollingMovementMethod());
	}
	
	private void addButtonHandler() {
		ImageButton backBtn = (ImageButton) this.findViewById(R.id.backBtn);
	    backBtn.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	RootController.addLog(Constants.LogType.kLogTypeEvent, "", "NFCTitle", "backClick", "");
				// This path logs the same event and calls the same method as the menu item and the
				// Back key, so all three exits act alike.
				NFCViewController.moveNFC();
	        }
	     });
	}
}
