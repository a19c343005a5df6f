/*
 * Static navigation state for the promo-deal screens, shared by every caller because all fields
 * are static. The constructor resets the page, selection and promo type; the add and remove
 * methods start or finish activities only when the current page and the loading flag in
 * ViewController allow it. The image setters pass bitmaps straight to the activities' static
 * setters. The context must be the current Activity before any navigation call, because those
 * calls cast it to Activity.
 */
package com.Valvonex.TalriTixAndroid.Controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.Valvonex.TalriTixAndroid.Constants.EzDealPageType;
import com.Valvonex.TalriTixAndroid.Constants.LogType;
import com.Valvonex.TalriTixAndroid.Constants.PromoType;
import com.Valvonex.TalriTixAndroid.EzDealActivity;
import com.Valvonex.TalriTixAndroid.EzDealPromoDetailActivity;
import com.Valvonex.TalriTixAndroid.R;

public class EzDealViewController {
	/**
	 * Cast to Activity by addEzDeal, addPromoDetail and removePromoDetail, so it must hold an
	 * Activity by then, not an application context.
	 */
	private static Context myContext;
	private static EzDealPageType curPage;
	/**
	 * The constructor sets this to -1, before any promo has been chosen.
	 */
	private static int selectedIndex;
	private static PromoType selectedType;
	
	/**
	 * Writes only static fields, so creating any instance resets the page and selection for every
	 * other user of this class.
	 */
	public EzDealViewController(Context aContext) {
		myContext = aContext;
		curPage = EzDealPageType.kEzDealPageTypeBlank;
		selectedIndex = -1;
		selectedType = PromoType.kPromoTypeAll;
	}
	
	public static void setContext(Context aContext) {
		myContext = aContext;
	}
	
	public static Context getContext() {
		return myContext;
	}
	
	public static EzDealPageType getCurrentPage() {
		return curPage;
	}
	
	public static int getSelectedIndex() {
		return selectedIndex;
	}
	
	public static PromoType getSelectedType() {
		return selectedType;
	}
	
	public static void setCurrentPage(EzDealPageType aValue) {
		curPage = aValue;
	}
	
	public static void setSelectedIndex(int aValue) {
		selectedIndex = aValue;
	}
	
	public static void setSelectedType(PromoType aValue) {
		selectedType = aValue;
	}
	
	public static void addEzDeal() {
		// Skips the call if the main list is already the current page or a transition is still
		// loading. The loading flag is set before startActivity, so a second tap stays ignored
		// until something clears the flag.
		if (curPage != EzDealPageType.kEzDealPageTypeMain && !ViewController.getLoading()) {
			RootController.addLog(LogType.kLogTypePage, "/EzDeal/PromoList", "", "", "");
			ViewController.setLoading(true);
			curPage = EzDealPageType.kEzDealPageTypeMain;
			Intent aIntent = new Intent(myContext, EzDealActivity.class);
			myContext.startActivity(aIntent);
			((Activity)myContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}
	
	public static void addPromoDetail() {
		if (curPage != EzDealPageType.kEzDealPageTypeDetail && !ViewController.getLoading()) {
			RootController.addLog(LogType.kLogTypePage, "/EzDeal/PromoDetail", "", "", "");
			ViewController.setLoading(true);
			curPage = EzDealPageType.kEzDealPageTypeDetail;
			Intent aIntent = new Intent(myContext, EzDealPromoDetailActivity.class);
			myContext.startActivity(aIntent);
			((Activity)myContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}
	
	public static void removePromoDetail() {
		// Acts only from the detail page. curPage goes back to Main before finish, so a later
		// addPromoDetail passes its guard again.
		if (curPage == EzDealPageType.kEzDealPageTypeDetail && !ViewController.getLoading()) {
			ViewController.setLoading(true);
			curPage = EzDealPageType.kEzDealPageTypeMain;
			((Activity)myContext).finish();
			((Activity)myContext).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		}
	}
	
	public static void refreshPromo() {
		EzDealActivity.refreshPromo();
	}
	
	public static void setPromoImage(Bitmap aImage, int aIndex, PromoType aType) {
		EzDealActivity.setImage(aImage, aIndex, aType);
	}
	
	public static void setPromoBigImage(Bitmap aImage) {
		EzDealPromoDetailActivity.setImage(aImage);
	}
}
