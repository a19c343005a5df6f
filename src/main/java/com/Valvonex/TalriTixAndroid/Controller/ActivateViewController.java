/*
 * Drives navigation between the account-activation screens. It keeps the shared navigation state
 * in static fields: the context screens are launched from, the page last navigated to, and several
 * list indices. Most navigation methods follow the same path. They skip the call if the target
 * page is already recorded or the shared loading flag in ViewController is up. Otherwise they log
 * a page event, raise the loading flag, record the new page and start the matching activity with a
 * slide or scroll transition. The "add" methods slide forward and the "move" methods slide
 * backward. The "remove" methods finish the current activity and record the page beneath it. Alert
 * helpers run a navigation method when OK is tapped, and update helpers edit the user's card list
 * and refresh the card list screen.
 */
package com.Valvonex.TalriTixAndroid.Controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.ContextThemeWrapper;

import com.Valvonex.TalriTixAndroid.ActivateAccountActivity;
import com.Valvonex.TalriTixAndroid.ActivateCardBlockingActivity;
import com.Valvonex.TalriTixAndroid.ActivateCardListActivity;
import com.Valvonex.TalriTixAndroid.ActivateDashboardActivity;
import com.Valvonex.TalriTixAndroid.ActivateDeregisterCardActivity;
import com.Valvonex.TalriTixAndroid.ActivateForgotPasswordActivity;
import com.Valvonex.TalriTixAndroid.ActivateLoginActivity;
import com.Valvonex.TalriTixAndroid.ActivateProfileActivity;
import com.Valvonex.TalriTixAndroid.ActivateProfileLegalNameActivity;
import com.Valvonex.TalriTixAndroid.ActivateRefundActivity;
import com.Valvonex.TalriTixAndroid.ActivateRegister2Activity;
import com.Valvonex.TalriTixAndroid.ActivateRegister3Activity;
import com.Valvonex.TalriTixAndroid.ActivateRegisterActivity;
import com.Valvonex.TalriTixAndroid.ActivateRegisterLegalNameActivity;
import com.Valvonex.TalriTixAndroid.ActivateTransactionActivity;
import com.Valvonex.TalriTixAndroid.ActivateTransactionCardListActivity;
import com.Valvonex.TalriTixAndroid.ActivateVASPosterActivity;
import com.Valvonex.TalriTixAndroid.Constants;
import com.Valvonex.TalriTixAndroid.R;
import com.Valvonex.TalriTixAndroid.WebView3;

/**
 * All state is static, so every caller in the process shares one current page, one context and one
 * set of indices.
 */
public class ActivateViewController
{
    /**
     * The page last navigated to. "add" and "move" methods treat a match as "already there" and do
     * nothing. Most "remove" methods act only when it matches their own page.
     */
    private static Constants.ActivatePageType curPage;
	/**
	 * Read only by completeRefundRegisterCard, to decide whether the refund card is added to the
	 * account before the refund is submitted.
	 */
	private static boolean registerRefundCard;
	/**
	 * Card index used by completeRefundRegisterCard to look up the card number. It is reset to -1
	 * by the constructor, so it must be set before that call.
	 */
	private static int selectedIndex;
	private static int refundIndex;
	/**
	 * Index passed to removeCard by updateDeleteCard. It is -1 after construction until
	 * setTerminateIndex is called.
	 */
	private static int terminateIndex;
    /**
     * Replaced by each alert helper, so it only ever holds the builder of the most recent alert.
     */
    private static AlertDialog.Builder adb;
    /**
     * Activities are started from this context, and most methods cast it to Activity to set
     * transitions or finish it. It must be an Activity whenever those methods run, or the cast
     * throws ClassCastException.
     */
    private static Context myContext;
    
    /**
     * An instance constructor that resets the static state. Creating a second instance wipes the
     * recorded page and all indices for every caller.
     */
    public ActivateViewController(Context aContext)
    {
    	myContext = aContext;
    	
    	curPage = Constants.ActivatePageType.kActivatePageTypeBlank;

    	registerRefundCard = false;
    	selectedIndex = -1;
    	refundIndex = -1;
    	terminateIndex = -1;
    }
    
    /**
     * Navigation launches from, and finishes, whichever context was set here last, so a stale
     * context makes the wrong screen close or launch.
     */
    public static void setContext(Context aContext)
    {
    	myContext = aContext;
    }
    
    public static Context getContext()
    {
    	return myContext;
    }

    // set function
    public static void setSelectedIndex(int aValue)
    {
    	selectedIndex = aValue;
    }
	
	public static void setRefundIndex(int aValue)
	{
		refundIndex = aValue;
	}

	public static void setTerminateIndex(int aValue)
	{
		terminateIndex = aValue;
	}
	
    public static void setRefundCard(boolean aValue)
    {
    	registerRefundCard = aValue;
    }

    public static void setCurrentPage(Constants.ActivatePageType aValue)
    {
        curPage = aValue;
    }

    // get function
    public static int getSelectedIndex()
    {
        return selectedIndex;
    }
    
    public static int getRefundIndex()
	{
		return refundIndex;
	}
	
	public static int getTerminateIndex()
	{
		return terminateIndex;
	}
    
	public static Constants.ActivatePageType getCurrentPage()
    {
        return curPage;
    }
    
    // add function
    public static void addLogin()
    {
        // The guard stops a repeated tap from launching the same screen twice. While a transition
        // holds the loading flag, any other guarded navigation is ignored too.
        if (curPage == Constants.ActivatePageType.kActivatePageTypeLogin || ViewController.getLoading())
        {
            return;
        }

        RootController.addLog(Constants.LogType.kLogTypePage, "/Activate/Login", "", "", "");

        // The user session is cleared before the login flow is shown, so no earlier session
        // carries into it.
        RootController.clearUserSessionId();
        
        ViewController.setLoading(true);
        
        // The Login page is recorded, but the screen launched is WebView3. moveLogin, by contrast,
        // opens ActivateLoginActivity for the same page.
        curPage = Constants.ActivatePageType.kActivatePageTypeLogin;
        Intent aIntent = new Intent(myContext, WebView3.class);
        // overridePendingTransition only takes effect when called right after startActivity or
        // finish. Slide-right-in with slide-left-out reads as moving forward.
        myContext.startActivity(aIntent);
		((Activity)myContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
    
    public static void addVASPoster()
    {
        if (curPage == Constants.ActivatePageType.kActivatePageTypeVASPoster || ViewController.getLoading())
        {
            return;
        }

        // The logged path always ends in "/0", because the literal 0 is appended as text.
        RootController.addLog(Constants.LogType.kLogTypePage, "/Activate/VASPoster/" + 0, "", "", "");
        
        ViewController.setLoading(true);

        curPage = Constants.ActivatePageType.kActivatePageTypeVASPoster;
        Intent aIntent = new Intent(myContext, ActivateVASPosterActivity.class);
        myContext.startActivity(aIntent);
		((Activity)myContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
    
    public static void addRegister()
    {
        if (curPage == Constants.ActivatePageType.kActivatePageTypeRegister || ViewController.getLoading())
        {
            return;
        }

        RootController.addLog(Constants.LogType.kLogTypePage, "/Activate/Register", "", "", "");
        
        ViewController.setLoading(true);

        curPage = Constants.ActivatePageType.kActivatePageTypeRegister;
        Intent aIntent = new Intent(myContext, ActivateRegisterActivity.class);
        myContext.startActivity(aIntent);
		((Activity)myContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
 
    /**
     * No curPage check or update is made. Only the loading flag prevents a double launch, and the
     * recorded page stays whatever it was. No transition is overridden, so the platform default
     * animation plays.
     */
    public static void addLegalName()
    {
        if (ViewController.getLoading())
        {
            return;
        }

        RootController.addLog(Constants.LogType.kLogTypePage, "/Activate/RegisterLegalName", "", "", "");
        
        ViewController.setLoading(true);

        Intent aIntent = new Intent(myContext, ActivateRegisterLegalNameActivity.class);
        myContext.startActivity(aIntent);
    }  

    public static void addRegister2()
    {
        if (curPage == Constants.ActivatePageType.kActivatePageTypeRegister2 || ViewController.getLoading())
        {
            return;
        }

        RootController.addLog(Constants.LogType.kLogTypePage, "/Activate/Register2", "", "", "");
        
        ViewController.setLoading(true);

        curPage = Constants.ActivatePageType.kActivatePageTypeRegister2;
        Intent aIntent = new Intent(myContext, ActivateRegister2Activity.class);
        myContext.startActivity(aIntent);
		((Activity)myContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    public static void addRegister3()
    {
        if (curPage == Constants.ActivatePageType.kActivatePageTypeRegister3 || ViewController.getLoading())
        {
            return;
        }

        RootController.addLog(Constants.LogType.kLogTypePage, "/Activate/Register3", "", "", "");
        
        ViewController.setLoading(true);

        curPage = Constants.ActivatePageType.kActivatePageTypeRegister3;
        Intent aIntent = new Intent(myContext, ActivateRegister3Activity.class);
        myContext.startActivity(aIntent);
		((Activity)myContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * Only logs and records the page, starting no activity and leaving the loading flag alone.
     * Recording the page is what later lets removeChangeTempPassword act.
     */
    public static void addChangeTempPassword()
    {
        if (curPage == Constants.ActivatePageType.kActivatePageTypeChangeTempPassword || ViewController.getLoading())
        {
            return;
        }

        RootController.addLog(Constants.LogType.kLogTypePage, "/Activate/ChangeTempPassword", "", "", "");

        curPage = Constants.ActivatePageType.kActivatePageTypeChangeTempPassword;
    }  
    
    public static void addRefund()
    {
        if (curPage == Constants.ActivatePageType.kActivatePageTypeRefund || ViewController.getLoading())
        {
            return;
        }

        RootController.addLog(Constants.LogType.kLogTypePage, "/Activate/Refund", "", "", "");
        
        ViewController.setLoading(true);

        curPage = Constants.ActivatePageType.kActivatePageTypeRefund;
        Intent aIntent = new Intent(myContext, ActivateRefundActivity.class);
        myContext.startActivity(aIntent);
		((Activity)myContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
    
    public static void addAccount()
    {
        if (curPage == Constants.ActivatePageType.kActivatePageTypeAccount || ViewController.getLoading())
        {
            return;
        }

        RootController.addLog(Constants.LogType.kLogTypePage, "/Activate/Account", "", "", "");
        
        ViewController.setLoading(true);

        curPage = Constants.ActivatePageType.kActivatePageTypeAccount;
        Intent aIntent = new Intent(myContext, ActivateAccountActivity.class);
        myContext.startActivity(aIntent);
		((Activity)myContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    public static void addProfile()
    {
        if (curPage == Constants.ActivatePageType.kActivatePageTypeProfile || ViewController.getLoading())
        {
            return;
        }

        RootController.addLog(Constants.LogType.kLogTypePage, "/Activate/Profile", "", "", "");
        
        ViewController.setLoading(true);

        curPage = Constants.ActivatePageType.kActivatePageTypeProfile;
        Intent aIntent = new Intent(myContext, ActivateProfileActivity.class);
        myContext.startActivity(aIntent);
		((Activity)myContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }    

    /**
     * Like addLegalName, only the loading flag is checked, and curPage is left unchanged.
     */
    public static void addProfileLegalName()
    {
        if (ViewController.getLoading())
        {
            return;
        }

        RootController.addLog(Constants.LogType.kLogTypePage, "/Activate/ProfileLegalName", "", "", "");
        
        ViewController.setLoading(true);
        
        Intent aIntent = new Intent(myContext, ActivateProfileLegalNameActivity.class);
        myContext.startActivity(aIntent);
    }    
	
    /**
     * Logs, raises the loading flag and records the page, but starts no activity here.
     * removeChangePassword accepts the call only while this page is recorded.
     */
    public static void addChangePassword()
    {
        if (curPage == Constants.ActivatePageType.kActivatePageTypeChangePassword || ViewController.getLoading())
        {
            return;
        }

        RootController.addLog(Constants.LogType.kLogTypePage, "/Activate/ChangePassword", "", "", "");
        
        ViewController.setLoading(true);

        curPage = Constants.ActivatePageType.kActivatePageTypeChangePassword;
    }

    public static void addCardList()
    {
        if (curPage == Constants.ActivatePageType.kActivatePageTypeCardList || ViewController.getLoading())
		{
			return;
		}
        
        RootController.addLog(Constants.LogType.kLogTypePage, "/Activate/CardList", "", "", "");
        
        ViewController.setLoading(true);

        curPage = Constants.ActivatePageType.kActivatePageTypeCardList;
        Intent aIntent = new Intent(myContext, ActivateCardListActivity.class);
        myContext.startActivity(aIntent);
		((Activity)myContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    public static void addDeregisterCard()
    {
        if (curPage == Constants.ActivatePageType.kActivatePageTypeDeregisterCard || ViewController.getLoading())
		{
            return;
        }

        RootController.addLog(Constants.LogType.kLogTypePage, "/Activate/DeregisterCard", "", "", "");
        
        ViewController.setLoading(true);

        curPage = Constants.ActivatePageType.kActivatePageTypeDeregisterCard;
        Intent aIntent = new Intent(myContext, ActivateDeregisterCardActivity.class);
        myContext.startActivity(aIntent);
		((Activity)myContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }    
    
    /**
     * Instead of returning early when blocked, this logs the loading flag and current page at
     * debug level. In the other branch a dialog from ActivateDeregisterCardActivity is shown
     * rather than a new activity. Recording the confirmation page pairs with
     * removeDeregisterConfirmation, which restores DeregisterCard.
     */
    public static void addDeregisterConfirmation()
    {
        if (curPage == Constants.ActivatePageType.kActivatePageTypeDeregisterCardConfirmation || ViewController.getLoading())
        {
        	Log.d("elseloop", "elseloop"+ViewController.getLoading()+"."+curPage);
        }
        else
        {
        	Log.d("ifloop", "ifeloop"+curPage);
        	
	        RootController.addLog(Constants.LogType.kLogTypePage, "/Activate/DeregisterCardConfirmation", "", "", "");
	        
	        ViewController.setLoading(true);
	        
	        curPage = Constants.ActivatePageType.kActivatePageTypeDeregisterCardConfirmation;
	        // The dialog is built by a static factory on the deregister activity and shown right
	        // away. No transition override applies because no activity starts.
	        ActivateDeregisterCardActivity.onCreateDialog().show();
        }
    }
    
    public static void addTransactionCardList()
    {
        if (curPage == Constants.ActivatePageType.kActivatePageTypeTransactionCardList || ViewController.getLoading())
		{
			return;
		}
        
        RootController.addLog(Constants.LogType.kLogTypePage, "/Activate/TransactionCardList", "", "", "");
        
        ViewController.setLoading(true);

        curPage = Constants.ActivatePageType.kActivatePageTypeTransactionCardList;
        Intent aIntent = new Intent(myContext, ActivateTransactionCardListActivity.class);
        myContext.startActivity(aIntent);
		((Activity)myContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
    
    public static void addTransaction()
    {
        if (curPage == Constants.ActivatePageType.kActivatePageTypeTransaction || ViewController.getLoading())
		{
			return;
		}
        
        RootController.addLog(Constants.LogType.kLogTypePage, "/Activate/Transaction", "", "", "");
        
        ViewController.setLoading(true);

        curPage = Constants.ActivatePageType.kActivatePageTypeTransaction;
        Intent aIntent = new Intent(myContext, ActivateTransactionActivity.class);
        myContext.startActivity(aIntent);
		((Activity)myContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
    
    public static void addDashboard()
    {
        if (curPage == Constants.ActivatePageType.kActivatePageTypeDashboard || ViewController.getLoading())
		{
			return;
        }

        RootController.addLog(Constants.LogType.kLogTypePage, "/Activate/Dashboard", "", "", "");
		
		ViewController.setLoading(true);

		curPage = Constants.ActivatePageType.kActivatePageTypeDashboard;
        Intent aIntent = new Intent(myContext, ActivateDashboardActivity.class);
        myContext.startActivity(aIntent);
		((Activity)myContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    public static void addCardBlocking()
    {
        if (curPage == Constants.ActivatePageType.kActivatePageTypeCardBlocking || ViewController.getLoading())
		{
			return;
        }
		
		RootController.addLog(Constants.LogType.kLogTypePage, "/Activate/ReportLostCard", "", "", "");
		
		ViewController.setLoading(true);

		curPage = Constants.ActivatePageType.kActivatePageTypeCardBlocking;
		Intent aIntent = new Intent(myContext, ActivateCardBlockingActivity.class);
		myContext.startActivity(aIntent);
		((Activity)myContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
    
    /**
     * Only records the page view in the log. The recorded page and loading flag are untouched, and
     * nothing is shown.
     */
    public static void addInsurance()
    {
        RootController.addLog(Constants.LogType.kLogTypePage, "/Activate/Insurance", "", "", "");
    }
    
    public static void addForgotPassword()
    {
        if (curPage == Constants.ActivatePageType.kActivatePageTypeForgotPassword || ViewController.getLoading())
        {
            return;
        }

        RootController.addLog(Constants.LogType.kLogTypePage, "/Activate/ResetPassword", "", "", "");
        
        ViewController.setLoading(true);

        curPage = Constants.ActivatePageType.kActivatePageTypeForgotPassword;
        Intent aIntent = new Intent(myContext, ActivateForgotPasswordActivity.class);
        myContext.startActivity(aIntent);
		((Activity)myContext).overridePendingTransition(R.anim.scroll_up_in, R.anim.standby);
    }
    
    public static void addSecurityQuestion()
    {
        if (curPage == Constants.ActivatePageType.kActivatePageTypeSecurityQuestion || ViewController.getLoading())
		{
			return;
        }

        RootController.addLog(Constants.LogType.kLogTypePage, "/Activate/SecurityQuestion", "", "", "");

		ViewController.setLoading(true);

		curPage = Constants.ActivatePageType.kActivatePageTypeSecurityQuestion;
		// Shown as a dialog built by ActivateLoginActivity rather than as a new activity.
		ActivateLoginActivity.onSecurityQuestionDialog().show();
    }
    
    // remove function
    public static void removeRegisterLegalName()
    {
        if (ViewController.getLoading())
		{
			return;
        }

		ViewController.setLoading(true);

        Activity aActivity = (Activity)myContext;
        aActivity.finish();
    }
    
    public static void removeChangeTempPassword()
    {
        // This is the inverse of the "add" guard: the method acts only while ChangeTempPassword is
        // the recorded page, so a stray call from another screen finishes nothing.
        if (curPage != Constants.ActivatePageType.kActivatePageTypeChangeTempPassword || ViewController.getLoading())
		{
			return;
		}
		
		ViewController.setLoading(true);

		// Register3 is recorded because that page sits beneath ChangeTempPassword. The next
		// addRegister3 is then treated as already there.
		curPage = Constants.ActivatePageType.kActivatePageTypeRegister3;
        Activity aActivity = (Activity)myContext;
        aActivity.finish();
		aActivity.overridePendingTransition(R.anim.standby, R.anim.scroll_down_out);
    }
    
    public static void removeProfileLegalName()
    {
        if (ViewController.getLoading())
		{
			return;
        }

		ViewController.setLoading(true);

        // As in removeRegisterLegalName, the current activity is finished without checking or
        // changing curPage.
        Activity aActivity = (Activity)myContext;
        aActivity.finish();
    }       
	
    public static void removeChangePassword()
    {
        if (curPage != Constants.ActivatePageType.kActivatePageTypeChangePassword || ViewController.getLoading())
		{
			return;
		}
		
		ViewController.setLoading(true);

		// Profile is recorded as the page revealed once the change-password screen closes.
		curPage = Constants.ActivatePageType.kActivatePageTypeProfile;
        Activity aActivity = (Activity)myContext;
        aActivity.finish();
		aActivity.overridePendingTransition(R.anim.standby, R.anim.scroll_down_out);
    }    

    // Remove deregister card confirmation
    public static void removeDeregisterConfirmation()
    {
        // Only rolls curPage back to DeregisterCard, with no loading flag and no finish. That
        // reopens the way for another addDeregisterConfirmation.
        if (curPage != Constants.ActivatePageType.kActivatePageTypeDeregisterCardConfirmation || ViewController.getLoading())
		{
			return;
        }

	    Log.d("removeDeregisterConfirmation()", "removeDeregisterConfirmation()");
	    curPage = Constants.ActivatePageType.kActivatePageTypeDeregisterCard;
    }
    
    public static void removeForgotPassword()
    {
        if (curPage != Constants.ActivatePageType.kActivatePageTypeForgotPassword || ViewController.getLoading())
		{
			return;
        }

		ViewController.setLoading(true);

		curPage = Constants.ActivatePageType.kActivatePageTypeLogin;
        Activity aActivity = (Activity)myContext;
        aActivity.finish();
		aActivity.overridePendingTransition(R.anim.standby, R.anim.scroll_down_out);
    }
    
    public static void removeSecurityQuestion()
    {
        if (curPage != Constants.ActivatePageType.kActivatePageTypeSecurityQuestion || ViewController.getLoading())
        {
            return;
        }

        ViewController.setLoading(true);

        // ForgotPassword is recorded as the page left showing after the security-question step
        // closes.
        curPage = Constants.ActivatePageType.kActivatePageTypeForgotPassword;
        Activity aActivity = (Activity)myContext;
        aActivity.finish();
    }

    /**
     * Unguarded: it finishes the current activity even while loading, and leaves curPage as it is.
     */
    public static void removeTnC()
    {
        Activity aActivity = (Activity)myContext;
        aActivity.finish();
		aActivity.overridePendingTransition(R.anim.standby, R.anim.scroll_down_out);
    }
    
    // move function
    public static void moveLogin()
    {
        // This is the backward counterpart of addLogin. It clears the session, opens
        // ActivateLoginActivity, and slides left-in/right-out, with no page log.
        if (curPage == Constants.ActivatePageType.kActivatePageTypeLogin || ViewController.getLoading())
        {
            return;
        }

        RootController.clearUserSessionId();
    	
		ViewController.setLoading(true);
        
        curPage = Constants.ActivatePageType.kActivatePageTypeLogin;
        Intent aIntent = new Intent(myContext, ActivateLoginActivity.class);
        myContext.startActivity(aIntent);
		((Activity)myContext).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    /**
     * The same as addAccount except that no page event is logged and the slide runs backward.
     */
    public static void moveAccount()
    {
        if (curPage == Constants.ActivatePageType.kActivatePageTypeAccount || ViewController.getLoading())
        {
            return;
        }

		ViewController.setLoading(true);
        
        curPage = Constants.ActivatePageType.kActivatePageTypeAccount;
        Intent aIntent = new Intent(myContext, ActivateAccountActivity.class);
        myContext.startActivity(aIntent);
		((Activity)myContext).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    public static void moveCardList()
    {
        if (curPage == Constants.ActivatePageType.kActivatePageTypeCardList || ViewController.getLoading())
		{
			return;
		}
		
		ViewController.setLoading(true);

        curPage = Constants.ActivatePageType.kActivatePageTypeCardList;
        Intent aIntent = new Intent(myContext, ActivateCardListActivity.class);
        myContext.startActivity(aIntent);
		((Activity)myContext).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
 
    public static void moveTransactionCardList()
    {
        if (curPage == Constants.ActivatePageType.kActivatePageTypeTransactionCardList || ViewController.getLoading())
		{
			return;
		}
		
		ViewController.setLoading(true);

        curPage = Constants.ActivatePageType.kActivatePageTypeTransactionCardList;
        Intent aIntent = new Intent(myContext, ActivateTransactionCardListActivity.class);
        myContext.startActivity(aIntent);
		((Activity)myContext).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
    
    /**
     * Uses the same guard as removeSecurityQuestion, but records Login instead of ForgotPassword
     * and plays the scroll-down exit. The result is a jump past the reset-password step back
     * toward login.
     */
    public static void moveSecurityQuestion()
    {
    	if (curPage != Constants.ActivatePageType.kActivatePageTypeSecurityQuestion || ViewController.getLoading())
    	{
    		return;
    	}
    	
    	ViewController.setLoading(true);
    	
    	curPage = Constants.ActivatePageType.kActivatePageTypeLogin;
    	Activity aActivity = (Activity)myContext;
    	aActivity.finish();
    	aActivity.overridePendingTransition(R.anim.standby, R.anim.scroll_down_out);
    }
    
    public static void showResetPasswordAlert(String aTitle, String aMessage)
    {
    	ContextThemeWrapper aTheme;
    	
    	// Holo light dialog theme on Honeycomb (API 11) and later, a plain light no-title theme on
    	// earlier versions. The same choice is repeated in each alert helper below.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
    	{
    		aTheme = new ContextThemeWrapper(myContext, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
    	}
    	else
    	{
    		aTheme = new ContextThemeWrapper(myContext, android.R.style.Theme_Light_NoTitleBar);
    	}
    	
    	// The builder is stored in the shared static field before configuring, so a later alert
    	// replaces it.
    	adb = new AlertDialog.Builder(aTheme);
		
		adb.setTitle(aTitle);
        adb.setMessage(aMessage);
        // OK runs moveSecurityQuestion. It only acts while SecurityQuestion is the recorded page
        // and loading is off; otherwise the tap just dismisses the alert.
        adb.setPositiveButton("OK", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				moveSecurityQuestion();
			}
		});
        adb.show();
    }
    
    public static void showAlertAddChangeTempPassword(String aTitle, String aMessage)
    {
    	ContextThemeWrapper aTheme;
    	
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
    	{
    		aTheme = new ContextThemeWrapper(myContext, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
    	}
    	else
    	{
    		aTheme = new ContextThemeWrapper(myContext, android.R.style.Theme_Light_NoTitleBar);
    	}

    	adb = new AlertDialog.Builder(aTheme);
		
		adb.setTitle(aTitle);
        adb.setMessage(aMessage);
        adb.setPositiveButton("OK", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// Tapping OK merely records ChangeTempPassword, because addChangeTempPassword
				// starts no screen.
				addChangeTempPassword();
			}
		});
        adb.show();
    }
    
    public static void showAlertAddCardList(String aTitle, String aMessage)
    {
    	ContextThemeWrapper aTheme;
    	
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
    	{
    		aTheme = new ContextThemeWrapper(myContext, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
    	}
    	else
    	{
    		aTheme = new ContextThemeWrapper(myContext, android.R.style.Theme_Light_NoTitleBar);
    	}

    	adb = new AlertDialog.Builder(aTheme);
		
		adb.setTitle(aTitle);
        adb.setMessage(aMessage);
        adb.setPositiveButton("OK", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// addCardList's guard still applies, so if CardList is already recorded or loading
				// is up, OK only closes the alert.
				addCardList();
			}
		});
        adb.show();
    }
    
    public static void showAlertAddAccount(String aTitle, String aMessage)
    {
    	ContextThemeWrapper aTheme;
    	
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
    	{
    		aTheme = new ContextThemeWrapper(myContext, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
    	}
    	else
    	{
    		aTheme = new ContextThemeWrapper(myContext, android.R.style.Theme_Light_NoTitleBar);
    	}

    	adb = new AlertDialog.Builder(aTheme);
		
		adb.setTitle(aTitle);
        adb.setMessage(aMessage);
        adb.setPositiveButton("OK", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// OK goes forward to the account screen, subject to the same guard as a direct
				// addAccount call.
				addAccount();
			}
		});
        adb.show();
    }

    // update function
    public static void updateUser()
    {
    	// Delegates straight to a static refresh on the profile activity, with no navigation state
    	// involved.
    	ActivateProfileActivity.updateUser();
	}
	
	public static void updateAddCard()
	{
		// The card number comes from the card list screen's static state. It is passed as both of
		// the first two arguments to addCard.
		String aCardNo = ActivateCardListActivity.getCardNo();
		RootController.getUser().getAccount().addCard(aCardNo, aCardNo, 1);
		// The card list screen is refreshed after the account changes, so it reflects the new
		// card.
		ActivateCardListActivity.updateCard();
	}
    
	public static void updateDeleteCard()
	{
		// terminateIndex must have been set with setTerminateIndex beforehand. It is -1 after
		// construction.
		RootController.getUser().getAccount().removeCard(terminateIndex);
		ActivateCardListActivity.updateCard();
	}

    // Registers the refund card if flagged, then submits the refund
	public static void completeRefundRegisterCard()
	{
		// Only when setRefundCard(true) was called is the card read from the refund screen and
		// added as a refund card. Otherwise the refund goes out with the existing refund card
		// array.
		if (registerRefundCard == true)
		{
			String aCardNo;
		
			aCardNo = ActivateRefundActivity.getAddCard();
		
			RootController.getUser().getAccount().addRefundCard(aCardNo, aCardNo, 1);
		}
        
        // The refund is always submitted, using the user's refund card array and the account card
        // at selectedIndex. selectedIndex must be set first, since it is -1 after construction.
        RootController.refundCard(RootController.getUser().getRefundCardArray(), RootController.getUser().getAccount().getCardNo(selectedIndex));
	}
}
