/*
 * Shows a password-reset screen that asks for the user's registered identity number. On confirm,
 * it replaces the stored account with one holding only that number and passes the number to
 * RootController.checkActivateForgotPassword. The close button and the back key both log
 * closeClick under ActivateResetPassword and call removeForgotPassword.
 */
package com.Valvonex.TalriTixAndroid;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.Valvonex.TalriTixAndroid.Controller.ActivateViewController;
import com.Valvonex.TalriTixAndroid.Controller.RootController;
import com.Valvonex.TalriTixAndroid.Controller.ViewController;

public class ActivateForgotPasswordActivity extends Activity {

	private Context myContext;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activate_forgot_password);
		// Must be assigned before addButtonHandler, because the confirm button's tag is taken from
		// this field and cast back to Activity on click.
		myContext = this;
		this.setTextFont();
		this.addButtonHandler();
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
		ViewController.unbindDrawables(findViewById(R.id.activate_forgot_password));
		RootController.gc();
		super.onDestroy();
		
	}
	 @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
	  if ((keyCode == KeyEvent.KEYCODE_BACK)) {
		  // Only the first back event of a press is handled; repeats from a held key go to super.
		  if (event.getRepeatCount() == 0) {
			  RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateResetPassword", "closeClick", "");
			  ActivateViewController.removeForgotPassword();
			  return false;
		  }
      } 
      return super.onKeyDown(keyCode, event);

    }

	private void setTextFont(){
		((TextView)findViewById(R.id.forgotPasswordHeaderTxt)).setText("Reset Password");
		((TextView)findViewById(R.id.forgotPasswordInstructionTxt)).setText("Before we reset your password, please enter your registered NRIC/FIN number.");
		((TextView)findViewById(R.id.forgotPasswordNricLbl)).setText("NRIC/FIN Number :");
		((EditText)findViewById(R.id.forgotPasswordNricTxt)).setHint("NRIC/FIN No");
	}
	
	private void addButtonHandler(){

		//close button
		ImageButton closeBtn = (ImageButton)findViewById(R.id.closeBtn);
		closeBtn.setOnClickListener(new View.OnClickListener() {
		        @Override
			public void onClick(View v) {
		        	RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateResetPassword", "closeClick", "");
		        	ActivateViewController.removeForgotPassword();
				}
			});
		
		//confirm button
		ImageButton confirmBtn = (ImageButton)findViewById(R.id.forgotPasswordConfirmBtn);
		// The tag lets the listener reach this activity's views without relying on the enclosing
		// instance.
		confirmBtn.setTag(myContext);
		confirmBtn.setOnClickListener(new View.OnClickListener() {
		        @Override
			public void onClick(View v) {
		        	RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateResetPassword", "confirmClick", "");
		        	Activity aActivity = (Activity)v.getTag();
		        	EditText nricTxt = (EditText)aActivity.findViewById(R.id.forgotPasswordNricTxt);
		            String aNric = nricTxt.getText().toString();
		            // Any previously stored account data is cleared first. The new account then
		            // holds the entered number as its fifth argument, empty strings elsewhere, and
		            // the full-registration type.
		            RootController.getUser().clearAccount();
		            RootController.getUser().setAccount("", "", "", "", aNric, "", "", "", "", Constants.RegisterType.kRegisterTypeRegisterFull);
		        	// The account is rebuilt before the check is started, so the stored account
		        	// already holds the entered number when checkActivateForgotPassword runs.
		        	RootController.checkActivateForgotPassword(aNric);
		        	
				}
			});
	}

	
}
