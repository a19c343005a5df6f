/*
 * Runs the first registration screen, which collects name, ID number, mobile number and card
 * number. It then either requests a one-time password or, for a partly registered account, skips
 * ahead. The current user's account decides what appears: fields it already holds are hidden, and
 * a partial registration status shows the next button instead of the request button. Static state
 * ties the parts together. pending, set through changeOtp, blocks both buttons. inputNric and
 * inputHp keep the last request's values for the OTP dialog. myContext gives the static dialog
 * method the latest instance to build on. The dialog's OK button sends the stored values and the
 * typed code to checkActivateValidateSMSPassword.
 */
package com.Valvonex.TalriTixAndroid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.Valvonex.TalriTixAndroid.Constants.LogType;
import com.Valvonex.TalriTixAndroid.Constants.RegisterType;
import com.Valvonex.TalriTixAndroid.Controller.ActivateViewController;
import com.Valvonex.TalriTixAndroid.Controller.RootController;
import com.Valvonex.TalriTixAndroid.Controller.ViewController;
import com.Valvonex.TalriTixAndroid.Model.Account;

public class ActivateRegisterActivity extends Activity{
	Typeface tfCond;
	Typeface tfCondBold;
	Typeface tfCondLight;
	
	/**
	 * While true, both button handlers do nothing. Because it is static it outlives any one
	 * instance, which is why onCreate resets it through changeOtp(false).
	 */
	private static boolean pending;
	public static CheckBox tc1;
	public static CheckBox tc2;
	public static TextView tvTC1;
	public static TextView tvTC2;
	
	/**
	 * Holds the code field of the most recent dialog; the OK listener reads it back when pressed.
	 */
	public static EditText OTPInput;
    /**
     * Points at the most recently created instance. showAlertWithInputText builds its dialog on
     * it, so that method needs onCreate to have run first.
     */
    private static Context myContext;
    
    /**
     * Copied from the fields on each request click and reused by the OTP dialog's OK button; it
     * stays null until the first request click in the process.
     */
    private static String inputNric;
    private static String inputHp;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activate_register1);

		myContext=this;
		setTextFont();
		addButtonHandler();
		// Clears any pending flag left from an earlier instance so that the buttons respond.
		changeOtp(false);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		RootController.setContext(this);
		ViewController.setContext(this);
	}
	
	@Override
	public void onDestroy() {
		ViewController.unbindDrawables(findViewById(R.id.activate_register1));
		RootController.gc();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			RootController.addLog(LogType.kLogTypeEvent, "", "ActivateTitle", "cancelClick", "");
			ActivateViewController.moveLogin();
			return false;
		}

		return super.onKeyDown(keyCode, event);    
	}
	
	private void setTextFont(){
		TextView tv1 = (TextView) findViewById(R.id.tcCheckboxText);
        // The consent text is parsed as HTML so the anchor becomes a link; the setMovementMethod
        // call below is what makes it tappable.
        tv1.setText(Html.fromHtml("Yes, please sign me up for Activate! to enjoy the card blocking service for my lost ez-link card. For details on the card blocking service, please go <a href=\"http://www.cardservice.example/card-blocking-refund/\">here</a>. " +

        		"I consent that EZ-Link may collect, use and disclose my personal information strictly for the purpose of fulfilling the card blocking service or other Activate! services to you. " +

        		"I also consent to EZ-Link sending me emails on marketing materials relating to our products and services which I may unsubscribe at any time."));
        tv1.setMovementMethod(LinkMovementMethod.getInstance());
        
        TextView tv2 = (TextView) findViewById(R.id.tcCheckboxText2);
        tv2.setText(Html.fromHtml("I also agree to sign up for additional free insurance cover against unauthorised usage up to $10 on my lost ez-link card by ACE Insurance under the Activate! services, and consent to EZ-Link providing my personal contact to ACE Insurance to send me the free insurance policy, and to contact me to offer an upgrade to the insurance cover. Go here to see the\u00A0<a href=\"https://www.cardportal.example/free_insurance_tnc.pdf\">ACE Insurance Terms and Conditions</a>."));
        tv2.setMovementMethod(LinkMovementMethod.getInstance());
		
		TextView registerHeaderTxt = (TextView) findViewById(R.id.registerHeaderTxt);
		registerHeaderTxt.setText("Register to Get Started (1/3)");
		// Loaded from the app's assets on each creation; only the header gets this typeface.
		tfCondLight = Typeface.createFromAsset(getAssets(),"fonts/RobotoCondensed-Regular.ttf");
		registerHeaderTxt.setTypeface(tfCondLight);
		
		TextView registerInstructionTxt = (TextView) findViewById(R.id.registerInstructionTxt);
		registerInstructionTxt.setText("Please enter your complete information to enjoy the full benefits of the Activate! program.");
		
		TextView registerNoteTxt = (TextView) findViewById(R.id.registerNoteTxt);
		registerNoteTxt.setText("*Correct and accurate personal details are required");
		
		EditText registerFirstNameTxt = (EditText) findViewById(R.id.registerFirstNameTxt);
		registerFirstNameTxt.setHint("First Name");
		
		EditText registerLastNameTxt = (EditText) findViewById(R.id.registerLastNameTxt);
		registerLastNameTxt.setHint("Last Name");
		
		EditText registerNricTxt = (EditText) findViewById(R.id.registerNricTxt);
		registerNricTxt.setHint("NRIC/FIN No");
		
		EditText registerMobileTxt = (EditText) findViewById(R.id.registerMobileTxt);
		registerMobileTxt.setHint("Mobile No");
		
		EditText registerCardNoTxt = (EditText) findViewById(R.id.registerCardNoTxt);
		registerCardNoTxt.setHint("ez-link CAN No");
		
		// Only show the fields the existing account is still missing
		Account aAccount = RootController.getUser().getAccount();
		// With an account, the four fields start hidden and each is shown again only if its stored
		// value is empty. For example, an account with a first name but an empty last name shows
		// only Last Name next to Mobile No. The mobile field is never hidden.
		if(aAccount != null){
			registerFirstNameTxt.setVisibility(View.GONE);
			registerLastNameTxt.setVisibility(View.GONE);
			registerNricTxt.setVisibility(View.GONE);
			registerCardNoTxt.setVisibility(View.GONE);
			
			if(aAccount.getFirstName().length() <= 0)
				registerFirstNameTxt.setVisibility(View.VISIBLE);
			
			if(aAccount.getLastName().length() <= 0)
				registerLastNameTxt.setVisibility(View.VISIBLE);
			
			if(aAccount.getFullNric().length() <= 0)
				registerNricTxt.setVisibility(View.VISIBLE);
			
			// The card field comes back only when the account holds no cards at all.
			if(aAccount.getCardArray().size() <= 0)
				registerCardNoTxt.setVisibility(View.VISIBLE);
		}
		else{
			// Without an account, every field is shown.
			registerFirstNameTxt.setVisibility(View.VISIBLE);
			registerLastNameTxt.setVisibility(View.VISIBLE);
			registerNricTxt.setVisibility(View.VISIBLE);
			registerCardNoTxt.setVisibility(View.VISIBLE);
		}
		
		DisplayMetrics metric = getResources().getDisplayMetrics();
		if(metric.density > 1){
		}
		
	}
	
	private void addButtonHandler(){
		TextView tvTC1 = (TextView) findViewById(R.id.readMore1);
        tvTC1.setTag(myContext);
        // Tapping the read-more text logs the tap and opens the registration terms through
        // ViewController.
        tvTC1.setOnClickListener(new OnClickListener() {
             
            @Override
            public void onClick(View arg0) {
                RootController.addLog(LogType.kLogTypeEvent, "", "ActivateTransactionCardList", "accountTnCClick", "");
                ViewController.addregisterTnC();
            }
        });
		Button requestBtn = (Button) findViewById(R.id.registerRequestBtn);
		requestBtn.setTag(myContext);
		
		requestBtn.setOnClickListener(new OnClickListener() {
			 
			@Override
			public void onClick(View arg0) {
				// The whole handler is skipped while pending is true.
				if(pending == false){
					RootController.addLog(LogType.kLogTypeEvent, "", "ActivateRegister", "requestPasswordClick", "");
					Activity aActivity = (Activity) arg0.getTag();
		    		
		    		EditText firstNameTxt = (EditText) aActivity.findViewById(R.id.registerFirstNameTxt);
		    		EditText lastNameTxt = (EditText) aActivity.findViewById(R.id.registerLastNameTxt);
		    		EditText nricTxt = (EditText) aActivity.findViewById(R.id.registerNricTxt);
		    		EditText mobileTxt = (EditText) aActivity.findViewById(R.id.registerMobileTxt);
		    		EditText cardNoTxt = (EditText) aActivity.findViewById(R.id.registerCardNoTxt);
		    		
		    		// The two consent checkboxes are only read here and passed on as flags; this
		    		// handler does not itself stop on unchecked boxes.
		    		CheckBox tcCheckbox = (CheckBox) aActivity.findViewById(R.id.tcCheckbox);
		    		CheckBox tcCheckbox2 = (CheckBox) aActivity.findViewById(R.id.tcCheckbox2);
		    		
		    		String aFirstName = firstNameTxt.getText().toString();
		    		String aLastName = lastNameTxt.getText().toString();
		    		String aNric = nricTxt.getText().toString();
		    		String aMobile = mobileTxt.getText().toString();
		    		String aCardNo = cardNoTxt.getText().toString();
		    		boolean tcCheck = tcCheckbox.isChecked();
		    		boolean tcCheck2 = tcCheckbox2.isChecked();
		    		
		    		// Kept so the OTP dialog can later send the same ID number and mobile number
		    		// that this request used.
		    		inputNric = aNric;
		    		inputHp = aMobile;
		    		
		    		// The account is cleared and refilled from the field text before the request
		    		// goes out with both consent flags.
		    		RootController.getUser().clearAccount();
		    		RootController.getUser().setAccountRegister(aFirstName, aLastName, aNric, aMobile, aCardNo);
		    		RootController.checkActivateSendSMSPassword(aFirstName, aLastName, aNric, aMobile, aCardNo, tcCheck, tcCheck2);
				}
			}
 
		});
		
		ImageButton nextBtn = (ImageButton) findViewById(R.id.registerNextBtn);
		nextBtn.setTag(myContext);
		nextBtn.setOnClickListener(new OnClickListener() {
			 
			@Override
			public void onClick(View arg0) {
				if(pending == false){
					RootController.addLog(LogType.kLogTypeEvent, "", "ActivateRegister", "nextClick", "");
					Activity aActivity = (Activity) arg0.getTag();
		    		
		    		EditText firstNameTxt = (EditText) aActivity.findViewById(R.id.registerFirstNameTxt);
		    		EditText lastNameTxt = (EditText) aActivity.findViewById(R.id.registerLastNameTxt);
		    		EditText nricTxt = (EditText) aActivity.findViewById(R.id.registerNricTxt);
		    		EditText mobileTxt = (EditText) aActivity.findViewById(R.id.registerMobileTxt);
		    		EditText cardNoTxt = (EditText) aActivity.findViewById(R.id.registerCardNoTxt);
		    		
		    		String aFirstName = firstNameTxt.getText().toString();
		    		String aLastName = lastNameTxt.getText().toString();
		    		String aNric = nricTxt.getText().toString();
		    		String aMobile = mobileTxt.getText().toString();
		    		String aCardNo = cardNoTxt.getText().toString();
		    		
		    		// Hidden fields are already held by the account, so their values are taken from it.
		    		Account aAccount = RootController.getUser().getAccount();
		    		if(aAccount != null){
		    			if(firstNameTxt.getVisibility() == View.GONE)
		    				aFirstName = aAccount.getFirstName();
		    			if(lastNameTxt.getVisibility() == View.GONE)
		    				aLastName = aAccount.getLastName();
		    			if(nricTxt.getVisibility() == View.GONE)
		    				aNric = aAccount.getFullNric();
		    			// Only the first stored card stands in for the hidden card field.
		    			if(cardNoTxt.getVisibility() == View.GONE)
		    				aCardNo = aAccount.getCardNo(0);
		    		}
		    		
		    		RootController.getUser().clearAccount();
		    		RootController.getUser().setAccountRegister(aFirstName, aLastName, aNric, aMobile, aCardNo);
		    		// Unlike the request path, this call carries no consent flags.
		    		RootController.checkActivateRegisterSkip(aFirstName, aLastName, aNric, aMobile, aCardNo);
				}
			}
 
		});
		
		// A partial registration status shows only the next button. Any other status, or no
		// account, shows only the request button, so exactly one of the two is visible.
		if(RootController.getUser().getAccount() != null){
			if(RootController.getUser().getAccount().getStatus() == RegisterType.kRegisterTypeRegisterPartial){
				requestBtn.setVisibility(View.GONE);
				nextBtn.setVisibility(View.VISIBLE);
			}
			else{
				requestBtn.setVisibility(View.VISIBLE);
				nextBtn.setVisibility(View.GONE);
			}
		}
		else{
			requestBtn.setVisibility(View.VISIBLE);
			nextBtn.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Sets pending; true makes both button handlers return without acting until it is set false
	 * again. onCreate calls it with false.
	 */
	public static void changeOtp(boolean aValue){
		final Activity aActivity = (Activity) myContext;
		
		pending = aValue;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getMenuInflater().inflate(R.menu.main_activity_actions, menu);
	    return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	    case R.id.action_settings:
	    	ActivateViewController.moveLogin();
	        return true;
	    default:
	        return super.onOptionsItemSelected(item);
	    }
	}
	
	public static void showAlertWithInputText(String title, String msg){
		Context contextThemeWrapper;
		
		// From API 11 on, the dialog uses the Holo light dialog theme; older versions fall back to
		// the light theme without a title bar.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			contextThemeWrapper = new ContextThemeWrapper(myContext, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		}
		else{
			contextThemeWrapper = new ContextThemeWrapper(myContext, android.R.style.Theme_Light_NoTitleBar);
		}
		
		// Logs only whether the stored ID number is present, never its value.
		Log.d("NRIC", (inputNric != null ? "set" : "null") + ".");
		
		AlertDialog.Builder alert = new AlertDialog.Builder(contextThemeWrapper);
        alert.setCancelable(true);
        alert.setTitle(title);
    	alert.setMessage(msg);

    	// Set an EditText view to get user input 
    	OTPInput = new EditText(contextThemeWrapper);
    	// Caps input at six characters; shorter codes are still passed on unchanged.
    	OTPInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});
    	alert.setView(OTPInput);
    	
    	alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int whichButton) {
    			dialog.cancel();
            }
        });
    	
    	
    	alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int whichButton) {
    			// Sends the ID number and mobile number kept from the last request click, not the
    			// current field text, together with the code as typed.
    			RootController.checkActivateValidateSMSPassword(inputNric, inputHp, OTPInput.getText().toString());
            }
        });

    	AlertDialog alertDialog = alert.create();
    	alertDialog.show();
	}
}
