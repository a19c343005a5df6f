/*
 * Shows the activation login screen: it fills labels and hints, pre-fills the NRIC field from the
 * saved user, and wires four buttons whose clicks log an event and hand off to RootController or
 * ActivateViewController. The activity stores itself in the static myContext in onCreate, and the
 * two static dialog builders read that field, so they act on the most recently created login
 * screen. Password reset runs in two dialogs: showAlertWithInputText asks for the NRIC and starts
 * the forgot-password check, and onSecurityQuestionDialog builds, but does not show, the follow-up
 * dialog that sends the security answer.
 */
package com.Valvonex.TalriTixAndroid;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.Valvonex.TalriTixAndroid.Controller.ActivateViewController;
import com.Valvonex.TalriTixAndroid.Controller.RootController;
import com.Valvonex.TalriTixAndroid.Controller.ViewController;

public class ActivateLoginActivity extends Activity {
	
	/**
	 * Static so the static dialog methods can reach an activity; it is the base context for their
	 * themed dialogs and the tag stored on the login button.
	 */
	private static Context myContext;
	/**
	 * Holds the text field of the latest reset-password dialog so its OK handler can read it; each
	 * call to showAlertWithInputText replaces it, so the handler always reads the field built
	 * last.
	 */
	public static EditText NRICInput;
	
	public static String inputNRIC = "";
	
	// View Life Cycle
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activate_login);
		
		// Must run before addButtonHandler, which stores myContext as the login button's tag; the
		// click handler casts that tag back to an Activity to find the input fields.
		myContext = this;
		
		setTextFont();
	    addButtonHandler();
	}
	
	@Override
	public void onResume() {
		super.onResume(); // Always call the superclass method first
		// Points both controllers at this screen on every resume, so after coming back from
		// another screen they again act on this one.
		RootController.setContext(this);
		ViewController.setContext(this);
	}
	
	@Override
	public void onDestroy() {
	    // Releases drawables under the root layout before the activity goes, then asks
	    // RootController to collect.
	    ViewController.unbindDrawables(findViewById(R.id.activate_login));
	    RootController.gc();
	    super.onDestroy();
	}
	
	/**
	 * Handle back button click
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {		
	    // Only the first key-down of a back press is handled; auto-repeats while the key is held
	    // go to the default handler.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0)
	    {
	    	RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateTitle", "backClick", "");
	        
	        // Back Pressed
	        ViewController.addMain();
	        return false;
	    }
	    else
	    	return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Set texts and hints for the login page
	 */
	private void setTextFont() {
		TextView headerTxt = (TextView) findViewById(R.id.loginHeaderTxt);
		headerTxt.setText("ez-link Activate! Login");
		
		TextView instructionTxt = (TextView) findViewById(R.id.loginInstructionTxt);
		instructionTxt.setText("Please enter your NRIC/FIN number and password to login");
		
		TextView nricLbl = (TextView) findViewById(R.id.loginNricLbl);
		nricLbl.setText("NRIC/FIN Number :");
		
		EditText nricTxt = (EditText) findViewById(R.id.loginNricTxt);
		nricTxt.setHint("NRIC/FIN No");
		
		// Pre-fills the NRIC saved by the last login attempt, so a returning user need not retype
		// it; an empty saved value leaves the hint showing.
		if (RootController.getUser() != null) {
			String nric = RootController.getUser().getTempNric();
			if (nric.length() > 0)
				nricTxt.setText(nric);
		}
		
		TextView passwordLbl = (TextView) findViewById(R.id.loginPasswordLbl);
		passwordLbl.setText("Password:");
		
		EditText passwordTxt = (EditText) findViewById(R.id.loginPasswordTxt);
		passwordTxt.setHint("Password");
		
		TextView resetTxt = (TextView) findViewById(R.id.loginResetTxt);
		resetTxt.setText("Forgot Your Password?");
	}
	
	/**
	 * Add button event
	 */
	private void addButtonHandler() {
		Button infoBtn = (Button) findViewById(R.id.loginInfoBtn);
		infoBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateLogin", "moreInfoClick", "");
				// Clears the account data held on the user before moving on to the info poster;
				// the register button does the same before its screen.
				RootController.getUser().clearAccount();
				RootController.getVASPosterDate();
			}
		});
        
		Button registerBtn = (Button) findViewById(R.id.loginRegisterBtn);
		registerBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateLogin", "registerClick", "");
				RootController.getUser().clearAccount();
				ActivateViewController.addRegister();
			}
		});

        Button loginBtn = (Button) findViewById(R.id.loginLoginBtn);
        loginBtn.setTag(myContext);
        loginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateLogin", "loginClick", "");
				
				// Get Context
				Activity aActivity = (Activity)arg0.getTag();
				
				EditText nricTxt = (EditText) aActivity.findViewById(R.id.loginNricTxt);
				EditText passwordTxt = (EditText) aActivity.findViewById(R.id.loginPasswordTxt);
				
				// Upper-cased before use, so "s1234567a" is both saved and sent as "S1234567A".
				String nric = nricTxt.getText().toString().toUpperCase();
				
				// Saved before the check runs, so setTextFont can restore it the next time this
				// screen is built, whatever the check returns.
				RootController.getUser().setTempNric(nric);
				RootController.saveUser();
				RootController.checkActivateLogin(nric, passwordTxt.getText().toString());
			}
		});
        
        Button resetBtn = (Button) findViewById(R.id.loginResetBtn);
        resetBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateLogin", "resetPasswordClick", "");
				showAlertWithInputText();
			}
		});
	}
	
	/**
	 * Reset Password - Get NRIC/FIN Number
	 */
    public static void showAlertWithInputText() {
    	ContextThemeWrapper themedContext;
    	// Holo dialog themes exist from API 11 (Honeycomb); older devices fall back to a plain
    	// light theme with no title bar.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
    		themedContext = new ContextThemeWrapper(myContext, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
    	}
    	else {
    		themedContext = new ContextThemeWrapper(myContext, android.R.style.Theme_Light_NoTitleBar);
    	}

    	AlertDialog.Builder alert = new AlertDialog.Builder(themedContext);
    	
    	// Cancelable, so the back key can close the dialog without either button handler running.
    	alert.setCancelable(true);
    	alert.setTitle("Reset Password");
    	alert.setMessage("Before we reset your password, please enter your registered NRIC/FIN number.");
    	
    	NRICInput = new EditText(themedContext);
    	alert.setView(NRICInput);
    	
    	alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
    		@Override
    		public void onClick(DialogInterface dialog, int which) {
    			RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateResetPassword", "closeClick", "");
    			ActivateViewController.removeForgotPassword();
    			dialog.cancel();
    		}
    	});
    	
    	alert.setPositiveButton("OK", new DialogInterface.OnClickListener() { 
    		@Override
    		public void onClick(DialogInterface dialog, int which) {
    			RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateResetPassword", "confirmClick", "");
    			// Read as typed; unlike the login button, this value is not upper-cased.
    			String aNric    = NRICInput.getText().toString();
    			
    			// Replaces any stored account with one holding only this NRIC as the fifth
    			// argument, every other field empty and the full-registration type, before the
    			// forgot-password check starts.
    			RootController.getUser().clearAccount();
    			RootController.getUser().setAccount("", "", "", "", aNric, "", "", "", "", Constants.RegisterType.kRegisterTypeRegisterFull);
    			RootController.checkActivateForgotPassword(aNric);
    				            		
    			dialog.cancel();
    		}
    	});

    	AlertDialog alertDialog = alert.create();				    	
    	alertDialog.show();
    }
    
	/**
	 * Reset Password - Validate Security Question
	 */
    public static Dialog onSecurityQuestionDialog() {
    	// Returns the dialog without showing it, so the caller must call show; the theme choice
    	// matches showAlertWithInputText.
    	ContextThemeWrapper themedContext;
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
    		themedContext = new ContextThemeWrapper(myContext, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
    	}
    	else {
    		themedContext = new ContextThemeWrapper(myContext, android.R.style.Theme_Light_NoTitleBar);
    	}
    	
        // Use the Builder class for convenient dialog construction
    	AlertDialog.Builder builder = new AlertDialog.Builder(themedContext);
    	
        LayoutInflater inflater = (LayoutInflater)myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Final so the OK handler can look the answer field up again inside the anonymous class;
        // inflated with no parent because the builder attaches it.
        final View textEntryView = inflater.inflate(R.layout.activate_security_question_alert, null);

    	// Dialog texts
    	TextView headerTxt = (TextView) textEntryView.findViewById(R.id.securityQuestionHeaderTxt);
    	headerTxt.setText("Security Question");
    	
    	TextView instructionTxt = (TextView) textEntryView.findViewById(R.id.securityQuestionInstructionTxt);
    	instructionTxt.setText("Please answer the security question in order to reset your password. The new password will be sent to your registered mobile number.");
    	
    	TextView questionLbl = (TextView) textEntryView.findViewById(R.id.securityQuestionLbl);
    	questionLbl.setText("Your Security Question");
    	
    	TextView questionTxt = (TextView) textEntryView.findViewById(R.id.securityQuestionTxt);
    	// Shows the question from the account currently stored on the user, so an account must be
    	// set before this dialog is built.
    	questionTxt.setText(RootController.getUser().getAccount().getQuestion());
    	
    	EditText answerTxt = (EditText) textEntryView.findViewById(R.id.securityAnswerTxt);
    	answerTxt.setHint("Answer");
    	    	
        builder.setView(textEntryView)
               .setPositiveButton("OK", new DialogInterface.OnClickListener() {
            	   @Override
                   public void onClick(DialogInterface dialog, int id) {
                	   RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateSecurityQuestion", "confirmClick", "");
                	   EditText answerTxt = (EditText) textEntryView.findViewById(R.id.securityAnswerTxt);
                	   // Sends the account's full NRIC together with the typed answer; the dialog
                	   // then closes, as AlertDialog button clicks do by default.
                	   RootController.checkActivateResetPassword(RootController.getUser().getAccountFullNric(), answerTxt.getText().toString());
                   }
               })
               .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            	   @Override
            	   public void onClick(DialogInterface dialog, int id) {
            		   RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateSecurityQuestion", "closeClick", "");
            		   // Closes without sending anything.
            		   dialog.dismiss();
            	   }
               });      
        
        // Create the AlertDialog object and return it
        return builder.create();
    }

}
