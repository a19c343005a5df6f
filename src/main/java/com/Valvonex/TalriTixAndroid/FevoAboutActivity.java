/*
 * Shows a full-screen about page for the card product: onCreate inflates the layout, fills in the
 * description and website text, and wires the back and website buttons. onResume makes this
 * activity the shared context of the static RootController and ViewController, so their later
 * calls act on this screen. The hardware back key and the on-screen back button log the same event
 * and hand navigation to FevoViewController.moveFevo. onDestroy releases the layout's drawables
 * before asking RootController to collect garbage.
 */
package com.Valvonex.TalriTixAndroid;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Valvonex.TalriTixAndroid.Controller.FevoViewController;
import com.Valvonex.TalriTixAndroid.Controller.RootController;
import com.Valvonex.TalriTixAndroid.Controller.ViewController;

public class FevoAboutActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature has to run before setContentView, or the framework throws; the
		// fullscreen flag hides the status bar for this screen.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.fevo_about);
		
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
		// Runs before super.onDestroy, while findViewById can still reach the root view whose
		// drawables are being released.
		ViewController.unbindDrawables(findViewById(R.id.fevo_about));
		
		RootController.gc();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processed = false;
		
        // Only the first press acts; auto-repeat events from a held key have a repeat count above
        // zero and fall through to the default handling in the else branch.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        	RootController.addLog(Constants.LogType.kLogTypeEvent, "", "FevoMainMenu", "backToMainMenuClick", "");
        	
        	FevoViewController.moveFevo();
        }else {
			processed = super.onKeyDown(keyCode, event);
		}
        return processed;
	}
	
	private void setTextFont() {
		//Description Txt
		TextView descriptionTxt = (TextView)this.findViewById(R.id.aboutContentTxt);
		descriptionTxt.setText("FEVO is a MasterCard\ufffd branded payment card that allows you to make purchases and payments anywhere MasterCard card is accepted, just like one would with a credit or debit card. FEVO can be used internationally, including phone and Internet transactions.\n\n" +
							   "FEVO also comes with an ez-link transit function, which means you can use your card to get around on local public transport and make payments at participating merchants island-wide.\n\n" +
							   "Shop, dine, and get around town... all with the same card! Find out more at");
		
		//Website Button
		Button websiteBtn = (Button)this.findViewById(R.id.aboutWebsiteBtn);
		websiteBtn.setText("http://www.cardsite.example");
		
		final DisplayMetrics metric = getResources().getDisplayMetrics();
		
		// Runs only on screens denser than the 1.0 baseline. The button and its underline image
		// are both raised by the same 15 raw pixels (not dp), so their spacing to each other is
		// kept; for example, a topMargin of 40 becomes 25 for both.
		if(metric.density > 1.0f) {
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)websiteBtn.getLayoutParams();
			param.topMargin -= 15;
			websiteBtn.setLayoutParams(param);
			
			ImageView websiteLine = (ImageView)this.findViewById(R.id.aboutWebsiteLine);
			
			RelativeLayout.LayoutParams lineParam = (RelativeLayout.LayoutParams)websiteLine.getLayoutParams();
			lineParam.topMargin -= 15;
			websiteLine.setLayoutParams(lineParam);
		}
	}
	
	private void addButtonHandler() {
		//Back Button
		ImageButton backBtn = (ImageButton)this.findViewById(R.id.backBtn);
		// Does the same as the back key in onKeyDown: it logs the same event and moves back
		// through FevoViewController.
		backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {    
            	RootController.addLog(Constants.LogType.kLogTypeEvent, "", "FevoMainMenu", "backToMainMenuClick", "");
            	
            	FevoViewController.moveFevo();
            }
        });
		
		//Website Button
		Button websiteBtn = (Button)this.findViewById(R.id.aboutWebsiteBtn);
		// Logs under the "FevoAbout" screen name rather than the back button's "FevoMainMenu",
		// then opens the same address that setTextFont put on the button.
		websiteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {    
            	RootController.addLog(Constants.LogType.kLogTypeEvent, "", "FevoAbout", "websiteClick", "");
            	
            	ViewController.openUrl("http://www.cardsite.example");
            }
        });
	}
}
