/*
 * Shows a full-screen notice asking for first and last name exactly as printed on the identity
 * card, with a worked example. On high-density screens it moves four instruction views down by a
 * fixed pixel amount. The dismiss button and the back key do the same thing: log a dismiss event
 * and call removeRegisterLegalName. onResume registers the activity with both controllers, and
 * onDestroy unbinds its drawables before the superclass runs.
 */
package com.Valvonex.TalriTixAndroid;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.Valvonex.TalriTixAndroid.Constants.LogType;
import com.Valvonex.TalriTixAndroid.Controller.ActivateViewController;
import com.Valvonex.TalriTixAndroid.Controller.RootController;
import com.Valvonex.TalriTixAndroid.Controller.ViewController;

public class ActivateRegisterLegalNameActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, because the platform rejects
		// feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activate_register_legal_name);
		
		setTextFont();
		addButtonHandler();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		RootController.setContext(this);
		ViewController.setContext(this);
	}
	
	@Override
	public void onDestroy() {
		ViewController.unbindDrawables(findViewById(R.id.activate_register_legal_name));
		RootController.gc();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
		// Only the first back press is handled. It takes the same path as the dismiss button and
		// logs the same event name.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			RootController.addLog(LogType.kLogTypeEvent, "", "ActivateRegisterLegalName", "dismissClick", "");
			ActivateViewController.removeRegisterLegalName();
			return false;
		}

		return super.onKeyDown(keyCode, event);    
	}
	
	private void setTextFont(){
		TextView instructionTxt = (TextView) findViewById(R.id.registerLegalNameInstructionTxt);
		instructionTxt.setText("To enjoy the full benefits and protection for your ez-link cards, please enter your first name and last name that is found in your NRIC or FIN Card.");
		
		TextView instruction2Txt = (TextView) findViewById(R.id.registerLegalNameInstruction2Txt);
		instruction2Txt.setText("Eg. If your name is 'John Tan', fill in\nFirst Name: John\nLast Name: Tan");
		
		// Shift the instruction blocks down on high-density screens
		DisplayMetrics metric = getResources().getDisplayMetrics();
		// A density above 1 covers every screen denser than the baseline. Each top margin grows by
		// 21 raw pixels, not density-independent units, so a margin of 30 becomes 51.
		if(metric.density > 1){
			ImageView instructionBg = (ImageView) findViewById(R.id.registerLegalNameInstructionBg);
			// The casts require these views to sit in a RelativeLayout; another parent layout
			// would make them fail at runtime.
			LayoutParams param = (LayoutParams)instructionBg.getLayoutParams();
			param.topMargin = 21 + param.topMargin;
			instructionBg.setLayoutParams(param);
			
			ImageView instruction2Bg = (ImageView) findViewById(R.id.registerLegalNameInstruction2Bg);
			param = (LayoutParams)instruction2Bg.getLayoutParams();
			param.topMargin = 21 + param.topMargin;
			instruction2Bg.setLayoutParams(param);
			
			param = (LayoutParams)instructionTxt.getLayoutParams();
			param.topMargin = 21 + param.topMargin;
			instructionTxt.setLayoutParams(param);
			
			param = (LayoutParams)instruction2Txt.getLayoutParams();
			param.topMargin = 21 + param.topMargin;
			instruction2Txt.setLayoutParams(param);
		}
	}
	
	private void addButtonHandler(){
		// The dismiss button mirrors the back-key path, so the two exits from this screen behave
		// the same.
		ImageButton dismissBtn = (ImageButton) findViewById(R.id.registerLegalNameDismissBtn);
		dismissBtn.setOnClickListener(new OnClickListener() {
			 
			@Override
			public void onClick(View arg0) {
				RootController.addLog(LogType.kLogTypeEvent, "", "ActivateRegisterLegalName", "dismissClick", "");
				ActivateViewController.removeRegisterLegalName();
			}
 
		});
	}
}
