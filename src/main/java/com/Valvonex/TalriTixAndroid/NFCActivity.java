/*
 * Shows the main menu for the NFC card: a random header image, five action buttons and a waiver
 * line shown only within a fixed date range. All buttons share NFCViewController's clicked flag: a
 * tap runs its action only while the flag is false and then sets it. onResume clears the flag, so
 * one tapped action blocks the others until this screen resumes. Back returns to the main screen
 * through ViewController.addMain.
 */
package com.Valvonex.TalriTixAndroid;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.Valvonex.TalriTixAndroid.Controller.NFCViewController;
import com.Valvonex.TalriTixAndroid.Controller.RootController;
import com.Valvonex.TalriTixAndroid.Controller.ViewController;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Random;

public class NFCActivity extends Activity {
    /**
     * Public and static, set on each onCreate, so other code can reach the latest created instance
     * of this screen.
     */
    public static Context myContext;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nfc);
        myContext = this;
        this.setTextFont();
        this.addButtonHandler();
    }

    @Override
    public void onResume() {
        super.onResume();
        RootController.setContext(this);
        ViewController.setContext(this);
        // Clearing the flag on every resume re-arms the buttons after an action's screen returns
        // here.
        NFCViewController.setClicked(false);
    }

    @Override
    public void onDestroy() {
        ViewController.unbindDrawables(this.findViewById(R.id.nfc));
        // This screen asks the runtime for a collection directly rather than going through
        // RootController.gc as the other screens do.
        System.gc();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first Back press logs the event and opens the main screen; returning false skips the
        // superclass, so its default back action is not run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            RootController.addLog(Constants.LogType.kLogTypeEvent, "", "NFCTitle", "backClick", "");
            ViewController.addMain();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setTextFont() {
		// Pick one of three header images at random
		Random rnd = new Random();
		// nextInt(3) yields 0 to 2, so number1 is 1 to 3; e.g. 1 gives the name "nfc_header_img2"
		// only when nextInt returned 1.
		int number1 = rnd.nextInt(3) + 1;
		ImageView imgHeader = (ImageView) this.findViewById(R.id.nfcheader);
		String imgName = "nfc_header_img" + number1;
	    imgHeader.setImageDrawable(getResources().getDrawable(getResourceID(imgName, "drawable", getApplicationContext())));  
    }
	
	protected static final int getResourceID(final String resName,final String resType,final Context ctx)
	{
	    // Looks the name up among this app package's resources of the given type, e.g.
	    // "nfc_header_img1" of type "drawable".
	    final int ResourceID = ctx.getResources().getIdentifier(resName, resType,ctx.getApplicationInfo().packageName);
	    // getIdentifier returns 0 when nothing matches, so a missing name fails at once with an
	    // exception rather than passing on an invalid id.
	    if (ResourceID == 0)
	    {
	        throw new IllegalArgumentException(
	        	"No resource string found with name " + resName
	        );
	    }
	    else
	    {
	        return ResourceID;
	    }
	}
    
    private void addButtonHandler() {
        Button aBtn = (Button) this.findViewById(R.id.nfcStatusBtn);
        aBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { 
                RootController.addLog(Constants.LogType.kLogTypeEvent, "", "NFCMainMenu", "statusClick", "");
                // Setting the flag before the request means a quick second tap, on this or any
                // other button, starts nothing new.
                if (!NFCViewController.getClicked()) {
                    NFCViewController.setClicked(true);
                    // Three buttons call the same card lookup and differ only in the code they
                    // pass.
                    RootController.getNFCCardDetail2(21000);
                }             
            }
        });
        aBtn = (Button) this.findViewById(R.id.nfcTransactionBtn);
        aBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { 
                RootController.addLog(Constants.LogType.kLogTypeEvent, "", "NFCMainMenu", "transactionClick", "");
                if (!NFCViewController.getClicked()) {
                    NFCViewController.setClicked(true); 
                    RootController.getNFCCardDetail2(21001);
                }
            }
        });
        aBtn = (Button) this.findViewById(R.id.nfcOneTimeTopupBtn);
        aBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { 
                RootController.addLog(Constants.LogType.kLogTypeEvent, "", "NFCMainMenu", "oneTimeTopupClick", "");
                if (!NFCViewController.getClicked()) {
                    NFCViewController.setClicked(true);
                    RootController.getNFCCardDetail2(21002);
                }
            }
        });
        aBtn = (Button) this.findViewById(R.id.nfcUpdateBtn);
        aBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { 
                RootController.addLog(Constants.LogType.kLogTypeEvent, "", "NFCMainMenu", "updateClick", "");
                if (!NFCViewController.getClicked()) {
                    NFCViewController.setClicked(true);
                    // The update button sets the same shared flag but calls
                    // RootController.updateNFC instead of the card lookup.
                    RootController.updateNFC();
                }
            }
        });
    	aBtn = (Button) this.findViewById(R.id.nfcAdvisoryBtn);
        aBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { 
                RootController.addLog(Constants.LogType.kLogTypeEvent, "", "NFCMainMenu", "advisoryClick", "");
                if (!NFCViewController.getClicked()) {
                	NFCViewController.setClicked(true);
                	NFCViewController.addAdvisory();
                }
            }
        });
        // Show the waiver text only between the start and end date
    	Calendar today = new GregorianCalendar();
    	Calendar startDate = new GregorianCalendar(2017, 3, 3);
    	Calendar endDate = new GregorianCalendar(2017, 9, 1);
    	// compareTo returns zero or less when startDate is at or before today, and zero or more
    	// when endDate is at or after today.
    	int diff1 = startDate.compareTo(today);
    	int diff2 = endDate.compareTo(today);
		TextView aView = (TextView) this.findViewById(R.id.waiverText);
		// Both bounds fall at midnight while today carries the current time, so the waiver shows
		// from the start day on, but is already cleared during the end day itself.
		if(diff1 <= 0 && diff2 >= 0){
			String coderateTxt = this.getString(R.string.waiver);
			aView.setText(coderateTxt);
		}else {
			aView.setText("");
		}
    }
}
