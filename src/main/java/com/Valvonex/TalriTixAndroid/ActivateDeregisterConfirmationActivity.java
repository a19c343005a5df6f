/*
 * Shows a full-screen confirmation for de-registering the card at ActivateViewController's
 * terminate index, with the same wording as the dialog in ActivateDeregisterCardActivity. On
 * confirm, it passes that card's number to RootController.checkActivateDeleteCard. The close
 * button and the back key both log closeClick and call removeDeregisterConfirmation.
 */
package com.Valvonex.TalriTixAndroid;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.Valvonex.TalriTixAndroid.Controller.ActivateViewController;
import com.Valvonex.TalriTixAndroid.Controller.RootController;
import com.Valvonex.TalriTixAndroid.Controller.ViewController;

public class ActivateDeregisterConfirmationActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window features and flags are set before setContentView; requesting a window feature
		// after content has been added throws at runtime.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
	    WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activate_deregister_confirmation);
		this.setTextFont();
		this.addButtonHandler();
	}
	
	@Override
    public void onResume() {  
        super.onResume();
        RootController.setContext(this);
        // Registering with the controllers on each resume lets them act on this screen whenever it
        // returns to the foreground.
        ViewController.setContext(this);
        
    }
	
	@Override
	public void onDestroy() {
		//--release screen from memory
		ViewController.unbindDrawables(findViewById(R.id.activate_deregister_confirmation));
		RootController.gc();
		super.onDestroy();
		
	}
	
	 @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
	  if ((keyCode == KeyEvent.KEYCODE_BACK)) {
		  // Only the first back event of a press is handled. Returning false reports the event as
		  // not consumed, after the removal has been requested.
		  if (event.getRepeatCount() == 0) {
			  
			  RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateDeregisterCardConfirmation", "closeClick", "");
			  ActivateViewController.removeDeregisterConfirmation();
		      return false;
		  }
      } 
      return super.onKeyDown(keyCode, event);

    }
	 
	private void setTextFont(){
		((TextView)findViewById(R.id.deregisterConfirmationHeaderTxt)).setText("Card de-registration Confirmation");
		((TextView)findViewById(R.id.deregisterConfirmationInstructionTxt)).setText("Are you sure you would like to de-register the following card number from your ez-link Account?");
		TextView cardNoTxt = (TextView)findViewById(R.id.deregisterConfirmationCardNoTxt);
		// The terminate index must already be set before this screen is created. The number is
		// read once here, turning index 2 into "Card 3: " and that card's number.
		cardNoTxt.setText("Card " + (ActivateViewController.getTerminateIndex()+1) + ": " + RootController.getUser().getCardNo(ActivateViewController.getTerminateIndex()));
		((TextView)findViewById(R.id.deregisterConfirmationInstruction2Txt)).setText("By doing so, this ez-link card will no longer enjoy the benefits and protection entitled to your ez-link account");
	}
	
	private void addButtonHandler(){

		//close button
		ImageButton closeBtn = (ImageButton)findViewById(R.id.closeBtn);
		closeBtn.setOnClickListener(new View.OnClickListener() {
		        @Override
			public void onClick(View v) {
		        	RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateDeregisterCardConfirmation", "closeClick", "");
		        	ActivateViewController.removeDeregisterConfirmation();
				}
			});
		
		//confirm button
		ImageButton confirmBtn = (ImageButton)findViewById(R.id.deregisterConfirmationConfirmBtn);
		confirmBtn.setOnClickListener(new View.OnClickListener() {
		        @Override
			public void onClick(View v) {
		        	RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateDeregisterCardConfirmation", "confirmClick", "");
		        	// The card number is looked up from the account at the terminate index when
		        	// the button is pressed, not when the screen was built.
		        	RootController.checkActivateDeleteCard(RootController.getUser().getAccount().getCardNo(ActivateViewController.getTerminateIndex()));
				}
			});
	}

	
}
