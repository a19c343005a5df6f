/*
 * Lists the e-tickets stored on RootController's current user. onCreate fills the card number and
 * title, wires the back button, adds two sample tickets when the list is empty, and binds an
 * NFCETicketAdapter over the user's ticket list to the list view. Tapping a row's button records
 * that row's index in NFCViewController and opens the detail screen, which reads the same list by
 * that index. Back from the button or the hardware key returns through NFCViewController.moveNFC.
 */
package com.Valvonex.TalriTixAndroid;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.Valvonex.TalriTixAndroid.Controller.NFCViewController;
import com.Valvonex.TalriTixAndroid.Controller.RootController;
import com.Valvonex.TalriTixAndroid.Controller.ViewController;

public class NFCETicketActivity extends Activity {
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.nfc_eticket);
       
        setTextFont();
    	
    	addButtonHandler();
    	
    	//Dummy Testing: the two sample tickets fill an empty list only, so reopening adds no more
    	if (RootController.getUser().getNFCETicketArray().isEmpty()) {
    		// Both entries carry identical values, so the list shows two equal rows.
    		RootController.getUser().addNFCETicket(0, "test", "2 for the price of 1", "12/12/2012");
    		RootController.getUser().addNFCETicket(0, "test", "2 for the price of 1", "12/12/2012");
    	}
    	
    	//Render List View
    	NFCETicketAdapter adapter = new NFCETicketAdapter(this, RootController.getUser().getNFCETicketArray());
		// The adapter is built over the list returned by getNFCETicketArray, the same call the
		// detail screen indexes with the selected position, so row positions must match that list.
		ListView listView = (ListView) findViewById(R.id.statementListView);
		listView.setAdapter(adapter);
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
        // Runs before super.onDestroy, so the root view found by id is still the one inflated from
        // nfc_eticket.
        ViewController.unbindDrawables(findViewById(R.id.nfc_eticket));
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
            // Returning false without calling super keeps the default back handling from running
            // and leaves navigation to moveNFC.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    private void setTextFont() {
		TextView cardnolbl = (TextView) findViewById(R.id.nfcETicketCardNoLbl);
		cardnolbl.setText("ez-link purse number");
		
		TextView cardno = (TextView) findViewById(R.id.nfcETicketCardNoTxt);
		cardno.setText(RootController.getUser().getNFCCardNo());
		
		TextView card = (TextView) findViewById(R.id.nfcETicketTitleLbl);
		card.setText("List of E-Tickets");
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
	}  
}
