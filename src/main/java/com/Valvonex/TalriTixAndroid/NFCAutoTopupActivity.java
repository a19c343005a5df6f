/*
 * Shows the auto top-up screen for the user's card. onCreate fills the labels and the card number
 * and balance from RootController's current user, wires the buttons, then marks the first of three
 * amount choices. Each amount button logs an event and calls setAmount, which stores the index and
 * swaps the circle backgrounds so exactly one of the three shows as selected. Back, from the
 * on-screen button or the hardware key, logs the same backClick event and returns through
 * NFCViewController.moveNFC. The update button calls RootController.updateNFC after logging.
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

public class NFCAutoTopupActivity extends Activity {
	/**
	 * Index of the highlighted amount choice, set only through setAmount; 1 and 2 mean the second
	 * and third button, and any other value means the first.
	 */
	private int selectedIndex;
	
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView or Android throws, so the title
        // bar is removed and the window made full screen before the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.nfc_auto_topup);
       
        // Both setup calls look up views in the layout set above, so they must follow
        // setContentView.
        setTextFont();
    	
    	addButtonHandler();
    	
    	// Puts the first amount in the selected state on every creation.
    	setAmount(0);
    }
	
	@Override
	public void onResume() {
		super.onResume();
		// Each resume re-registers this activity with both controllers, so they hold the activity
		// now in front rather than the one shown before it.
		RootController.setContext(this);
		ViewController.setContext(this);
	}
	
	@Override
    public void onDestroy()
    {
        // Passes the layout's root view to ViewController.unbindDrawables before super.onDestroy,
        // while the view tree still exists, then requests a garbage collection.
        ViewController.unbindDrawables(findViewById(R.id.nfc_auto_topup));
        System.gc();
        super.onDestroy();
    }
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first down event of a back press is acted on; repeats from holding the key have
        // a non-zero repeat count and fall through to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0)
        {
    		RootController.addLog(Constants.LogType.kLogTypeEvent, "", "NFCTitle", "backClick", "");
    		NFCViewController.moveNFC();
            // Returns without calling super, so the default back handling in Activity.onKeyDown is
            // not started and navigation is left to moveNFC.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    private void setTextFont() {
		TextView cardnolbl = (TextView) findViewById(R.id.nfcAutoTopupCardNoLbl);
		cardnolbl.setText("ez-link purse number");
		
		TextView cardno = (TextView) findViewById(R.id.nfcAutoTopupCardNoTxt);
		// Card number and balance are read from RootController's user once, at creation; they are
		// not refreshed on resume.
		cardno.setText(RootController.getUser().getNFCCardNo());
		
		TextView balancelbl = (TextView) findViewById(R.id.nfcAutoTopupBalanceLbl);
		balancelbl.setText("ez-link purse balance");
		
		TextView balance = (TextView) findViewById(R.id.nfcAutoTopupBalanceTxt);
		balance.setText(RootController.getUser().getNFCCardBalanceString());
		
		TextView titlelbl = (TextView) findViewById(R.id.nfcAutoTopupTitleLbl);
		titlelbl.setText("Auto Top-up");
		
		TextView amountlbl = (TextView) findViewById(R.id.nfcAutoTopupAmountLbl);
		amountlbl.setText("Auto Top-up Amount");
		
		TextView feelbl = (TextView) findViewById(R.id.nfcAutoTopupFeeLbl);
		feelbl.setText("Convenience Fee");
		
		TextView passwordlbl = (TextView) findViewById(R.id.nfcAutoTopupPasswordLbl);
		passwordlbl.setText("Password");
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
		
		ImageButton amount1btn = (ImageButton) findViewById(R.id.nfcAutoTopupDot1Lbl);
		amount1btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RootController.addLog(Constants.LogType.kLogTypeEvent, "", "NFCAutoTopup", "amountClick/0", "");
				setAmount(0);
			}
		});
		
		ImageButton amount2btn = (ImageButton) findViewById(R.id.nfcAutoTopupDot2Lbl);
		amount2btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RootController.addLog(Constants.LogType.kLogTypeEvent, "", "NFCAutoTopup", "amountClick/1", "");
				setAmount(1);
			}
		});
		
		ImageButton amount3btn = (ImageButton) findViewById(R.id.nfcAutoTopupDot3Lbl);
		amount3btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RootController.addLog(Constants.LogType.kLogTypeEvent, "", "NFCAutoTopup", "amountClick/2", "");
				setAmount(2);
			}
		});
		
		ImageButton topupbtn = (ImageButton) findViewById(R.id.nfcAutoTopupTopupBtn);
		topupbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RootController.addLog(Constants.LogType.kLogTypeEvent, "", "NFCAutoTopup", "topupClick", "");
			}
		});
		
		ImageButton updatebtn = (ImageButton) findViewById(R.id.nfcAutoTopupUpdateBtn);
		updatebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RootController.addLog(Constants.LogType.kLogTypeEvent, "", "NFCAutoTopup", "updateClick", "");
				// The update button changes nothing on this screen itself and hands off to
				// RootController.updateNFC after the log entry.
				RootController.updateNFC();
			}
		});
	}  
    
    /**
     * Looks up the three amount buttons on each call and gives exactly one the selected circle;
     * e.g. setAmount(2) gives blank, blank, selected, while setAmount(0) or an out-of-range value
     * such as 5 selects the first.
     */
    private void setAmount(int aIndex) {
    	ImageButton amount1btn = (ImageButton) findViewById(R.id.nfcAutoTopupDot1Lbl);
		ImageButton amount2btn = (ImageButton) findViewById(R.id.nfcAutoTopupDot2Lbl);
		ImageButton amount3btn = (ImageButton) findViewById(R.id.nfcAutoTopupDot3Lbl);
		
		selectedIndex = aIndex;
    	
    	switch (selectedIndex) {
    	case 1:
    		amount1btn.setBackgroundResource(R.drawable.activate_blank_circle);
    		amount2btn.setBackgroundResource(R.drawable.activate_selected_circle);
    		amount3btn.setBackgroundResource(R.drawable.activate_blank_circle);
    		break;
    	case 2:
    		amount1btn.setBackgroundResource(R.drawable.activate_blank_circle);
    		amount2btn.setBackgroundResource(R.drawable.activate_blank_circle);
    		amount3btn.setBackgroundResource(R.drawable.activate_selected_circle);
    		break;
    	default:
    		amount1btn.setBackgroundResource(R.drawable.activate_selected_circle);
    		amount2btn.setBackgroundResource(R.drawable.activate_blank_circle);
    		amount3btn.setBackgroundResource(R.drawable.activate_blank_circle);
    		break;
    	}
    }
}
