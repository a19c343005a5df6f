/*
 * Shows the Fevo menu: a back button and three buttons, each of which logs a click event under the
 * FevoMainMenu screen name and then asks a controller for the next screen. Below them sits the
 * same five-page guide as the other Fevo screens, here starting on its first page. As on those
 * screens, RootController and ViewController get this activity as their context on each resume,
 * touches go to FevoViewController, and the first back key press is swallowed.
 */
package com.Valvonex.TalriTixAndroid;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.Valvonex.TalriTixAndroid.Controller.FevoViewController;
import com.Valvonex.TalriTixAndroid.Controller.RootController;
import com.Valvonex.TalriTixAndroid.Controller.ViewController;

import java.util.ArrayList;

public class FevoActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
        // Must run before setContentView(), since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                
	    setContentView(R.layout.fevo);
        
        setTextFont();
        addButtonHandler();
        defaultGuide();
         
		return;
	}

	@Override
	public void onResume() {
	    super.onResume();
	    RootController.setContext(this);
	    ViewController.setContext(this);
		return;
	}
	
	@Override
	public void onDestroy() {
        // Hands the R.id.fevo root view to ViewController while it can still be found, before the
        // base class tears the activity down.
        ViewController.unbindDrawables(findViewById(R.id.fevo));
	    RootController.gc();
	    super.onDestroy();
		return;
	}
	
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super keeps the default back handling from starting, so
        // backBtn is the way out of this menu.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            return(false);
        }
        
        return(super.onKeyDown(keyCode, event));
    }
    
    public boolean onTouchEvent(MotionEvent aEvent) {
        return(FevoViewController.onTouchEvent(aEvent));
    }
    
    /**
     * Sets no text; every label here comes from the layout as inflated.
     */
    private void setTextFont() {
        
        return;
    }
    
    private void addButtonHandler() {
        ImageButton backBtn=(ImageButton) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new ImageButton.OnClickListener() {
            @Override
            public void onClick(View v) {
                RootController.addLog(Constants.LogType.kLogTypeEvent,"","FevoMainMenu","backClick","");
                // Leaves the Fevo flow through ViewController, while the other three buttons go
                // through FevoViewController.
                ViewController.addMain();
            }
        });
        
        ImageButton aboutBtn=(ImageButton) findViewById(R.id.fevoAboutBtn);
        aboutBtn.setOnClickListener(new ImageButton.OnClickListener() {
            @Override
            public void onClick(View v) {
                RootController.addLog(Constants.LogType.kLogTypeEvent,"","FevoMainMenu","aboutUsClick","");
                FevoViewController.addAbout();
            }
        });
        
        ImageButton newCardBtn=(ImageButton) findViewById(R.id.fevoNewCardBtn);
        newCardBtn.setOnClickListener(new ImageButton.OnClickListener() {
            @Override
            public void onClick(View v) {
                RootController.addLog(Constants.LogType.kLogTypeEvent,"","FevoMainMenu","newCardClick","");
                FevoViewController.addNewCard();
            }
        });

        ImageButton manageBtn=(ImageButton) findViewById(R.id.fevoManageBtn);
        manageBtn.setOnClickListener(new ImageButton.OnClickListener() {
            @Override
            public void onClick(View v) {
                RootController.addLog(Constants.LogType.kLogTypeEvent,"","FevoMainMenu","manageClick","");
                FevoViewController.addLogin();
            }
        });
    }
    
    private void defaultGuide() {
        ViewFlipper guideFlipper=(ViewFlipper) findViewById(R.id.guideFlipper);
        
        ImageView aView1=new ImageView(this);
        aView1.setBackgroundResource(R.drawable.fevo_guide1);
        guideFlipper.addView(aView1);

        ImageView aView2=new ImageView(this);
        aView2.setBackgroundResource(R.drawable.fevo_guide2);
        guideFlipper.addView(aView2);

        ImageView aView3=new ImageView(this);
        aView3.setBackgroundResource(R.drawable.fevo_guide3);
        guideFlipper.addView(aView3);

        ImageView aView4=new ImageView(this);
        aView4.setBackgroundResource(R.drawable.fevo_guide4);
        guideFlipper.addView(aView4);

        ImageView aView5=new ImageView(this);
        aView5.setBackgroundResource(R.drawable.fevo_guide5);
        guideFlipper.addView(aView5);
        
        LinearLayout dotLayout=(LinearLayout) findViewById(R.id.dotLayout);
        // guideIndex 0 needs no setDisplayedChild call, since a ViewFlipper shows its first child
        // by default; the loop then marks dot 0 white and dots 1 to 4 grey.
        int i, guideIndex=0;
        ImageView pageBtn;
        ArrayList<ImageView> dotArray=new ArrayList<ImageView>();
        for(i=0;i<5;i++) {
            pageBtn=new ImageView(this);
            if(i!=guideIndex) pageBtn.setBackgroundResource(R.drawable.dot_grey);
            else pageBtn.setBackgroundResource(R.drawable.dot_white);
            dotLayout.addView(pageBtn);
            dotArray.add(pageBtn);
        }
        // Stores the starting page with FevoViewController, as each Fevo screen does with its own
        // index.
        FevoViewController.setGuideIndex(guideIndex);
        
        return;
    }
}
