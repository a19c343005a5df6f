/*
 * Shows the new-password form that completes activation, above the five-page guide opened on its
 * third page. Submit reads the new and re-entered passwords and passes both to
 * RootController.checkFevoChangePassword; no comparison, check or save happens in this activity.
 * Unlike the sibling screens, the guide pages are decoded into Bitmaps first and set as image
 * content rather than as view backgrounds. Context set-up on resume, touch handling through
 * FevoViewController and the swallowed first back press match the other Fevo screens.
 */
package com.Valvonex.TalriTixAndroid;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

public class FevoChangePasswordActivity extends Activity {

    /**
     * Set to this activity in onCreate before addButtonHandler(), so the submit button's tag is
     * the activity when the click arrives.
     */
    private Context myContext;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView().
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
	    setContentView(R.layout.fevo_change_password);
        
        myContext=this;
        setTextFont();
        addButtonHandler();
        defaultGuide();
        
		return;
	}

	@Override
	public void onResume() {
	    super.onResume();
	    // Each resume reclaims the shared controller context from whichever Fevo screen set it
	    // last.
	    RootController.setContext(this);
	    ViewController.setContext(this);
		return;
	}
	
	@Override
	public void onDestroy() {
        ViewController.unbindDrawables(findViewById(R.id.fevo_change_password));
	    RootController.gc();
	    super.onDestroy();
		return;
	}
	
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses with no repeat are reported as unhandled and never reach the base class, so
        // the default back handling does not run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            return(false);
        }
        
        return(super.onKeyDown(keyCode, event));
    }
        
    public boolean onTouchEvent(MotionEvent aEvent) {
        return(FevoViewController.onTouchEvent(aEvent));
    }
    
    private void setTextFont() {
        // instructionTxt
        ((TextView) findViewById(R.id.changePasswordInstructionTxt)).setText("Please enter a new password to complete your activation process. "+
                "The new password will be used for subsequent logins.");
        
        // newLbl and newTxt
        ( (TextView) findViewById(R.id.changePasswordNewLbl) ).setText("New Password:");
        ( (EditText) findViewById(R.id.changePasswordNewTxt) ).setHint("<Enter New Password>");
        
        // confirmLbl and confirmTxt
        ( (TextView) findViewById(R.id.changePasswordConfirmLbl) ).setText("Re-enter Password:");
        ( (EditText) findViewById(R.id.changePasswordConfirmTxt) ).setHint("<Re-Enter Password>");
        
        return;
    }
    
    private void addButtonHandler() {
        // backBtn
        ImageButton backBtn=(ImageButton) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new ImageButton.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs under FevoNewCard and returns through FevoViewController.moveNewCard(), as
                // the activation and code screens do.
                RootController.addLog(Constants.LogType.kLogTypeEvent,"","FevoNewCard","backClick","");
                
                FevoViewController.moveNewCard();
            }
        });
        
        // changePasswordSubmitBtn
        ImageButton submitBtn=(ImageButton) findViewById(R.id.changePasswordSubmitBtn);
        submitBtn.setTag(myContext);
        submitBtn.setOnClickListener(new ImageButton.OnClickListener() {
            @Override
            public void onClick(View v) {
                RootController.addLog(Constants.LogType.kLogTypeEvent,"","FevoChangePassword","submitClick","");
                
                // The tag is the myContext set above, cast back to an Activity to find the two
                // password fields.
                Activity aActivity=(Activity) v.getTag();
                
                EditText newPasswordTxt=( ((EditText) aActivity.findViewById(R.id.changePasswordNewTxt)) );
                EditText confirmPasswordTxt=( ((EditText) aActivity.findViewById(R.id.changePasswordConfirmTxt)) );
                
                // Both strings go through exactly as typed, empty ones included; whether they
                // match is left to RootController.
                RootController.checkFevoChangePassword
                    (newPasswordTxt.getText().toString(), confirmPasswordTxt.getText().toString());
                
                return;
            }
        });
        
        return;
    }
    
    private void defaultGuide() {
        // All five pages are decoded into memory up front and stay referenced by their ImageViews
        // for as long as the screen lives.
        ArrayList<Bitmap> guideArray=new ArrayList<Bitmap>();
        guideArray.add(BitmapFactory.decodeResource(getResources(),R.drawable.fevo_guide1));
        guideArray.add(BitmapFactory.decodeResource(getResources(),R.drawable.fevo_guide2));
        guideArray.add(BitmapFactory.decodeResource(getResources(),R.drawable.fevo_guide3));
        guideArray.add(BitmapFactory.decodeResource(getResources(),R.drawable.fevo_guide4));
        guideArray.add(BitmapFactory.decodeResource(getResources(),R.drawable.fevo_guide5));

        ViewFlipper guideFlipper=(ViewFlipper) findViewById(R.id.guideFlipper);
        
        // List order is page order, so fevo_guide1 becomes child 0 and fevo_guide5 child 4.
        for(Bitmap aBitmap:guideArray) {
            ImageView guideImage=new ImageView(this);
            guideImage.setImageBitmap(aBitmap);
            guideFlipper.addView(guideImage);
        }
                
        LinearLayout dotLayout=(LinearLayout) findViewById(R.id.dotLayout);
        int i, guideIndex=2;
        ImageView pageBtn;
        // Shows child 2, the fevo_guide3 bitmap, matching the white dot the loop gives i == 2.
        guideFlipper.setDisplayedChild(guideIndex);
        ArrayList<ImageView> dotArray=new ArrayList<ImageView>();
        // Five dots for the five decoded pages; the count must change with guideArray.
        for(i=0;i<5;i++) {
            pageBtn=new ImageView(this);
            if(i!=guideIndex) pageBtn.setBackgroundResource(R.drawable.dot_grey);
            else pageBtn.setBackgroundResource(R.drawable.dot_white);
            dotLayout.addView(pageBtn);
            dotArray.add(pageBtn);
        }
        // Keeps FevoViewController's page index equal to the page shown.
        FevoViewController.setGuideIndex(guideIndex);
        
        return;
    }
}
