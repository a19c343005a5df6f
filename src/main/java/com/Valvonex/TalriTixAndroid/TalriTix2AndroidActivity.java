/*
 * Runs the main menu screen; unlike the guide version, it keeps the title bar and status bar.
 * onCreate creates the shared RootController and ViewController and adds the splash only while
 * this class's own static field is null. onResume points both controllers at this activity, resets
 * the activation page and session, and rebinds texts and buttons. onDestroy saves the user before
 * releasing drawables. The back key exits the app through ViewController.
 */
package com.Valvonex.TalriTixAndroid;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Valvonex.TalriTixAndroid.Controller.ActivateViewController;
import com.Valvonex.TalriTixAndroid.Controller.RootController;
import com.Valvonex.TalriTixAndroid.Controller.ViewController;

public class TalriTix2AndroidActivity extends Activity {
	/**
	 * Static, so it outlives this instance and guards controller creation across recreations. This
	 * field belongs only to this class and is separate from the one in the other main activity.
	 */
	public static RootController rootController;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        if(rootController == null) {
			rootController = new RootController(this);
			new ViewController(this);
			
			ViewController.addSplash();
		}
    }
    
    @Override
	public void onResume() {
		super.onResume();
		
		RootController.setContext(this);
		ViewController.setContext(this);
		
		// Every return to this menu resets the activation flow to its blank page and clears the
		// user session id.
		ActivateViewController.setCurrentPage(Constants.ActivatePageType.kActivatePageTypeBlank);
		
		RootController.clearUserSessionId();
		
		setTextFont();
		addButtonHandler();
	}
    
    @Override
	public void onDestroy() {
		// The user is saved before drawables are unbound and before super.onDestroy.
		RootController.saveUser();
		
		ViewController.unbindDrawables(findViewById(R.id.main));
		System.gc();
		super.onDestroy();
	}
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processed = false;
		
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        	// The first back press asks ViewController to exit the app and marks the key handled;
        	// held-key repeats go to super.
        	ViewController.exitApp();
        	
        	processed = true;
        }else {
        	processed = super.onKeyDown(keyCode, event);
        }
        
        return processed;
	}

	private void setTextFont() {
		//Main Intro Txt
		TextView mainIntroTxt = (TextView)this.findViewById(R.id.mainIntroTxt);
		mainIntroTxt.setText("Introducing the brand new EZ-Link App that allows ez-link cardholders to enjoy a range of benefits and be able to access all your transaction information.\n\nAll of EZ-Link's benefits in the palm of your hand.");
		
		//Main Access Txt
		TextView mainAccessTxt = (TextView)this.findViewById(R.id.mainAccessTxt);
		mainAccessTxt.setText("Access EZ-Link's products below:");
		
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
		LinearLayout activateBtn = (LinearLayout)this.findViewById(R.id.mainActivateLayoutBtn);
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
		// Attached but hidden with GONE, so the card entry is neither shown nor clickable.
		fevoBtn.setVisibility(View.GONE);
		
		//NFC
		LinearLayout nfcBtn = (LinearLayout)this.findViewById(R.id.mainNFCLayoutBtn);
		nfcBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {    
            	RootController.addLog(Constants.LogType.kLogTypeEvent, "", "MainMenu", "nfcClick", "");
            	
            	try {
					// The NFC screen opens only when createNFC returns true. A
					// ClassNotFoundException is printed and reported with displayNFCError code 1.
					if(RootController.createNFC()) {
	                	ViewController.addNFC();
	                }
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
					
					RootController.displayNFCError(1);
				}
            }
        });
    }
}
