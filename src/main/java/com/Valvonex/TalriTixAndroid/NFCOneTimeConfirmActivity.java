/*
 * Shows the one-time top-up confirmation. setTextFont reads the NFCTopup stored on
 * RootController's current user and displays its amount and fee strings with the card number.
 * Confirm logs the click and calls NFCViewController.addOneTimeOtp. NFCOneTimeOtpActivity reads
 * the same NFCTopup and parses these strings, so each must hold a number once any '$' is removed.
 * Back from the button or the hardware key returns through NFCViewController.moveNFC.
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

import com.Valvonex.TalriTixAndroid.Controller.NFCViewController;
import com.Valvonex.TalriTixAndroid.Controller.RootController;
import com.Valvonex.TalriTixAndroid.Controller.ViewController;
import com.Valvonex.TalriTixAndroid.Model.NFCTopup;

public class NFCOneTimeConfirmActivity extends Activity {
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.nfc_one_time_confirm);
       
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
    public void onDestroy()
    {
        ViewController.unbindDrawables(findViewById(R.id.nfc_one_time_confirm));
        System.gc();
        super.onDestroy();
    }
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0)
        {
    		RootController.addLog(Constants.LogType.kLogTypeEvent, "", "NFCTitle", "backClick", "");
    		NFCViewController.moveNFC();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    private void setTextFont() {
    	// The top-up must already be stored on the user before this screen is created, since its
    	// fields are read immediately below.
    	NFCTopup nfcTopup = RootController.getUser().getNfcTopup();
    	
		TextView cardnolbl = (TextView) findViewById(R.id.nfcOneTimeConfirmCardNoLbl);
		cardnolbl.setText("ez-link purse number");
		
		TextView cardno = (TextView) findViewById(R.id.nfcOneTimeConfirmCardNoTxt);
		cardno.setText(RootController.getUser().getNFCCardNo());
		
		TextView card = (TextView) findViewById(R.id.nfcOneTimeConfirmTitleLbl);
		card.setText("One Time Top-Up");
		
		TextView titlelbl = (TextView) findViewById(R.id.nfcOneTimeConfirmAmountLbl);
		titlelbl.setText("Top-Up Amount");
		
		TextView amount = (TextView) findViewById(R.id.nfcOneTimeConfirmAmountTxt);
		// Shown unchanged as stored; the payment screen later strips '$' from this string and
		// parses a float, e.g. "$10.00" becomes 10.0.
		amount.setText(nfcTopup.getAmount());
		
		TextView confirmlbl = (TextView) findViewById(R.id.nfcOneTimeConfirmFeeLbl);
		confirmlbl.setText("Convenience Fee");
		
		TextView fee = (TextView) findViewById(R.id.nfcOneTimeConfirmFeeTxt);
		fee.setText(nfcTopup.getFee());
	}
	
    private void addButtonHandler() {
    	ImageButton backbutton = (ImageButton) findViewById(R.id.backBtn);
		backbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				RootController.addLog(Constants.LogType.kLogTypeEvent, "", "NFCTitle", "backClick", "");
				NFCViewController.moveNFC();
			}
		});
		
		ImageButton confirmBtn = (ImageButton) findViewById(R.id.nfcOneTimeConfirmConfirmBtn);
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RootController.addLog(Constants.LogType.kLogTypeEvent, "", "NFCOneTimeConfirm", "confirmClick", "");
				// Only the confirm button moves forward; the top-up values are neither re-read nor
				// changed here before the hand-off.
				NFCViewController.addOneTimeOtp();
			}
		});
	}  
}
