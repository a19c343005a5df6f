/*
 * Shows the transaction history of the card chosen on the card list screen. onCreate fills the
 * header, the account NRIC, the card line, the last transaction date and the balance from
 * RootController's user, then binds the user's transaction array to the list through
 * ActivateTransactionAdapter. The card index comes from ActivateViewController.getSelectedIndex(),
 * which the card list sets before it requests transactions, so one index drives both the card
 * label and the dashboard button. The back key and the action bar item both log and return to the
 * card list.
 */
package com.Valvonex.TalriTixAndroid;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.Valvonex.TalriTixAndroid.Constants.LogType;
import com.Valvonex.TalriTixAndroid.Controller.ActivateViewController;
import com.Valvonex.TalriTixAndroid.Controller.RootController;
import com.Valvonex.TalriTixAndroid.Controller.ViewController;

public class ActivateTransactionActivity extends Activity {

	Typeface tfCond, tfCondLight, tfCondBold;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activate_transaction);
		setTextFont();
		addButtonHandler();
		

	    // The list is bound after setContentView, so the list view exists; each row is built by
	    // ActivateTransactionAdapter.getView.
	    ActivateTransactionAdapter adapter = new ActivateTransactionAdapter(this, RootController.getUser().getTransactionHistory().getTransactionArray());
	    ListView listView = (ListView) findViewById(R.id.transactionListView);
	    listView.setAdapter(adapter);
	}
	@Override
	public void onResume() {
		super.onResume();
		
		// Registers this screen with both controllers each time it comes to the foreground.
		RootController.setContext(this);
		ViewController.setContext(this);
	}
	@Override
	public void onDestroy() {
		ViewController.unbindDrawables(findViewById(R.id.activate_transaction));
		
		RootController.gc();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press goes to the card list through the controller without calling super;
		// repeats and other keys go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			RootController.addLog(LogType.kLogTypeEvent, "", "ActivateTitle", "backClick", "");
			ActivateViewController.moveTransactionCardList();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_back_actions, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		switch (item.getItemId()) {
		// The menu item with id action_settings works as back here, with the same log and move as
		// the back key.
		case R.id.action_settings:
			RootController.addLog(LogType.kLogTypeEvent, "", "ActivateTitle", "backClick", "");
			ActivateViewController.moveTransactionCardList();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	private void setTextFont() {


		TextView headerTxt = (TextView) findViewById(R.id.transactionHeaderTxt);
		headerTxt.setText("EZ-Manage: Transaction History");
		// The font is loaded from assets each time this screen is created.
		tfCondLight = Typeface.createFromAsset(getAssets(), "fonts/RobotoCondensed-Regular.ttf");
		headerTxt.setTypeface(tfCondLight);
		
		TextView nameTxt = (TextView) findViewById(R.id.transactionNameTxt);
		nameTxt.setText(RootController.getUser().getAccountFullNric());
		
		TextView cardTxt = (TextView) findViewById(R.id.transactionCardTxt);
		// Zero-based index; it is shown to the user plus one.
		int selectInd = ActivateViewController.getSelectedIndex();
		
		StyleSpan bss = new StyleSpan(android.graphics.Typeface.BOLD);
		SpannableStringBuilder sb = new SpannableStringBuilder("Card " + (selectInd+1) + " : " + RootController.getUser().getAccount().getCardNo(selectInd));
		// With index 0 the text is "Card 1 : " followed by the card number, and characters 0 to 6
		// are "Card 1 ", so the label and its trailing space are bold.
		sb.setSpan(bss, 0, 7, Spanned.SPAN_INCLUSIVE_INCLUSIVE); // make first 7 characters Bold
		cardTxt.setText(sb);
		
		TextView instrTxt = (TextView) findViewById(R.id.transactionInstructionTxt);
		instrTxt.setText("Balance Amount is estimated due to delayed transactions which may not be reflected in the transaction history immediately");
		
		
		TextView timeTxt = (TextView) findViewById(R.id.transactionTimeTxt);
		timeTxt.setText(RootController.getUser().getTransactionHistory().getLastTransactionDate());
		
		TextView balanceTxt = (TextView) findViewById(R.id.transactionBalanceTxt);
		balanceTxt.setText(RootController.getUser().getTransactionHistory().getCardBalanceString());
		
	}
	
	private void addButtonHandler() {
		
		// Dashboard Button
		Button dashboardBtn = (Button) findViewById(R.id.transactionDashboardBtn);
		dashboardBtn.setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					RootController.addLog(LogType.kLogTypeEvent, "", "ActivateTransaction", "dashboardClick", "");
					// Asks for the dashboard of the card id at the same selected index used for
					// the card label.
					RootController.getDashboard(RootController.getUser().getCardId(ActivateViewController.getSelectedIndex()));
				}
			}
		);	
		
		// Transaction Button
		Button transactionBtn = (Button) findViewById(R.id.transactionTransactionBtn);
		// The transaction button is made both unclickable and disabled, and it gets no listener.
		transactionBtn.setClickable(false);
		transactionBtn.setEnabled(false);
		
		
	}
}
