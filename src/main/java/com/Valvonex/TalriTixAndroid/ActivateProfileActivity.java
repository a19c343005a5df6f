/*
 * Shows the profile screen: it fills the fields with the stored account's ID, NRIC, birth date,
 * names, gender, postal code, mobile number, email and card number, and sends edits through
 * RootController.checkActivateEditUser. Back, by key or by the action bar item, logs an event and
 * moves to the account screen through ActivateViewController. A change-password dialog collects
 * three password fields and passes them to RootController.checkActivateChangePassword. The static
 * updateUser and onCreateDialog act through the static myContext, so they reach the live profile
 * screen without any other reference to it.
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
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Valvonex.TalriTixAndroid.Controller.ActivateViewController;
import com.Valvonex.TalriTixAndroid.Controller.RootController;
import com.Valvonex.TalriTixAndroid.Controller.ViewController;
import com.Valvonex.TalriTixAndroid.Model.Account;

public class ActivateProfileActivity extends Activity {

	/**
	 * Set in onCreate and cleared in onDestroy. updateUser and onCreateDialog are static and work
	 * on whichever profile activity was created last and is not yet destroyed.
	 */
	private static Context myContext;
	
	/**
	 * Only tfCondLight is assigned, in setTextFont, where it becomes the header font.
	 */
	Typeface tfCond;
	Typeface tfCondBold;
	Typeface tfCondLight;
	
	// View Life Cycle
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activate_profile);
		
		// Must precede addButtonHandler, which tags the update button with myContext.
		myContext = this;
		
	    setTextFont();
	    addButtonHandler();
	}
	
	@Override
	public void onResume() {
		super.onResume(); // Always call the superclass method first
		// Points both controllers at this screen each time it comes to the front.
		RootController.setContext(this);
		ViewController.setContext(this);
	}
	
	@Override
	public void onDestroy() {
	    ViewController.unbindDrawables(findViewById(R.id.activate_profile));
	    // Clears the static reference only if it still points here, so a newer profile screen
	    // created before this one is destroyed keeps its entry; once cleared, updateUser returns
	    // early.
	    if (myContext == this) {
	    	myContext = null;
	    }
	    RootController.gc();
	    super.onDestroy();
	}
	
	/**
	 * Create Menu for Action Bar
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getMenuInflater().inflate(R.menu.main_back_actions, menu);
	    // The inflated items show in the action bar when one is present.
	    return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * Handle Action bar item click
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        // This item acts as a back button: it logs the same event as the back key and moves to
	        // the account screen; returning true marks the selection handled.
	        case R.id.action_settings:
	        	RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateTitle", "backClick", "");
	        	
	            // Back Pressed
	            ActivateViewController.moveAccount();
	            return true;
	            
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
	
	/**
	 * Handle back button click
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {		
	    // Handles only the first key-down of a back press; held-key repeats fall through to the
	    // default handler.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0)
	    {
	        // Back Pressed
	        RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateTitle", "backClick", "");
	        
	        ActivateViewController.moveAccount();
	        return false;
	    }
	    else
	    	return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Set texts and fonts for the profile page
	 */
	private void setTextFont() {
		TextView headerTxt = (TextView) findViewById(R.id.profileHeaderTxt);
		headerTxt.setText("EZ-Manage: My Profile");

		// Loaded from the app's assets on every onCreate; createFromAsset throws if the file is
		// not there.
		tfCondLight = Typeface.createFromAsset(getAssets(), "fonts/RobotoCondensed-Regular.ttf");
		headerTxt.setTypeface(tfCondLight);
				
		TextView accountIdLbl = (TextView) findViewById(R.id.profileAccountIdLbl);
		accountIdLbl.setText("EZ-Link Account ID :");
		
		TextView accountIdTxt = (TextView) findViewById(R.id.profileAccountIdTxt);
		// Placeholder texts set here are overwritten below when the user has an account and stay
		// on screen when it has none.
		accountIdTxt.setText("EZ-Link Account ID");
		
		TextView instructionTxt = (TextView) findViewById(R.id.profileInstructionTxt);
		instructionTxt.setText("Please ensure the information is accurate, complete and up to date to receive our latest news.");
		
		TextView nricLbl = (TextView) findViewById(R.id.profileNricLbl);
		nricLbl.setText("NRIC/FIN Number :");
		
		TextView nricTxt = (TextView) findViewById(R.id.profileNricTxt);
		nricTxt.setText("NRIC/FIN No");
				
		TextView dobLbl = (TextView) findViewById(R.id.profileDobLbl);
		dobLbl.setText("Date of Birth :");
		
		TextView dobTxt = (TextView) findViewById(R.id.profileDobTxt);
		dobTxt.setText("Date of Birth");
		
		TextView firstNameLbl = (TextView) findViewById(R.id.profileFirstNameLbl);
		firstNameLbl.setText("First Name :");
		
		TextView firstNameTxt = (TextView) findViewById(R.id.profileFirstNameTxt);
		firstNameTxt.setText("First Name");
		
		TextView lastNameLbl = (TextView) findViewById(R.id.profileLastNameLbl);
		lastNameLbl.setText("Last Name :");
		
		TextView lastNameTxt = (TextView) findViewById(R.id.profileLastNameTxt);
		lastNameTxt.setText("Last Name");
		
		TextView genderLbl = (TextView) findViewById(R.id.profileGenderLbl);
		genderLbl.setText("Gender :");
		
		TextView genderTxt = (TextView) findViewById(R.id.profileGenderTxt);
		genderTxt.setText("Gender");
				
		TextView postalLbl = (TextView) findViewById(R.id.profilePostalLbl);
		postalLbl.setText("Postal Code :");
		
		EditText postalTxt = (EditText) findViewById(R.id.profilePostalTxt);
		postalTxt.setHint("Postal Code");
		
		TextView mobileLbl = (TextView) findViewById(R.id.profileMobileLbl);
		mobileLbl.setText("Mobile No. :");
		
		EditText mobileTxt = (EditText) findViewById(R.id.profileMobileTxt);
		mobileTxt.setHint("Mobile No");
				
		TextView emailLbl = (TextView) findViewById(R.id.profileEmailLbl);
		emailLbl.setText("Email Address :");
		
		EditText emailTxt = (EditText) findViewById(R.id.profileEmailTxt);
		emailTxt.setHint("Email Address");
		
		TextView cardNoLbl = (TextView) findViewById(R.id.profileCardNoLbl);
		cardNoLbl.setText("ez-link CAN:");
		
		TextView cardNoTxt = (TextView) findViewById(R.id.profileCardNoTxt);
		cardNoTxt.setText("ez-link CAN No");
		
		// Set Account
		Account aAccount = RootController.getUser().getAccount();
		
		// With no account, every field keeps the placeholder or hint set above.
		if (aAccount != null) {
			accountIdTxt.setText(aAccount.getAccountId());
			nricTxt.	 setText(aAccount.getNric());
			dobTxt.		 setText(aAccount.getDob());
			firstNameTxt.setText(aAccount.getFirstName());
			lastNameTxt. setText(aAccount.getLastName());
			genderTxt.	 setText(aAccount.getGender());
			postalTxt.	 setText(aAccount.getPostal());
			mobileTxt.	 setText(aAccount.getHp());
			emailTxt.	 setText(aAccount.getEmail());
			// Only the first card number, at index 0, is shown.
			cardNoTxt.	 setText(aAccount.getCardNo(0));		
		}
		
		DisplayMetrics metric = getResources().getDisplayMetrics();
		// Runs only above baseline density 1.0; on a 2.0 screen a top margin of 10 px becomes 31
		// px for both the label and the button. The margin is in pixels, and the 21 is not scaled
		// by density.
		if (metric.density > 1.0f) {
			TextView legalLbl = (TextView) findViewById(R.id.profileLegalNameLbl);
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) legalLbl.getLayoutParams();
			param.topMargin += 21;
			legalLbl.setLayoutParams(param);
			
			ImageButton legalBtn = (ImageButton) findViewById(R.id.profileLegalNameBtn);
			param = (RelativeLayout.LayoutParams) legalBtn.getLayoutParams();
			param.topMargin += 21;
			legalBtn.setLayoutParams(param);
		}
	}
	
	/**
	 * Add button event
	 */
	private void addButtonHandler() {        
        Button changePasswordBtn = (Button) findViewById(R.id.profileChangePasswordBtn);
        changePasswordBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateProfile", "changePasswordClick", "");
				Dialog a = onCreateDialog();
				// Builds a fresh dialog on each click, so earlier entries are not kept.
				a.show();
			}
		});
		
        Button updateBtn = (Button) findViewById(R.id.profileUpdateBtn);
        // The handler casts this tag back to the activity to find its fields, so myContext must
        // already be set to this screen.
        updateBtn.setTag(myContext);
        updateBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateProfile", "updateClick", "");
				
				// Get Context
				Activity aActivity = (Activity)arg0.getTag();
				
				// The name views are read as TextView and the other three as EditText; the values
				// go to checkActivateEditUser in the order first name, last name, mobile, postal,
				// email.
				TextView   firstNameTxt = (TextView)   aActivity.findViewById(R.id.profileFirstNameTxt);
				TextView   lastNameTxt  = (TextView)   aActivity.findViewById(R.id.profileLastNameTxt);
				EditText    mobileTxt   = (EditText)   aActivity.findViewById(R.id.profileMobileTxt);
				EditText    postalTxt   = (EditText)   aActivity.findViewById(R.id.profilePostalTxt);
				EditText    emailTxt    = (EditText)   aActivity.findViewById(R.id.profileEmailTxt);
				
				RootController.checkActivateEditUser(firstNameTxt.getText().toString(),
													 lastNameTxt.getText().toString(), 
													 mobileTxt.getText().toString(),
													 postalTxt.getText().toString(), 
													 emailTxt.getText().toString());
			}
		});
	}
	
	/**
	 * Update User
	 */
	public static void updateUser() {
		// Get Context
		if (myContext == null) {
			// No live profile screen, so there are no views to update.
			return;
		}
		// Finds the views on the screen held in myContext, the most recently created profile
		// screen not yet destroyed.
		Activity aActivity = (Activity)myContext;
		
		TextView nricTxt	 = (TextView)  aActivity.findViewById(R.id.profileNricTxt);
		TextView dobTxt		 = (TextView)  aActivity.findViewById(R.id.profileDobTxt);
		TextView firstNameTxt= (TextView)  aActivity.findViewById(R.id.profileFirstNameTxt);
		TextView lastNameTxt = (TextView)  aActivity.findViewById(R.id.profileLastNameTxt);
		TextView genderTxt	 = (TextView)  aActivity.findViewById(R.id.profileGenderTxt);
		EditText postalTxt	 = (EditText)  aActivity.findViewById(R.id.profilePostalTxt);
		EditText mobileTxt	 = (EditText)  aActivity.findViewById(R.id.profileMobileTxt);
		EditText emailTxt	 = (EditText)  aActivity.findViewById(R.id.profileEmailTxt);
		TextView cardNoTxt	 = (TextView)  aActivity.findViewById(R.id.profileCardNoTxt);
		

		// Set Account
		Account aAccount = RootController.getUser().getAccount();
		
		// Refreshes every account field that setTextFont set except the account ID; with no
		// account the current texts stay.
		if (aAccount != null) {
			nricTxt.	 setText(aAccount.getNric());
			dobTxt.		 setText(aAccount.getDob());
			firstNameTxt.setText(aAccount.getFirstName());
			lastNameTxt. setText(aAccount.getLastName());
			genderTxt.	 setText(aAccount.getGender());
			postalTxt.	 setText(aAccount.getPostal());
			mobileTxt.	 setText(aAccount.getHp());
			emailTxt.	 setText(aAccount.getEmail());
			cardNoTxt.	 setText(aAccount.getCardNo(0));		
		}
	}
	
	/**
	 * Change Password
	 */
	public static Dialog onCreateDialog() {
		// Builds and returns the dialog without showing it; the change-password button shows it.
		// Reads myContext, so a live profile screen must exist.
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
        // Final so the OK handler can read the password fields from this view.
        final View textEntryView = inflater.inflate(R.layout.activate_change_password_alert, null);
    	
		TextView headerTxt = (TextView) textEntryView.findViewById(R.id.changePasswordHeaderTxt);
		headerTxt.setText("Change Password");
		
		TextView instructionTxt = (TextView) textEntryView.findViewById(R.id.changePasswordInstructionTxt);
		instructionTxt.setText("Please enter the following information to change the password to your ez-link account.");
		
		EditText currentTxt = (EditText) textEntryView.findViewById(R.id.changePasswordCurrentPasswordTxt);
		currentTxt.setHint("Current Password");
		// Each password field gets the default typeface and a transformation that shows dots;
		// getText still returns the plain characters, which the OK handler sends.
		currentTxt.setTypeface(Typeface.DEFAULT);
		currentTxt.setTransformationMethod(new PasswordTransformationMethod());
		
		EditText newTxt = (EditText) textEntryView.findViewById(R.id.changePasswordNewPasswordTxt);
		newTxt.setHint("New Password");
		newTxt.setTypeface(Typeface.DEFAULT);
		newTxt.setTransformationMethod(new PasswordTransformationMethod());
		
		EditText confirmTxt = (EditText) textEntryView.findViewById(R.id.changePasswordConfirmPasswordTxt);
		confirmTxt.setHint("Re-enter New Password");
		confirmTxt.setTypeface(Typeface.DEFAULT);
		confirmTxt.setTransformationMethod(new PasswordTransformationMethod());
		
		builder.setView(textEntryView)
			   .setPositiveButton("OK", new DialogInterface.OnClickListener() {
				   @Override
				   public void onClick(DialogInterface dialog, int id) {
					   // Logs a page view for the change-password step and turns on the loading
					   // indicator before the check starts.
					   RootController.addLog(Constants.LogType.kLogTypePage, "/Activate/ChangePassword", "", "", "");
					   ViewController.setLoading(true);
					   RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateChangePassword", "confirmClick", "");
					   
					   EditText    text	     = (EditText)   textEntryView.findViewById(R.id.changePasswordCurrentPasswordTxt);
					   EditText currentTxt   = (EditText)   textEntryView.findViewById(R.id.changePasswordCurrentPasswordTxt);
					   EditText newTxt       = (EditText)   textEntryView.findViewById(R.id.changePasswordNewPasswordTxt);
					   EditText confirmTxt   = (EditText)   textEntryView.findViewById(R.id.changePasswordConfirmPasswordTxt);
					   
					   // Passes current, new and confirmation passwords in that order; the dialog
					   // closes after this click.
					   RootController.checkActivateChangePassword(currentTxt.getText().toString(),
							   									  newTxt.getText().toString(), 
							   									  confirmTxt.getText().toString());
					   
				   }
			   })
			   .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				   @Override
				   public void onClick(DialogInterface dialog, int id) {
					   // Closes without sending anything.
					   dialog.dismiss();
				   }
			   });
		
        // Create the AlertDialog object and return it
		return builder.create();
	}
}
