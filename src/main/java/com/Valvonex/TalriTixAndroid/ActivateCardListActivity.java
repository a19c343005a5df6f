/*
 * Shows the user's registered cards in up to three fixed rows and lets the user add a card through
 * a numeric input dialog or start deregistration. State lives in static fields: myContext holds
 * this activity and is set in onCreate, and etCANInput holds the dialog's input field. Because of
 * this, the static methods getCardNo, updateCard and showAlertWithInputText can be called without
 * an instance, but only after onCreate has run. Entered text goes unchanged to
 * RootController.checkActivateAddCard. updateCard redraws the three rows from the user's card list
 * using the same rule as setTextFont.
 */
package com.Valvonex.TalriTixAndroid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.Valvonex.TalriTixAndroid.Controller.ActivateViewController;
import com.Valvonex.TalriTixAndroid.Controller.RootController;
import com.Valvonex.TalriTixAndroid.Controller.ViewController;
import com.Valvonex.TalriTixAndroid.Model.Card;

import java.util.ArrayList;

public class ActivateCardListActivity extends Activity {
    /**
     * This field is recreated each time showAlertWithInputText runs, so it refers to the latest
     * dialog's field, and it is null before the first dialog opens.
     */
    public static EditText etCANInput;
    public static String inputCAN = "";
    Typeface tfCond, tfCondLight, tfCondBold;
    /**
     * A static reference to the current instance. The static methods read it and the buttons store
     * it as a tag, and it is replaced on each onCreate.
     */
    private static Context myContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activate_card_list);
		
        // Must be set before addButtonHandler, which stores it as the tag that the confirm handler
        // casts back to Activity.
        myContext = this;
		
		setTextFont();
		addButtonHandler();
	}
	
	@Override
	public void onResume() {
		super.onResume();

        RootController.setContext(this);
        ViewController.setContext(this);
	}
	
	@Override
	public void onDestroy() {
		// Unbinds the drawables under activate_card_list while the view tree still exists, before
		// super.onDestroy.
		ViewController.unbindDrawables(findViewById(R.id.activate_card_list));
		RootController.gc();
        
        super.onDestroy();
	}
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press logs a back event and goes to moveAccount. Returning false without
        // calling super keeps the default back handling from running for this press.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
            && (event.getRepeatCount() == 0)) {
            RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateTitle", "backClick", "");
            ActivateViewController.moveAccount();
            
            return false;
        }
        
		return super.onKeyDown(keyCode, event);
	}

    private void setTextFont() {
        TextView headerTxt = (TextView) findViewById(R.id.cardListHeaderTxt);
        headerTxt.setText("EZ-Manage: My Cards");
        // createFromAsset throws if the font file is missing from the assets.
        tfCondLight=Typeface.createFromAsset(getAssets(),"fonts/RobotoCondensed-Regular.ttf");
        headerTxt.setTypeface(tfCondLight);
        
        TextView instructionTxt = (TextView) findViewById(R.id.cardListInstructionTxt);
        instructionTxt.setText("Not using your ez-link card(s) anymore?");
        
        TextView noteTxt = (TextView) findViewById(R.id.cardListNoteTxt);
        noteTxt.setText("You are allowed to register up to 3 ez-link cards. If you like to register an additional ez-link card, please de-register an existing card first.");
        
        TextView card1Txt = (TextView) findViewById(R.id.cardListTxt1);
        TextView card2Txt = (TextView) findViewById(R.id.cardListTxt2);
        TextView card3Txt = (TextView) findViewById(R.id.cardListTxt3);
        // Each of the three rows shows the card at its index only when the list is long enough.
        // With two cards, rows 1 and 2 show their numbers and row 3 is GONE, and cards past index
        // 2 are never shown. getUser() and its card list are used without null checks.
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
        
        // The inline CAN field starts hidden, and adding a card goes through the dialog instead.
        // The confirm handler below still reads this field.
        EditText cardNoTxt = (EditText) findViewById(R.id.cardListCardNoTxt);
        cardNoTxt.setHint("ez-link CAN No");
        cardNoTxt.setVisibility(View.GONE);
    }
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_back_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // This does the same logging and moveAccount navigation as the back key, but returns
            // true so the selection counts as handled.
            case R.id.action_settings:
                RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateTitle", "backClick", "");
                ActivateViewController.moveAccount();
                
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    
    private void addButtonHandler() {
        Button deregisterBtn = (Button) findViewById(R.id.cardListDeregisterBtn);
        deregisterBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateCardList", "deregisterClick", "");
                ActivateViewController.addDeregisterCard();
            }
        });
        
        Button addCardBtn = (Button) findViewById(R.id.cardListAddCardBtn);
        addCardBtn.setTag(myContext);
        addCardBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tapping Add Card logs addCardClick and then opens the input dialog.
                RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateCardList", "addCardClick", "");
                
                showAlertWithInputText();
            }
        });
        
        // The button is shown only while fewer than three cards are registered: with 3 cards, 3 <
        // 3 is false and the button is GONE. This is decided once per onCreate, and updateCard
        // does not change it.
        if (RootController.getUser().getCardArray().size() < 3)
            addCardBtn.setVisibility(View.VISIBLE);
        else
            addCardBtn.setVisibility(View.GONE);
        
        ImageButton cancelBtn = (ImageButton) findViewById(R.id.cardListCancelBtn);
        cancelBtn.setTag(myContext);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateCardList", "cancelClick", "");
            }
        });
        // The cancel and confirm image buttons start hidden, matching the hidden CAN field.
        cancelBtn.setVisibility(View.GONE);
        
        ImageButton confirmBtn = (ImageButton) findViewById(R.id.cardListConfirmBtn);
        confirmBtn.setTag(myContext);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateCardList", "confirmClick", "");
                // Gets the activity back from the tag set above so the field is looked up in this
                // screen's layout. The raw text, possibly empty, goes to checkActivateAddCard.
                Activity aActivity = (Activity) v.getTag();
                EditText cardNoTxt = (EditText) aActivity.findViewById(R.id.cardListCardNoTxt);

                RootController.checkActivateAddCard(cardNoTxt.getText().toString());
            }
        });
        confirmBtn.setVisibility(View.GONE);
    }
    
    /**
     * Both myContext and etCANInput are dereferenced, so onCreate and showAlertWithInputText must
     * have run first. The value returned is the current text of the dialog field.
     */
    public static String getCardNo() {
        Activity aActivity = (Activity) myContext;
        EditText cardNoTxt = (EditText) aActivity.findViewById(R.id.cardListCardNoTxt);
        
        return etCANInput.getText().toString();
    }
    
    /**
     * Redraws the three card rows from the current card list using the same index rule as
     * setTextFont, so the screen can refresh after the list changes without recreating the
     * activity. It finds the views through myContext, which must be the instance on screen.
     */
    public static void updateCard() {
        Activity aActivity = (Activity) myContext;
        TextView card1Txt = (TextView) aActivity.findViewById(R.id.cardListTxt1);
        TextView card2Txt = (TextView) aActivity.findViewById(R.id.cardListTxt2);
        TextView card3Txt = (TextView) aActivity.findViewById(R.id.cardListTxt3);
        ArrayList<Card> aArray = RootController.getUser().getCardArray();
        
        Log.d("Card Size", aArray.size()+".");
        
        if (aArray.size() > 0) {
            card1Txt.setVisibility(View.VISIBLE);
            card1Txt.setText("Card 1: " + aArray.get(0).getCardNo());
        }
        else {
            card1Txt.setVisibility(View.GONE);
        }
        
        if (aArray.size() > 1) {
            Log.d("Card Size", aArray.size() + (aArray.get(1).getCardNo()));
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
    
    public static void showAlertWithInputText() {
        ContextThemeWrapper themedContext;
        // Honeycomb and later use the Holo light dialog theme, and earlier releases fall back to
        // the plain light theme without a title bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            themedContext = new ContextThemeWrapper(myContext, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        } else {
            themedContext = new ContextThemeWrapper(myContext, android.R.style.Theme_Light_NoTitleBar);
        }
        
        AlertDialog.Builder alert = new AlertDialog.Builder(themedContext);

        // Because the dialog is cancelable, the back key closes it without running the Cancel
        // handler, so no cancelClick entry is logged in that case.
        alert.setCancelable(true);
        alert.setTitle("Adding New ez-link card");
        alert.setMessage("Please enter ez-link 16 digit CAN number");

        // Set an EditText view to get user input 
        etCANInput = new EditText(themedContext);
        // Restricts the keyboard to digits only. The length is not limited, so fewer or more than
        // 16 digits can be submitted.
        etCANInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        alert.setView(etCANInput);

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int whichButton) {
            RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateCardList", "cancelClick", "");

            dialog.cancel();
        }
        });

        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            // Reads the text through the static field, which was assigned just above, so it is
            // this dialog's field unless another dialog has opened since.
            String canCard = ActivateCardListActivity.etCANInput.getText().toString();
            
            RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateCardList", "confirmClick", "");

            // The text is passed unchanged and possibly empty, and the dialog closes right after
            // checkActivateAddCard returns.
            RootController.checkActivateAddCard(canCard);
            dialog.cancel();
        }
        });

        // Create and show the dialog.
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }
    
}
