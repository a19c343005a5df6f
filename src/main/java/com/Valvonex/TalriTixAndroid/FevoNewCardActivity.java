/*
 * Shows the new-card screen with activate, register and back buttons over a five-page guide strip,
 * opened on the second page. onCreate wires the buttons and builds the guide. onResume makes this
 * activity the current context of RootController and ViewController. Each button logs an event and
 * then calls FevoViewController: back calls moveFevo, activate calls addActivate and register
 * calls addRegister. Touch events go to FevoViewController.
 */
package com.Valvonex.TalriTixAndroid;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.Valvonex.TalriTixAndroid.Controller.FevoViewController;
import com.Valvonex.TalriTixAndroid.Controller.RootController;
import com.Valvonex.TalriTixAndroid.Controller.ViewController;

import java.util.ArrayList;

public class FevoNewCardActivity extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, because window features cannot be requested once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.fevo_new_card);
        
        // These run after setContentView because they find views in the inflated layout.
        setTextFont();
        addButtonHandler();
        defaultGuide();
    }
    
    @Override
    public void onResume()
    {
        super.onResume(); // Always call the superclass method first
        // Re-registering on each resume makes this screen current again after another Fevo screen
        // has set its own context.
        RootController.setContext(this); // Set the Controller context to class
        ViewController.setContext(this); // Set the View context
    }
    
    @Override
    public void onDestroy()
    {
    	// Unbinds before super.onDestroy, while the root view is still reachable by id.
    	ViewController.unbindDrawables(findViewById(R.id.fevo_new_card));
    	RootController.gc(); // Cleanup
    	super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Prevent back
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            // The first Back press returns false without reaching super.onKeyDown, so default back
            // handling is skipped. Repeats and other keys go to super.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // FevoViewController decides whether the touch is consumed, and its result is returned as
        // is.
        return FevoViewController.onTouchEvent(event);
    }
    
    private void setTextFont()
    {
    }
    
    private void addButtonHandler()
    {
    	ImageButton backBtn = (ImageButton)findViewById(R.id.backBtn);
    	backBtn.setOnClickListener(new OnClickListener()
    	{
    		public void onClick(View arg0)
    		{
    			RootController.addLog(Constants.LogType.kLogTypeEvent, "", "FevoMainMenu", "backToMainMenuClick", "");
    			// Back on this screen calls moveFevo, while the register and code-login screens
    			// return here through moveNewCard.
    			FevoViewController.moveFevo();
    		}
    	});
    	
    	ImageButton activateBtn = (ImageButton)findViewById(R.id.newCardActivateBtn);
    	activateBtn.setOnClickListener(new OnClickListener()
    	{
    		public void onClick(View arg0)
    		{
    			RootController.addLog(Constants.LogType.kLogTypeEvent, "", "FevoNewCard", "activateClick", "");
    			// No fields are read on this screen. Activate and register only log an event and
    			// hand off to FevoViewController.
    			FevoViewController.addActivate();
    		}
    	});
    	
    	ImageButton registerBtn = (ImageButton)findViewById(R.id.newCardRegisterBtn);
    	registerBtn.setOnClickListener(new OnClickListener()
    	{
    		public void onClick(View arg0)
    		{
    			RootController.addLog(Constants.LogType.kLogTypeEvent, "", "FevoNewCard", "registerClick", "");
    			FevoViewController.addRegister();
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
    	// Index 1 opens the flipper on fevo_guide2. In the loop below, dot 1 is white and dots 0,
    	// 2, 3 and 4 are grey.
    	int guideIndex = 1;
    	guideFlipper.setDisplayedChild(guideIndex);
    	ArrayList<ImageView> dotArray = new ArrayList<ImageView>();
    	// The bound of 5 matches the five guide images, so each page has one dot; change both
    	// together.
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
    	
    	// Gives FevoViewController the same opening index the flipper and dots use.
    	FevoViewController.setGuideIndex(guideIndex);
    }
}
