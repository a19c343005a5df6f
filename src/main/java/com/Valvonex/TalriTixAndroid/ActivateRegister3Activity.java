/*
 * Shows the third and last registration screen. Here the user replaces the one-time password with
 * a new password and enters a security question and answer. onCreate fills the labels and hints in
 * code and wires the confirm button. onResume hands this activity to RootController and
 * ViewController so that later controller calls act on it. On confirm, the question and answer are
 * first stored on the current user's account. The account is then read back and sent, with both
 * typed passwords, to checkChangeTempPassword. The back key and the settings menu item both go to
 * the login screen.
 */
package com.Valvonex.TalriTixAndroid;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.Valvonex.TalriTixAndroid.Constants.LogType;
import com.Valvonex.TalriTixAndroid.Controller.ActivateViewController;
import com.Valvonex.TalriTixAndroid.Controller.RootController;
import com.Valvonex.TalriTixAndroid.Controller.ViewController;
import com.Valvonex.TalriTixAndroid.Model.Account;

public class ActivateRegister3Activity extends Activity {
	
	/**
	 * Set in onCreate and used as the confirm button's tag, so the click listener can reach this
	 * activity's views through the clicked view.
	 */
	private Context myContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activate_register3);

		myContext=this;
		
		setTextFont();
		addButtonHandler();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Done on every resume, not only on create, so the controllers point at this activity
		// again after the user returns from another screen.
		RootController.setContext(this);
		ViewController.setContext(this);
	}
	
	@Override
	public void onDestroy() {
		// Drawables are unbound from the root layout before the superclass call, while the views
		// still exist.
		ViewController.unbindDrawables(findViewById(R.id.activate_register3));
		RootController.gc();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
		// Only the first press is handled here; repeat events from holding the key fall through to
		// the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			RootController.addLog(LogType.kLogTypeEvent, "", "ActivateTitle", "cancelClick", "");
			ActivateViewController.moveLogin();
			// Returning here skips the superclass handler for this press, so navigation is left to
			// moveLogin alone.
			return false;
		}

		return super.onKeyDown(keyCode, event);    
	}
	
	/**
	 * All wording and hints are set here rather than in the layout; the example text shows how the
	 * question and answer are split between the two fields.
	 */
	private void setTextFont(){
		TextView registerHeaderTxt = (TextView) findViewById(R.id.register3HeaderTxt);
		registerHeaderTxt.setText("Register to Get Started (3/3)");
		
		TextView changeTempPasswordInstructionTxt = (TextView) findViewById(R.id.changeTempPasswordInstructionTxt);
		changeTempPasswordInstructionTxt.setText("This is the last step!\n\nPlease enter your NEW password for your next login as your OTP password is no longer valid.");
		
		EditText changeTempPasswordNewPasswordTxt = (EditText) findViewById(R.id.changeTempPasswordNewPasswordTxt);
		changeTempPasswordNewPasswordTxt.setHint("New Password");
		
		EditText changeTempPasswordConfirmPasswordTxt = (EditText) findViewById(R.id.changeTempPasswordConfirmPasswordTxt);
		changeTempPasswordConfirmPasswordTxt.setHint("Re-enter New Password");
		
		TextView registerInstructionTxt = (TextView) findViewById(R.id.register3InstructionTxt);
		registerInstructionTxt.setText("Please enter your security question that allows you to reset your password in the event of the loss of password. Please ensure that the answer to this question is only known to you.");
		
		EditText questionTxt = (EditText) findViewById(R.id.register3QuestionTxt);
		questionTxt.setHint("Security Question");
		
		EditText answerTxt = (EditText) findViewById(R.id.register3AnswerTxt);
		answerTxt.setHint("Answer");
		
		TextView exampleTxt = (TextView) findViewById(R.id.register3ExampleTxt);
		exampleTxt.setText("Eg. If your favourite question is 'Favorite colour' and your answer is 'Black', fill in\nYour Security Question: Favorite colour\nYour Security Answer: Black");
	}
	
	private void addButtonHandler(){
		Button confirmBtn = (Button) findViewById(R.id.register3ConfirmBtn);
		confirmBtn.setTag(myContext);
		
		confirmBtn.setOnClickListener(new OnClickListener() {
			 
			@Override
			public void onClick(View arg0) {
				RootController.addLog(LogType.kLogTypeEvent, "", "ActivateRegister3", "confirmClick", "");
				// The tag is the activity stored in addButtonHandler, so this cast holds only
				// while that tag is left in place.
				Activity aActivity = (Activity) arg0.getTag();
	    		EditText questionTxt = (EditText) aActivity.findViewById(R.id.register3QuestionTxt);
	    		EditText answerTxt = (EditText) aActivity.findViewById(R.id.register3AnswerTxt);
	    		
	    		EditText newTxt = (EditText) aActivity.findViewById(R.id.changeTempPasswordNewPasswordTxt);
	    		EditText confirmTxt = (EditText) aActivity.findViewById(R.id.changeTempPasswordConfirmPasswordTxt);
	    		
	    		String aQuestion = questionTxt.getText().toString();
	    		String aAnswer = answerTxt.getText().toString();
	    		
	    		// The question and answer must be stored before the account is read below, because
	    		// the last two arguments to checkChangeTempPassword come from
	    		// account.getQuestion() and account.getAnswer(), not from the fields.
	    		RootController.getUser().setAccountRegister3(aQuestion, aAnswer);
	    		RootController.checkActivateRegister3(aQuestion, aAnswer);
	    		
	    		Account account = RootController.getUser().getAccount();
	    		
	    		// Only the card at index 0 is sent. The new and confirm passwords are passed as
	    		// typed, and this method does not compare them.
	    		RootController.checkChangeTempPassword(account.getFirstName(), account.getLastName(), account.getFullNric(), account.getHp(), 
	    				account.getCardNo(0), account.getDob(), account.getGender(), account.getPostal(), account.getEmail(), 
	    				newTxt.getText().toString(), confirmTxt.getText().toString(), 
	    				account.getQuestion(), account.getAnswer());
			}
 
		});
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
	    	// The settings action leaves registration for the login screen, the same as the back
	    	// key.
	    	ActivateViewController.moveLogin();
	        return true;
	    default:
	        return super.onOptionsItemSelected(item);
	    }
	}
}
