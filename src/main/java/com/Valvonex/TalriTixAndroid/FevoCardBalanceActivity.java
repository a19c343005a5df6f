/*
 * Shows the balance of the Fevo card as held on the shared user object, plus a fixed note, with a
 * back button to the manage screen. Unlike the other Fevo screens it has no guide flipper and does
 * not pass touches to FevoViewController. The controllers are re-pointed at this activity on each
 * resume and the first back key press is swallowed.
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

import com.Valvonex.TalriTixAndroid.Controller.FevoViewController;
import com.Valvonex.TalriTixAndroid.Controller.RootController;
import com.Valvonex.TalriTixAndroid.Controller.ViewController;

public class FevoCardBalanceActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
         
	    setContentView(R.layout.fevo_card_balance);
        
        setTextFont();
        addButtonHandler();
        
		return;
	}

	@Override
	public void onResume() {
	    super.onResume();
	    // Re-set on each resume so controller calls made after returning here target this
	    // activity.
	    RootController.setContext(this);
	    ViewController.setContext(this);
		return;
	}
	
	@Override
	public void onDestroy() {
        ViewController.unbindDrawables(findViewById(R.id.fevo_card_balance));
	    RootController.gc();
	    super.onDestroy();
		return;
	}
	
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallows the first back press without calling super, so backBtn is the way back.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            return(false);
        }
        
        return(super.onKeyDown(keyCode, event));
    }
        
    private void setTextFont() {
        // balanceLbl and balanceTxt
        ((TextView) findViewById(R.id.balanceBalanceLbl)).setText("Your Card Balance is:");
        TextView balanceTxt=(((TextView) findViewById(R.id.balanceBalanceTxt)));
        // The balance string is read once in onCreate; a change to the stored balance while the
        // screen is open is not picked up, even on resume.
        balanceTxt.setText(RootController.getUser().getFevoCardBalanceString());

        ((TextView) findViewById(R.id.balanceInstructionTxt)).setText("Note: The account balance above reflects the amount in your FEVO Prepaid MasterCard\ufffd only. " +
                "You may check the ez-link balance at any MRT station.");

        return;
    }
    
    private void addButtonHandler() {
        // backBtn
        ImageButton backBtn=(ImageButton) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new ImageButton.OnClickListener() {
            @Override
            public void onClick(View v) {
                RootController.addLog(Constants.LogType.kLogTypeEvent,"","FevoManage","backClick","");
                // Logs under the screen name FevoManage, then returns through
                // FevoViewController.moveManage().
                FevoViewController.moveManage();
            }
        });
        
        return;
    }
}
