/*
 * Shows a full-screen dialog with the current user's security question and takes an answer for a
 * password reset. onCreate builds the layout, fills the labels and the question from
 * RootController.getUser(), then wires the close and confirm buttons. Closing, by the close button
 * or the first back press, logs the event and asks ActivateViewController.removeSecurityQuestion
 * to take the screen away. Confirming logs the event and passes the account's full NRIC and the
 * typed answer to RootController.checkActivateResetPassword.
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
import android.widget.TextView;

import com.Valvonex.TalriTixAndroid.Constants.LogType;
import com.Valvonex.TalriTixAndroid.Controller.ActivateViewController;
import com.Valvonex.TalriTixAndroid.Controller.RootController;
import com.Valvonex.TalriTixAndroid.Controller.ViewController;

public class ActivateSecurityQuestionActivity extends Activity {

	/**
	 * Holds this activity so the confirm listener can read it back from the button tag.
	 */
	private Context myContext;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature must be called before setContentView or the framework throws, so
		// the title removal and full-screen flag come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activate_security_question);
		
		myContext = this;
		setTextFont();
		addButtonHandler();
	
		
	}
	@Override
	public void onResume() {
		super.onResume();
		
		// Registers this activity with both controllers each time it comes to the foreground, not
		// only when it is created.
		RootController.setContext(this);
		ViewController.setContext(this);
	}
	@Override
	public void onDestroy() {
		// Drawables under the root layout are unbound while the views still exist, before
		// super.onDestroy.
		ViewController.unbindDrawables(findViewById(R.id.activate_security_question));
		
		RootController.gc();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press (repeat count 0) closes the screen through the controller, and
		// super is skipped for it so the default back handling does not run; held-key repeats and
		// other keys go to super.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			RootController.addLog(LogType.kLogTypeEvent, "", "ActivateSecurityQuestion", "closeClick", "");
			ActivateViewController.removeSecurityQuestion();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	private void setTextFont() {
		// Header 
		TextView headerTxt = (TextView) findViewById(R.id.securityQuestionHeaderTxt);
		headerTxt.setText("Security Question");
		
		TextView securityQuestionInstructionTxt = (TextView) findViewById(R.id.securityQuestionInstructionTxt);
		securityQuestionInstructionTxt.setText("Please answer the security question in order to reset your password. The new password will be sent to your registered mobile number.");
		
		TextView securityQuestionLbl = (TextView) findViewById(R.id.securityQuestionLbl);
		securityQuestionLbl.setText("Your Security Question");
		
		TextView questionTxt = (TextView) findViewById(R.id.securityQuestionTxt);
		// The question is read from the account model once, at creation; onResume does not refresh
		// it.
		questionTxt.setText(RootController.getUser().getAccount().getQuestion());
		
		TextView securityAnswerLbl = (TextView) findViewById(R.id.securityAnswerLbl);
		securityAnswerLbl.setText("Your Answer");
		
		EditText answerTxt = (EditText) findViewById(R.id.securityAnswerTxt);
		answerTxt.setHint("Answer");
		
	
		
	}
	
	private void addButtonHandler() {
		
		ImageButton closeBtn = (ImageButton) findViewById(R.id.closeBtn);
		closeBtn.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						RootController.addLog(LogType.kLogTypeEvent, "", "ActivateSecurityQuestion", "closeClick", "");
						ActivateViewController.removeSecurityQuestion();
					}
				}
			);	
		
		ImageButton confirmBtn = (ImageButton) findViewById(R.id.securityQuestionConfirmBtn);
		// The activity is stored on the button, so the listener gets it from the clicked view's
		// tag and looks up the answer field on it.
		confirmBtn.setTag(myContext);
		confirmBtn.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						RootController.addLog(LogType.kLogTypeEvent, "", "ActivateSecurityQuestion", "confirmClick", "");
						Activity a = (Activity) arg0.getTag();
						
						EditText answerTxt = (EditText) a.findViewById(R.id.securityAnswerTxt);
						
						// The answer is sent exactly as typed, with no trimming or empty check
						// here; the outcome is handled inside RootController.
						RootController.checkActivateResetPassword(
								RootController.getUser().getAccountFullNric(),
								answerTxt.getText().toString()
								);
					}
				}
			);	
		
	

	}

}
