/*
 * Runs the one-time top-up screen, where the user picks an amount, sees its convenience fee, and
 * confirms the top-up in a dialog. Choosing an amount calls getConvienceFee, which sets the shared
 * static loading flag and asks RootController for the fee. When the static handler gets message
 * 10020, it shows the fee and clears loading, but only if the fee is not negative. The top-up
 * button opens the confirmation only when loading is false and NFCViewController's clicked flag is
 * unset. PROCEED records the amount and fee, then checks for an outstanding amount and a 500
 * balance cap before starting the OTP step.
 */
package com.Valvonex.TalriTixAndroid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.Valvonex.TalriTixAndroid.Controller.NFCViewController;
import com.Valvonex.TalriTixAndroid.Controller.RootController;
import com.Valvonex.TalriTixAndroid.Controller.ViewController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class NFCOneTimeTopupActivity extends Activity {

	/**
	 * Points at the most recently created instance; the static handler and the dialog callbacks
	 * use it to find views.
	 */
	private static Context myContext;
	/**
	 * True from the moment a fee request is made until a valid fee arrives; while it is true the
	 * top-up button does nothing.
	 */
	private static boolean loading;
	
	/**
	 * Static so the fee result can reach the screen without holding an activity reference; it
	 * reaches the views through myContext.
	 */
	public static Handler handler = new Handler() {
		
		public void handleMessage(Message msg) {
			
			switch(msg.what) {
			
			//Convenience fee retrieved (in cents)
			case 10020:
				// Fee in cents.
				int aFee = msg.arg1;
				
				TextView feeTxt = (TextView) ((Activity) myContext).findViewById(R.id.nfcOneTimeTopupFeeTxt);
				
				
				// Set before the validity check, so an invalid fee is still shown: 150 becomes
				// 1.5f and "$1.50", and -50 becomes "-$0.50".
				feeTxt.setText(getPriceString(aFee/(float)100));
				// On a negative fee, loading stays true and the button stays blocked until another
				// amount is chosen and a valid fee comes back.
				if (aFee < 0) {
					NFCViewController.showAlertReturn("EZ-Link", "The convience fee retrieved is invalid. Please try again.");
					break;
				}
				// Cleared only for a valid fee, so the button can open the confirmation
				// again.
				loading = false;
				break;
				
			default:
				break;
			}
		}
	};
	
	Typeface tfCond;
	Typeface tfCondBold;
	Typeface tfCondLight;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.nfc_one_time_topup);
		
		// Must be set before addButtonHandler, which reads myContext.
		myContext = this;
		loading = false;
		
		setTextFont();
		
		addButtonHandler();

		// Each label must be "$" followed by a number, because the fee request and the PROCEED
		// handler both parse it after removing "$".
		final ArrayList<String> amountArray = new ArrayList<String>();
		amountArray.add("$5");
		amountArray.add("$20");
		amountArray.add("$50");
		amountArray.add("$100");
		
		Spinner amountSpinner = (Spinner) findViewById(R.id.nfcOneTimeTopupAmountSpinner);
		ArrayAdapter<String> amountAdapter = new ArrayAdapter<String>(this, R.layout.nfc_spinner_textbox, amountArray);
		amountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		amountSpinner.setAdapter(amountAdapter);
		amountSpinner.setPrompt("Choose a Top-up Amount");
		amountSpinner.setOnItemSelectedListener(
				
			new AdapterView.OnItemSelectedListener() {
	
				@Override
				public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
					
					//Change text color
					((TextView) selectedItemView).setTextColor(Color.parseColor("#FFFFFF"));
					
					//Get convience fee
					String aAmount = amountArray.get(position).replace("$", "");
					// "$20" becomes "20" and then 20.0f; selections made by the user pass true,
					// while the first request in onCreate passes false.
					getConvienceFee(Float.parseFloat(aAmount), true);
				}
	
				@Override
				public void onNothingSelected(AdapterView<?> parentView) {
					
				}
				
		});
		
		amountSpinner.setSelection(0);
		// Requests the fee for the first amount as soon as the screen is created.
		getConvienceFee(Float.parseFloat(amountArray.get(0).replace("$", "")), false);

	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		RootController.setContext(this);
		ViewController.setContext(this);
		// Clears the shared clicked flag so the top-up button works again after returning to this
		// screen.
		NFCViewController.setClicked(false);
	}
	
	@Override
	public void onDestroy() {
		ViewController.unbindDrawables(findViewById(R.id.nfc_one_time_topup));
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

		// Only tfCondLight is assigned; tfCond and tfCondBold stay null.
		tfCondLight = Typeface.createFromAsset(getAssets(), "fonts/RobotoCondensed-Regular.ttf");
		
		TextView cardLbl = (TextView) findViewById(R.id.nfcOneTimeTopupCardNoLbl);
		cardLbl.setText("ez-link purse number");
		cardLbl.setTypeface(tfCondLight);
		
		TextView cardTxt = (TextView) findViewById(R.id.nfcOneTimeTopupCardNoTxt);
		cardTxt.setText(RootController.getUser().getNFCCardNo());
		
		TextView titleLbl = (TextView) findViewById(R.id.nfcOneTimeTopupTitleLbl);
		titleLbl.setText("One Time Top-Up");
		titleLbl.setTypeface(tfCondLight);
		
		TextView amountLbl = (TextView) findViewById(R.id.nfcOneTimeTopupAmountLbl);
		amountLbl.setText("Top-Up Amount");
		
		TextView feeLbl = (TextView) findViewById(R.id.nfcOneTimeTopupFeeLbl);
		feeLbl.setText("Convenience Fee");
		
		
		//Hardcode the date of waiver and show
		TextView waiverTxt = (TextView) findViewById(R.id.waiverText);
		Calendar now = new GregorianCalendar(); 
		// note that months are 0-based so 1=Feb, etc
		Calendar startDate = new GregorianCalendar(2016, 11, 1);
		Calendar endDate = new GregorianCalendar(2017, 6, 1);
		
		// A result of zero or less means the start is at or before now; zero or more for the end
		// means the end is at or after now, so both bounds count as inside the window.
		int startResult = startDate.compareTo(now);
		int endResult = endDate.compareTo(now);
		
		//puts the waiver text when now is between the start and end dates
		if (startResult <= 0 && endResult >= 0) {
			String getString = getString(R.string.waiver); 
			waiverTxt.setText(getString);
			
		} else {
			waiverTxt.setText("");
		}
	}
	
	private void addButtonHandler() {
	
		Button topupBtn = (Button) findViewById(R.id.nfcOneTimeTopupTopupBtn);
		topupBtn.setTag(myContext);
		topupBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				RootController.addLog(Constants.LogType.kLogTypeEvent, "", "NFCOneTimeTopup", "topupClick", "");
				
				// The shared clicked flag blocks repeated taps. It is set only when the
				// confirmation opens, and cancelling the dialog or onResume clears it.
				if (!NFCViewController.getClicked() && !loading) {
					
					// Set before the dialog opens, so a second tap made while the dialog is
					// showing is ignored.
					NFCViewController.setClicked(true);
					
					topupConfirmation();
				}
			}
			
		});
	}
	
	private void getConvienceFee(float aAmount, boolean aLoading) {
		// Set before the request so the button stays blocked until the handler accepts the
		// returned fee.
		loading = true;
		RootController.getNFCConvienceFee(aAmount, aLoading);
	}
	
	/**
	 * Formats dollars to two decimals and moves the sign ahead of "$": -1.5f gives "-$1.50" and
	 * 20f gives "$20.00".
	 */
	private static String getPriceString(float aAmount) {
		
		String aString;

		if (aAmount < 0) {
			aString = String.format("-$%.2f", (-1 * aAmount));
		}
		else {
			aString = String.format(Locale.US, "$%.2f", aAmount);
		}

		return aString;
	}
	
	private void topupConfirmation() {
		
		AlertDialog.Builder adb;
		
	    // Devices at Honeycomb or later get a Holo light dialog theme; older devices get the plain
	    // light theme.
	    if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ) {
	        // use the new AlertDialog Builder with a Holo Dialog Theme
	        ContextThemeWrapper themedContext;
	        themedContext = new ContextThemeWrapper( myContext, android.R.style.Theme_Holo_Light_Dialog_NoActionBar );
	        adb = new AlertDialog.Builder( themedContext) ;
	    } else {
	        // use the old AlertDialog Builder
	        ContextThemeWrapper themedContext;
	        themedContext = new ContextThemeWrapper( myContext, android.R.style.Theme_Light_NoTitleBar );
	        adb = new AlertDialog.Builder( themedContext);
	    }

	    
		adb.setTitle("Top-Up Confirmation");
		adb.setMessage("The ez-link Stored Value Facility is issued by EZ-Link Pte Ltd (\"EZ-Link\") who is the Approved Holder of the Stored Value deposited on the Stored Value Facility. In addition, Citibank Singapore Ltd (\"Citibank\") is the Approved Bank of the Stored Value Facility, and both EZ-Link and Citibank have undertaken to be fully liable for the Stored Value."
                        + "\nBy proceeding, you agree that the use and refund of the Stored Value and the ez-link Stored Value Facility are governed by Terms and Conditions available for viewing at www.talritix.com.sg.");
		adb.setPositiveButton("PROCEED", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				
				// The amount and fee are read back from the widgets, so both are display strings
				// such as "$20" and "$1.50".
				Activity aActivity = (Activity) myContext;
				Spinner amountSpinner = (Spinner) aActivity.findViewById(R.id.nfcOneTimeTopupAmountSpinner);
				TextView feeTxt = (TextView) aActivity.findViewById(R.id.nfcOneTimeTopupFeeTxt);
				
				String aAmount = amountSpinner.getSelectedItem().toString();
				String aFee = feeTxt.getText().toString();
				
				//Store the amount and convience fee
				RootController.getUser().addNfcTopup(aAmount, aFee, RootController.getUser().getNFCCardNo());
				
				//Check for outstanding
				int outstanding = RootController.getNFCOutstanding();
				// getNFCOutstanding returns cents: zero allows the top-up, a positive value asks
				// the user to update, and a negative value leads to no action.
				Log.d("outstanding", outstanding + ".");
				
				if (outstanding == 0){
					//Check if exceed 500
					float amount = Float.parseFloat(aAmount.replace("$", ""));
					float currentAmount = RootController.getUser().getNFCCardBalance();
					
					// A total of exactly 500 is allowed.
					if ((amount + currentAmount <= 500)) {
						NFCViewController.addOneTimeOtp();
					} else {
						RootController.displayNFCError(8);
					}
					
				} else if (outstanding > 0){
					//message
					String msg = "There is an outstanding amount of OUSTANDINGAMOUNT. Please click \"OK\" to update.";
					// The amount is in cents, so 1250 is shown as "$12.50".
					msg = msg.replace("OUSTANDINGAMOUNT", String.format("$%.2f", (outstanding/(float)100)));
					
					NFCViewController.showAlertUpdate("EZ-Link", msg);
				}
				
			}
		});
		
		adb.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				
				NFCViewController.moveNFC();
			}
		});
		
		adb.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			public void onCancel(DialogInterface dialog) {
				// Cancelling with the back key or a tap outside the dialog fires this and clears
				// the flag; the PROCEED and CANCEL buttons do not fire it.
				NFCViewController.setClicked(false);
			}
		});
		
		adb.show();
		
	}

}
