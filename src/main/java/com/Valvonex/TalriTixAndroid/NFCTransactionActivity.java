/*
 * Shows the card number and balance above a list of the card's transactions. The list comes from
 * RootController.getUser().getNFCTransactionArray() and is shown through NFCTransactionAdapter.
 * Back navigation from the menu, the hardware key or the on-screen button logs a backClick event
 * and calls NFCViewController.moveNFC.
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
import android.widget.ListView;
import android.widget.TextView;

import com.Valvonex.TalriTixAndroid.Controller.NFCViewController;
import com.Valvonex.TalriTixAndroid.Controller.RootController;
import com.Valvonex.TalriTixAndroid.Controller.ViewController;

public class NFCTransactionActivity extends Activity {

	/**
	 * Only tfCondLight is assigned; the other two typefaces stay null.
	 */
	Typeface tfCond;
	Typeface tfCondBold;
	Typeface tfCondLight;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.nfc_transaction);

		setTextFont();
		addButtonHandler();

		// Built once in onCreate; the adapter keeps the list it is given, so later changes to that
		// list show only after the adapter is told the data changed.
		NFCTransactionAdapter adapter = new NFCTransactionAdapter(this,
				RootController.getUser().getNFCTransactionArray());
		ListView listView = (ListView) findViewById(R.id.statementListView);
		listView.setAdapter(adapter);

	}

	@Override
	public void onResume() {
		super.onResume();

		// Registers this activity as the controllers' context each time it resumes.
		RootController.setContext(this);
		ViewController.setContext(this);
	}

	@Override
	public void onDestroy() {
		ViewController.unbindDrawables(findViewById(R.id.nfc_transaction));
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

		tfCondLight = Typeface.createFromAsset(getAssets(),
				"fonts/RobotoCondensed-Regular.ttf");

		TextView cardLbl = (TextView) findViewById(R.id.nfcTransactionCardNoLbl);
		cardLbl.setText("ez-link purse number");
		cardLbl.setTypeface(tfCondLight);

		TextView cardTxt = (TextView) findViewById(R.id.nfcTransactionCardNoTxt);
		cardTxt.setText(RootController.getUser().getNFCCardNo());

		TextView balanceLbl = (TextView) findViewById(R.id.nfcTransactionBalanceLbl);
		balanceLbl.setText("ez-link purse balance");
		balanceLbl.setTypeface(tfCondLight);

		TextView balanceTxt = (TextView) findViewById(R.id.nfcTransactionBalanceTxt);
		balanceTxt.setText(RootController.getUser()
				.getNFCCardBalanceString());

		TextView textLbl = (TextView) findViewById(R.id.nfcTransactionTransactionLbl);
		// The label is fixed text; the number of rows comes from the list's size and is not
		// limited here.
		textLbl.setText("Last 30 transactions");

	}

	private void addButtonHandler() {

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
