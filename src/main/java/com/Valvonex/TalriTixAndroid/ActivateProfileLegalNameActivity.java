/*
 * Shows a full-screen, title-less page telling the user to enter their first and last name as
 * printed on their identity card, with a worked example. The page has one dismiss button. The
 * device back key and the dismiss button do the same thing: they log a dismiss event and ask
 * ActivateViewController to remove this screen. onResume makes this activity the current context
 * for RootController and ViewController.
 */
package com.Valvonex.TalriTixAndroid;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Valvonex.TalriTixAndroid.Controller.ActivateViewController;
import com.Valvonex.TalriTixAndroid.Controller.RootController;
import com.Valvonex.TalriTixAndroid.Controller.ViewController;

public class ActivateProfileLegalNameActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // The no-title request must come before setContentView, because window features cannot be
        // requested once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activate_profile_legal_name);
		
		setTextFont();
		
		addButtonHandler();
	}
	
	@Override
	public void onResume () {
		super.onResume();
		// This runs on every resume, not only on create, so when the user returns here both
		// controllers point at this screen again instead of the one shown before it.
		RootController.setContext(this);
		ViewController.setContext(this);
	}
	
	@Override
	public void onDestroy() {
		ViewController.unbindDrawables(findViewById(R.id.activate_profile_legal_name));
		RootController.gc();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // Only the first press is handled. Key repeats from holding the button have a repeat
		 // count above 0 and fall through to super. Returning false without calling super leaves
		 // navigation to the controller.
		 if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {	//on device back button press    	 
			 RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateProfileLegalName", "dismissClick", "");
			 ActivateViewController.removeProfileLegalName();
	         return false;
		 }
		 
		 return super.onKeyDown(keyCode, event);
	}
	
	private void setTextFont() {

		TextView instructionTxt = (TextView)findViewById(R.id.profileLegalNameInstructionTxt);
		instructionTxt.setText("To enjoy the full benefits and protection for your ez-link cards, please enter your first name and last name that is found in your NRIC or FIN Card.");
		
		TextView instruction2Txt = (TextView)findViewById(R.id.profileLegalNameInstruction2Txt);
		instruction2Txt.setText("Eg. If your name is 'John Tan', fill in\nFirst Name: John\nLast Name: Tan");
		
		
		DisplayMetrics metric = getResources().getDisplayMetrics();
		// Margins are in pixels. On any density above 1, such as 1.5 or 2.0, the two backgrounds
		// and the two text views each move down by 21 pixels; at density 1.0 nothing changes. This
		// runs once per onCreate on a freshly inflated layout, so the offsets do not pile up.
		if (metric.density > 1) {									//increase margin top
			ImageView instructionBg = (ImageView)findViewById(R.id.profileLegalNameInstructionBg);
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)instructionBg.getLayoutParams();
			param.topMargin += 21;
			instructionBg.setLayoutParams(param);
			
			ImageView instruction2Bg = (ImageView)findViewById(R.id.profileLegalNameInstruction2Bg);
			param = (RelativeLayout.LayoutParams)instruction2Bg.getLayoutParams();
			param.topMargin += 21;
			instruction2Bg.setLayoutParams(param);

			param = (RelativeLayout.LayoutParams)instructionTxt.getLayoutParams();
			param.topMargin += 21;
			instructionTxt.setLayoutParams(param);

			param = (RelativeLayout.LayoutParams)instruction2Txt.getLayoutParams();
			param.topMargin += 21;
			instruction2Txt.setLayoutParams(param);
		}
	}

	private void addButtonHandler() {
		
		// Dismiss
		ImageButton dismissBtn = (ImageButton) findViewById(R.id.profileLegalNameDismissBtn);
		dismissBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateProfileLegalName", "dismissClick", "");
				ActivateViewController.removeProfileLegalName();
			}
		});
	}
}
