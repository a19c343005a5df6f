/*
 * Shows the account menu screen. onCreate loads the layout, sets the header font and the
 * instruction text, then wires four buttons. Each button writes an event log entry through
 * RootController and then makes one ActivateViewController call. onResume registers this activity
 * as the current context with RootController and ViewController. The back key and the single menu
 * item both log the same back event and call moveLogin, and onDestroy releases the layout's
 * drawables before calling RootController.gc.
 */
package com.Valvonex.TalriTixAndroid;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Valvonex.TalriTixAndroid.Controller.ActivateViewController;
import com.Valvonex.TalriTixAndroid.Controller.RootController;
import com.Valvonex.TalriTixAndroid.Controller.ViewController;

public class ActivateAccountActivity extends Activity {
    Typeface tfCond, tfCondLight, tfCondBold;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must be set before setTextFont and addButtonHandler, because both look up
		// views by id and would get null otherwise.
		setContentView(R.layout.activate_account);
		
		setTextFont();
		addButtonHandler();
	}
	
	@Override
	public void onResume() {
		super.onResume();

        // This runs on every resume, not only at creation, so both controllers point at whichever
        // of these screens came to the front most recently.
        RootController.setContext(this);
        ViewController.setContext(this);
	}
	
	@Override
	public void onDestroy() {
		// Unbinds from the root view of activate_account while the views still exist, which is
		// before super.onDestroy runs.
		ViewController.unbindDrawables(findViewById(R.id.activate_account));
		RootController.gc();
        
        super.onDestroy();
	}
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event, with repeat count 0, is handled here; held-key repeats and
        // all other keys go to super. Returning false without calling super keeps Activity's own
        // back handling from seeing this press.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
            && (event.getRepeatCount() == 0)) {
            RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateTitle", "backClick", "");
            ActivateViewController.moveLogin();
            
            return false;
        }
        
		return super.onKeyDown(keyCode, event);
	}

    private void setTextFont() {
        TextView headerTxt = (TextView) findViewById(R.id.accountHeaderTxt);
        headerTxt.setText("EZ-Manage");
        // The font asset is loaded again on each creation, and createFromAsset throws if the file
        // is not in the assets.
        tfCondLight=Typeface.createFromAsset(getAssets(),"fonts/RobotoCondensed-Regular.ttf");
        headerTxt.setTypeface(tfCondLight);
        
        TextView instructionTxt = (TextView) findViewById(R.id.accountInstructionTxt);
        instructionTxt.setText("Please register your cards in \"My Cards\" to enable transaction history tracking and card blocking.\n\nPlease note that only 3 cards can be registered to an NRIC/FIN number.");
    }
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_logout_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action_settings item from main_logout_actions logs and navigates exactly as the
            // back key does, but returns true to report the selection as handled.
            case R.id.action_settings:
                RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateTitle", "backClick", "");
                ActivateViewController.moveLogin();
                
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    
    private void addButtonHandler() {
        // Each handler below logs under the screen name ActivateAccount with its own event name
        // and then makes one ActivateViewController call; the blocking button logs
        // reportLostCardClick.
        Button profileBtn = (Button) findViewById(R.id.accountProfileBtn);
        profileBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateAccount", "profileClick", "");
                ActivateViewController.addProfile();
            }
        });
        
        Button cardBtn = (Button) findViewById(R.id.accountCardBtn);
        cardBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateAccount", "cardClick", "");
                ActivateViewController.addCardList();
            }
        });
        
        Button transactionBtn = (Button) findViewById(R.id.accountTransactionBtn);
        transactionBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateAccount", "transactionClick", "");
                ActivateViewController.addTransactionCardList();
            }
        });
        
        Button blockingBtn = (Button) findViewById(R.id.accountBlockingBtn);
        blockingBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateAccount", "reportLostCardClick", "");
                ActivateViewController.addCardBlocking();
            }
        });
    }
}
