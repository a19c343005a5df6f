/*
 * Opens a payment page in a WebView for the one-time top-up stored on RootController's current
 * user. onCreate adds the fee to the amount and puts the card number and total into the page URL.
 * It then appends a status URL and three user fields, built from the card number, a timestamp, the
 * app's version name and a device identifier, and loads the result through RootController.route.
 * If building the extra fields fails, the user is sent back through NFCViewController.moveNFC
 * before the WebView is touched. Back through the on-screen button, the hardware key or the
 * action_settings menu item returns the same way.
 */
package com.Valvonex.TalriTixAndroid;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.Valvonex.TalriTixAndroid.Controller.NFCViewController;
import com.Valvonex.TalriTixAndroid.Controller.RootController;
import com.Valvonex.TalriTixAndroid.Controller.ViewController;
import com.Valvonex.TalriTixAndroid.Model.NFCTopup;

import java.util.Date;
import java.util.Locale;

public class NFCOneTimeOtpActivity extends Activity {
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Unlike the other screens, no FEATURE_NO_TITLE or full-screen flag is requested before
        // the layout is set.
        setContentView(R.layout.nfc_one_time_otp);
       
        setTextFont();
        addButtonHandler();
        
        NFCTopup nfcTopup = RootController.getUser().getNfcTopup();
        
        // Runs outside the try block below, so the fallback to moveNFC does not cover it; both
        // strings must be numeric once '$' is removed.
        float amount = Float.parseFloat(nfcTopup.getAmount().replace("$", ""));
        float fee = Float.parseFloat(nfcTopup.getFee().replace("$", ""));
        
        // The total is amount plus fee; e.g. "$10.00" and "$0.50" give 10.5, which the Locale.US
        // format below writes as "10.50", keeping a dot as the decimal separator whatever the
        // device locale.
        amount = amount + fee;
	    
	    String url = "https://api.wirecard.com.sg/easypay2/paymentpage.do?mid=YOUR_MERCHANT_ID&ref=CARDNO&cur=SGD&amt=AMOUNT";
	    
	    // Plain text substitution; String.replace changes every occurrence of its token.
	    url = url.replace("CARDNO", nfcTopup.getCardNo());
	    url = url.replace("AMOUNT", String.format(Locale.US, "%.2f", amount));
	    
	    // Milliseconds since the epoch as a decimal string, used in key1.
	    String date = "" + new Date().getTime();
	    
	    try {
	        // Kept when the telephony service is missing or both its identifiers are null;
	        // otherwise the device id is preferred, then the software version.
	        String devID = "123";
	        
	        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
	        if (telephonyManager != null) {
	                if (telephonyManager.getDeviceId() != null)
	                        devID = telephonyManager.getDeviceId();
	                else if (telephonyManager.getDeviceSoftwareVersion() != null)
	                        devID = telephonyManager.getDeviceSoftwareVersion();
	        }
	    	
	    	// key1 is the card number from index 10 on, a dash and the timestamp; e.g.
	    	// "1234567890123456" gives "123456-" followed by the millis, and a card number shorter
	    	// than 10 characters throws here and lands in the catch below.
	    	String key1 = nfcTopup.getCardNo().substring(10) + "-" + date;
	    	// key2 joins the first ten card characters, the app's versionName and the first three
	    	// characters of devID with "%23" between them; devID needs at least three characters
	    	// or substring throws.
	    	String key2 = nfcTopup.getCardNo().substring(0,10) + "%23" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName  + "%23" + devID.substring(0, 3);
			String key3 = "005%230000%230";
			
			// The status URL is passed through RootController.route on its own, and the whole URL
			// is routed again at load time.
			url += ("&statusurl=" + RootController.route("http://203.0.113.10:8080/HttpRequest/FTS/WSOFTS/HttpStatusUrlReceiver.aspx") + "&userfield1=" + key1 + "&userfield2=" + key2 + "&userfield3=" + key3);
	    	
	    } catch (PackageManager.NameNotFoundException e) {
	    	// getPackageInfo can throw NameNotFoundException; both catches log the exception,
	    	// re-register this activity with ViewController, leave through moveNFC and return, so
	    	// the WebView is never loaded.
	    	e.printStackTrace();
	    	ViewController.setContext(this);
	    	NFCViewController.moveNFC();
	    	return;
	    } catch (Exception e) {
	    	e.printStackTrace();
	    	ViewController.setContext(this);
	    	NFCViewController.moveNFC();
	    	return;
	    }
	    
	    WebView webview = (WebView) findViewById(R.id.nfcOneTimeOtpWebView);
	    
	    // JavaScript is enabled for the loaded page; overview mode with a wide viewport fits the
	    // page width to the screen, and built-in zoom lets the user scale it.
	    webview.getSettings().setJavaScriptEnabled(true);
	    webview.getSettings().setLoadWithOverviewMode(true);
	    webview.getSettings().setUseWideViewPort(true);
	    webview.getSettings().setBuiltInZoomControls(true);
	    
	    // The client is set before loadUrl, so it is in place from the first request.
	    webview.setWebViewClient(new WebViewOverrides());
	    webview.loadUrl(RootController.route(url));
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
        ViewController.unbindDrawables(findViewById(R.id.nfc_one_time_otp));
        System.gc();
        super.onDestroy();
    }
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_back_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }
 
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	boolean toDispatch = true;
    	switch (item.getItemId()) {
	    	case R.id.action_settings:
	    		RootController.addLog(Constants.LogType.kLogTypeEvent, "", "NFCTitle", "backClick", "");
				NFCViewController.moveNFC();
				// Returning true marks the menu item as handled; any other item is passed to
				// super.
				toDispatch = true;
				break;
			default :
	            toDispatch = super.onOptionsItemSelected(item);
				break;
    	}
        return toDispatch;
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
