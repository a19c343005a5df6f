/*
 * Shows the lost-card report screen: a scrollable block of instructions, the signed-in user's
 * account id and two buttons. onCreate loads the layout, fills the text through setTextFont and
 * wires the buttons. onResume registers this activity with RootController and ViewController as
 * the current context. The back key and the single menu item both log a back event and call
 * ActivateViewController.moveAccount, and onDestroy calls RootController.gc before super.
 */
package com.Valvonex.TalriTixAndroid;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Valvonex.TalriTixAndroid.Controller.ActivateViewController;
import com.Valvonex.TalriTixAndroid.Controller.RootController;
import com.Valvonex.TalriTixAndroid.Controller.ViewController;
import com.Valvonex.TalriTixAndroid.Model.Account;

public class ActivateCardBlockingActivity extends Activity {
    Typeface tfCond, tfCondLight, tfCondBold;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must be set first, because setTextFont and addButtonHandler find every view
		// by id.
		setContentView(R.layout.activate_card_blocking);
		
		setTextFont();
		addButtonHandler();
	}
	
	@Override
	public void onResume() {
		super.onResume();

        // This repeats on each resume, so the controllers refer to this screen whenever it returns
        // to the front.
        RootController.setContext(this);
        ViewController.setContext(this);
	}
	
	@Override
	public void onDestroy() {
		RootController.gc();
        
        super.onDestroy();
	}
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_back_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // This item comes from main_back_actions and returns true to mark the selection
            // handled. The back key path below returns false for the same navigation.
            case R.id.action_settings:
                RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateTitle", "backClick", "");
                ActivateViewController.moveAccount();
                
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the initial back press is handled here; repeats and other keys fall through to
        // super, and the handled press never reaches Activity's default back handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
            && (event.getRepeatCount() == 0)) {
            RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateTitle", "backClick", "");
            ActivateViewController.moveAccount();
            
            return false;
        }
        
		return super.onKeyDown(keyCode, event);
	}

    private void setTextFont() {
        TextView headerTxt = (TextView) findViewById(R.id.cardBlockingHeaderTxt);
        headerTxt.setText("EZ-Manage: Report Lost Card");
        // createFromAsset throws if this font file is not in the assets.
        tfCondLight=Typeface.createFromAsset(getAssets(),"fonts/RobotoCondensed-Regular.ttf");
        headerTxt.setTypeface(tfCondLight);
        
        TextView accountIdTxt = (TextView) findViewById(R.id.cardBlockingAccountIdTxt);
        // This literal text stays on screen when the user has no account; it is overwritten below
        // once an account is found.
        accountIdTxt.setText("null");
        
        TextView instructionTxt = (TextView) findViewById(R.id.cardBlockingInstructionTxt);
        instructionTxt.setText("•  ACTIVATE! members can register up to 3 of their ez-link cards."
        + "\n\n•  If you lose any of your registered ez-link cards, you can lodge a lost report with our call centre by clicking the 'Contact EZ-Link' button below ."
        + "\n\n•  Please be careful before you decide to lodge a lost report.  Once we have disabled your lost ez-link card, it is not reversible.  The disabled card will no longer be usable."
        + "\n\n•  You will need to nominate a replacement ez-link card after you lodge your lost report to have the refund and to continue to enjoy the benefits of the ACTIVATE! Program."
        + "\n\n•  Any remaining stored value recovered from your lost card, will be refunded to your nominated replacement ez-link card."
        + "\n\n•  EZ-Link will proceed to block and disable the lost card on best efforts basis. We do not warrant that the lost card will be disabled or that you will be able to recover any remaining stored value.");
        // Lets the long instruction text scroll inside its own TextView.
        instructionTxt.setMovementMethod(new ScrollingMovementMethod());
        
        // getUser() is dereferenced without a check, so it must be non-null when this screen
        // opens. Only the account may be null, and in that case the text set above remains.
        Account aAccount = RootController.getUser().getAccount();
        if (aAccount != null)
            accountIdTxt.setText(aAccount.getAccountId());
    }
    
    private void addButtonHandler() {
        // The info button logs accountTnCClick and calls RootController.getAccountTnCDate. The
        // contact button logs contactClick and calls ViewController.callSupport.
        Button infoBtn = (Button) findViewById(R.id.cardBlockingInfoBtn);
        infoBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateReportLostCard", "accountTnCClick", "");
                RootController.getAccountTnCDate();
            }
        });
        
        Button contactBtn = (Button) findViewById(R.id.cardBlockingContactBtn);
        contactBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateReportLostCard", "contactClick", "");
                ViewController.callSupport();
            }
        });
    }
    
}
