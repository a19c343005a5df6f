/*
 * Lets the user pick one of up to three registered cards and view its transaction history.
 * setTextFont writes the fixed texts and labels three fixed buttons from the user's card array in
 * RootController. addButtonHandler wires an info button and the three card buttons, and sets each
 * card button's visibility from the card count. A card click stores its zero-based index in
 * ActivateViewController before it calls RootController.retrieveTransaction with that card's id,
 * so the transaction screen can read the index back. The back key and the action bar item log the
 * event and move to the account screen.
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
import android.widget.ImageButton;
import android.widget.TextView;

import com.Valvonex.TalriTixAndroid.Constants.LogType;
import com.Valvonex.TalriTixAndroid.Controller.ActivateViewController;
import com.Valvonex.TalriTixAndroid.Controller.RootController;
import com.Valvonex.TalriTixAndroid.Controller.ViewController;
import com.Valvonex.TalriTixAndroid.Model.Card;

import java.util.ArrayList;

public class ActivateTransactionCardListActivity extends Activity {

	Typeface tfCond, tfCondLight, tfCondBold;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activate_transaction_card_list);
		setTextFont();
		addButtonHandler();

		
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
		ViewController.unbindDrawables(findViewById(R.id.activate_transaction_card_list));
		
		RootController.gc();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press moves to the account screen through the controller without calling
		// super; repeats and other keys go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			RootController.addLog(LogType.kLogTypeEvent, "", "ActivateTitle", "backClick", "");
			ActivateViewController.moveAccount();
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
		// The menu item with id action_settings works as back, with the same log and move as the
		// back key.
		case R.id.action_settings:
			RootController.addLog(LogType.kLogTypeEvent, "", "ActivateTitle", "backClick", "");
			ActivateViewController.moveAccount();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	private void setTextFont() {
		TextView headerTxt = (TextView) findViewById(R.id.transactionCardListHeaderTxt);
		headerTxt.setText("EZ-Manage: Transaction History");
		// The font is loaded from assets each time this screen is created.
		tfCondLight = Typeface.createFromAsset(getAssets(), "fonts/RobotoCondensed-Regular.ttf");
		headerTxt.setTypeface(tfCondLight);
		
		TextView instrTxt = (TextView) findViewById(R.id.transactionCardListInstructionTxt);
		instrTxt.setText("Please select one of the following registered card numbers to view their transaction history");
		
		TextView subHeaderTxt = (TextView) findViewById(R.id.transactionCardListSubHeaderTxt);
		subHeaderTxt.setText("Transaction History Information");
		
		
		// Three fixed buttons stand for card slots 0 to 2; any card past the third gets no button.
		Button card1Txt = (Button) findViewById(R.id.cardListTxt1);
		Button card2Txt = (Button) findViewById(R.id.cardListTxt2);
		Button card3Txt = (Button) findViewById(R.id.cardListTxt3);
				
		ArrayList<Card> aArray = RootController.getUser().getCardArray();
		
		// Each slot is shown only if the array has a card at that index; with 2 cards, buttons 1
		// and 2 show and button 3 is GONE.
		if (aArray.size() > 0) {
			card1Txt.setVisibility(View.VISIBLE);
			StyleSpan bss = new StyleSpan(android.graphics.Typeface.BOLD);
			// The spaces pad the label before the number; setSpan bolds characters 0 to 6, which
			// are "Card 1 ".
			SpannableStringBuilder sb = new SpannableStringBuilder("Card 1      " +aArray.get(0).getCardNo());
			sb.setSpan(bss, 0, 7, Spanned.SPAN_INCLUSIVE_INCLUSIVE); // make first 7 characters Bold
			card1Txt.setText(sb);
		}
		else {
			card1Txt.setVisibility(View.GONE);
		}

		// Same rule for the second slot, which needs at least 2 cards.
		if (aArray.size() > 1) {
			card2Txt.setVisibility(View.VISIBLE);
			StyleSpan bss = new StyleSpan(android.graphics.Typeface.BOLD);
			SpannableStringBuilder sb = new SpannableStringBuilder("Card 2      " +aArray.get(1).getCardNo());
			sb.setSpan(bss, 0, 7, Spanned.SPAN_INCLUSIVE_INCLUSIVE); // make first 7 characters Bold
			card2Txt.setText(sb);
		}
		else {
			card2Txt.setVisibility(View.GONE);
		}

		// Same rule for the third slot, which needs at least 3 cards.
		if (aArray.size() > 2) {
			card3Txt.setVisibility(View.VISIBLE);
			StyleSpan bss = new StyleSpan(android.graphics.Typeface.BOLD);
			SpannableStringBuilder sb = new SpannableStringBuilder("Card 3      " +aArray.get(2).getCardNo());
			sb.setSpan(bss, 0, 7, Spanned.SPAN_INCLUSIVE_INCLUSIVE); // make first 7 characters Bold
			card3Txt.setText(sb);
		}
		else {
			card3Txt.setVisibility(View.GONE);
		}

		TextView instr2Txt = (TextView) findViewById(R.id.transactionCardListInstruction2Txt);
		instr2Txt.setText("Add more ez-link card numbers in the \"My Cards\" menu to view their transaction histories here.\n\nPlease note that each EZ-Link account can only be linked to 3 ez-link card numbers at any point in time.");
			
	}
	
	private void addButtonHandler() {
		
		// INFO Button
		ImageButton infoBtn = (ImageButton) findViewById(R.id.transactionCardListInfoBtn);
		infoBtn.setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					RootController.addLog(LogType.kLogTypeEvent, "", "ActivateTransactionCardList", "accountTnCClick", "");
					// The info button only logs and calls RootController.getAccountTnCDate;
					// nothing changes in this activity.
					RootController.getAccountTnCDate();
				}
			}
		);	
		

		// Card 1 Btn
		Button card1Btn = (Button) findViewById(R.id.cardListTxt1);
		card1Btn.setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					RootController.addLog(LogType.kLogTypeEvent, "", "ActivateTransactionCardList", "cardClick", "");
					
					// The index is set before retrieveTransaction because
					// ActivateTransactionActivity reads it for its card label and its dashboard
					// card id.
					ActivateViewController.setSelectedIndex(0);
					// getCardId(0) uses the same slot as the button, which is visible only when
					// the card array has index 0.
					RootController.retrieveTransaction(RootController.getUser().getCardId(0));
					

					
				}
			}
		);	

		// Card 2 Btn
		Button card2Btn = (Button) findViewById(R.id.cardListTxt2);
		card2Btn.setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					RootController.addLog(LogType.kLogTypeEvent, "", "ActivateTransactionCardList", "cardClick", "");
					
					// Slot 1: the index and the card id refer to the same second card.
					ActivateViewController.setSelectedIndex(1);
					RootController.retrieveTransaction(RootController.getUser().getCardId(1));
				}
			}
		);	

		// Card 3 Btn
		Button card3Btn = (Button) findViewById(R.id.cardListTxt3);
		card3Btn.setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					RootController.addLog(LogType.kLogTypeEvent, "", "ActivateTransactionCardList", "cardClick", "");
					
					ActivateViewController.setSelectedIndex(2);
					// Slot 2: the index and the card id refer to the same third card.
					RootController.retrieveTransaction(RootController.getUser().getCardId(2));
					
				}
			}
		);	

		// These are the same button views that setTextFont labels; the size rule is applied again
		// here, and a GONE button gets no clicks.
		ArrayList<Card> aArray = RootController.getUser().getCardArray();
		if (aArray.size() > 0) {
			card1Btn.setVisibility(View.VISIBLE);
		}
		else {
			card1Btn.setVisibility(View.GONE);
		}

		if (aArray.size() > 1) {
			card2Btn.setVisibility(View.VISIBLE);
		}
		else {
			card2Btn.setVisibility(View.GONE);
		}

		if (aArray.size() > 2) {
			card3Btn.setVisibility(View.VISIBLE);
		}
		else {
			card3Btn.setVisibility(View.GONE);
		}
	}
	
	
	
}
