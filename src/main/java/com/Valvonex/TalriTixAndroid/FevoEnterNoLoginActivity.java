/*
 * Shows the form where a card holder enters card number, password and CVC to log in and register a
 * card, with a five-page guide strip below it. onCreate sets labels and hints, wires the back and
 * next buttons, then builds the guide. onResume makes this activity the current context of
 * RootController and ViewController. The next button's listener reads the three fields, stores the
 * card number on the shared user, asks RootController to check the code login, then saves the
 * user. Touch events go to FevoViewController, which also receives the guide page the screen opens
 * on.
 */
package com.Valvonex.TalriTixAndroid;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.Valvonex.TalriTixAndroid.Controller.FevoViewController;
import com.Valvonex.TalriTixAndroid.Controller.RootController;
import com.Valvonex.TalriTixAndroid.Controller.ViewController;

import java.util.ArrayList;

public class FevoEnterNoLoginActivity extends Activity
{
	/**
	 * Holds this activity so it can be stored as the next button's tag and cast back inside that
	 * button's listener.
	 */
	private Context myContext;
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView; the framework rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //Hide Window Title
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //Set Full screen mode
        setContentView(R.layout.fevo_enter_no_login);
        myContext = this;
        
        // All three setup steps look up views by id, so they must run after setContentView has
        // inflated the layout.
        setTextFont();
        addButtonHandler();
        defaultGuide();
    }
    
    @Override
    public void onResume()
    {
        super.onResume(); // Always call the superclass method first
        // This runs on every resume, not once in onCreate, because the other Fevo screens set
        // their own context too; returning to this screen makes it current again.
        RootController.setContext(this); // Set the Controller context to class
        ViewController.setContext(this); // Set the View context
    }
    
    @Override
    public void onDestroy()
    {
    	// Runs before super.onDestroy, while the root view can still be found by its id.
    	ViewController.unbindDrawables(findViewById(R.id.fevo_enter_no_login));
    	RootController.gc(); // Cleanup
    	super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Prevent back
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            // The first Back press returns false without reaching super.onKeyDown, so the default
            // back handling is skipped. Repeated events (repeat count above zero) and every other
            // key go to super.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // The value from FevoViewController is returned as this activity's answer to whether the
        // touch was consumed.
        return FevoViewController.onTouchEvent(event);
    }
    
    private void setTextFont()
    {
    	((TextView)findViewById(R.id.enterNoLoginInstructionTxt)).setText("Please fill in the following details to login and register your "+
    			"FEVO Prepaid MasterCard\ufffd.");
    	
    	((TextView)findViewById(R.id.enterNoLoginCardNoLbl)).setText("FEVO Card Number:");
    	EditText cardNoTxt = (EditText)findViewById(R.id.enterNoLoginCardNoTxt);
    	cardNoTxt.setHint("<Enter Card No.>");
    	// Pre-fills the card number only when the stored one is non-empty. length() is called on
    	// it directly, so the user and its card number must not be null at this point.
    	if(RootController.getUser().getFevoCardNo().length() > 0)
    	{
    		cardNoTxt.setText(RootController.getUser().getFevoCardNo());
    	}
    	((TextView)findViewById(R.id.enterNoLoginPasswordLbl)).setText("FEVO Password:");
    	((EditText)findViewById(R.id.enterNoLoginPasswordTxt)).setHint("<Enter Password>");
    	((TextView)findViewById(R.id.enterNoLoginCvcLbl)).setText("CVC:");
    	((EditText)findViewById(R.id.enterNoLoginCvcTxt)).setHint("<Enter CVC>");
    }
    
    private void addButtonHandler()
    {
    	ImageButton backBtn = (ImageButton)findViewById(R.id.backBtn);
    	backBtn.setOnClickListener(new OnClickListener()
    	{
    		public void onClick(View arg0)
    		{
    			RootController.addLog(Constants.LogType.kLogTypeEvent, "", "FevoNewCard", "backClick", "");
    			FevoViewController.moveNewCard();
    		}
    	});
    	
    	ImageButton nextBtn = (ImageButton)findViewById(R.id.enterNoLoginNextBtn);
    	// The tag carries this activity into the listener, which casts it back to Activity to find
    	// the three fields.
    	nextBtn.setTag(myContext);
    	nextBtn.setOnClickListener(new OnClickListener()
    	{
    		public void onClick(View arg0)
    		{
    			RootController.addLog(Constants.LogType.kLogTypeEvent, "", "FevoEnterCodeLogin", "nextClick", "");

    			Activity aActivity = (Activity)arg0.getTag();
    			
    			EditText cardNoTxt = (EditText)aActivity.findViewById(R.id.enterNoLoginCardNoTxt);
    			EditText passwordTxt = (EditText)aActivity.findViewById(R.id.enterNoLoginPasswordTxt);
    			EditText cvcTxt = (EditText)aActivity.findViewById(R.id.enterNoLoginCvcTxt);
    			
    			// The card number is written to the user before the check, and saveUser follows
    			// without reading any result from the check. The typed number is therefore passed
    			// on for saving whatever the check decides.
    			RootController.getUser().setFevoCardNo(cardNoTxt.getText().toString());
    			RootController.checkFevoCodeLogin(cardNoTxt.getText().toString(), passwordTxt.getText().toString(), cvcTxt.getText().toString());
    			RootController.saveUser();
    		}
    	});
    }
    
    private void defaultGuide()
    {
    	ViewFlipper guideFlipper = (ViewFlipper)findViewById(R.id.guideFlipper);
    	
    	ImageView guideImage = new ImageView(this);
    	guideImage.setBackgroundResource(R.drawable.fevo_guide1);
    	guideFlipper.addView(guideImage);
    	
    	guideImage = new ImageView(this);
    	guideImage.setBackgroundResource(R.drawable.fevo_guide2);
    	guideFlipper.addView(guideImage);
    	
    	guideImage = new ImageView(this);
    	guideImage.setBackgroundResource(R.drawable.fevo_guide3);
    	guideFlipper.addView(guideImage);
    	
    	guideImage = new ImageView(this);
    	guideImage.setBackgroundResource(R.drawable.fevo_guide4);
    	guideFlipper.addView(guideImage);
    	
    	guideImage = new ImageView(this);
    	guideImage.setBackgroundResource(R.drawable.fevo_guide5);
    	guideFlipper.addView(guideImage);
    	
    	LinearLayout dotLayout = (LinearLayout)findViewById(R.id.dotLayout);
    	// Index 4 is the fifth page. The flipper shows fevo_guide5, and in the loop below dots 0
    	// to 3 get dot_grey while dot 4 gets dot_white.
    	int guideIndex = 4;
    	guideFlipper.setDisplayedChild(guideIndex);
    	ArrayList<ImageView> dotArray = new ArrayList<ImageView>();
    	// The bound of 5 matches the five images added above, giving one dot per page. Both must
    	// change together if a guide page is added or removed.
    	for(int i = 0; i < 5; i++)
    	{
    		ImageView page = new ImageView(this);
    		if(i != guideIndex)
    		{
    			page.setBackgroundResource(R.drawable.dot_grey);
    		}
    		else
    		{
    			page.setBackgroundResource(R.drawable.dot_white);
    		}
    		
    		dotLayout.addView(page);
    		dotArray.add(page);
    	}
    	
    	// FevoViewController receives the same index the flipper and dots start on, so all three
    	// agree on the opening page.
    	FevoViewController.setGuideIndex(guideIndex);
    }
}
