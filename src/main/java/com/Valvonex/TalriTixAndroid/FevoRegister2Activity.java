/*
 * Shows the card registration form for name, mobile number and email, with submit and back buttons
 * over a five-page guide strip opened on its fourth page. onCreate sets labels and hints, wires
 * the buttons and builds the guide. onResume makes this activity the current context of
 * RootController and ViewController. Submit reads the three fields and passes them to
 * RootController.checkFevoRegister. Back calls FevoViewController.moveNewCard, and touch events
 * are handed to FevoViewController.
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

public class FevoRegister2Activity extends Activity
{
	/**
	 * Holds this activity so the submit button can carry it as its tag into the listener.
	 */
	private Context myContext;
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, since window features cannot be added after content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //Hide Window Title
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //Set Full screen mode
        setContentView(R.layout.fevo_register2);
        myContext = this;
        
        // Runs after setContentView because each step looks up views in the inflated layout.
        setTextFont();
        addButtonHandler();
        defaultGuide();
    }
    
    @Override
    public void onResume()
    {
        super.onResume(); // Always call the superclass method first
        // Repeated on each resume so this screen becomes current again after another Fevo screen
        // has set its own context.
        RootController.setContext(this); // Set the Controller context to class
        ViewController.setContext(this); // Set the View context
    }
    
    @Override
    public void onDestroy()
    {
    	// Runs before super.onDestroy, while the root view can still be found by id.
    	ViewController.unbindDrawables(findViewById(R.id.fevo_register2));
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
            // handling is not started. Repeats and other keys go to super.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // The touch counts as handled exactly when FevoViewController returns true.
        return FevoViewController.onTouchEvent(event);
    }
    
    private void setTextFont()
    {
    	((TextView)findViewById(R.id.register2InstructionTxt)).setText(
    			"Please fill in the following information and click on "+
    			"SUBMIT for card registration.");
    	
    	((TextView)findViewById(R.id.register2NameLbl)).setText("Name:");
    	((EditText)findViewById(R.id.register2NameTxt)).setHint("<Enter Name>");
    	
    	((TextView)findViewById(R.id.register2MobileLbl)).setText("Mobile Number:");
    	((EditText)findViewById(R.id.register2MobileTxt)).setHint("<Enter Mobile No.>");
    	
    	((TextView)findViewById(R.id.register2EmailLbl)).setText("Email Address:");
    	((EditText)findViewById(R.id.register2EmailTxt)).setHint("<Enter Email Address>");
    }
    
    private void addButtonHandler()
    {
    	ImageButton backBtn = (ImageButton)findViewById(R.id.backBtn);
    	backBtn.setOnClickListener(new OnClickListener()
    	{
    		public void onClick(View arg0)
    		{
    			RootController.addLog(Constants.LogType.kLogTypeEvent, "", "FevoNewCard", "backClick", "");
    			// Back leads to the new-card screen rather than the Fevo main screen, and logs
    			// under FevoNewCard.
    			FevoViewController.moveNewCard();
    		}
    	});
    	
    	ImageButton submitBtn = (ImageButton)findViewById(R.id.register2SubmitBtn);
    	// The listener casts this tag back to Activity to find the three fields.
    	submitBtn.setTag(myContext);
    	submitBtn.setOnClickListener(new OnClickListener()
    	{
    		public void onClick(View arg0)
    		{
    			RootController.addLog(Constants.LogType.kLogTypeEvent, "", "FevoRegister", "submitClick", "");
    			Activity aActivity = (Activity)arg0.getTag();
    			
    			EditText nameTxt = (EditText)aActivity.findViewById(R.id.register2NameTxt);
    			EditText mobileTxt = (EditText)aActivity.findViewById(R.id.register2MobileTxt);
    			EditText emailTxt = (EditText)aActivity.findViewById(R.id.register2EmailTxt);
    			
    			// Unlike the login screens, nothing is written to the user or saved here. The raw
    			// field strings, which may be empty, go straight to checkFevoRegister.
    			RootController.checkFevoRegister(nameTxt.getText().toString(), mobileTxt.getText().toString(), emailTxt.getText().toString());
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
    	// Index 3 is the fourth page. The flipper shows fevo_guide4, and in the loop dot 3 gets
    	// dot_white while dots 0, 1, 2 and 4 get dot_grey.
    	int guideIndex = 3;
    	guideFlipper.setDisplayedChild(guideIndex);
    	ArrayList<ImageView> dotArray = new ArrayList<ImageView>();
    	// The bound of 5 must match the five images added above, so each page gets exactly one
    	// dot.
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
    	
    	// FevoViewController receives the same index the flipper and dots open on, so all three
    	// agree on the starting page.
    	FevoViewController.setGuideIndex(guideIndex);
    }
}
