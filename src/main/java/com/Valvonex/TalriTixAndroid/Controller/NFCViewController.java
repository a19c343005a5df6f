/*
 * Drives navigation between the NFC screens through static state that every caller shares: the
 * current NFC page, a selected index, two flags, and the context that starts activities and shows
 * dialogs. Each add method logs a page path, sets ViewController's loading flag, records the
 * target page and starts that page's activity with a slide-in-from-right animation. The move
 * methods do the same without logging and slide the other way. ViewController's constructor and
 * setContext call into this class, so one of them must run before any navigation here. Both alert
 * methods end by calling moveNFC.
 */
package com.Valvonex.TalriTixAndroid.Controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.Valvonex.TalriTixAndroid.Constants;
import com.Valvonex.TalriTixAndroid.NFCActivity;
import com.Valvonex.TalriTixAndroid.NFCAdvisoryActivity;
import com.Valvonex.TalriTixAndroid.NFCETicketActivity;
import com.Valvonex.TalriTixAndroid.NFCETicketDetailActivity;
import com.Valvonex.TalriTixAndroid.NFCOneTimeConfirmActivity;
import com.Valvonex.TalriTixAndroid.NFCOneTimeOtpActivity;
import com.Valvonex.TalriTixAndroid.NFCOneTimeTopupActivity;
import com.Valvonex.TalriTixAndroid.NFCRegisterActivity;
import com.Valvonex.TalriTixAndroid.NFCStatusActivity;
import com.Valvonex.TalriTixAndroid.NFCTransactionActivity;
import com.Valvonex.TalriTixAndroid.R;

public class NFCViewController {
	/**
	 * Shared by both alert methods; each call replaces it with a new builder bound to the context
	 * current at that moment.
	 */
	private static AlertDialog.Builder adb;
	
	/**
	 * Page last navigated to. Each add and move method compares against it, so a request for the
	 * screen already recorded does nothing.
	 */
	private static Constants.NFCPageType curPage;
	/**
	 * Set and read only through the accessors below; nothing in this class acts on their values.
	 */
	private static boolean transactionComplete, clicked;
	/**
	 * Must be an Activity whenever a navigation method runs, because each one casts it to Activity
	 * to override the transition; the alerts also build their dialogs on it.
	 */
	private static Context myContext;
	/**
	 * Starts at -1 and changes only through setSelectedIndex.
	 */
	private static int selectedIndex;
	
	/**
	 * Resets every static field, so creating another instance wipes the page, index and flags left
	 * by the previous one; the context passed in becomes the shared one.
	 */
	public NFCViewController(Context aContext) {
		myContext = aContext;
		
		curPage = Constants.NFCPageType.kNFCPageTypeBlank;
		selectedIndex = -1;
		transactionComplete = false;
		clicked = false;
	}
	
	/**
	 * Swaps only the context and leaves page, index and flags untouched; ViewController.setContext
	 * forwards each new context here.
	 */
	public static void setContext (Context aContext) {
		myContext = aContext;
	}
	
	public static Context getContext (){
		return myContext;
	}
	
	public static Constants.NFCPageType getCurrentPage() {
		return curPage;
	}
	
	public static boolean getTransactionComplete() {
		return transactionComplete;
	}
	
	public static int getSelectedIndex() {
		return selectedIndex;
	}
	
	public static boolean getClicked() {
		return clicked;
	}
	
	public static void setCurrentPage(Constants.NFCPageType aValue) {
		curPage = aValue;
	}
	
	public static void setTransactionComplete(boolean aValue) {
		transactionComplete = aValue;
	}
	
	public static void setSelectedIndex(int aValue) {
		selectedIndex = aValue;
	}
	
	public static void setClicked(boolean aValue) {
		clicked = aValue;
	}
	
	//=====================================================
	
	public static void addNFC() {
		// Two guards: a request for the page already recorded is skipped, and so is any request
		// while ViewController reports a load in progress. This sets loading to true and nothing
		// in this class clears it, so further taps are ignored until ViewController.setContext
		// runs again, which resets it.
		if (curPage != Constants.NFCPageType.kNFCPageTypeMain && !ViewController.getLoading()) {
			RootController.addLog(Constants.LogType.kLogTypePage, "/NFC/MainMenu", "", "", "");
			ViewController.setLoading(true);
			
			// The page is recorded before the activity starts, so a repeat call made during the
			// transition already sees the new page.
			curPage = Constants.NFCPageType.kNFCPageTypeMain;
			// The transition override has to follow startActivity to replace the default
			// animation; slide_right_in with slide_left_out gives the forward push, and the move
			// methods use the mirrored pair for going back.
			Intent aIntent = new Intent(myContext, NFCActivity.class);
			myContext.startActivity(aIntent);
			
			((Activity) myContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}
	
	public static void addStatus () {
		if (curPage != Constants.NFCPageType.kNFCPageTypeStatus && !ViewController.getLoading()) {
			RootController.addLog(Constants.LogType.kLogTypePage, "/NFC/Status", "", "", "");
			ViewController.setLoading(true);
			
			curPage = Constants.NFCPageType.kNFCPageTypeStatus;
			Intent aIntent = new Intent(myContext, NFCStatusActivity.class);
			myContext.startActivity(aIntent);
			
			((Activity) myContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}
	
	public static void addTransaction () {
		if (curPage != Constants.NFCPageType.kNFCPageTypeTransaction && !ViewController.getLoading()) {
			RootController.addLog(Constants.LogType.kLogTypePage, "/NFC/Transaction", "", "", "");
			ViewController.setLoading(true);
			
			curPage = Constants.NFCPageType.kNFCPageTypeTransaction;
			Intent aIntent = new Intent(myContext, NFCTransactionActivity.class);
			myContext.startActivity(aIntent);
			
			((Activity) myContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}
	
	public static void addRegister () {
		if (curPage != Constants.NFCPageType.kNFCPageTypeRegister && !ViewController.getLoading()) {
			RootController.addLog(Constants.LogType.kLogTypePage, "/NFC/Register", "", "", "");
			ViewController.setLoading(true);
			
			curPage = Constants.NFCPageType.kNFCPageTypeRegister;
			Intent aIntent = new Intent(myContext, NFCRegisterActivity.class);
			myContext.startActivity(aIntent);
			
			((Activity) myContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}
	
	public static void addAutoTopup () {
		// Auto top-up records its own page and log path but starts NFCActivity, the same activity
		// addNFC opens, so the two entries differ only in curPage and the logged path.
		if (curPage != Constants.NFCPageType.kNFCPageTypeAutoTopup && !ViewController.getLoading()) {
			RootController.addLog(Constants.LogType.kLogTypePage, "/NFC/AutoTopup", "", "", "");
			ViewController.setLoading(true);
			
			curPage = Constants.NFCPageType.kNFCPageTypeAutoTopup;
			Intent aIntent = new Intent(myContext, NFCActivity.class);
			myContext.startActivity(aIntent);
			
			((Activity) myContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}
	
	public static void addOneTimeTopup () {
		if (curPage != Constants.NFCPageType.kNFCPageTypeOneTimeTopup && !ViewController.getLoading()) {
			RootController.addLog(Constants.LogType.kLogTypePage, "/NFC/OneTimeTopup", "", "", "");
			ViewController.setLoading(true);
			
			curPage = Constants.NFCPageType.kNFCPageTypeOneTimeTopup;
			Intent aIntent = new Intent(myContext, NFCOneTimeTopupActivity.class);
			myContext.startActivity(aIntent);
			
			((Activity) myContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}
	
	public static void addOneTimeConfirm () {
		if (curPage != Constants.NFCPageType.kNFCPageTypeOneTimeConfirm && !ViewController.getLoading()) {
			RootController.addLog(Constants.LogType.kLogTypePage, "/NFC/OneTimeConfirm", "", "", "");
			ViewController.setLoading(true);
			
			curPage = Constants.NFCPageType.kNFCPageTypeOneTimeConfirm;
			Intent aIntent = new Intent(myContext, NFCOneTimeConfirmActivity.class);
			myContext.startActivity(aIntent);
			
			((Activity) myContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}
	
	public static void addOneTimeOtp () {
		if (curPage != Constants.NFCPageType.kNFCPageTypeOneTimeOtp && !ViewController.getLoading()) {
			RootController.addLog(Constants.LogType.kLogTypePage, "/NFC/OneTimeOtp", "", "", "");
			ViewController.setLoading(true);
			
			curPage = Constants.NFCPageType.kNFCPageTypeOneTimeOtp;
			Intent aIntent = new Intent(myContext, NFCOneTimeOtpActivity.class);
			myContext.startActivity(aIntent);
			
			((Activity) myContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}
	
	public static void addAdvisory () {
		if (curPage != Constants.NFCPageType.kNFCPageTypeAdvisory && !ViewController.getLoading()) {
			RootController.addLog(Constants.LogType.kLogTypePage, "/NFC/Advisory", "", "", "");
			ViewController.setLoading(true);
			
			curPage = Constants.NFCPageType.kNFCPageTypeAdvisory;
			Intent aIntent = new Intent(myContext, NFCAdvisoryActivity.class);
			myContext.startActivity(aIntent);
			
			((Activity) myContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}
	
	public static void addETicket () {
		if (curPage != Constants.NFCPageType.kNFCPageTypeETicket && !ViewController.getLoading()) {
			RootController.addLog(Constants.LogType.kLogTypePage, "/NFC/ETicket", "", "", "");
			ViewController.setLoading(true);
			
			curPage = Constants.NFCPageType.kNFCPageTypeETicket;
			Intent aIntent = new Intent(myContext, NFCETicketActivity.class);
			myContext.startActivity(aIntent);
			
			((Activity) myContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}
	
	public static void addETicketDetail () {
		// Forward entry into the detail page; moveETicket is the way back from it to the list.
		if (curPage != Constants.NFCPageType.kNFCPageTypeETicketDetail && !ViewController.getLoading()) {
			RootController.addLog(Constants.LogType.kLogTypePage, "/NFC/ETicketDetail", "", "", "");
			ViewController.setLoading(true);
			
			curPage = Constants.NFCPageType.kNFCPageTypeETicketDetail;
			Intent aIntent = new Intent(myContext, NFCETicketDetailActivity.class);
			myContext.startActivity(aIntent);
			
			((Activity) myContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}
	
	//=====================================================
	
	public static void moveNFC() {
		// Backward navigation with the same page and loading guards as addNFC but no log entry.
		// When the main page is already recorded it does nothing, so the OK buttons of both alerts
		// are no-ops there.
		if (curPage != Constants.NFCPageType.kNFCPageTypeMain && !ViewController.getLoading()) {
			ViewController.setLoading(true);
			
			curPage = Constants.NFCPageType.kNFCPageTypeMain;
			Intent aIntent = new Intent(myContext, NFCActivity.class);
			myContext.startActivity(aIntent);
			
			((Activity) myContext).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		}
	}
	
	/**
	 * Return from the detail page to the e-ticket list with the reverse slide; unlike addETicket
	 * it writes no log entry.
	 */
	public static void moveETicket () {
		if (curPage != Constants.NFCPageType.kNFCPageTypeETicket && !ViewController.getLoading()) {
			ViewController.setLoading(true);
			
			curPage = Constants.NFCPageType.kNFCPageTypeETicket;
			Intent aIntent = new Intent(myContext, NFCETicketActivity.class);
			myContext.startActivity(aIntent);
			
			((Activity) myContext).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		}
	}
	
	//=====================================================
	
	public static void showAlertUpdate(String aTitle, String aMessage) {	
		// The dialog is attached to whichever activity last set the shared context.
		adb = new AlertDialog.Builder(myContext);
		adb.setTitle(aTitle);
		adb.setMessage(aMessage);
		
		adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// updateNFC is called before moveNFC, and the move still obeys its guards: with
				// loading set or the main page recorded, the user stays on the current screen.
				RootController.updateNFC();
				
				NFCViewController.moveNFC();
			}
		});
		adb.show();
    }
	
	public static void showAlertReturn(String aTitle, String aMessage) {	
		// Same dialog as showAlertUpdate without the update call; OK only tries to return to the
		// main NFC page.
		adb = new AlertDialog.Builder(myContext);
		adb.setTitle(aTitle);
		adb.setMessage(aMessage);
		
		adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				NFCViewController.moveNFC();
			}
		});
		adb.show();
    }
}
