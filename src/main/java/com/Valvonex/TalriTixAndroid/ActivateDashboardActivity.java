/*
 * Builds a dashboard screen for the card chosen in ActivateViewController, using the
 * DashboardHistory of RootController's user: header texts and totals, a summary bar chart with one
 * bar per month, and a ViewFlipper with one page per month that shows four category bars. onCreate
 * runs the builders in a fixed order: texts, button handlers, summary chart, category pages. It
 * then picks category mode, scales the swipe thresholds to screen density and moves the flipper to
 * its last page. categoryIndex is the state shared by the arrow buttons, the fling handler,
 * prevCategory and nextCategory. It must stay equal to the flipper's displayed child, because
 * paging uses relative showPrevious/showNext moves. The back key and the options item both leave
 * through ActivateViewController.moveTransactionCardList.
 */
package com.Valvonex.TalriTixAndroid;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.Valvonex.TalriTixAndroid.Constants.LogType;
import com.Valvonex.TalriTixAndroid.Controller.ActivateViewController;
import com.Valvonex.TalriTixAndroid.Controller.RootController;
import com.Valvonex.TalriTixAndroid.Controller.ViewController;
import com.Valvonex.TalriTixAndroid.Model.Dashboard;
import com.Valvonex.TalriTixAndroid.Model.DashboardHistory;

import java.util.ArrayList;

public class ActivateDashboardActivity extends Activity {
	private GestureDetector gestureDetector;
	private Animation slideLeftIn;
	private Animation slideLeftOut;
	private Animation slideRightIn;
	private Animation slideRightOut;

	/**
	 * Swipe limits in pixels, set once in onCreate by scaling the Constants values from a 160 dpi
	 * baseline, and read by MyGestureDetector.
	 */
	private int REL_SWIPE_MIN_DISTANCE;
	private int REL_SWIPE_MAX_OFF_PATH;
	private int REL_SWIPE_THRESHOLD_VELOCITY;
	Typeface tfCondLight;
	Typeface tfCondBold;
	Typeface tfCond;
	/**
	 * Zero-based index of the month page shown in categoryFlipper, which is also the index into
	 * the dashboard array, since setCategory adds pages in array order.
	 */
	private int categoryIndex;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activate_dashboard);

		// setCategory must fill the flipper before setDisplayedChild is called further down, and
		// both chart builders need the content view set above.
		setTextFont();
		addButtonHandler();
		setSummary();
		setCategory();
		RootController.addLog(LogType.kLogTypePage, "/Activate/Dashboard/Summary", "", "", "");
		
		// Mode 0 is the per-category view, so the screen opens on the month pages rather than the
		// summary chart.
		changeMode(0);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Each threshold is multiplied by densityDpi/160, so on a 240 dpi screen it becomes 1.5
		// times the Constants value and on a 320 dpi screen twice that value.
		REL_SWIPE_MIN_DISTANCE = (int) (Constants.SWIPE_MIN_DISTANCE * dm.densityDpi / 160.0f);
		REL_SWIPE_MAX_OFF_PATH = (int) (Constants.SWIPE_MAX_OFF_PATH * dm.densityDpi / 160.0f);
		REL_SWIPE_THRESHOLD_VELOCITY = (int) (Constants.SWIPE_THRESHOLD_VELOCITY * dm.densityDpi / 160.0f);
		// Only touches that reach onTouchEvent are passed to this detector, which reports flings
		// to MyGestureDetector.
		gestureDetector = new GestureDetector(new MyGestureDetector());
		ViewFlipper categoryFlipper = (ViewFlipper) findViewById(R.id.categoryFlipper);
		// The flipper is moved to its last child, the latest month, and categoryIndex is set to
		// match, so the prev/next bounds checks follow the page actually shown.
		categoryIndex = RootController.getUser().getDashboardHistory().getDashboardCount() - 1;
		categoryFlipper.setDisplayedChild(categoryIndex);
		RootController.addLog(LogType.kLogTypePage, "/Activate/Dashboard/Chart/"+categoryIndex, "", "", "");
		
		ImageButton categoryPrevBtn = (ImageButton) findViewById(R.id.transactionLeftBtn);
		ImageButton categoryNextBtn = (ImageButton) findViewById(R.id.transactionRightBtn);
		// Moves both arrows to the end of their parent's drawing order, so they are drawn above
		// their sibling views.
		categoryPrevBtn.bringToFront();
		categoryNextBtn.bringToFront();
		// The last page is shown on entry, so only the previous arrow is offered.
		categoryPrevBtn.setVisibility(categoryIndex > 0 ? View.VISIBLE : View.INVISIBLE);
		categoryNextBtn.setVisibility(View.INVISIBLE);

	}
	
	@Override
	public void onResume() {
		super.onResume();

		// Both controllers are pointed at this activity on every resume, so work they start
		// afterwards uses this screen as its context.
		RootController.setContext(this);
		ViewController.setContext(this);
	}
	
	@Override
	public void onDestroy() {
	    // The view tree is handed to ViewController.unbindDrawables and RootController.gc runs
	    // before super.onDestroy finishes the teardown.
	    ViewController.unbindDrawables(findViewById(R.id.activate_dashboard));
	    RootController.gc();
	    super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press counts; key repeats from a held back key fall through to super.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			RootController.addLog(LogType.kLogTypeEvent, "", "ActivateTitle", "backClick", "");
			ActivateViewController.moveTransactionCardList();

			// super is not called for the back key, so the activity's default back handling is
			// skipped and navigation is left to moveTransactionCardList.
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_back_actions, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// This menu item acts as a back action, with the same log event and the same navigation as
		// the back key.
		case R.id.action_settings:
			RootController.addLog(LogType.kLogTypeEvent, "", "ActivateTitle", "backClick", "");
			ActivateViewController.moveTransactionCardList();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	private void setTextFont() {
		TextView headerTxt = (TextView) findViewById(R.id.transactionHeaderTxt);
		headerTxt.setText("EZ-Manage: Transaction History");
		tfCondLight = Typeface.createFromAsset(getAssets(), "fonts/RobotoCondensed-Regular.ttf"); //$NON-NLS-1$

		headerTxt.setTypeface(tfCondLight);

		TextView nameTxt = (TextView) findViewById(R.id.transactionNameTxt);
		nameTxt.setText(RootController.getUser().getAccountFullNric());

		TextView cardTxt = (TextView) findViewById(R.id.transactionCardTxt);

		int selectInd = ActivateViewController.getSelectedIndex();

		StyleSpan bss = new StyleSpan(Typeface.BOLD);
		// The label is "Card N : " plus the card number, with N one-based, so selected index 0
		// shows "Card 1 : ".
		SpannableStringBuilder sb = new SpannableStringBuilder("Card " + (selectInd + 1) + " : " //$NON-NLS-1$ //$NON-NLS-2$
				+ RootController.getUser().getAccount().getCardNo(selectInd));
		// Characters 0 to 6 are bolded: "Card 1 " for single-digit card numbers, or "Card 10"
		// without the trailing space for card numbers of two digits.
		sb.setSpan(bss, 0, 7, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		cardTxt.setText(sb);

		TextView subheaderTxt = (TextView) findViewById(R.id.transactionSubHeaderTxt);
		subheaderTxt.setText("Additional Information");

		DashboardHistory aHistory = RootController.getUser().getDashboardHistory();
		// The month range comes from getMinMonth and getMaxMonth, but only getMaxYear is printed.
		// Months 1 and 6 give labels such as "Total Spent Jan-Jun" followed by that year.
		String minMonth = getMonthString(aHistory.getMinMonth());
		String maxMonth = getMonthString(aHistory.getMaxMonth());

		TextView titleTxt = (TextView) findViewById(R.id.transactionTitleTxt);
		// The title and the total-spent label get the same text.
		titleTxt.setText(String.format("%s %s-%s %d:", "Total Spent", minMonth, maxMonth, aHistory.getMaxYear()));

		TextView totalSpentLbl = (TextView) findViewById(R.id.transactionTotalSpentLbl);
		totalSpentLbl.setText(String.format("%s %s-%s %d:", "Total Spent", minMonth, maxMonth, aHistory.getMaxYear()));

		TextView totalSpentTxt = (TextView) findViewById(R.id.transactionTotalSpentTxt);
		totalSpentTxt.setText(aHistory.getTotalSpent());

		TextView totalTopupLbl = (TextView) findViewById(R.id.transactionTotalTopupLbl);
		totalTopupLbl.setText(String.format("%s %s-%s %d:", "Total Top-up", minMonth, maxMonth, aHistory.getMaxYear()));

		TextView totalTopupTxt = (TextView) findViewById(R.id.transactionTotalTopupTxt);
		totalTopupTxt.setText(aHistory.getTotalTopup());
	}

	private void addButtonHandler() {

		// Static Button
		ImageButton summaryBtn = (ImageButton) findViewById(R.id.transactionSummaryBtn);
		summaryBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				RootController.addLog(LogType.kLogTypeEvent, "", "ActivateDashboard", "summaryClick", "");
				changeMode(1);
			}
		});
		// Uses the real screen width in pixels, unlike the charts, which assume a 320 dp width.
		DisplayMetrics displaymetrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	    int layoutWidth = displaymetrics.widthPixels;
	    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)summaryBtn.getLayoutParams();
	    // Puts the summary button's left edge two button widths in from the right edge. A 1080 px
	    // wide screen and a 100 px button give a left margin of 880.
	    param.leftMargin = layoutWidth - param.width - param.width + 0;
	    summaryBtn.setLayoutParams(param);

		ImageButton categoryBtn = (ImageButton) findViewById(R.id.transactionCategoryBtn);
		categoryBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				RootController.addLog(LogType.kLogTypeEvent, "", "ActivateDashboard", "categoryClick", "");
				changeMode(0);
			}
		});

		ImageButton leftBtn = (ImageButton) findViewById(R.id.transactionLeftBtn);
		leftBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				RootController.addLog(LogType.kLogTypeEvent, "", "ActivateDashboard", "leftClick", "");
				prevCategory();
			}
		});

		ImageButton rightBtn = (ImageButton) findViewById(R.id.transactionRightBtn);
		rightBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				RootController.addLog(LogType.kLogTypeEvent, "", "ActivateDashboard", "rightClick", "");
				nextCategory();
			}
		});

		Button dashboardBtn = (Button) findViewById(R.id.transactionDashboardBtn);
		// The dashboard button is made inert on this screen; only the transaction button leads
		// elsewhere.
		dashboardBtn.setClickable(false);
		dashboardBtn.setEnabled(false);

		Button transactionBtn = (Button) findViewById(R.id.transactionTransactionBtn);
		transactionBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				RootController.addLog(LogType.kLogTypeEvent, "", "ActivateDashboard", "listingClick", "");
				// Transactions are requested for the card at the same selected index used in the
				// header.
				RootController.retrieveTransaction(RootController.getUser().getCardNo(ActivateViewController.getSelectedIndex()));
			}
		});
	}

	/**
	 * Two passes over the months: the first finds the largest total spent, and the second draws
	 * the bars scaled to it, so the largest month reaches the full barHeight.
	 */
	private void setSummary() {
		ArrayList<Dashboard> aArray = RootController.getUser().getDashboardHistory().getDashboardArray();
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.transactionSummaryLayout);

		float summaryMax = 0.0f;
		for (Dashboard aDashboard : aArray) {
			float totalSpent = aDashboard.getTotalSpent();
			if (totalSpent > summaryMax)
				summaryMax = totalSpent;
		}

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		// The chart assumes a 320 dp wide area, 185/320 as tall, whatever the real screen width.
		// At density 2 this gives layoutWidth 640, layoutHeight 370, a baseline barRoot of 296 and
		// a maximum barHeight of 185.
		int layoutWidth = (int) (320 * displaymetrics.density);
		int textHeight = 25;
		// Label height is a fixed pixel value, picked by whether density is above 1.
		if(displaymetrics.density > 1) {
			textHeight = 40;
		}
		float ratio = 185 / 320f;
		float layoutHeight = layoutWidth * ratio;
		int barRoot = (int) (layoutHeight * 0.8f);
		int barHeight = (int) (layoutHeight * 0.5f);

		int index = 0;
		for (Dashboard aDashboard : aArray) {
			// The first 20% of the width is left free. The rest, minus 15 px, is split evenly by
			// month count. At width 640 with three months, the bars start at 128, 293 and 459
			// after truncation.
			float originX = layoutWidth * 0.20f + ((layoutWidth - layoutWidth * 0.20f - 15)
					/ RootController.getUser().getDashboardHistory().getDashboardCount()) * (index);
			float monthSpent = aDashboard.getTotalSpent();
			// A month spending 50 against a maximum of 200 gets 0.25 of 185, or 46 px. If
			// summaryMax stays 0, the float division gives NaN, which the int cast turns into 0,
			// so every bar has zero height.
			int monthHeight = (int) ((monthSpent / summaryMax) * barHeight);

			ImageView bar = new ImageView(this);
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(32, monthHeight);
			param.leftMargin = (int) (originX);
			// Each bar's top is its height above the shared baseline, so all bars stand on
			// barRoot.
			param.topMargin = barRoot - monthHeight;
			bar.setLayoutParams(param);

			// Only the first three bars get a color; later indexes set no background color.
			if (index == 0)
				bar.setBackgroundColor(getResources().getColor(R.color.GREEN_COLOR));
			else if (index == 1)
				bar.setBackgroundColor(getResources().getColor(R.color.ORANGE_COLOR));
			else if (index == 2)
				bar.setBackgroundColor(getResources().getColor(R.color.BLUE_COLOR));

			layout.addView(bar);

			TextView month = new TextView(this);
			// The label is 40 px wider than the bar and shifted 20 px left, so it is centered
			// under the bar, 5 px below the baseline.
			RelativeLayout.LayoutParams monthParam = new RelativeLayout.LayoutParams(param.width + 40, textHeight);
			monthParam.leftMargin = param.leftMargin - 20;
			monthParam.topMargin = barRoot + 5;
			month.setLayoutParams(monthParam);
			month.setGravity(Gravity.CENTER_HORIZONTAL);
			month.setText(getMonthString(aDashboard.getMonth()));
			month.setTextColor(getResources().getColor(R.color.WHITE_COLOR));
			month.setTextSize(12);
			layout.addView(month);

			TextView spent = new TextView(this);
			RelativeLayout.LayoutParams spentParam = new RelativeLayout.LayoutParams(param.width + 40, textHeight);
			spentParam.leftMargin = param.leftMargin - 20;
			// The amount label sits directly above the bar's top edge.
			spentParam.topMargin = param.topMargin - textHeight;
			spent.setLayoutParams(spentParam);
			spent.setGravity(Gravity.CENTER_HORIZONTAL);
			spent.setText("" + aDashboard.getTotalSpentString());
			spent.setTextColor(getResources().getColor(R.color.WHITE_COLOR));
			layout.addView(spent);

			index++;
		}
	}

	/**
	 * Builds one RelativeLayout page per month and adds it to the flipper in array order, so child
	 * index N shows dashboard N.
	 */
	private void setCategory() {
		ArrayList<Dashboard> aArray = RootController.getUser().getDashboardHistory().getDashboardArray();
		ViewFlipper categoryflipper = (ViewFlipper) findViewById(R.id.categoryFlipper);

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		int layoutWidth = (int) (320 * displaymetrics.density);
		int textHeight = 25;
		if(displaymetrics.density > 1) {
			// These pages use a taller label height than the summary chart on screens with density
			// above 1.
			textHeight = 55;
		}
		float ratio = 185 / 320f;
		float layoutHeight = layoutWidth * ratio;
		int barRoot = (int) (layoutHeight * 0.8f);
		int barHeight = (int) (layoutHeight * 0.5f);

		int index = 0;
		// One Drawable instance is shared as the background of every page.
		Drawable bgImage = getResources().getDrawable(R.drawable.activate_dashboard_summary_bg);
		for (Dashboard aDashboard : aArray) {
			RelativeLayout layout = new RelativeLayout(this);

			ImageView bg = new ImageView(this);
			bg.setBackgroundDrawable(bgImage);
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			param.topMargin = 0;
			param.leftMargin = 0;
			bg.setLayoutParams(param);
			bg.setAdjustViewBounds(true);

			layout.addView(bg);

			TextView title = new TextView(this);
			// The title box is a fixed 320 px wide and centered horizontally in the page.
			RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(320, textHeight);
			titleParam.topMargin = 5;
			titleParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			title.setLayoutParams(titleParam);
			title.setGravity(Gravity.CENTER_HORIZONTAL);
			title.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
			Log.d("S", getMonthString(aDashboard.getMonth()) + "s");
			title.setText(String.format("Total Spent for %s %d", getMonthString(aDashboard.getMonth()),
					aDashboard.getYear()));
			title.setTextColor(getResources().getColor(R.color.WHITE_COLOR));
			layout.addView(title);

			// The four categories use fixed slots 0 to 3 at layoutWidth*0.2 +
			// (layoutWidth*0.8-15)/4*slot. At width 640 these start at 128, 252, 376 and 500.
			float originX = layoutWidth * 0.20f + ((layoutWidth - layoutWidth * 0.20f - 15) / 4) * (0);
			// Bar heights are scaled by this month's getMaxValue rather than by a maximum shared
			// across months, so each page has its own scale.
			int transitHeight = (int) ((aDashboard.getTransit() / aDashboard.getMaxValue()) * barHeight);

			ImageView transitBar = new ImageView(this);
			RelativeLayout.LayoutParams transitBarParam = new RelativeLayout.LayoutParams(32, transitHeight);
			transitBarParam.leftMargin = (int) (originX);
			transitBarParam.topMargin = barRoot - transitHeight;
			transitBar.setLayoutParams(transitBarParam);

			transitBar.setBackgroundColor(getResources().getColor(R.color.GREEN_COLOR));
			layout.addView(transitBar);

			TextView transitSpent = new TextView(this);
			RelativeLayout.LayoutParams transitSpentParam = new RelativeLayout.LayoutParams(transitBarParam.width + 40,
					textHeight);
			transitSpentParam.leftMargin = transitBarParam.leftMargin - 20;
			transitSpentParam.topMargin = transitBarParam.topMargin - textHeight;
			transitSpent.setLayoutParams(transitSpentParam);
			transitSpent.setGravity(Gravity.CENTER_HORIZONTAL);
			transitSpent.setText("" + aDashboard.getTransitString());
			transitSpent.setTextColor(getResources().getColor(R.color.WHITE_COLOR));
			layout.addView(transitSpent);

			TextView transitTxt = new TextView(this);
			RelativeLayout.LayoutParams transitTxtParam = new RelativeLayout.LayoutParams(transitBarParam.width + 40,
					textHeight);
			transitTxtParam.leftMargin = transitBarParam.leftMargin - 20;
			// Category names sit 5 px below the bar bottom, which is the shared baseline.
			transitTxtParam.topMargin = transitBarParam.topMargin + transitBarParam.height + 5;
			transitTxt.setLayoutParams(transitTxtParam);
			transitTxt.setGravity(Gravity.CENTER_HORIZONTAL);
			transitTxt.setTextSize(12);
			transitTxt.setText("Transit");
			transitTxt.setTextColor(getResources().getColor(R.color.WHITE_COLOR));
			layout.addView(transitTxt);

			/**
			 * RETAIL
			 **/

			originX = layoutWidth * 0.20f + ((layoutWidth - layoutWidth * 0.20f - 15) / 4) * (1);
			// Slot 1 uses the same scaling and label layout as the transit bar.
			int retailHeight = (int) ((aDashboard.getRetail() / aDashboard.getMaxValue()) * barHeight);

			ImageView retailBar = new ImageView(this);
			RelativeLayout.LayoutParams retailBarParam = new RelativeLayout.LayoutParams(32, retailHeight);
			retailBarParam.leftMargin = (int) (originX);
			retailBarParam.topMargin = barRoot - retailHeight;
			retailBar.setLayoutParams(retailBarParam);

			retailBar.setBackgroundColor(getResources().getColor(R.color.ORANGE_COLOR));
			layout.addView(retailBar);

			TextView retailSpent = new TextView(this);
			RelativeLayout.LayoutParams retailSpentParam = new RelativeLayout.LayoutParams(retailBarParam.width + 40,
					textHeight);
			retailSpentParam.leftMargin = retailBarParam.leftMargin - 20;
			retailSpentParam.topMargin = retailBarParam.topMargin - textHeight;
			retailSpent.setLayoutParams(retailSpentParam);
			retailSpent.setGravity(Gravity.CENTER_HORIZONTAL);
			retailSpent.setText("" + aDashboard.getRetailString());
			retailSpent.setTextColor(getResources().getColor(R.color.WHITE_COLOR));
			layout.addView(retailSpent);

			TextView retailTxt = new TextView(this);
			RelativeLayout.LayoutParams retailTxtParam = new RelativeLayout.LayoutParams(retailBarParam.width + 40,
					textHeight);
			retailTxtParam.leftMargin = retailBarParam.leftMargin - 20;
			retailTxtParam.topMargin = retailBarParam.topMargin + retailBarParam.height + 5;
			retailTxt.setLayoutParams(retailTxtParam);
			retailTxt.setGravity(Gravity.CENTER_HORIZONTAL);
			retailTxt.setTextSize(12);
			retailTxt.setText("Retail");
			retailTxt.setTextColor(getResources().getColor(R.color.WHITE_COLOR));
			layout.addView(retailTxt);

			/* ERP */
			originX = layoutWidth * 0.20f + ((layoutWidth - layoutWidth * 0.20f - 15) / 4) * (2);
			// Slot 2 follows the same pattern, colored blue.
			int erpHeight = (int) ((aDashboard.getErp() / aDashboard.getMaxValue()) * barHeight);

			ImageView erpBar = new ImageView(this);
			RelativeLayout.LayoutParams erpBarParam = new RelativeLayout.LayoutParams(32, erpHeight);
			erpBarParam.leftMargin = (int) (originX);
			erpBarParam.topMargin = barRoot - erpHeight;
			erpBar.setLayoutParams(erpBarParam);

			erpBar.setBackgroundColor(getResources().getColor(R.color.BLUE_COLOR));
			layout.addView(erpBar);

			TextView erpSpent = new TextView(this);
			RelativeLayout.LayoutParams erpSpentParam = new RelativeLayout.LayoutParams(erpBarParam.width + 40,
					textHeight);
			erpSpentParam.leftMargin = erpBarParam.leftMargin - 20;
			erpSpentParam.topMargin = erpBarParam.topMargin - textHeight;
			erpSpent.setLayoutParams(erpSpentParam);
			erpSpent.setGravity(Gravity.CENTER_HORIZONTAL);
			erpSpent.setText("" + aDashboard.getErpString());
			erpSpent.setTextColor(getResources().getColor(R.color.WHITE_COLOR));
			layout.addView(erpSpent);

			TextView erpTxt = new TextView(this);
			RelativeLayout.LayoutParams erpTxtParam = new RelativeLayout.LayoutParams(erpBarParam.width + 40, textHeight);
			erpTxtParam.leftMargin = erpBarParam.leftMargin - 20;
			erpTxtParam.topMargin = erpBarParam.topMargin + erpBarParam.height + 5;
			erpTxt.setLayoutParams(erpTxtParam);
			erpTxt.setGravity(Gravity.CENTER_HORIZONTAL);
			erpTxt.setTextSize(12);
			erpTxt.setText("ERP");
			erpTxt.setTextColor(getResources().getColor(R.color.WHITE_COLOR));
			layout.addView(erpTxt);

			/* CARPARK */

			originX = layoutWidth * 0.20f + ((layoutWidth - layoutWidth * 0.20f - 15) / 4) * (3);
			// Slot 3 is the last slot, colored yellow.
			int carparkHeight = (int) ((aDashboard.getCarpark() / aDashboard.getMaxValue()) * barHeight);

			ImageView carparkBar = new ImageView(this);
			RelativeLayout.LayoutParams carparkBarParam = new RelativeLayout.LayoutParams(32, carparkHeight);
			carparkBarParam.leftMargin = (int) (originX);
			carparkBarParam.topMargin = barRoot - carparkHeight;
			carparkBar.setLayoutParams(carparkBarParam);

			carparkBar.setBackgroundColor(getResources().getColor(R.color.YELLOW_COLOR));
			layout.addView(carparkBar);

			TextView carparkSpent = new TextView(this);
			RelativeLayout.LayoutParams carparkSpentParam = new RelativeLayout.LayoutParams(carparkBarParam.width + 40,
					textHeight);
			carparkSpentParam.leftMargin = carparkBarParam.leftMargin - 20;
			carparkSpentParam.topMargin = carparkBarParam.topMargin - textHeight;
			carparkSpent.setLayoutParams(carparkSpentParam);
			carparkSpent.setGravity(Gravity.CENTER_HORIZONTAL);
			carparkSpent.setText("" + aDashboard.getCarparkString());
			carparkSpent.setTextColor(getResources().getColor(R.color.WHITE_COLOR));
			layout.addView(carparkSpent);

			TextView carparkTxt = new TextView(this);
			RelativeLayout.LayoutParams carparkTxtParam = new RelativeLayout.LayoutParams(carparkBarParam.width + 40,
					textHeight);
			carparkTxtParam.leftMargin = carparkBarParam.leftMargin - 20;
			carparkTxtParam.topMargin = carparkBarParam.topMargin + carparkBarParam.height + 5;
			carparkTxt.setLayoutParams(carparkTxtParam);
			carparkTxt.setGravity(Gravity.CENTER_HORIZONTAL);
			carparkTxt.setTextSize(12);
			carparkTxt.setText("Carpark");
			carparkTxt.setTextColor(getResources().getColor(R.color.WHITE_COLOR));
			layout.addView(carparkTxt);

			categoryflipper.addView(layout);

			index++;
		}
	}

	/**
	 * A value of 1 shows the summary chart, and any other value shows the category pages. The tab
	 * button for the visible view gets its selected drawable and is disabled, so tapping it again
	 * does nothing, while the other button is re-enabled.
	 */
	private void changeMode(int aValue) {
		RelativeLayout summaryLayout = (RelativeLayout) findViewById(R.id.transactionSummaryLayout);
		RelativeLayout categoryLayout = (RelativeLayout) findViewById(R.id.transactionCategoryLayout);

		ImageButton summaryBtn = (ImageButton) findViewById(R.id.transactionSummaryBtn);
		ImageButton categoryBtn = (ImageButton) findViewById(R.id.transactionCategoryBtn);

		if (aValue == 1) {
			summaryLayout.setVisibility(View.VISIBLE);
			categoryLayout.setVisibility(View.GONE);

			summaryBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.activate_summary_selected_btn));
			categoryBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.activate_category_btn));
			summaryBtn.setClickable(false);
			summaryBtn.setEnabled(false);
			categoryBtn.setClickable(true);
			categoryBtn.setEnabled(true);

		} else {
			summaryLayout.setVisibility(View.GONE);
			categoryLayout.setVisibility(View.VISIBLE);

			summaryBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.activate_summary_btn));
			categoryBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.activate_category_selected_btn));
			summaryBtn.setClickable(true);
			summaryBtn.setEnabled(true);
			categoryBtn.setClickable(false);
			categoryBtn.setEnabled(false);
		}
	}

	/**
	 * Does nothing on the first page. Otherwise categoryIndex is decremented before showPrevious,
	 * so the index and the displayed child move together.
	 */
	private void prevCategory() {
		// Previous Page
		if (categoryIndex > 0) {
			categoryIndex--;
			RootController.addLog(LogType.kLogTypePage, "/Activate/Dashboard/Chart/"+categoryIndex, "", "", "");
			ViewFlipper categoryFlipper = (ViewFlipper) findViewById(R.id.categoryFlipper);
			categoryFlipper.setInAnimation(slideLeftIn);
			categoryFlipper.setOutAnimation(slideRightOut);
			categoryFlipper.showPrevious();

			ImageButton categoryPrevBtn = (ImageButton) findViewById(R.id.transactionLeftBtn);
			ImageButton categoryNextBtn = (ImageButton) findViewById(R.id.transactionRightBtn);
			// On the first page the previous arrow is removed and the next arrow is shown, since a
			// later page now exists.
			if (categoryIndex <= 0) {
				categoryPrevBtn.setVisibility(View.GONE);
				categoryNextBtn.setVisibility(View.VISIBLE);
			} else {
				categoryPrevBtn.setVisibility(View.VISIBLE);
				categoryNextBtn.setVisibility(View.VISIBLE);
			}
		}
	}

	private void nextCategory() {
		// Next Page
		if (categoryIndex < RootController.getUser().getDashboardHistory().getDashboardCount() - 1) {
			categoryIndex++;
			RootController.addLog(LogType.kLogTypePage, "/Activate/Dashboard/Chart/"+categoryIndex, "", "", "");
			ViewFlipper categoryFlipper = (ViewFlipper) findViewById(R.id.categoryFlipper);
			categoryFlipper.setInAnimation(slideRightIn);
			categoryFlipper.setOutAnimation(slideLeftOut);
			categoryFlipper.showNext();

			ImageButton categoryPrevBtn = (ImageButton) findViewById(R.id.transactionLeftBtn);
			ImageButton categoryNextBtn = (ImageButton) findViewById(R.id.transactionRightBtn);
			// Reaching the last page hides the next arrow; the previous arrow is always shown
			// after a forward move.
			if (categoryIndex >= RootController.getUser().getDashboardHistory().getDashboardCount() - 1) {
				categoryPrevBtn.setVisibility(View.VISIBLE);
				categoryNextBtn.setVisibility(View.GONE);
			} else {
				categoryPrevBtn.setVisibility(View.VISIBLE);
				categoryNextBtn.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Maps a one-based month number to its three-letter name. Any value outside 1 to 12, such as 0
	 * or 13, falls back to "Jan".
	 */
	private String getMonthString(int aMonth) {
		String monthTxt = "";

		switch (aMonth) {
		case 1:
			monthTxt = "Jan";
			break;
		case 2:
			monthTxt = "Feb";
			break;
		case 3:
			monthTxt = "Mar";
			break;
		case 4:
			monthTxt = "Apr";
			break;
		case 5:
			monthTxt = "May";
			break;
		case 6:
			monthTxt = "Jun";
			break;
		case 7:
			monthTxt = "Jul";
			break;
		case 8:
			monthTxt = "Aug";
			break;
		case 9:
			monthTxt = "Sep";
			break;
		case 10:
			monthTxt = "Oct";
			break;
		case 11:
			monthTxt = "Nov";
			break;
		case 12:
			monthTxt = "Dec";
			break;
		default:
			monthTxt = "Jan";
			break;
		}

		return monthTxt;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch on the activity goes to the gesture detector, and its result is returned as
		// the consumed flag.
		return gestureDetector.onTouchEvent(event);
	}

	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, final float velocityX, final float velocityY) {
			try {
				if (Math.abs(e1.getY() - e2.getY()) > REL_SWIPE_MAX_OFF_PATH) {
					return false;
				}
				// right to left swipe
				if (e1.getX() - e2.getX() > REL_SWIPE_MIN_DISTANCE && Math.abs(velocityX) > REL_SWIPE_THRESHOLD_VELOCITY) {
					nextCategory();
				} else if (e2.getX() - e1.getX() > REL_SWIPE_MIN_DISTANCE && Math.abs(velocityX) > REL_SWIPE_THRESHOLD_VELOCITY) {
					prevCategory();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Returns false even after a page change, so the fling is never reported as consumed.
			return false;
		}

	}
}
