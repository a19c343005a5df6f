/*
 * Shows the card registration and login form, whose labels, hints and any stored card number are
 * filled in code. It also builds a five-page guide carousel with a matching row of dots. onCreate
 * runs four steps in a fixed order: layout, field text, button handlers, then the guide. The Next
 * button logs the click, stores the entered card number on the shared user, passes all three
 * fields to RootController.checkFevoRegisterLogin, then saves the user. Touch events go to
 * FevoViewController, which keeps the guide position set here.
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

public class FevoRegisterActivity extends Activity {
	/**
	 * Assigned in onCreate before addButtonHandler runs, because the Next button stores this value
	 * as its tag and later casts it back to an Activity.
	 */
	private Context myContext = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The no-title feature must be requested before setContentView, or the window rejects the
		// request.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.fevo_register);
		myContext = this;
		// These steps run after setContentView, since each one looks up views in the inflated
		// layout.
		this.setTextFont();
		this.addButtonHandler();
		this.defaultGuide();
		
	}
	
	@Override
	public void onResume() {
		super.onResume();

		// The controllers keep a static context, so each resume points them back at whichever
		// screen is now in front.
		RootController.setContext(this);
		ViewController.setContext(this);
	}

	@Override
	public void onDestroy() {
		// Drawables are detached from the root layout before super.onDestroy, while the view tree
		// is still reachable.
		ViewController.unbindDrawables(this.findViewById(R.id.fevo_register));
		RootController.gc();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first Back press returns without calling the superclass, so the default back action
		// is not started; repeated key events fall through.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {	
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The whole screen's touch handling is given to FevoViewController, which also holds the
		// guide index set below.
		return FevoViewController.onTouchEvent(event);
	}
	
	private void setTextFont() {
		
		TextView aView = (TextView) this.findViewById(R.id.registerInstructionTxt);
		aView.setText("Please fill in the following details to login and register your FEVO Prepaid MasterCard\ufffd.");
		aView = (TextView) this.findViewById(R.id.registerCardNoLbl);
		aView.setText("FEVO Card Number:");
		EditText aTxtView = (EditText) this.findViewById(R.id.registerCardNoTxt);
		aTxtView.setHint("<Enter Card No.>");
		// getFevoCardNo must not return null here, since length() is called on it; an empty stored
		// number leaves only the hint.
		if(RootController.getUser().getFevoCardNo().length() > 0)
		{
			aTxtView.setText(RootController.getUser().getFevoCardNo());
		}
		aView = (TextView) this.findViewById(R.id.registerPasswordLbl);
		aView.setText("FEVO Password:");
		aTxtView = (EditText) this.findViewById(R.id.registerPasswordTxt);
		aTxtView.setHint("<Enter Password>");
		aView = (TextView) this.findViewById(R.id.registerCvcLbl);
		aView.setText("CVC:");
		aTxtView = (EditText) this.findViewById(R.id.registerCvcTxt);
		aTxtView.setHint("<Enter CVC>");

	}
	
	private void addButtonHandler() {
		ImageButton aBtn = (ImageButton) this.findViewById(R.id.backBtn);
		aBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { 
				RootController.addLog(Constants.LogType.kLogTypeEvent, "", "FevoNewCard", "backClick", "");
				FevoViewController.moveNewCard();
			}
		});
		aBtn = (ImageButton) this.findViewById(R.id.registerNextBtn);
		// The listener reaches the activity through the clicked view's tag rather than the
		// enclosing instance.
		aBtn.setTag(myContext);
		aBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { 
				RootController.addLog(Constants.LogType.kLogTypeEvent, "", "FevoRegisterLogin", "nextClick", "");
				
				Activity aActivity = (Activity) v.getTag();
				EditText aEditTxt = (EditText) aActivity.findViewById(R.id.registerCardNoTxt);
				EditText bEditTxt = (EditText) aActivity.findViewById(R.id.registerPasswordTxt);
				EditText cEditTxt = (EditText) aActivity.findViewById(R.id.registerCvcTxt);
				
				// The card number is stored on the user before saveUser, so it is prefilled on the
				// next visit even if the check fails.
				RootController.getUser().setFevoCardNo(aEditTxt.getText().toString());
				RootController.checkFevoRegisterLogin(aEditTxt.getText().toString(), bEditTxt.getText().toString(), cEditTxt.getText().toString());
				RootController.saveUser();
			}
		});
	}
	
	private void defaultGuide()
	{
		ViewFlipper aFlipper = (ViewFlipper) this.findViewById(R.id.guideFlipper);
		ImageView aImgView = new ImageView(this);
		aImgView.setBackgroundResource(R.drawable.fevo_guide1);
		aFlipper.addView(aImgView);
		aImgView = new ImageView(this);
		aImgView.setBackgroundResource(R.drawable.fevo_guide2);
		aFlipper.addView(aImgView);
		aImgView = new ImageView(this);
		aImgView.setBackgroundResource(R.drawable.fevo_guide3);
		aFlipper.addView(aImgView);
		aImgView = new ImageView(this);
		aImgView.setBackgroundResource(R.drawable.fevo_guide4);
		aFlipper.addView(aImgView);
		aImgView = new ImageView(this);
		aImgView.setBackgroundResource(R.drawable.fevo_guide5);
		aFlipper.addView(aImgView);
		LinearLayout aLayout = (LinearLayout) this.findViewById(R.id.dotLayout);
		// Index 3 is zero-based, so the fourth of the five guide images is shown first.
		aFlipper.setDisplayedChild(3);
		ArrayList<ImageView> dotArray = new ArrayList<ImageView>();
		// One dot is made per guide image; only i == 3 gets the white dot, matching the page
		// picked above.
		for(int i = 0; i<5; i++)
		{
			ImageView aView = new ImageView(this);
			if(i != 3)
			{
				aView.setBackgroundResource(R.drawable.dot_grey);
			}
			else
			{
				aView.setBackgroundResource(R.drawable.dot_white);
			}
			aLayout.addView(aView);
			dotArray.add(aView);
		}
		// The controller's index must equal the displayed child and the white dot, or later swipes
		// would move from the wrong page.
		FevoViewController.setGuideIndex(3);
	}
}
