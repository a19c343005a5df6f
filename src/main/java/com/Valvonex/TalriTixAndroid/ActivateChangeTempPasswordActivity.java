/*
 * Shows a form where the user picks a new password to replace a temporary one, then passes both
 * entries and the stored account details to RootController.checkChangeTempPassword. onCreate loads
 * the layout, fills in labels and hints, and wires the close and confirm buttons. onResume
 * registers this activity as the current context with RootController and ViewController. Closing,
 * by the close button or the back key, logs a closeClick event and calls
 * ActivateViewController.removeChangeTempPassword.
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
import com.Valvonex.TalriTixAndroid.Model.Account;

public class ActivateChangeTempPasswordActivity extends Activity {

	/**
	 * Holds this activity so the confirm button can carry it as its tag; the click listener casts
	 * the tag back to Activity to find the input fields.
	 */
	private Context myContext;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activate_change_temp_password);
		// Must be assigned before addButtonHandler runs, because that method stores myContext as
		// the confirm button's tag; a null tag would make the later findViewById call throw.
		myContext = this;
		this.setTextFont();
		this.addButtonHandler();
	}

	@Override
    public void onResume() {  
        super.onResume();
        // This runs on every resume, not only on creation, so controller work targets this screen
        // whenever it comes back to the foreground.
        RootController.setContext(this);
        ViewController.setContext(this);
        
    }
	
	@Override
	public void onDestroy() {
		//--release screen from memory
		ViewController.unbindDrawables(findViewById(R.id.activate_change_temp_password));
		// The drawables are unbound before super.onDestroy, while findViewById can still reach the
		// root view.
		RootController.gc();
		super.onDestroy();
		
	}
	 @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
	  if ((keyCode == KeyEvent.KEYCODE_BACK)) {
		  // Only the first back event of a press is handled; auto-repeats from a held key fall
		  // through to super. Returning false reports the event as not consumed, but the removal
		  // has already been requested.
		  if (event.getRepeatCount() == 0) {
			  RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateChangeTempPassword", "closeClick", "");
			  ActivateViewController.removeChangeTempPassword();
			  return false;
		  }
      } 
      return super.onKeyDown(keyCode, event);

    }

	/**
	 * Sets label text and input hints in code; no typeface is applied here.
	 */
	private void setTextFont(){
		((TextView)findViewById(R.id.changeTempPasswordInstructionTxt)).setText("This is the last step!\n\nPlease enter your NEW password for your next login as your OTP password is no longer valid.");
		((TextView)findViewById(R.id.changeTempPasswordNewPasswordLbl)).setText("New Password:");
		((EditText)findViewById(R.id.changeTempPasswordNewPasswordTxt)).setHint("New Password");
		((TextView)findViewById(R.id.changeTempPasswordConfirmPasswordLbl)).setText("Re-enter New Password:");
		((EditText)findViewById(R.id.changeTempPasswordConfirmPasswordTxt)).setHint("Re-enter New Password");
	}
	
	private void addButtonHandler(){

		//close button
		ImageButton closeBtn = (ImageButton)findViewById(R.id.closeBtn);
		closeBtn.setOnClickListener(new View.OnClickListener() {
		        @Override
			public void onClick(View v) {
		        	RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateChangeTempPassword", "closeClick", "");
		        	ActivateViewController.removeChangeTempPassword();
				}
			});
		
		//confirm button
		ImageButton confirmBtn = (ImageButton)findViewById(R.id.changeTempPasswordConfirmBtn);
		confirmBtn.setTag(myContext);
		confirmBtn.setOnClickListener(new View.OnClickListener() {
		        @Override
			public void onClick(View v) {
		        	RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateChangeTempPassword", "confirmClick", "");
		        	// The fields are looked up at click time, so the text read is whatever the
		        	// user has typed by then.
		        	Activity aActivity = (Activity)v.getTag();
		        	EditText newTxt = (EditText)aActivity.findViewById(R.id.changeTempPasswordNewPasswordTxt);
		        	EditText confirmTxt = (EditText)aActivity.findViewById(R.id.changeTempPasswordConfirmPasswordTxt);
		        	Account account = RootController.getUser().getAccount();
		        	// Both password entries are passed exactly as typed, with no matching or
		        	// emptiness check here. The card number comes from index 0 of the account, and
		        	// the other values are copied from the stored account.
		        	RootController.checkChangeTempPassword(account.getFirstName(), account.getLastName(), account.getFullNric(), account.getHp(), account.getCardNo(0), account.getDob(), account.getGender(), account.getPostal(), account.getEmail(), newTxt.getText().toString(), confirmTxt.getText().toString(), account.getQuestion(), account.getAnswer()  );
			    	
				}
			});
	}

	
}
