/*
 * Lists up to three of the user's cards as radio buttons and lets the user pick one to
 * de-register. The picked index is stored in ActivateViewController as the terminate index.
 * onCreate fills the list, resets that index to 0 and wires the de-register button.
 * onCheckedChanged copies the checked button's id into selectedCard and the controller. The
 * de-register button calls addDeregisterConfirmation only after a card has been picked. The static
 * onCreateDialog builds a confirmation dialog that reads the terminate index back to show and
 * delete that card. The back key and the menu action both log backClick and return to the card
 * list.
 */
package com.Valvonex.TalriTixAndroid;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.Valvonex.TalriTixAndroid.Controller.ActivateViewController;
import com.Valvonex.TalriTixAndroid.Controller.RootController;
import com.Valvonex.TalriTixAndroid.Controller.ViewController;
import com.Valvonex.TalriTixAndroid.Model.Card;

import java.util.ArrayList;

public class ActivateDeregisterCardActivity extends Activity implements RadioGroup.OnCheckedChangeListener {

	/**
	 * The three radio buttons are given the ids 0, 1 and 2, so a checked id equals the card's
	 * index in the user's card array. For example, checking the second button yields id 1, which
	 * maps to getCardArray().get(1).
	 */
	private static final int RB1_ID = 0x0;
	private static final int RB2_ID = 0x1;
    private static final int RB3_ID = 0x2;
    RadioGroup cardGrp;
	RadioButton card1Txt;
	RadioButton card2Txt;
	RadioButton card3Txt;
	/**
	 * Static so the static onCreateDialog can use it. It holds the most recently created instance
	 * until that instance is destroyed.
	 */
	private static Context myContext;
    Typeface tfCond;
    Typeface tfCondBold;
    Typeface tfCondLight;
    /**
     * A value of -1 means no card has been picked yet. The de-register button ignores clicks until
     * a button has been checked.
     */
    int selectedCard = -1;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activate_deregister_card);
		myContext = this;
		this.setTextFont();
		this.addButtonHandler();
		// The controller index is reset to 0 on each creation. selectedCard stays -1 until the
		// user checks a button.
		ActivateViewController.setTerminateIndex(0);
	}
	
	@Override
	public void onResume() {  
        super.onResume();
        RootController.setContext(this);
        ViewController.setContext(this);
        
    }
	
	@Override
	public void onDestroy() {
		//--release screen from memory
		ViewController.unbindDrawables(findViewById(R.id.activate_deregister_card));
		RootController.gc();
		// The static reference is cleared only if it still points to this instance, so a newer
		// instance that has already replaced it keeps working with onCreateDialog.
		if (myContext == this) {
			myContext = null;
		}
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
	          case R.id.action_settings:
	        	  RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateTitle", "backClick", "");
	        	  // The menu action behaves the same as the back key: it logs backClick and moves
	        	  // to the card list.
	        	  ActivateViewController.moveCardList();
	              return true;
	          default:
	              return super.onOptionsItemSelected(item);
          }
    }
	
	 @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
	  if ((keyCode == KeyEvent.KEYCODE_BACK)) {
		  // Only the first back event of a press is acted on. Returning false reports the event as
		  // not consumed, after the move to the card list has been requested.
		  if (event.getRepeatCount() == 0) {
			  RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateTitle", "backClick", "");
			  ActivateViewController.moveCardList();
			  return false;
		  }
      } 
      return super.onKeyDown(keyCode, event);

    }
	 
	private void setTextFont(){
		TextView headerTxt = (TextView)findViewById(R.id.deregisterHeaderTxt);
		headerTxt.setText("EZ-Manage: My Cards");
		TextView subheaderTxt = (TextView)findViewById(R.id.deregisterSubHeaderTxt);
		subheaderTxt.setText("De-register Card Mode");
		
		// The same condensed font asset is loaded for both the header and the subheader.
		tfCondLight = Typeface.createFromAsset(getAssets(), "fonts/RobotoCondensed-Regular.ttf");
	    headerTxt.setTypeface(tfCondLight);
		
		tfCondLight = Typeface.createFromAsset(getAssets(), "fonts/RobotoCondensed-Regular.ttf");
	    subheaderTxt.setTypeface(tfCondLight);
		
		((TextView)findViewById(R.id.deregisterInstructionTxt)).setText("Are you sure you would like to de-register the following card number from your EZ-Link account?\n\nBy doing so, this ez-link card will no longer enjoy the benefits and protection entitled to your EZ-Link account");
	
		
		cardGrp = (RadioGroup)findViewById(R.id.cardGrp);
		card1Txt = (RadioButton) findViewById(R.id.cardListTxt1);
		card2Txt = (RadioButton) findViewById(R.id.cardListTxt2);
		card3Txt = (RadioButton) findViewById(R.id.cardListTxt3);
		
		// The ids are replaced before the checked-change listener is attached and before any
		// button can be checked, so getCheckedRadioButtonId only ever returns 0, 1, 2 or -1.
		card1Txt.setId(RB1_ID);
		card2Txt.setId(RB2_ID);
		card3Txt.setId(RB3_ID);
		
		cardGrp.setOnCheckedChangeListener(this);
		
		// Each button is shown only if the list has that many cards. With two cards, buttons 1 and
		// 2 are visible and button 3 is GONE. With more than three cards, only the first three are
		// offered.
		ArrayList<Card> aArray = RootController.getUser().getCardArray();
		 if (aArray.size() > 0) {
			card1Txt.setVisibility(View.VISIBLE);
			card1Txt.setText("Card 1: " + aArray.get(0).getCardNo());
		}
		else { 
			card1Txt.setVisibility(View.GONE);
		}
		
		if (aArray.size() > 1) {
			card2Txt.setVisibility(View.VISIBLE);
			card2Txt.setText("Card 2: " + aArray.get(1).getCardNo());
		}
		else { 
			card2Txt.setVisibility(View.GONE);
		}
			
		if (aArray.size() > 2) {
			card3Txt.setVisibility(View.VISIBLE);
			card3Txt.setText("Card 3: " + aArray.get(2).getCardNo());
		}
		else { 
			card3Txt.setVisibility(View.GONE);
		}
	}
	
	private void addButtonHandler(){

		//deregister button
		Button deregisterBtn = (Button)findViewById(R.id.deregisterDeregisterBtn);
		deregisterBtn.setOnClickListener(new View.OnClickListener() {
		        @Override
			public void onClick(View v) {
		        	
		        	Log.d("xxx", "xxx"+selectedCard);
		        	// Only the indices 0, 1 and 2 proceed. With -1 (nothing checked), the click
		        	// does nothing beyond a debug log.
		        	if (selectedCard == 1 || selectedCard == 2 || selectedCard == 0){
		        	RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateDeregisterCard", "deregisterClick", "");
		        	Log.d("yy", "yy");
		        	ActivateViewController.addDeregisterConfirmation();
		        	
		        	}else{
		        		Log.d("ss", "ss");
		        	}
				}
			});
	}
        	
        
	 @Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		// This reads the group's checked id instead of the checkedId parameter; both hold the same
		// value here. If the selection is cleared, the result is -1, and that value is passed on
		// as the terminate index.
		selectedCard = cardGrp.getCheckedRadioButtonId() ;
		Log.d("selected", selectedCard + ".");
		ActivateViewController.setTerminateIndex(selectedCard);
		
		}
	 
	/**
	 * The method is static so it can be called without an instance reference. It depends on
	 * myContext pointing to a live instance, which holds between that instance's onCreate and
	 * onDestroy.
	 */
	public static Dialog onCreateDialog() {
		// Here is the popup
		AlertDialog.Builder builder = null;
		// On API level 11 and later, a Holo light dialog theme is used; older versions fall back
		// to the plain light theme without a title bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			builder = new AlertDialog.Builder(new ContextThemeWrapper(myContext, android.R.style.Theme_Holo_Light_Dialog_NoActionBar));
		}
		else {
			builder = new AlertDialog.Builder(new ContextThemeWrapper(myContext, android.R.style.Theme_Light_NoTitleBar));
		}
			
		LayoutInflater inflater = (LayoutInflater) myContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
	    // The layout is inflated with no parent because the dialog provides the container through
	    // setView.
	    View textEntryView = (View) inflater.inflate(R.layout.activate_deregister_confirmation_alert, null);

		((TextView)textEntryView.findViewById(R.id.deregisterConfirmationHeaderTxt)).setText("Card de-registration Confirmation");
		((TextView)textEntryView.findViewById(R.id.deregisterConfirmationInstructionTxt)).setText("Are you sure you would like to de-register the following card number from your ez-link Account?");
		TextView cardNoTxt = (TextView)textEntryView.findViewById(R.id.deregisterConfirmationCardNoTxt);
		// The displayed number is the index plus one, so index 1 is shown as "Card 2: " followed
		// by that card's number.
		cardNoTxt.setText("Card " + (ActivateViewController.getTerminateIndex()+1) + ": " + RootController.getUser().getCardNo(ActivateViewController.getTerminateIndex()));
		((TextView)textEntryView.findViewById(R.id.deregisterConfirmationInstruction2Txt)).setText("By doing so, this ez-link card will no longer enjoy the benefits and protection entitled to your ez-link account");
		
		builder.setView(textEntryView);

		// Set up the button
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateDeregisterCardConfirmation", "confirmClick", "");
				// The card number passed for deletion comes from the account at the current
				// terminate index, read when OK is pressed.
				RootController.checkActivateDeleteCard(RootController.getUser().getAccount().getCardNo(ActivateViewController.getTerminateIndex()));
			}
		});
		
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateDeregisterCardConfirmation", "closeClick", "");
				// Cancel clears the loading state, asks the controller to remove the confirmation,
				// and then dismisses the dialog itself.
				ViewController.setLoading(false);
				ActivateViewController.removeDeregisterConfirmation();
				dialog.dismiss();
			}
		});

		return builder.create();
		}
}
