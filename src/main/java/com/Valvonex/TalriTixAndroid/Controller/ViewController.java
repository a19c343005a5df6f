/*
 * Central navigation hub of the app: it holds the Android context used to start activities and
 * show dialogs, and a loading flag that the NFC controller and its own main and terms methods
 * check to block repeated navigation. Constructing it builds the four feature controllers so their
 * static state is reset together, and setContext hands a new context to all of them while clearing
 * the loading flag. The remaining methods log page visits, launch or finish activities with slide
 * animations, show terms and confirmation dialogs, and open links or a support call.
 */
package com.Valvonex.TalriTixAndroid.Controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.Valvonex.TalriTixAndroid.Constants;
import com.Valvonex.TalriTixAndroid.TalriTix2AndroidActivity;
import com.Valvonex.TalriTixAndroid.LoadingActivity;
import com.Valvonex.TalriTixAndroid.R;
import com.Valvonex.TalriTixAndroid.SplashActivity;

public class ViewController {
	/**
	 * Shared by the alert methods; each call builds a fresh one on the current context.
	 */
	private static AlertDialog.Builder adb;
	
	/**
	 * Set to Splash by addSplash and back to Blank by removeSplash or by construction.
	 */
	private static Constants.ActivatePageType curPage;
	/**
	 * Navigation lock: set when a navigation starts and cleared when setContext receives the next
	 * screen's context, or when the terms dialog's OK is pressed.
	 */
	private static boolean loading;
	private static Context myContext;
	/**
	 * Starts at -1 and changes only through setTerminateIndex.
	 */
	private static int terminateIndex;
    
	/**
	 * Each sub-controller's constructor stores the same context and resets its own statics, so
	 * this must run before any of their methods are used.
	 */
	public ViewController(Context aContext) {
		myContext = aContext;
		
		new ActivateViewController (aContext);
		new EzDealViewController(aContext);
		new FevoViewController (aContext);
		new NFCViewController (aContext);
		
		curPage = Constants.ActivatePageType.kActivatePageTypeBlank;
    	loading = false;
		terminateIndex = -1;
	}
	
	/**
	 * Called with each newly shown screen so intents and dialogs attach to the visible activity;
	 * clearing loading here is what reopens navigation after a transition.
	 */
	public static void setContext (Context aContext) {
		myContext = aContext;
		
		ActivateViewController.setContext(aContext);
		EzDealViewController.setContext(aContext);
		FevoViewController.setContext(aContext);
		NFCViewController.setContext(aContext);
    	
		loading = false;
	}
	
	public static boolean getLoading() {
		return loading;
	}
	
	public static void setLoading(boolean aLoading) {
		loading = aLoading;
	}
	
	public static Context getContext (){
		return myContext;
	}
	
	/**
	 * Depth-first walk: each view's background drawable has its callback cleared so it no longer
	 * points back at the view, and each ViewGroup is emptied after its children are processed.
	 * AdapterView is left out because its removeAllViews throws UnsupportedOperationException.
	 */
	public static void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		
		if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			
			((ViewGroup) view).removeAllViews();
		}
	}
	
	public static int getTerminateIndex() {
		return terminateIndex;
	}
	
	public static Constants.ActivatePageType getCurrentPage() {
		return curPage;
	}
	
	public static void setTerminateIndex(int aValue) {
		terminateIndex = aValue;
	}
	
	//=====================================================
	
	public static void addSplash() {
		// No loading guard and no transition override, unlike the main and terms methods.
		RootController.addLog(Constants.LogType.kLogTypePage, "/Splash", "", "", "");
		
		curPage = Constants.ActivatePageType.kActivatePageTypeSplash;
		Intent aIntent = new Intent(myContext, SplashActivity.class);
		myContext.startActivity(aIntent);
    }
	
	/**
	 * Starts the loading screen without touching curPage or loading; removeLoading later signals
	 * it through its handler.
	 */
	public static void addLoading() {
		Intent aIntent = new Intent(myContext, LoadingActivity.class);
		myContext.startActivity(aIntent);
    }
	
	public static void addMain() {
		if (!loading) {
			RootController.addLog(Constants.LogType.kLogTypePage, "/MainMenu", "", "", "");
			// The user session id is dropped every time the main menu opens.
			RootController.clearUserSessionId();
			
			loading = true;
			
			// Every feature controller goes back to Blank so its page guard admits the next add
			// call, even to the page that was open before.
			ActivateViewController.setCurrentPage(Constants.ActivatePageType.kActivatePageTypeBlank);
			EzDealViewController.setCurrentPage(Constants.EzDealPageType.kEzDealPageTypeBlank);
			FevoViewController.setCurrentPage(Constants.FevoPageType.kFevoPageTypeBlank);
			NFCViewController.setCurrentPage(Constants.NFCPageType.kNFCPageTypeBlank);
			
			Intent aIntent = new Intent(myContext, TalriTix2AndroidActivity.class);
			// CLEAR_TOP brings back an existing main activity and finishes the screens above it;
			// the current activity is also finished explicitly below.
			aIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			myContext.startActivity(aIntent);
			
			((Activity) myContext).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			Activity aActivity = (Activity) myContext;
			aActivity.finish();
		}

   }
	
	public static void addTnC () {
		// Guarded by loading, which stays set until the OK button below clears it.
		if (!loading) {
			RootController.addLog(Constants.LogType.kLogTypePage, "/AccountTnC", "", "", "");
			
			loading = true;
			
			
			AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
	    	alertDialog.setTitle("Terms & Conditions of Use");
	    	// Expects a loaded user whose terms text is not null, or replaceAll throws.
	    	String initialString  = RootController.getUser().getAccountTnC();
	    	// Blank lines become paragraph breaks, single line breaks become spaces
	    	initialString = initialString.replaceAll("(\r\n|\n)","abra");
	    	// The pair of markers must be replaced before single ones. Example: "a\n\nb\nc"
	    	// becomes "aabraabrababrac", then "a<br/><br/>babrac", then "a<br/><br/>b c". Three
	    	// newlines in a row give one paragraph break followed by a space.
	    	initialString = initialString.replaceAll("abraabra","<br/><br/>");
	    	initialString = initialString.replaceAll("abra"," ");
	    	Log.d("Stringx", initialString);
	    	alertDialog.setMessage(Html.fromHtml(initialString));
	    	alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			      @Override
			      public void onClick(DialogInterface dialog, int which) { loading = false; }
			   });
			alertDialog.show();
		}
	}
	
	public static void addregisterTnC () {
	
			// Unlike addTnC this has no loading guard and never changes the flag, so it can be
			// opened repeatedly.
			RootController.addLog(Constants.LogType.kLogTypePage, "/AccountTnC", "", "", "");
			
			AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
	    	alertDialog.setTitle("Terms & Conditions of Use");
	    	// Fixed HTML text with inline anchor tags; the anchors are clickable only because of
	    	// the movement method set after show.
	    	String initialString  = "Yes, please sign me up for Activate! to enjoy the card blocking service for my lost transitpay card."
	    		   +"  For details on the card blocking service, please go to <a href=\"http://www.cardservice.example/ez-protect/\">here</a>."
	    		   +"  I consent that TransitPay may collect, use and disclose my personal information strictly for the purpose of fulfilling the card blocking service or other Activate! services to you."
	    		   +"  I also consent to TransitPay sending me emails on marketing materials relating to our products and services which I may unsubscribe at any time.<br/><br/>"
	    		   +"Please sign me up for additional free insurance cover against unauthorised usage up to $10 on my lost transitpay card by ACE Insurance."
	    		   +"  I consent to TransitPay providing my personal contact to ACE Insurance to send me the free insurance policy, and to contact me to offer an upgrade to the insurance cover."
	    	       +"  Go <a href=\"http://www.cardservice.example/terms-and-conditions/\">here</a> to see the ACE Insurance Terms and Conditions."
	    	       +"  ";
	    	// fromHtml renders the "<br/><br/>" in the text as a paragraph break.
	    	alertDialog.setMessage(Html.fromHtml(initialString));
	    	alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
	    	@Override
	    	public void onClick(DialogInterface dialog, int which) {}
	    			});
	    	// show must come first, because the dialog builds its message view only then; before
	    	// that the lookup below would return null and the call on it would throw.
	    	alertDialog.show();
	    	// Make the links in the message clickable
	    	((TextView)alertDialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
			
		
		}
	
	
	public static void addActivate() {
		// Each feature entry delegates to its own controller; Activate starts at its login page.
		ActivateViewController.addLogin();
	}
	
	public static void addEzDeal() {
		// Only requests the promo date; no screen is started from this method.
		RootController.getPromoDate();
	}
	
	public static void addFevo() {
		FevoViewController.addFevo();
	}
	
	public static void addNFC() {
		NFCViewController.addNFC();
	}
	
	//=====================================================
	
	public static void removeSplash() {
		// finish comes first, and overridePendingTransition must follow it for the custom exit
		// animation to apply.
		curPage = Constants.ActivatePageType.kActivatePageTypeBlank;
		
		Activity aActivity = (Activity) myContext;
		aActivity.finish();
		
		aActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
   }
	
	public static void removeLoading() {
		// Posts a fixed message code to LoadingActivity's static handler. If that handler is null,
		// sendToTarget throws NullPointerException, which is caught and ignored so callers never
		// see a failure.
		try{
		Message msg = Message.obtain(LoadingActivity.handler);
		msg.what = 10004;
		msg.sendToTarget();
		}catch (NullPointerException e){
			
		}catch (Exception e)
		{
			
		}
		
	
   }
	
	public static void removeTnC() {
		
		// Closes whatever activity the shared context holds, with a downward scroll-out, so
		// callers must make sure that is the terms screen.
		Activity aActivity = (Activity) myContext;
		aActivity.finish();
		
		aActivity.overridePendingTransition(R.anim.scroll_down_out, R.anim.standby);
   }
	
	public static void openUrl(String aUrl) {
		// Only strings starting with http go through RootController.route first; others such as
		// tel: or mailto: are parsed unchanged.
		Intent aIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(aUrl.startsWith("http") ? RootController.route(aUrl) : aUrl));
		myContext.startActivity(aIntent);
	}
	
	public static void callSupport() {
		// ACTION_CALL places the call directly instead of opening the dialer, and Android only
		// allows that when the app holds call permission.
		Intent callIntent = new Intent(Intent.ACTION_CALL);
		callIntent.setData(Uri.parse("tel:65550100"));
		myContext.startActivity(callIntent);
	}
	
	public static void exitApp() {
		// Exit always goes through the confirmation dialog.
		exitConfirmation();
	}
	
	//=====================================================
	
	public static void showSessionExpiredAlert(String aTitle, String aMessage) {	
		// OK returns to the main menu, which also clears the session; addMain does nothing if
		// loading is still set.
		adb = new AlertDialog.Builder(myContext);
		adb.setTitle(aTitle);
		adb.setMessage(aMessage);
		
		adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ViewController.addMain();
			}
		});
		adb.show();
    }
	
	public static void showSplashNoNetworkAlert(String aTitle, String aMessage) {	
		// OK finishes the activity in the shared context, so this must be shown while the splash
		// screen holds it.
		adb = new AlertDialog.Builder(myContext);
		adb.setTitle(aTitle);
		adb.setMessage(aMessage);
		
		adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ViewController.removeSplash();
			}
		});
		adb.show();
    }
	
	private static void exitConfirmation() {	
		ContextThemeWrapper themedContext;
	    // Holo dialog theme on API 11 and later; older devices get the plain light theme without a
	    // title bar.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
	        themedContext = new ContextThemeWrapper( myContext, android.R.style.Theme_Holo_Light_Dialog_NoActionBar );
	    } else {
	        themedContext = new ContextThemeWrapper( myContext, android.R.style.Theme_Light_NoTitleBar );
	    } 
		
		adb = new AlertDialog.Builder(themedContext);
		adb.setTitle("Confirmation");
		adb.setMessage("Are you sure you want to exit TransitPay app?");
		
		adb.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick (DialogInterface dialog, int which) {
				// Tracking stops before leaving. The home intent moves the user to the launcher,
				// and only the current activity is finished here.
				RootController.stopTrack();
				
				Activity aActivity = (Activity) myContext;
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				aActivity.startActivity(intent);
				aActivity.finish();
			}
		});
		
		// A null listener makes NO simply dismiss the dialog.
		adb.setNegativeButton("NO", null);
		adb.show();
    }
}
