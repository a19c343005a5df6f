/*
 * Shows the card activation form above a five-page guide that opens on its third page. onCreate
 * builds the screen in a fixed order: layout, label and hint text with any stored card number,
 * click handlers, then guide pages and dots. Submit reads three fields, stores the card number on
 * the shared user from RootController, asks RootController to check the login and saves the user.
 * The guide index goes to FevoViewController, which also receives this screen's touches, and both
 * controllers are pointed at this activity on each resume.
 */
package com.Valvonex.TalriTixAndroid;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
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

public class FevoActivateActivity extends Activity {

    /**
     * Holds this activity so the submit button can carry it as its tag; it must be set before
     * addButtonHandler() runs, or the tag is null and the click handler fails on its first
     * findViewById.
     */
    private Context myContext;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView(), so the title bar is removed
        // and full screen set before the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        
	    setContentView(R.layout.fevo_activate);
                    
        myContext=this;
        setTextFont();
        addButtonHandler();
        defaultGuide();
        
		return;
	}

	@Override
	public void onResume() {
	    super.onResume();
	    // Done on every resume, not once in onCreate, because each Fevo screen points the same
	    // shared controller context at itself and coming back here must reclaim it.
	    RootController.setContext(this);
	    ViewController.setContext(this);
		return;
	}
	
	@Override
	public void onDestroy() {
        // The root view is looked up and handed over before super.onDestroy(), while the
        // activity's view tree can still be reached.
        ViewController.unbindDrawables(findViewById(R.id.fevo_activate));
	    RootController.gc();
	    super.onDestroy();
		return;
	}
	
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press returns false without calling the base class, so the default back
        // handling never starts and backBtn is the way out; other keys and repeated back events
        // fall through to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            return(false);
        }
        
        return(super.onKeyDown(keyCode, event));
    }
    
    public boolean onTouchEvent(MotionEvent aEvent) {
        return(FevoViewController.onTouchEvent(aEvent));
    }
        
    private void setTextFont() {
        // instructionTxt
        ( (TextView) findViewById(R.id.activateInstructionTxt) ).setText("Activation is required before you can start using your FEVO Prepaid MasterCard\ufffd. " +
            "Please fill in the following details to activate your FEVO Prepaid MasterCard\ufffd.");
    
        // cardNoLbl and cardNoTxt
        ( (TextView) findViewById(R.id.activateCardNoLbl) ).setText("FEVO Card Number:");
        EditText cardNoTxt=( ((EditText) findViewById(R.id.activateCardNoTxt)) );
        cardNoTxt.setHint("<Enter Card No.>");
        // Prefills the card number stored by an earlier submit; an empty stored value leaves the
        // hint showing, and the value must not be null or length() throws.
        if(RootController.getUser().getFevoCardNo().length()>0) cardNoTxt.setText(RootController.getUser().getFevoCardNo());

        // passwordLbl and passwordTxt
        ( (TextView) findViewById(R.id.activatePasswordLbl) ).setText("FEVO Password:");
        ( (EditText) findViewById(R.id.activatePasswordTxt) ).setHint("<Enter Password>");

        // cvcLbl and cvcTxt
        ( (TextView) findViewById(R.id.activateCvcLbl) ).setText("CVC:");
        ( (EditText) findViewById(R.id.activateCvcTxt) ).setHint("<Enter CVC>");

        return;
    }
    
    private void addButtonHandler() {
        // backBtn
        ImageButton backBtn=(ImageButton) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new ImageButton.OnClickListener() {
            @Override
            public void onClick(View v) {
                RootController.addLog(Constants.LogType.kLogTypeEvent,"","FevoNewCard","backClick","");
                FevoViewController.moveNewCard();
            }
        });

        
        // activateSubmitBtn
        ImageButton submitBtn=(ImageButton) findViewById(R.id.activateSubmitBtn);
        submitBtn.setTag(myContext);
        submitBtn.setOnClickListener(new ImageButton.OnClickListener() {
            @Override
            public void onClick(View v) {
                RootController.addLog(Constants.LogType.kLogTypeEvent,"","FevoActivateLogin","submitClick","");
                
                // Recovers the activity from the tag set above so the fields are found through it.
                Activity aActivity=(Activity) v.getTag();
                
                EditText cardNoTxt=( ((EditText) aActivity.findViewById(R.id.activateCardNoTxt)) );
                EditText passwordTxt=( ((EditText) aActivity.findViewById(R.id.activatePasswordTxt)) );
                EditText cvcTxt=( ((EditText) aActivity.findViewById(R.id.activateCvcTxt)) );
                
                // The card number is stored before the check, and saveUser() follows without
                // looking at any result, so the typed number is kept for the next visit even if
                // activation does not succeed; password and CVC are only passed on.
                RootController.getUser().setFevoCardNo(cardNoTxt.getText().toString());
                RootController.checkFevoActivateLogin
                    (cardNoTxt.getText().toString(), passwordTxt.getText().toString(), cvcTxt.getText().toString());
                RootController.saveUser();
                
                return;
            }
        });
        
        return;
    }
    
    private void defaultGuide() {
        ViewFlipper guideFlipper=(ViewFlipper) findViewById(R.id.guideFlipper);
        
        ImageView aView1=new ImageView(this);
        aView1.setBackgroundResource(R.drawable.fevo_guide1);
        guideFlipper.addView(aView1);

        ImageView aView2=new ImageView(this);
        aView2.setBackgroundResource(R.drawable.fevo_guide2);
        guideFlipper.addView(aView2);

        ImageView aView3=new ImageView(this);
        aView3.setBackgroundResource(R.drawable.fevo_guide3);
        guideFlipper.addView(aView3);

        ImageView aView4=new ImageView(this);
        aView4.setBackgroundResource(R.drawable.fevo_guide4);
        guideFlipper.addView(aView4);

        ImageView aView5=new ImageView(this);
        aView5.setBackgroundResource(R.drawable.fevo_guide5);
        guideFlipper.addView(aView5);
        
        LinearLayout dotLayout=(LinearLayout) findViewById(R.id.dotLayout);
        // guideIndex 2 selects the third page: setDisplayedChild(2) shows fevo_guide3, and in the
        // loop only i == 2 gets dot_white while i = 0, 1, 3, 4 get dot_grey.
        int i, guideIndex=2;
        ImageView pageBtn;
        guideFlipper.setDisplayedChild(guideIndex);
        ArrayList<ImageView> dotArray=new ArrayList<ImageView>();
        // The count of 5 matches the five pages added above; changing one without the other leaves
        // dots without pages or pages without dots.
        for(i=0;i<5;i++) {
            pageBtn=new ImageView(this);
            if(i!=guideIndex) pageBtn.setBackgroundResource(R.drawable.dot_grey);
            else pageBtn.setBackgroundResource(R.drawable.dot_white);
            dotLayout.addView(pageBtn);
            dotArray.add(pageBtn);
        }
        // Keeps FevoViewController's stored index equal to the page on screen.
        FevoViewController.setGuideIndex(guideIndex);
        
        return;
    }
}
