/*
 * Static navigation controller for the card screens, plus a swipe-driven intro guide. Each add
 * method logs a page view, sets the shared loading flag, records curPage and starts the target
 * activity with a slide-in-from-right transition. The move methods do the same without logging and
 * with the reverse slide. The constructor resets the page and runs defaultGuide, which loads the
 * slide animations, scales the swipe thresholds to screen density and builds the gesture detector.
 * onTouchEvent feeds that detector, and a fling calls nextGuide or prevGuide, which flip the guide
 * and repaint its dots. When the guide is swiped, the context must be the Activity that holds
 * guideFlipper and dotLayout.
 */
package com.Valvonex.TalriTixAndroid.Controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.Valvonex.TalriTixAndroid.Constants;
import com.Valvonex.TalriTixAndroid.Constants.DirectionType;
import com.Valvonex.TalriTixAndroid.Constants.FevoPageType;
import com.Valvonex.TalriTixAndroid.Constants.LogType;
import com.Valvonex.TalriTixAndroid.FevoAboutActivity;
import com.Valvonex.TalriTixAndroid.FevoActivateActivity;
import com.Valvonex.TalriTixAndroid.FevoActivity;
import com.Valvonex.TalriTixAndroid.FevoCardBalanceActivity;
import com.Valvonex.TalriTixAndroid.FevoChangePasswordActivity;
import com.Valvonex.TalriTixAndroid.FevoEnterNoActivity;
import com.Valvonex.TalriTixAndroid.FevoEnterNoLoginActivity;
import com.Valvonex.TalriTixAndroid.FevoLoginActivity;
import com.Valvonex.TalriTixAndroid.FevoManageActivity;
import com.Valvonex.TalriTixAndroid.FevoNewCardActivity;
import com.Valvonex.TalriTixAndroid.FevoRegister2Activity;
import com.Valvonex.TalriTixAndroid.FevoRegisterActivity;
import com.Valvonex.TalriTixAndroid.FevoViewStatementActivity;
import com.Valvonex.TalriTixAndroid.R;

public class FevoViewController {
	/**
	 * Cast to Activity by every navigation and guide method, so it must be the Activity currently
	 * in front when they run.
	 */
	private static Context myContext;
	private static FevoPageType curPage;
	private static int guideIndex;
	/**
	 * These four animations stay null until a constructor has run defaultGuide, so getAnimation
	 * returns null before that.
	 */
	private static Animation slideLeftIn;
	private static Animation slideLeftOut;
	private static Animation slideRightIn;
	private static Animation slideRightOut;
	
	//for swipe guide
	private int REL_SWIPE_MIN_DISTANCE;
	/**
	 * Unlike the static fields, these thresholds are per instance. The fling listener reads them
	 * from the instance that built the current gestureDetector.
	 */
	private int REL_SWIPE_MAX_OFF_PATH;
	private int REL_SWIPE_THRESHOLD_VELOCITY;
	
	/**
	 * Static but built by an instance, so each new FevoViewController replaces it, along with the
	 * thresholds and guide instance it is bound to.
	 */
	private static GestureDetector gestureDetector;
	
	//for message boxes
	private static AlertDialog.Builder adb;
	
	/**
	 * Besides setting the page to Blank, this resets guideIndex to 0 and logs guide page 0 through
	 * defaultGuide, for every caller sharing the static state.
	 */
	public FevoViewController(Context aContext) {
		myContext = aContext;
		curPage = FevoPageType.kFevoPageTypeBlank;
		defaultGuide();
	}

	public static void setContext(Context aContext) {
		myContext = aContext;
	}
	
	public static Context getContext() {
		return myContext;
	}
	
	public static FevoPageType getCurrentPage() {
		return curPage;
	}
	
	public static int getGuideIndex() {
		return guideIndex;
	}
	
	/**
	 * Maps a direction to one of the preloaded animations. Any value outside the four listed falls
	 * back to slideLeftIn, and a null argument throws in the switch.
	 */
	public static Animation getAnimation(DirectionType aValue) {
		Animation animation;
		
		switch (aValue) {
			case kDirectionTypeLeftIn:
				animation = slideLeftIn;
				break;
			case kDirectionTypeLeftOut:
				animation = slideLeftOut;
				break;
			case kDirectionTypeRightIn:
				animation = slideRightIn;
				break;
			case kDirectionTypeRightOut:
				animation = slideRightOut;
				break;
			default:
				animation = slideLeftIn;
				break;
		}
		return animation;
	}
	
	public static void setCurrentPage(FevoPageType aValue) {
		curPage = aValue;
	}
	
	public static void setGuideIndex(int aValue) {
		guideIndex = aValue;
	}
	
	/**
	 * Same pattern as every add method. It does nothing if this page is already current or loading
	 * is set, otherwise it logs, sets loading before startActivity and records the new page so a
	 * double tap cannot open the screen twice.
	 */
	public static void addFevo() {
		if (curPage != FevoPageType.kFevoPageTypeMain && !ViewController.getLoading()) {
			RootController.addLog(LogType.kLogTypePage, "/Fevo/MainMenu", "", "", "");
			ViewController.setLoading(true);
			curPage = FevoPageType.kFevoPageTypeMain;
			Intent aIntent = new Intent(myContext, FevoActivity.class);
			myContext.startActivity(aIntent);
			((Activity)myContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}
	
	public static void addAbout() {
		if (curPage != FevoPageType.kFevoPageTypeAbout && !ViewController.getLoading()) {
			RootController.addLog(LogType.kLogTypePage, "/Fevo/AboutUs", "", "", "");
			ViewController.setLoading(true);
			curPage = FevoPageType.kFevoPageTypeAbout;
			Intent aIntent = new Intent(myContext, FevoAboutActivity.class);
			myContext.startActivity(aIntent);
			((Activity)myContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}
	
	public static void addNewCard() {
		if (curPage != FevoPageType.kFevoPageTypeNewCard && !ViewController.getLoading()) {
			RootController.addLog(LogType.kLogTypePage, "/Fevo/NewCard", "", "", "");
			ViewController.setLoading(true);
			curPage = FevoPageType.kFevoPageTypeNewCard;
			Intent aIntent = new Intent(myContext, FevoNewCardActivity.class);
			myContext.startActivity(aIntent);
			((Activity)myContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}
	
	public static void addActivate() {
		// The page recorded here is kFevoPageTypeActivateLogin, and that same value is what the
		// guard compares against.
		if (curPage != FevoPageType.kFevoPageTypeActivateLogin && !ViewController.getLoading()) {
			RootController.addLog(LogType.kLogTypePage, "/Fevo/ActivateLogin", "", "", "");
			ViewController.setLoading(true);
			curPage = FevoPageType.kFevoPageTypeActivateLogin;
			Intent aIntent = new Intent(myContext, FevoActivateActivity.class);
			myContext.startActivity(aIntent);
			((Activity)myContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}
	
	public static void addChangePassword() {
		if (curPage != FevoPageType.kFevoPageTypeChangePassword && !ViewController.getLoading()) {
			RootController.addLog(LogType.kLogTypePage, "/Fevo/ChangePassword", "", "", "");
			ViewController.setLoading(true);
			curPage = FevoPageType.kFevoPageTypeChangePassword;
			Intent aIntent = new Intent(myContext, FevoChangePasswordActivity.class);
			myContext.startActivity(aIntent);
			((Activity)myContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}
	
	public static void addRegister() {
		if (curPage != FevoPageType.kFevoPageTypeRegisterLogin && !ViewController.getLoading()) {
			RootController.addLog(LogType.kLogTypePage, "/Fevo/RegisterLogin", "", "", "");
			ViewController.setLoading(true);
			curPage = FevoPageType.kFevoPageTypeRegisterLogin;
			Intent aIntent = new Intent(myContext, FevoRegisterActivity.class);
			myContext.startActivity(aIntent);
			((Activity)myContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}
	
	public static void addRegister2() {
		// Guards on kFevoPageTypeRegister, a different value from addRegister's RegisterLogin, so
		// each register step can open from the other.
		if (curPage != FevoPageType.kFevoPageTypeRegister && !ViewController.getLoading()) {
			RootController.addLog(LogType.kLogTypePage, "/Fevo/Register", "", "", "");
			ViewController.setLoading(true);
			curPage = FevoPageType.kFevoPageTypeRegister;
			Intent aIntent = new Intent(myContext, FevoRegister2Activity.class);
			myContext.startActivity(aIntent);
			((Activity)myContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}
	
	public static void addEnterNoLogin() {
		if (curPage != FevoPageType.kFevoPageTypeEnterNoLogin && !ViewController.getLoading()) {
			RootController.addLog(LogType.kLogTypePage, "/Fevo/EnterCodeLogin", "", "", "");
			ViewController.setLoading(true);
			curPage = FevoPageType.kFevoPageTypeEnterNoLogin;
			Intent aIntent = new Intent(myContext, FevoEnterNoLoginActivity.class);
			myContext.startActivity(aIntent);
			((Activity)myContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}
	
	public static void addEnterNo() {
		if (curPage != FevoPageType.kFevoPageTypeEnterNo && !ViewController.getLoading()) {
			RootController.addLog(LogType.kLogTypePage, "/Fevo/EnterCode", "", "", "");
			ViewController.setLoading(true);
			curPage = FevoPageType.kFevoPageTypeEnterNo;
			Intent aIntent = new Intent(myContext, FevoEnterNoActivity.class);
			myContext.startActivity(aIntent);
			((Activity)myContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}
	
	public static void addLogin() {
		if (curPage != FevoPageType.kFevoPageTypeLogin && !ViewController.getLoading()) {
			RootController.addLog(LogType.kLogTypePage, "/Fevo/Login", "", "", "");
			ViewController.setLoading(true);
			curPage = FevoPageType.kFevoPageTypeLogin;
			Intent aIntent = new Intent(myContext, FevoLoginActivity.class);
			myContext.startActivity(aIntent);
			((Activity)myContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}
	
	public static void addManage() {
		if (curPage != FevoPageType.kFevoPageTypeManage && !ViewController.getLoading()) {
			RootController.addLog(LogType.kLogTypePage, "/Fevo/Manage", "", "", "");
			ViewController.setLoading(true);
			curPage = FevoPageType.kFevoPageTypeManage;
			Intent aIntent = new Intent(myContext, FevoManageActivity.class);
			myContext.startActivity(aIntent);
			((Activity)myContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}
	
	public static void addCardBalance() {
		if (curPage != FevoPageType.kFevoPageTypeCardBalance && !ViewController.getLoading()) {
			RootController.addLog(LogType.kLogTypePage, "/Fevo/CardBalance", "", "", "");
			ViewController.setLoading(true);
			curPage = FevoPageType.kFevoPageTypeCardBalance;
			Intent aIntent = new Intent(myContext, FevoCardBalanceActivity.class);
			myContext.startActivity(aIntent);
			((Activity)myContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}
	
	public static void addViewStatement() {
		if (curPage != FevoPageType.kFevoPageTypeViewStatement && !ViewController.getLoading()) {
			RootController.addLog(LogType.kLogTypePage, "/Fevo/ViewStatement", "", "", "");
			ViewController.setLoading(true);
			curPage = FevoPageType.kFevoPageTypeViewStatement;
			Intent aIntent = new Intent(myContext, FevoViewStatementActivity.class);
			myContext.startActivity(aIntent);
			((Activity)myContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}
	
	/**
	 * Finishes the current activity without changing curPage or the loading flag, using a
	 * scroll-down exit instead of a slide.
	 */
	public static void removeTnC() {
		((Activity)myContext).finish();
		((Activity)myContext).overridePendingTransition(R.anim.scroll_down_out, R.anim.standby);
	}

	/**
	 * Starts a new main activity rather than finishing back to one, sliding in from the left so it
	 * looks like going back. No page view is logged here.
	 */
	public static void moveFevo() {
		if (curPage != FevoPageType.kFevoPageTypeMain && !ViewController.getLoading()) {
			ViewController.setLoading(true);
			curPage = FevoPageType.kFevoPageTypeMain;
			Intent aIntent = new Intent(myContext, FevoActivity.class);
			myContext.startActivity(aIntent);
			((Activity)myContext).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		}
	}
	
	public static void moveNewCard() {
		if (curPage != FevoPageType.kFevoPageTypeNewCard && !ViewController.getLoading()) {
			ViewController.setLoading(true);
			curPage = FevoPageType.kFevoPageTypeNewCard;
			Intent aIntent = new Intent(myContext, FevoNewCardActivity.class);
			myContext.startActivity(aIntent);
			((Activity)myContext).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		}
	}
	
	public static void moveLogin() {
		if (curPage != FevoPageType.kFevoPageTypeLogin && !ViewController.getLoading()) {
			ViewController.setLoading(true);
			curPage = FevoPageType.kFevoPageTypeLogin;
			Intent aIntent = new Intent(myContext, FevoLoginActivity.class);
			myContext.startActivity(aIntent);
			((Activity)myContext).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		}
	}
	
	public static void moveManage() {
		if (curPage != FevoPageType.kFevoPageTypeManage && !ViewController.getLoading()) {
			ViewController.setLoading(true);
			curPage = FevoPageType.kFevoPageTypeManage;
			Intent aIntent = new Intent(myContext, FevoManageActivity.class);
			myContext.startActivity(aIntent);
			((Activity)myContext).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		}
	}
	
	/**
	 * Each alert creates a fresh builder in adb. Tapping OK calls addRegister, which still obeys
	 * its page and loading guard, so OK does nothing if loading is still set.
	 */
	public static void showAlertAddRegister(String aTitle, String aMessage) {
		adb = new AlertDialog.Builder(myContext);
		adb.setTitle(aTitle);
		adb.setMessage(aMessage);
		adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				addRegister();
			}
		});
		adb.show();
	}
	
	/**
	 * OK leads to addEnterNo, with the same guard behaviour as above.
	 */
	public static void showAlertAddEnterNo(String aTitle, String aMessage) {
		adb = new AlertDialog.Builder(myContext);
		adb.setTitle(aTitle);
		adb.setMessage(aMessage);
		adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				addEnterNo();
			}
		});
		adb.show();
	}
	
	/**
	 * OK leads to addNewCard, with the same guard behaviour as above.
	 */
	public static void showAlertAddNewCard(String aTitle, String aMessage) {
		adb = new AlertDialog.Builder(myContext);
		adb.setTitle(aTitle);
		adb.setMessage(aMessage);
		adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				addNewCard();
			}
		});
		adb.show();
	}
	
	/**
	 * Must run before any swipe. It loads the four slide animations, sets up the density-scaled
	 * thresholds and creates the detector whose listener is bound to this instance.
	 */
	private void defaultGuide() {
		guideIndex = 0;
		RootController.addLog(LogType.kLogTypeEvent, "", "FevoGuide", "/Fevo/Guide/" + guideIndex, "");
		
		slideLeftIn = AnimationUtils.loadAnimation(myContext, R.anim.slide_left_in);
		slideLeftOut = AnimationUtils.loadAnimation(myContext, R.anim.slide_left_out);
		slideRightIn = AnimationUtils.loadAnimation(myContext, R.anim.slide_right_in);
		slideRightOut = AnimationUtils.loadAnimation(myContext, R.anim.slide_right_out);
		
		DisplayMetrics dm = myContext.getResources().getDisplayMetrics();
		// Turns thresholds given at 160 dpi into real pixels. On a 320 dpi screen the factor is
		// 320/160 = 2, so a constant of N becomes 2N pixels.
		REL_SWIPE_MIN_DISTANCE = (int) (Constants.SWIPE_MIN_DISTANCE * dm.densityDpi / 160.0f);
		REL_SWIPE_MAX_OFF_PATH = (int) (Constants.SWIPE_MAX_OFF_PATH * dm.densityDpi / 160.0f);
		REL_SWIPE_THRESHOLD_VELOCITY = (int) (Constants.SWIPE_THRESHOLD_VELOCITY * dm.densityDpi / 160.0f);
		
		// The listener is an inner class, so its callbacks run this instance's nextGuide and
		// prevGuide, using this instance's thresholds.
		gestureDetector = new GestureDetector(new MyGestureDetector());
	}
	
	private void prevGuide() {
		// Stops at the first page so guideIndex never goes below 0. The index is lowered and
		// logged before the flipper moves.
		if (!(guideIndex > 0)) return;
		guideIndex--;
		RootController.addLog(LogType.kLogTypeEvent, "", "FevoGuide", "/Fevo/Guide/" + guideIndex, "");
		ViewFlipper guideFlipper = (ViewFlipper)((Activity)myContext).findViewById(R.id.guideFlipper);
		guideFlipper.setInAnimation(FevoViewController.getAnimation(DirectionType.kDirectionTypeLeftIn));
		guideFlipper.setOutAnimation(FevoViewController.getAnimation(DirectionType.kDirectionTypeRightOut));
		guideFlipper.showPrevious();
		int index = 0;
		LinearLayout dotLayout = (LinearLayout)((Activity)myContext).findViewById(R.id.dotLayout);
		ImageView imageView;
		// The dot at the same position as guideIndex turns white and the rest grey. Moving back
		// from 2 to 1 makes dot 1 white and dots 0, 2, 3 and 4 grey.
		for (int i=0;i<dotLayout.getChildCount();i++) {
			imageView = (ImageView)dotLayout.getChildAt(i);
			if (index != guideIndex)
				imageView.setBackgroundResource(R.drawable.dot_grey);
			else
				imageView.setBackgroundResource(R.drawable.dot_white);
			index++;
		}
	}
	
	private void nextGuide() {
		// Caps guideIndex at 4, so the index only ranges over 0 to 4. A swipe past the last page
		// is ignored and nothing is logged.
		if (!(guideIndex < 4)) return;
		guideIndex++;
		RootController.addLog(LogType.kLogTypeEvent, "", "FevoGuide", "/Fevo/Guide/" + guideIndex, "");
		ViewFlipper guideFlipper = (ViewFlipper)((Activity)myContext).findViewById(R.id.guideFlipper);
		guideFlipper.setInAnimation(FevoViewController.getAnimation(DirectionType.kDirectionTypeRightIn));
		guideFlipper.setOutAnimation(FevoViewController.getAnimation(DirectionType.kDirectionTypeLeftOut));
		guideFlipper.showNext();
		int index = 0;
		LinearLayout dotLayout = (LinearLayout)((Activity)myContext).findViewById(R.id.dotLayout);
		ImageView imageView;
		for (int i=0;i<dotLayout.getChildCount();i++) {
			imageView = (ImageView)dotLayout.getChildAt(i);
			if (index != guideIndex)
				imageView.setBackgroundResource(R.drawable.dot_grey);
			else
				imageView.setBackgroundResource(R.drawable.dot_white);
			index++;
		}
	}
	
	/**
	 * Activities forward touches here. It throws if no constructor has built gestureDetector yet.
	 */
	public static boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
	
	/**
	 * Turns a horizontal fling into a guide page change, using the thresholds of the enclosing
	 * instance.
	 */
	class MyGestureDetector extends SimpleOnGestureListener {
    	@Override
	    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
	        try {
	            // Flings that drift too far vertically are rejected. Otherwise a leftward move
	            // wins: e1.x 500 to e2.x 300 gives 200, and if that is above the minimum distance
	            // and the speed is above the threshold, the next page is shown. A rightward move
	            // shows the previous page.
	            if (Math.abs(e1.getY() - e2.getY()) > REL_SWIPE_MAX_OFF_PATH)
	                return false;
	            // right to left swipe
	            if(e1.getX() - e2.getX() > REL_SWIPE_MIN_DISTANCE && Math.abs(velocityX) > REL_SWIPE_THRESHOLD_VELOCITY) {
	            	nextGuide();
	            }  else if (e2.getX() - e1.getX() > REL_SWIPE_MIN_DISTANCE && Math.abs(velocityX) > REL_SWIPE_THRESHOLD_VELOCITY) {
	            	prevGuide();
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        // Always reports the fling as not consumed, including after a page change or a caught
	        // exception.
	        return false;
	    }
    }
	
}
