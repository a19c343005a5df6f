/*
 * Shows the registration-code form above the five-page guide opened on its last page. Submit reads
 * the code field and passes its text to RootController.checkFevoCode; the six-digit length named
 * in the instruction is not checked here. The back button returns through
 * FevoViewController.moveNewCard(), and as on the sibling Fevo screens the controllers get this
 * activity on each resume, touches go to FevoViewController and the first back press is swallowed.
 */
package com.Valvonex.TalriTixAndroid;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.Valvonex.TalriTixAndroid.Controller.FevoViewController;
import com.Valvonex.TalriTixAndroid.Controller.RootController;
import com.Valvonex.TalriTixAndroid.Controller.ViewController;

import java.util.ArrayList;

public class FevoEnterNoActivity extends Activity {

    /**
     * Must hold this activity before addButtonHandler() tags the submit button with it; onCreate
     * assigns it first.
     */
    private Context myContext;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    
	    setContentView(R.layout.fevo_enter_no);
                    
        myContext=this;
        setTextFont();
        addButtonHandler();
        defaultGuide();
        
		return;
	}

	@Override
	public void onResume() {
	    super.onResume();
	    // Re-set on every resume since sibling Fevo screens point the same controllers at
	    // themselves.
	    RootController.setContext(this);
	    ViewController.setContext(this);
		return;
	}
	
	@Override
	public void onDestroy() {
        // Called ahead of super.onDestroy() so the fevo_enter_no root can still be found.
        ViewController.unbindDrawables(findViewById(R.id.fevo_enter_no));
	    RootController.gc();
	    super.onDestroy();
		return;
	}
	
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The base class never sees the first back press, so its default back handling stays off
        // here.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            return(false);
        }
        
        return(super.onKeyDown(keyCode, event));
    }
        
    public boolean onTouchEvent(MotionEvent aEvent) {
        // The controller's return value decides whether this touch counts as consumed.
        return(FevoViewController.onTouchEvent(aEvent));
    }
    
    private void setTextFont() {
        // instructionTxt
        ( (TextView) findViewById(R.id.enterNoInstructionTxt) ).setText("Please fill in the 6-digits registration code received on your moble phone " +
            "to complete the registration process.");
                    
        // codeLbl and codeTxt
        ( (TextView) findViewById(R.id.enterNoCodeLbl) ).setText("Registration Code");
        ( (EditText) findViewById(R.id.enterNoCodeTxt) ).setHint("<Enter Your Code>");
        
        return;
    }
    
    private void addButtonHandler() {
        // backBtn
        ImageButton backBtn=(ImageButton) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new ImageButton.OnClickListener() {
            @Override
            public void onClick(View v) {
                RootController.addLog(Constants.LogType.kLogTypeEvent,"","FevoNewCard","backClick","");
                
                FevoViewController.moveNewCard();
            }
        });
        
        // enterNoSubmitBtn
        ImageButton submitBtn=(ImageButton) findViewById(R.id.enterNoSubmitBtn);
        submitBtn.setTag(myContext);
        submitBtn.setOnClickListener(new ImageButton.OnClickListener() {
            @Override
            public void onClick(View v) {
                RootController.addLog(Constants.LogType.kLogTypeEvent,"","FevoEnterCode","submitClick","");
                
                // Only the code field is read; an empty entry is passed on as an empty string.
                Activity aActivity=(Activity) v.getTag();
                EditText codeTxt=( ((EditText) aActivity.findViewById(R.id.enterNoCodeTxt)) );
                
                RootController.checkFevoCode(codeTxt.getText().toString());
                
                return;
            }
        });
        
        return;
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
        // guideIndex 4 is the last page: setDisplayedChild(4) shows fevo_guide5, and only the
        // fifth dot (i == 4) is white.
        int i, guideIndex=4;
        ImageView pageBtn;
        guideFlipper.setDisplayedChild(guideIndex);
        ArrayList<ImageView> dotArray=new ArrayList<ImageView>();
        // One dot per page; with five pages the useful guideIndex range is 0 to 4, and a value
        // outside it would leave every dot grey.
        for(i=0;i<5;i++) {
            pageBtn=new ImageView(this);
            if(i!=guideIndex) pageBtn.setBackgroundResource(R.drawable.dot_grey);
            else pageBtn.setBackgroundResource(R.drawable.dot_white);
            dotLayout.addView(pageBtn);
            dotArray.add(pageBtn);
        }
        // Shares the starting page with FevoViewController so its index matches what is shown.
        FevoViewController.setGuideIndex(guideIndex);
        
        return;
    }
}
