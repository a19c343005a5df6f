/*
 * Shows a full-screen form with fields for the current password, the new password and a repeat of
 * it. When confirm is pressed, it passes the three raw strings to
 * RootController.checkActivateChangePassword. onCreate removes the title bar, goes full screen,
 * loads the layout, sets labels and hints, and wires a close button and a confirm button. The
 * close button and the back key both log closeClick and call
 * ActivateViewController.removeChangePassword. onResume registers this activity as the current
 * context, and onDestroy unbinds the layout's drawables before RootController.gc.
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

import com.Valvonex.TalriTixAndroid.Controller.ActivateViewController;
import com.Valvonex.TalriTixAndroid.Controller.RootController;
import com.Valvonex.TalriTixAndroid.Controller.ViewController;

public class ActivateChangePasswordActivity extends Activity {
    private Context myContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        // requestWindowFeature must run before setContentView, because Android throws if it is
        // called after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activate_change_password);
		
        // Set before addButtonHandler, because the confirm button stores it as its tag and casts
        // it back to Activity on click.
        myContext = this;
		
		setTextFont();
		addButtonHandler();
	}
	
	@Override
	public void onResume() {
		super.onResume();

        // Runs on every resume, so the controllers point at this form whenever it returns to the
        // front.
        RootController.setContext(this);
        ViewController.setContext(this);
	}
	
	@Override
	public void onDestroy() {
		// Unbinds under the activate_change_password root while the views still exist, before
		// super.onDestroy.
		ViewController.unbindDrawables(findViewById(R.id.activate_change_password));
		RootController.gc();
        
        super.onDestroy();
	}
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press logs closeClick and calls removeChangePassword, the same as the
        // close button. Returning false without calling super keeps the default back handling from
        // seeing this press.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
            && (event.getRepeatCount() == 0)) {
            RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateChangePassword", "closeClick", "");
            ActivateViewController.removeChangePassword();
            
            return false;
        }
        
		return super.onKeyDown(keyCode, event);
	}

    private void setTextFont() {
        TextView headerTxt = (TextView) findViewById(R.id.changePasswordHeaderTxt);
        headerTxt.setText("Change Password");
        
        TextView instructionTxt = (TextView) findViewById(R.id.changePasswordInstructionTxt);
        instructionTxt.setText("Please enter the following information to change the password to your ez-link account.");
        
        TextView currentPasswordLbl = (TextView) findViewById(R.id.changePasswordCurrentPasswordLbl);
        currentPasswordLbl.setText("Current Password:");
        
        EditText currentPasswordTxt = (EditText) findViewById(R.id.changePasswordCurrentPasswordTxt);
        currentPasswordTxt.setHint("Current Password");
        
        TextView newPasswordLbl = (TextView) findViewById(R.id.changePasswordNewPasswordLbl);
        newPasswordLbl.setText("New Password:");
        
        EditText newPasswordTxt = (EditText) findViewById(R.id.changePasswordNewPasswordTxt);
        newPasswordTxt.setHint("New Password");
        
        TextView repeatNewPasswordLbl = (TextView) findViewById(R.id.changePasswordConfirmPasswordLbl);
        repeatNewPasswordLbl.setText("Re-enter New Password:");
        
        EditText repeatNewPasswordTxt = (EditText) findViewById(R.id.changePasswordConfirmPasswordTxt);
        repeatNewPasswordTxt.setHint("Re-enter New Password");
        
        TextView noteTxt = (TextView) findViewById(R.id.changePasswordNoteTxt);
        // This rule is display text only; nothing in this class checks length, spaces or symbols.
        noteTxt.setText("*Password must be at least 6 alphanumerics containing no spaces or symbols.");
    }
    
    private void addButtonHandler() {
        ImageButton closeBtn = (ImageButton) findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateChangePassword", "closeClick", "");
                ActivateViewController.removeChangePassword();
            }
        });
        
        ImageButton confirmBtn = (ImageButton) findViewById(R.id.changePasswordConfirmBtn);
        confirmBtn.setTag(myContext);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateChangePassword", "confirmClick", "");
                
                // Reads the three fields through the tagged activity at click time, so the latest
                // typed text is used. The strings go in the order current, new, confirm, unchecked
                // and possibly empty, and the two new entries are not compared here.
                Activity aActivity = (Activity) v.getTag();
                EditText currentTxt = (EditText) aActivity.findViewById(R.id.changePasswordCurrentPasswordTxt);
                EditText newTxt = (EditText) aActivity.findViewById(R.id.changePasswordNewPasswordTxt);
                EditText confirmTxt = (EditText) aActivity.findViewById(R.id.changePasswordConfirmPasswordTxt);
                
                RootController.checkActivateChangePassword(currentTxt.getText().toString(), newTxt.getText().toString(), confirmTxt.getText().toString());
            }
        });
    }
    
}
