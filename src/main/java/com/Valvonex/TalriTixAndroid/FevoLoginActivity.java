/*
 * Shows the login form for an existing card, with card number, password and CVC fields plus back
 * and login buttons. onCreate sets labels and hints, pre-filling the card number from the stored
 * user, and wires the buttons. onResume makes this activity the current context of RootController
 * and ViewController. Pressing login stores the card number on the user, passes all three fields
 * to RootController.checkFevoLogin, then saves the user.
 */
package com.Valvonex.TalriTixAndroid;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.Valvonex.TalriTixAndroid.Controller.FevoViewController;
import com.Valvonex.TalriTixAndroid.Controller.RootController;
import com.Valvonex.TalriTixAndroid.Controller.ViewController;

public class FevoLoginActivity extends Activity
{
	/**
	 * Holds this activity so it can be stored as the login button's tag and read back in its
	 * listener.
	 */
	private Context myContext;
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //Hide Window Title
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //Set Full screen mode
        setContentView(R.layout.fevo_login);
        myContext = this;
        
        setTextFont();
        addButtonHandler();
    }
    
    @Override
    public void onResume()
    {
        super.onResume(); // Always call the superclass method first
        // Repeated on each resume so that coming back from another Fevo screen, which sets its own
        // context, makes this one current again.
        RootController.setContext(this); // Set the Controller context to class
        ViewController.setContext(this); // Set the View context
    }
    
    @Override
    public void onDestroy()
    {
    	// Unbinds before super.onDestroy, while the root view is still reachable by id.
    	ViewController.unbindDrawables(findViewById(R.id.fevo_login));
    	RootController.gc(); // Cleanup
    	super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Prevent back
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            // The first Back press returns false and skips super.onKeyDown, so default back
            // handling does not start. Repeats and other keys go to super.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    private void setTextFont()
    {
    	((TextView)findViewById(R.id.loginCardNoLbl)).setText("FEVO Card Number:");
    	EditText cardNoTxt = (EditText)findViewById(R.id.loginCardNoTxt);
    	cardNoTxt.setHint("<Enter Card No.>");
    	// Fills the field only for a non-empty stored number. The stored value must be non-null
    	// because length() is called on it.
    	if(RootController.getUser().getFevoCardNo().length() > 0)
    	{
    		cardNoTxt.setText(RootController.getUser().getFevoCardNo());
    	}
    	
    	((TextView)findViewById(R.id.loginPasswordLbl)).setText("FEVO Password:");
    	((EditText)findViewById(R.id.loginPasswordTxt)).setHint("<Enter Password>");
    	
    	((TextView)findViewById(R.id.loginCvcLbl)).setText("CVC:");
    	((EditText)findViewById(R.id.loginCvcTxt)).setHint("<Enter CVC>");
    }
    
    private void addButtonHandler()
    {
    	ImageButton backBtn = (ImageButton)findViewById(R.id.backBtn);
    	backBtn.setOnClickListener(new OnClickListener()
    	{
    		public void onClick(View v)
    		{
    			RootController.addLog(Constants.LogType.kLogTypeEvent, "", "FevoMainMenu", "backToMainMenuClick", "");
    			FevoViewController.moveFevo();
    		}
    	});
    	
    	ImageButton loginBtn = (ImageButton)findViewById(R.id.loginLoginBtn);
    	// The listener casts this tag back to Activity to look up the fields.
    	loginBtn.setTag(myContext);
    	loginBtn.setOnClickListener(new OnClickListener()
    	{
    		public void onClick(View v)
    		{
    			RootController.addLog(Constants.LogType.kLogTypeEvent, "", "FevoLogin", "loginClick", "");
    			Activity aActivity = (Activity)v.getTag();
    			
    			EditText cardNoTxt = (EditText)aActivity.findViewById(R.id.loginCardNoTxt);
    			EditText passwordTxt = (EditText)aActivity.findViewById(R.id.loginPasswordTxt);
    			EditText cvcTxt = (EditText)aActivity.findViewById(R.id.loginCvcTxt);
    			
    			// The card number is stored before the check and saveUser runs after it, with no
    			// result from the check read in between.
    			RootController.getUser().setFevoCardNo(cardNoTxt.getText().toString());
    			RootController.checkFevoLogin(cardNoTxt.getText().toString(), passwordTxt.getText().toString(), cvcTxt.getText().toString());
    			RootController.saveUser();
    		}
    	});
    }
}
