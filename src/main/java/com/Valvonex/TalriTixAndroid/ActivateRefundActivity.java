/*
 * Shows the refund step after lost cards are blocked. It lists the blocked cards, then shows up to
 * three of the user's cards plus an add row as a single-choice list for where recovered funds
 * should go. Tapping a dot stores the choice in ActivateViewController as an index (0 to 2, or -1
 * for a new card) and swaps the add row between its label and its text field. Confirm reads that
 * index back and either completes with an existing card or passes the typed number to
 * RootController for checking. Back and Later both log an event and move to the account screen.
 */
package com.Valvonex.TalriTixAndroid;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Valvonex.TalriTixAndroid.Controller.ActivateViewController;
import com.Valvonex.TalriTixAndroid.Controller.RootController;
import com.Valvonex.TalriTixAndroid.Controller.ViewController;
import com.Valvonex.TalriTixAndroid.Model.Card;

import java.util.ArrayList;

public class ActivateRefundActivity extends Activity {

	/**
	 * Static so getAddCard() can reach the screen without a reference. It holds the most recently
	 * created instance, is replaced on each onCreate and is cleared when that instance is destroyed.
	 */
	private static Context myContext;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activate_refund);

		// This must be set before addButtonHandler runs, because every tagged button stores
		// myContext at wiring time. The listeners later cast that tag back to an Activity to look
		// up views.
		myContext = this;
		
		setTextFont();
		
		addButtonHandler();
	}
	
	@Override
	public void onResume () {
		super.onResume();
		// This is re-pointed on every resume so controller calls reach this screen after the user
		// returns from another one.
		RootController.setContext(this);
		ViewController.setContext(this);
	}
	
	@Override
	public void onDestroy() {
		ViewController.unbindDrawables(findViewById(R.id.activate_refund));
		RootController.gc();
		// Because of the identity check, an older instance destroyed after a newer one was created
		// leaves the newer reference in place.
		if (myContext == this) {
			myContext = null;
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // Handles only the first back press (repeat count 0), the same way as the on-screen back
		 // button. Returning false without calling super leaves navigation to moveAccount.
		 if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {	//on device back button press    	 
			 RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateTitle", "backClick", "");
			 ActivateViewController.moveAccount();
	         return false;
		 }
		 
		 return super.onKeyDown(keyCode, event);
	}
	
	private void setTextFont() {
				
		// Header
		TextView headerTxt = (TextView)findViewById(R.id.refundHeaderTxt);
		headerTxt.setText("EZ-Manage: Select Refund");

		TextView instructionTxt = (TextView)findViewById(R.id.refundInstructionTxt);
		instructionTxt.setText("We have received your request to block your lost ez-link card. Below is/are the card(s) blocked:");
		
		// Blocked cards
		TextView blockedCardTxt = (TextView)findViewById(R.id.refundBlockedCardTxt);
		// Builds one line per blocked card, numbered from 1, with a line break between lines but
		// none after the last. For two cards A and B the text reads Blocked Card 1: A, a line
		// break, then Blocked Card 2: B. An empty list leaves the view blank.
		String blockedCard = "";
		int index = 0;
		ArrayList<Card> blockedCardArray = RootController.getUser().getRefundCardArray();
		for (Card aCard: blockedCardArray) {
			blockedCard += "Blocked Card ";
			blockedCard += (index + 1);
			blockedCard += ": ";
			blockedCard += aCard.getCardNo();
			
			if (index < blockedCardArray.size() - 1) {
				blockedCard += "\n";
			}
			index++;
		}
		blockedCardTxt.setText(blockedCard);

		TextView instruction2Txt = (TextView)findViewById(R.id.refundInstruction2Txt);
		instruction2Txt.setText("To facilitate a refund of any recovered funds from the lost card indicated above, please assign an existing registered ez-link card or register a new ez-link card to your account");

		TextView instruction3Txt = (TextView)findViewById(R.id.refundInstruction3Txt);
		instruction3Txt.setText("If you do not wish to assign or register an ez-link card at this time, tap on the \"Later\" button to do this at a later time. You can access this screen again when you login again.");
		
		// List of cards
		RelativeLayout card1Layout = (RelativeLayout)findViewById(R.id.card1Layout);
		RelativeLayout card2Layout = (RelativeLayout)findViewById(R.id.card2Layout);
		RelativeLayout card3Layout = (RelativeLayout)findViewById(R.id.card3Layout);
		RelativeLayout cardAddLayout = (RelativeLayout)findViewById(R.id.cardAddLayout);

		TextView card1Txt = (TextView)findViewById(R.id.cardListTxt1);
		TextView card2Txt = (TextView)findViewById(R.id.cardListTxt2);
		TextView card3Txt = (TextView)findViewById(R.id.cardListTxt3);
		
		// There are three fixed rows, so only the first three cards of getCardArray are shown. A
		// row is hidden when the list is too short to fill it; with 2 cards, rows 1 and 2 show and
		// row 3 is gone.
		ArrayList<Card> aArray = RootController.getUser().getCardArray();
		
		if (aArray.size() > 0) {
			card1Layout.setVisibility(View.VISIBLE);
			card1Txt.setText("Card 1: " + aArray.get(0).getCardNo());
		}
		else {
			card1Layout.setVisibility(View.GONE);
		}
		
		if (aArray.size() > 1) {
			card2Layout.setVisibility(View.VISIBLE);
			card2Txt.setText("Card 2: " + aArray.get(1).getCardNo());
		}
		else {
			card2Layout.setVisibility(View.GONE);
		}
		
		if (aArray.size() > 2) {
			card3Layout.setVisibility(View.VISIBLE);
			card3Txt.setText("Card 3: " + aArray.get(2).getCardNo());
		}
		else {
			card3Layout.setVisibility(View.GONE);
		}
		
		// The add row appears only while fewer than three cards are listed, so with three or more
		// cards only existing cards can be chosen. It starts with the label showing and the text
		// field hidden; the add dot swaps them.
		if (aArray.size() < 3) {
			cardAddLayout.setVisibility(View.VISIBLE);
			TextView cardAddLbl = (TextView)findViewById(R.id.cardAddTxt);
			EditText cardAddTxt = (EditText)findViewById(R.id.cardListTxtAdd);
			
			cardAddTxt.setHint("ez-link CAN No");
			
			cardAddLbl.setVisibility(View.VISIBLE);
			cardAddTxt.setVisibility(View.GONE);
		}
		else {
			cardAddLayout.setVisibility(View.GONE);
		}
	}

	private void addButtonHandler() {
		
		// Back
		ImageButton backBtn = (ImageButton) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateTitle", "backClick", "");
				ActivateViewController.moveAccount();
			}
		});

		// Refund Later
		ImageButton laterBtn = (ImageButton) findViewById(R.id.refundLaterBtn);
		laterBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateRefund", "laterClick", "");
				ActivateViewController.moveAccount();
			}
		});
		
		
		// Refund Confirm
		ImageButton confirmBtn = (ImageButton) findViewById(R.id.refundConfirmBtn);
		// The tag carries the activity into the listener, which needs it to find the add text
		// field when a new card is confirmed.
		confirmBtn.setTag(myContext);
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateRefund", "confirmClick", "");

				// A non-negative index smaller than the account's card count is treated as an existing card.
				// Any other value sends the typed card number for checking.
				int index = ActivateViewController.getRefundIndex();
				
				// The bound uses the account's card array, not the user card list shown above. For
				// example, with 2 account cards, index 1 completes with an existing card, while
				// index 2 or -1 sends the typed number. setRefundCard records which branch was
				// taken before the follow-up call runs.
				if (index >= 0 && index < RootController.getUser().getAccount().getCardArray().size()) {
					ActivateViewController.setRefundCard(false);
					ActivateViewController.completeRefundRegisterCard();
				}
				else {
					ActivateViewController.setRefundCard(true);
					EditText cardAddTxt = (EditText) ((Activity)v.getTag()).findViewById(R.id.cardListTxtAdd);
					RootController.checkActivateRefundAddCard(cardAddTxt.getText().toString());
				}
			}
		});

		// Select card index: 0
		ImageButton dot1Btn = (ImageButton) findViewById(R.id.cardListDot1Btn);
		dot1Btn.setTag(myContext);
		dot1Btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each dot handler re-fetches all four dots from the tagged activity and marks
				// only its own as selected, so the dots act as a single-choice group. The three
				// existing-card dots also hide the add text field and show its label.
				Activity aActivity = (Activity)v.getTag();
				ImageButton dot1Btn = (ImageButton)aActivity.findViewById(R.id.cardListDot1Btn);
				ImageButton dot2Btn = (ImageButton)aActivity.findViewById(R.id.cardListDot2Btn);
				ImageButton dot3Btn = (ImageButton)aActivity.findViewById(R.id.cardListDot3Btn);
				ImageButton dotAddBtn = (ImageButton)aActivity.findViewById(R.id.cardAddDotBtn);
				
				ActivateViewController.setRefundIndex(0);

				dot1Btn.setBackgroundResource(R.drawable.activate_selected_circle);
				dot2Btn.setBackgroundResource(R.drawable.activate_blank_circle);
				dot3Btn.setBackgroundResource(R.drawable.activate_blank_circle);
				dotAddBtn.setBackgroundResource(R.drawable.activate_blank_circle);
				
				TextView cardAddLbl = (TextView)aActivity.findViewById(R.id.cardAddTxt);
				EditText cardAddTxt = (EditText)aActivity.findViewById(R.id.cardListTxtAdd);
				cardAddLbl.setVisibility(View.VISIBLE);
				cardAddTxt.setVisibility(View.GONE);
			}
		});

		// Select card index: 1
		ImageButton dot2Btn = (ImageButton) findViewById(R.id.cardListDot2Btn);
		dot2Btn.setTag(myContext);
		dot2Btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Activity aActivity = (Activity)v.getTag();
				ImageButton dot1Btn = (ImageButton)aActivity.findViewById(R.id.cardListDot1Btn);
				ImageButton dot2Btn = (ImageButton)aActivity.findViewById(R.id.cardListDot2Btn);
				ImageButton dot3Btn = (ImageButton)aActivity.findViewById(R.id.cardListDot3Btn);
				ImageButton dotAddBtn = (ImageButton)aActivity.findViewById(R.id.cardAddDotBtn);
				
				ActivateViewController.setRefundIndex(1);

				dot1Btn.setBackgroundResource(R.drawable.activate_blank_circle);
				dot2Btn.setBackgroundResource(R.drawable.activate_selected_circle);
				dot3Btn.setBackgroundResource(R.drawable.activate_blank_circle);
				dotAddBtn.setBackgroundResource(R.drawable.activate_blank_circle);
				
				TextView cardAddLbl = (TextView)aActivity.findViewById(R.id.cardAddTxt);
				EditText cardAddTxt = (EditText)aActivity.findViewById(R.id.cardListTxtAdd);
				cardAddLbl.setVisibility(View.VISIBLE);
				cardAddTxt.setVisibility(View.GONE);
			}
		});

		// Select card index: 2
		ImageButton dot3Btn = (ImageButton) findViewById(R.id.cardListDot3Btn);
		dot3Btn.setTag(myContext);
		dot3Btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Activity aActivity = (Activity)v.getTag();
				ImageButton dot1Btn = (ImageButton)aActivity.findViewById(R.id.cardListDot1Btn);
				ImageButton dot2Btn = (ImageButton)aActivity.findViewById(R.id.cardListDot2Btn);
				ImageButton dot3Btn = (ImageButton)aActivity.findViewById(R.id.cardListDot3Btn);
				ImageButton dotAddBtn = (ImageButton)aActivity.findViewById(R.id.cardAddDotBtn);
				
				ActivateViewController.setRefundIndex(2);

				dot1Btn.setBackgroundResource(R.drawable.activate_blank_circle);
				dot2Btn.setBackgroundResource(R.drawable.activate_blank_circle);
				dot3Btn.setBackgroundResource(R.drawable.activate_selected_circle);
				dotAddBtn.setBackgroundResource(R.drawable.activate_blank_circle);
				
				TextView cardAddLbl = (TextView)aActivity.findViewById(R.id.cardAddTxt);
				EditText cardAddTxt = (EditText)aActivity.findViewById(R.id.cardListTxtAdd);
				cardAddLbl.setVisibility(View.VISIBLE);
				cardAddTxt.setVisibility(View.GONE);
			}
		});
		
		// Add new card
		ImageButton dotAddBtn = (ImageButton) findViewById(R.id.cardAddDotBtn);
		dotAddBtn.setTag(myContext);
		dotAddBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Activity aActivity = (Activity)v.getTag();
				ImageButton dot1Btn = (ImageButton)aActivity.findViewById(R.id.cardListDot1Btn);
				ImageButton dot2Btn = (ImageButton)aActivity.findViewById(R.id.cardListDot2Btn);
				ImageButton dot3Btn = (ImageButton)aActivity.findViewById(R.id.cardListDot3Btn);
				ImageButton dotAddBtn = (ImageButton)aActivity.findViewById(R.id.cardAddDotBtn);
				
				// -1 marks the new-card choice, and confirm treats it as out of range and reads
				// the typed number. This is the only dot that shows the text field and hides its
				// label.
				ActivateViewController.setRefundIndex(-1);

				dot1Btn.setBackgroundResource(R.drawable.activate_blank_circle);
				dot2Btn.setBackgroundResource(R.drawable.activate_blank_circle);
				dot3Btn.setBackgroundResource(R.drawable.activate_blank_circle);
				dotAddBtn.setBackgroundResource(R.drawable.activate_selected_circle);
				
				TextView cardAddLbl = (TextView)aActivity.findViewById(R.id.cardAddTxt);
				EditText cardAddTxt = (EditText)aActivity.findViewById(R.id.cardListTxtAdd);
				cardAddLbl.setVisibility(View.GONE);
				cardAddTxt.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Reads the add field of the most recently created instance. Before any onCreate, or once that
	 * instance is destroyed, myContext is null and this throws a NullPointerException.
	 */
	public static String getAddCard() {
		EditText cardAddTxt = (EditText) ((Activity)myContext).findViewById(R.id.cardListTxtAdd);
		return cardAddTxt.getText().toString();
	}
}
