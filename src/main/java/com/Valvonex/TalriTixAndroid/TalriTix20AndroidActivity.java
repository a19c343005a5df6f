/*
 * Runs the main menu screen with a swipeable three-page guide. onCreate creates the shared
 * controllers and splash once, then defaultGuide fills a ViewFlipper with three images, adds a row
 * of three matching dots, and sets up a fling detector. onTouchEvent passes touches to that
 * detector, whose onFling calls nextGuide or prevGuide; these move guideIndex, flip the page and
 * repaint the dots. onResume points both controllers at this activity, resets the activation page
 * and user session, and rebinds texts and buttons. onDestroy saves the user before releasing
 * drawables.
 */
package com.Valvonex.TalriTixAndroid;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.Valvonex.TalriTixAndroid.Controller.ActivateViewController;
import com.Valvonex.TalriTixAndroid.Controller.RootController;
import com.Valvonex.TalriTixAndroid.Controller.ViewController;

import java.util.ArrayList;

public class TalriTix20AndroidActivity extends Activity {
	/**
	 * The three swipe thresholds are in device pixels; defaultGuide computes them from the dp
	 * constants and the screen density.
	 */
	private int REL_SWIPE_MIN_DISTANCE;
	private int REL_SWIPE_MAX_OFF_PATH;
	private int REL_SWIPE_THRESHOLD_VELOCITY;
	/**
	 * Created at the end of defaultGuide, which onCreate calls. onTouchEvent uses it with no null
	 * check, so it must exist before the first touch arrives.
	 */
	private GestureDetector gestureDetector;
	/**
	 * Index of the visible guide page, from 0 to 2. It has to match the flipper's displayed child
	 * and the position of the white dot.
	 */
	private int guideIndex;
	/**
	 * The animations are loaded once and used in pairs: nextGuide uses slideRightIn with
	 * slideLeftOut, and prevGuide uses slideLeftIn with slideRightOut.
	 */
	private Animation slideLeftIn;
	private Animation slideLeftOut;
	private Animation slideRightIn;
	private Animation slideRightOut;
	/**
	 * Static, so it outlives this activity. onCreate builds the controllers and splash only while
	 * this is still null; the guide belongs to each instance and is built on every onCreate.
	 */
	public static RootController rootController;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
	    		WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    
	    setContentView(R.layout.main2);
	    
	    Log.d("DEBUG", Build.MODEL);
	    
	    if(rootController == null) {
			rootController = new RootController(this);
			new ViewController(this);
			
			ViewController.addSplash();
		}
		
		// Reset before defaultGuide, so the first page and the first dot are the ones shown as
		// selected.
		guideIndex = 0;
		
		defaultGuide();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		RootController.setContext(this);
		ViewController.setContext(this);
		
		// Every return to this menu clears the activation flow's page and the user session id, so
		// a later visit starts from a blank state.
		ActivateViewController.setCurrentPage(Constants.ActivatePageType.kActivatePageTypeBlank);
		
		RootController.clearUserSessionId();
		
		// Runs on each resume, so the texts are rewritten and the listeners re-created each time;
		// setOnClickListener replaces the previous listener rather than adding another.
		setTextFont();
		addButtonHandler();
	}
	
	@Override
	public void onDestroy() {
		// The user is saved first, before the drawables are unbound and the activity is torn down.
		RootController.saveUser();
		
		ViewController.unbindDrawables(findViewById(R.id.main2));
		System.gc();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processed = false;
		
		// The back key is swallowed on this screen
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        	// Returning true without calling super keeps the default back handling from running,
        	// so the back key cannot leave this menu. Repeated events still reach super.
        	processed = true;
        }
        
        if(processed==false) {
			processed = super.onKeyDown(keyCode, event);
		}
        return processed;
	}

	private void setTextFont() {
		//Main Intro Txt
		TextView mainIntroTxt = (TextView)this.findViewById(R.id.mainInstructionTxt);
		mainIntroTxt.setText("By proceeding to use the features and applications in this mobile app to enjoy, you must agree to the terms and conditions as stipulated here. ");
		
		//Version
		String version = "0.0";
		try {
			PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
			version = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		TextView versionTxt = (TextView)this.findViewById(R.id.mainVersionTxt);
		versionTxt.setText("Version "+version);
	}
	
	private void addButtonHandler() {
		//Activate
		ImageButton activateBtn = (ImageButton)this.findViewById(R.id.mainActivateBtn);
		activateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {    
            	RootController.addLog(Constants.LogType.kLogTypeEvent, "", "MainMenu", "activateClick", "");
        		ViewController.addActivate();
            }
        });
		
		//EzDeal
		ImageButton ezdealBtn = (ImageButton)this.findViewById(R.id.mainEzDealBtn);
		ezdealBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {    
            	RootController.addLog(Constants.LogType.kLogTypeEvent, "", "MainMenu", "ezdealClick", "");
        		ViewController.addEzDeal();
            }
        });
		
		//FEVO
		ImageButton fevoBtn = (ImageButton)this.findViewById(R.id.mainFevoBtn);
		fevoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {    
            	RootController.addLog(Constants.LogType.kLogTypeEvent, "", "MainMenu", "fevoClick", "");
        		ViewController.addFevo();
            }
        });
		// The listener is attached but the button is then set to GONE, so it takes no layout space
		// and receives no clicks.
		fevoBtn.setVisibility(View.GONE);
		
		//NFC
		ImageButton nfcBtn = (ImageButton)this.findViewById(R.id.mainNFCBtn);
		nfcBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {    
            	RootController.addLog(Constants.LogType.kLogTypeEvent, "", "MainMenu", "nfcClick", "");
            	
            	// The NFC screen opens only when createNFC returns true. A ClassNotFoundException
            	// from it is printed and reported to the user through displayNFCError with code 1.
            	try {
					if(RootController.createNFC()) {
	                	ViewController.addNFC();
	                }
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
					
					RootController.displayNFCError(1);
				}
            }
        });
		
		//Here Button
		ImageButton hereBtn = (ImageButton)this.findViewById(R.id.mainHereBtn);
		hereBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {    
            	RootController.addLog(Constants.LogType.kLogTypeEvent, "", "MainMenu", "accountTnCClick", "");
            	// Only logs and calls getAccountTnCDate; this handler itself does not change
            	// screens.
            	RootController.getAccountTnCDate();
            }
        });
	}
	
	/**
	 * Appends to the flipper and the dot row rather than replacing their children. It is called
	 * only from onCreate on a freshly set content view, so each ends up with exactly three
	 * children.
	 */
	private void defaultGuide() {
		ViewFlipper guideFlipper = (ViewFlipper)this.findViewById(R.id.guideFlipper);
		
		ImageView guideImage = new ImageView(this);
		guideImage.setBackgroundResource(R.drawable.main_guide1);
		guideFlipper.addView(guideImage);
		
		ImageView guideImage1 = new ImageView(this);
		guideImage1.setBackgroundResource(R.drawable.main_guide2);
		guideFlipper.addView(guideImage1);
		
		ImageView guideImage2 = new ImageView(this);
		guideImage2.setBackgroundResource(R.drawable.main_guide3);
		guideFlipper.addView(guideImage2);
		
		LinearLayout dotLayout = (LinearLayout)this.findViewById(R.id.dotLayout);
		ImageView page;
		
		// Shows page guideIndex without animation; at this point that is page 0.
		guideFlipper.setDisplayedChild(guideIndex);
		
		int index = 0;
		
		ArrayList<ImageView> dotArray = new ArrayList<ImageView>();
		
		// The count 3 must match the three pages added above and the limit of 2 in nextGuide.
		// index runs alongside i, so with guideIndex 0 the dots are white, grey, grey.
		for(int i=0;i<3;i++) {
			page = new ImageView(this);
			
			if(index != guideIndex) {
				page.setBackgroundResource(R.drawable.dot_grey);
			}else {
				page.setBackgroundResource(R.drawable.dot_white);
			}
			
			dotLayout.addView(page);
			dotArray.add(page);
			
			index++;
		}
		
		// Logs the first page under the "MainGuide" screen name; later page changes are logged
		// under "MainMenu".
		RootController.addLog(Constants.LogType.kLogTypeEvent, "", "MainGuide", "/MainMenu/Guide/"+guideIndex, "");
		
		slideLeftIn = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
		slideLeftOut = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
		slideRightIn = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
		slideRightOut = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);

		//Init Gestures
		final DisplayMetrics dm = getResources().getDisplayMetrics();
		// Converts dp to pixels as value × densityDpi / 160, truncated to int. For example, a
		// constant of 120 on a 240 dpi screen gives 180 pixels.
		REL_SWIPE_MIN_DISTANCE = (int)(Constants.SWIPE_MIN_DISTANCE * dm.densityDpi / 160.0f);
		REL_SWIPE_MAX_OFF_PATH = (int)(Constants.SWIPE_MAX_OFF_PATH * dm.densityDpi / 160.0f);
		REL_SWIPE_THRESHOLD_VELOCITY = (int)(Constants.SWIPE_THRESHOLD_VELOCITY * dm.densityDpi / 160.0f);
		gestureDetector = new GestureDetector(new MyGestureDetector());
	}
	
	private void prevGuide() {
		// Stops at the first page, so a left-to-right fling on page 0 changes nothing and logs
		// nothing.
		if(guideIndex > 0) {
			guideIndex--;
			
			RootController.addLog(Constants.LogType.kLogTypeEvent, "", "MainMenu", "/MainMenu/Guide/"+guideIndex, "");
			
			ViewFlipper guideFlipper = (ViewFlipper)this.findViewById(R.id.guideFlipper);
			guideFlipper.setInAnimation(slideLeftIn);
	        guideFlipper.setOutAnimation(slideRightOut);
	        // The previous page slides in from the left while the current one leaves to the right.
	        guideFlipper.showPrevious();
	        
	        int index = 0;
	        LinearLayout dotLayout = (LinearLayout)this.findViewById(R.id.dotLayout);
	        ImageView imageView;
	        
	        // Repaints every dot by position, with index equal to i. Moving from page 1 to page 0
	        // gives white, grey, grey.
	        for(int i=0;i<dotLayout.getChildCount();i++) {
	        	imageView = (ImageView)dotLayout.getChildAt(i);
	        	
	        	if(index != guideIndex) {
					imageView.setBackgroundResource(R.drawable.dot_grey);
				}else {
					imageView.setBackgroundResource(R.drawable.dot_white);
				}
	        	
	        	index++;
	        }
		}
	}
	
	private void nextGuide() {
		// Three guide pages: the last index is 2
		if(guideIndex < 2) {
			guideIndex++;
			
			RootController.addLog(Constants.LogType.kLogTypeEvent, "", "MainMenu", "/MainMenu/Guide/"+guideIndex, "");
			
			ViewFlipper guideFlipper = (ViewFlipper)this.findViewById(R.id.guideFlipper);
			guideFlipper.setInAnimation(slideRightIn);
	        guideFlipper.setOutAnimation(slideLeftOut);
	        // The next page slides in from the right while the current one leaves to the left.
	        guideFlipper.showNext();
	        
	        int index = 0;
	        LinearLayout dotLayout = (LinearLayout)this.findViewById(R.id.dotLayout);
	        ImageView imageView;
	        
	        // Same repaint as in prevGuide. Moving from page 1 to page 2 gives grey, grey, white.
	        for(int i=0;i<dotLayout.getChildCount();i++) {
	        	imageView = (ImageView)dotLayout.getChildAt(i);
	        	
	        	if(index != guideIndex) {
					imageView.setBackgroundResource(R.drawable.dot_grey);
				}else {
					imageView.setBackgroundResource(R.drawable.dot_white);
				}
	        	
	        	index++;
	        }
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch that reaches the activity goes to the detector, and the result of this call
		// is the detector's return value.
		return gestureDetector.onTouchEvent(event);
	}
	
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			try {
				// A fling is ignored if its vertical drift is more than the allowed off-path
				// distance, so diagonal or vertical drags do not turn pages.
				if (Math.abs(e1.getY() - e2.getY()) > REL_SWIPE_MAX_OFF_PATH) {
					return false;
				}
				
				// right to left swipe
				if(e1.getX() - e2.getX() > REL_SWIPE_MIN_DISTANCE && Math.abs(velocityX) > REL_SWIPE_THRESHOLD_VELOCITY) {
					// The finger moved left by more than the minimum distance and fast enough
					// horizontally, so the guide advances.
					nextGuide();
				}else if (e2.getX() - e1.getX() > REL_SWIPE_MIN_DISTANCE && Math.abs(velocityX) > REL_SWIPE_THRESHOLD_VELOCITY) {
					prevGuide();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Returns false whether or not a page was turned.
			return false;
		}
	}
}
