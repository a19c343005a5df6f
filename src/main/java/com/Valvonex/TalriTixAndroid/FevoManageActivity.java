/*
 * Shows the card management screen with balance and statement buttons, plus back and logout, over
 * a five-page guide strip. onCreate wires the buttons and builds the guide, opening it on its
 * second page. onResume makes this activity the current context of RootController and
 * ViewController. The balance and statement buttons log an event and then call RootController.
 * Back and logout both log an event and call FevoViewController.moveLogin. Touch events are handed
 * to FevoViewController.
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

public class FevoManageActivity extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, since window features cannot be added after the content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.fevo_manage);
        
        // Runs after setContentView because each step looks up views from the inflated layout.
        setTextFont();
        addButtonHandler();
        defaultGuide();
    }
    
    @Override
    public void onResume()
    {
        super.onResume(); // Always call the superclass method first
        // Done on every resume so that returning from another Fevo screen, which sets its own
        // context, makes this activity current again.
        RootController.setContext(this); // Set the Controller context to class
        ViewController.setContext(this); // Set the View context
    }
    
    @Override
    public void onDestroy()
    {
    	// Runs before super.onDestroy, while the root view can still be found by id.
    	ViewController.unbindDrawables(findViewById(R.id.fevo_manage));
    	RootController.gc(); // Cleanup
    	super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Prevent back
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            // The first Back press returns false without calling super.onKeyDown, so default back
            // handling is skipped. Repeats and other keys reach super.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Whether the touch counts as handled is whatever FevoViewController returns.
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
    			// Back and logout differ only in the event names they log; both end in the same
    			// moveLogin call.
    			FevoViewController.moveLogin();
    		}
    	});
    	
    	ImageButton logoutBtn = (ImageButton)findViewById(R.id.logoutBtn);
    	logoutBtn.setOnClickListener(new OnClickListener()
    	{
    		public void onClick(View arg0)
    		{
    			RootController.addLog(Constants.LogType.kLogTypeEvent, "", "FevoTitle",	"logoutClick", "");
    			FevoViewController.moveLogin();
    		}
    	});
    	
    	ImageButton balanceBtn = (ImageButton)findViewById(R.id.manageCardBalanceBtn);
    	balanceBtn.setOnClickListener(new OnClickListener()
    	{
    		public void onClick(View arg0)
    		{
    			RootController.addLog(Constants.LogType.kLogTypeEvent, "", "FevoManage", "cardBalanceClick", "");
    			// No field values are read on this screen. The enquiry takes no arguments from
    			// here, so everything it needs comes from RootController itself.
    			RootController.getFevoBalanceEnquiry();
    		}
    	});
    	
    	ImageButton statementBtn = (ImageButton)findViewById(R.id.manageViewStatementBtn);
    	statementBtn.setOnClickListener(new OnClickListener()
    	{
    		public void onClick(View v)
    		{
    			RootController.addLog(Constants.LogType.kLogTypeEvent, "", "FevoManage", "viewStatementClick", "");
    			// Like the balance button, this passes nothing from the screen; RootController is
    			// called with no arguments.
    			RootController.getFevoViewStatement();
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
    	// Index 1 is the second page. The flipper shows fevo_guide2, and in the loop dot 1 gets
    	// dot_white while dots 0, 2, 3 and 4 get dot_grey.
    	int guideIndex = 1;
    	guideFlipper.setDisplayedChild(guideIndex);
    	ArrayList<ImageView> dotArray = new ArrayList<ImageView>();
    	// The bound of 5 must match the five images added above, so each page has exactly one dot.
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
    	
    	// Passes the same opening index to FevoViewController, so its page count starts from the
    	// page that is shown.
    	FevoViewController.setGuideIndex(guideIndex);
    }
}
