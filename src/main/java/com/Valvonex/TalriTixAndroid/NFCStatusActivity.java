/*
 * Shows the card's number, balance, expiry date and status, all read from RootController.getUser()
 * once in onCreate. The auto top-up rows are filled in but hidden. The menu action, the hardware
 * back key and the on-screen back button each log a backClick event and call
 * NFCViewController.moveNFC. onResume registers this activity as the controllers' context.
 */
package com.Valvonex.TalriTixAndroid;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.Valvonex.TalriTixAndroid.Controller.NFCViewController;
import com.Valvonex.TalriTixAndroid.Controller.RootController;
import com.Valvonex.TalriTixAndroid.Controller.ViewController;

public class NFCStatusActivity extends Activity {

	/**
	 * Only tfCondLight is assigned; tfCond and tfCondBold stay null.
	 */
	Typeface tfCond;
	Typeface tfCondBold;
	Typeface tfCondLight;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.nfc_status);
		
		setTextFont();
		addButtonHandler();
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Re-registers this activity as the controllers' context each time it comes to the front,
		// so the controllers work with the screen that is visible.
		RootController.setContext(this);
		ViewController.setContext(this);
	}
	
	@Override
	public void onDestroy() {
		// Unbinds the drawables under the root view before super.onDestroy.
		ViewController.unbindDrawables(findViewById(R.id.nfc_status));
		System.gc();
		super.onDestroy();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.main_back_actions, menu);
	    return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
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
		// Handle the back button
	    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
	    	RootController.addLog(Constants.LogType.kLogTypeEvent, "", "NFCTitle", "backClick", "");
        	NFCViewController.moveNFC();
	    	
	    	return false;
	    } else {
	        return super.onKeyDown(keyCode, event);
	    }
	}

	private void setTextFont() {

		tfCondLight = Typeface.createFromAsset(getAssets(), "fonts/RobotoCondensed-Regular.ttf");
		
		TextView cardLbl = (TextView) findViewById(R.id.nfcStatusCardNoLbl);
		cardLbl.setText("ez-link purse number");
		cardLbl.setTypeface(tfCondLight);
		
		TextView cardTxt = (TextView) findViewById(R.id.nfcStatusCardNoTxt);
		// The values are read only in onCreate, so changes to the user's card data are not shown
		// until the screen is created again.
		cardTxt.setText(RootController.getUser().getNFCCardNo());
		
		TextView balanceLbl = (TextView) findViewById(R.id.nfcStatusBalanceLbl);
		balanceLbl.setText("ez-link purse balance");
		balanceLbl.setTypeface(tfCondLight);
		
		TextView balanceTxt = (TextView) findViewById(R.id.nfcStatusBalanceTxt);
		balanceTxt.setText(RootController.getUser().getNFCCardBalanceString());
		
		TextView expiryLbl = (TextView) findViewById(R.id.nfcStatusExpiryLbl);
		expiryLbl.setText("Expiry Date");
		expiryLbl.setTypeface(tfCondLight);
		
		TextView expiryTxt = (TextView) findViewById(R.id.nfcStatusExpiryTxt);
		expiryTxt.setText(RootController.getUser().getNFCCardExpiryDate());
		
		TextView statusLbl = (TextView) findViewById(R.id.nfcStatusStatusLbl);
		statusLbl.setText("Status");
		statusLbl.setTypeface(tfCondLight);
		
		TextView statusTxt = (TextView) findViewById(R.id.nfcStatusStatusTxt);
		statusTxt.setText(RootController.getUser().getNFCCardStatus());
		
		TextView autoStatusLbl = (TextView) findViewById(R.id.nfcStatusAutoStatusLbl);
		autoStatusLbl.setText("Auto Top-up Status");
		// The auto top-up label and value are set but hidden with GONE, so they take no layout
		// space; making them visible needs only a change of visibility.
		autoStatusLbl.setVisibility(View.GONE);
		
		TextView autoStatusTxt = (TextView) findViewById(R.id.nfcStatusAutoStatusTxt);
		autoStatusTxt.setText(RootController.getUser().getNFCCardAutoTopupStatus());
		autoStatusTxt.setVisibility(View.GONE);
		
		TextView amountAmountLbl = (TextView) findViewById(R.id.nfcStatusAutoAmountLbl);
		amountAmountLbl.setText("Auto Top-up Value");
		amountAmountLbl.setVisibility(View.GONE);
		
		TextView autoAmountTxt = (TextView) findViewById(R.id.nfcStatusAutoAmountTxt);
		autoAmountTxt.setText(RootController.getUser().getNFCCardAutoTopupAmountString());
		autoAmountTxt.setVisibility(View.GONE);
	}
	
	private void addButtonHandler() {
		
		// The on-screen back button does the same as the menu action and the hardware back key.
		ImageButton backBtn = (ImageButton) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				RootController.addLog(Constants.LogType.kLogTypeEvent, "", "NFCTitle", "backClick", "");
				NFCViewController.moveNFC();
			}
			
		});
		
	}
}
