/*
 * Shows one e-ticket. setTextFont fetches the user's ticket at NFCViewController.getSelectedIndex
 * and fills the description and expiry fields, next to the card number. The list adapter sets that
 * index before this screen opens, so it must lie within the user's ticket list at creation time.
 * Back from the button or the hardware key logs the event and returns to the ticket list through
 * NFCViewController.moveETicket instead of the main NFC screen.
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
import com.Valvonex.TalriTixAndroid.Model.NFCETicket;

public class NFCETicketDetailActivity extends Activity {
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.nfc_eticket_detail);
       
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
        ViewController.unbindDrawables(findViewById(R.id.nfc_eticket_detail));
        System.gc();
        super.onDestroy();
    }
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0)
        {
    		RootController.addLog(Constants.LogType.kLogTypeEvent, "", "NFCTitle", "backClick", "");
    		NFCViewController.moveETicket();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    private void setTextFont() {
		TextView cardLbl = (TextView) findViewById(R.id.nfcETicketDetailCardNoLbl);
		cardLbl.setText("ez-link purse number");
		
		TextView cardTxt = (TextView) findViewById(R.id.nfcETicketDetailCardNoTxt);
		cardTxt.setText(RootController.getUser().getNFCCardNo());
		
		// Read once, during onCreate; an index outside the list makes get throw, e.g. index 2 with
		// the two sample tickets, whose valid positions are 0 and 1.
		NFCETicket ticket = RootController.getUser().getNFCETicketArray().get(NFCViewController.getSelectedIndex());
		
		TextView descLbl = (TextView) findViewById(R.id.nfcETicketDetailDescLbl);
		descLbl.setText("E-Ticket");
		
		TextView descTxt = (TextView) findViewById(R.id.nfcETicketDetailDescTxt);
		descTxt.setText(ticket.getDesc() + "\n" + ticket.getDesc() + "\n" + ticket.getDesc() + "\n" + ticket.getDesc());
		
		TextView expiryLbl = (TextView) findViewById(R.id.nfcETicketDetailExpiryLbl);
		expiryLbl.setText("Expiry Date");
		
		TextView expiryTxt = (TextView) findViewById(R.id.nfcETicketDetailExpiryTxt);
		expiryTxt.setText(ticket.getExpiry());
	}
	
    private void addButtonHandler() {
    	ImageButton backbutton = (ImageButton) findViewById(R.id.backBtn);
		backbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				RootController.addLog(Constants.LogType.kLogTypeEvent, "", "NFCTitle", "backClick", "");
				NFCViewController.moveETicket();
			}
		});
	}  
}
