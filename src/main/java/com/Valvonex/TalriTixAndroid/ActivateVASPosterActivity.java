/*
 * Pages through the user's VAS poster images in a full-screen ViewFlipper. defaultVasPoster adds
 * one ImageView per poster in array order and sets posterIndex to 0, the flipper's first child.
 * prevVasPoster and nextVasPoster move the index and the flipper together, with slide animations,
 * and log the new page. Going back from the first poster calls ActivateViewController.moveLogin,
 * and going forward from the last calls addRegister. posterIndex changes only in these two
 * methods, and each moves the flipper in the same step.
 */
package com.Valvonex.TalriTixAndroid;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.Valvonex.TalriTixAndroid.Constants.LogType;
import com.Valvonex.TalriTixAndroid.Controller.ActivateViewController;
import com.Valvonex.TalriTixAndroid.Controller.RootController;
import com.Valvonex.TalriTixAndroid.Controller.ViewController;
import com.Valvonex.TalriTixAndroid.Model.VASPoster;

import java.util.ArrayList;

public class ActivateVASPosterActivity extends Activity {

	/**
	 * Zero-based index of the poster the flipper shows, in the range 0 to poster count minus 1.
	 */
	private int posterIndex;
	private Animation slideLeftIn, slideLeftOut, slideRightIn, slideRightOut;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView, which is why the title removal and full-screen flag are
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activate_vasposter);
		
		
		setTextFont();
		addButtonHandler();
		
		// load the animation
		slideLeftIn = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
		slideLeftOut = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
		slideRightIn = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
		slideRightOut = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
		
		defaultVasPoster();
	}
	@Override
	public void onResume() {
		super.onResume();
		
		RootController.setContext(this);
		ViewController.setContext(this);
	}
	@Override
	public void onDestroy() {
		ViewController.unbindDrawables(findViewById(R.id.activate_vasposter));
		
		RootController.gc();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press pages back a poster instead of closing the screen, and super is
		// skipped for it.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			RootController.addLog(LogType.kLogTypeEvent, "", "ActivateTitle", "backClick", "");
			prevVasPoster(); 
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	
	private void setTextFont() {
	}
	
	private void addButtonHandler() {
		
		// Back Button
		ImageButton backBtn = (ImageButton) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					RootController.addLog(LogType.kLogTypeEvent, "", "ActivateTitle", "backClick", "");
					prevVasPoster();
				}
			}
		);	
		
		// Next Button
		ImageButton nextBtn = (ImageButton) findViewById(R.id.nextBtn);
		nextBtn.setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					RootController.addLog(LogType.kLogTypeEvent, "", "ActivateTitle", "nextClick", "");
					nextVasPoster();
				}
			}
		);	
		


		
	}

	private void defaultVasPoster() {
		ViewFlipper vasposterFlipper = (ViewFlipper) findViewById(R.id.vasposterFlipper);

		ArrayList<VASPoster> vasposterList = RootController.getUser().getVASPosterArray();
		// Images are added in array order, so flipper child i is poster i, which keeps posterIndex
		// in step with the shown view.
		for (VASPoster aPoster : vasposterList) {
			ImageView vasposterImage = new ImageView(this);
			vasposterImage.setImageBitmap(aPoster.getImage());
			vasposterFlipper.addView(vasposterImage);
		}

		posterIndex = 0;
	}

	private void prevVasPoster() {
		// At index 0 there is no earlier poster, so control goes to
		// ActivateViewController.moveLogin.
		if (posterIndex > 0) {
			posterIndex--;
			
			// The logged path uses the new index; going back from 2 logs /Activate/VASPoster/1.
			RootController.addLog(LogType.kLogTypePage, "/Activate/VASPoster/" + posterIndex, "", "", "");
			ViewFlipper vasposterFlipper = (ViewFlipper) findViewById(R.id.vasposterFlipper);
			// Back pairs slide-left-in with slide-right-out; next uses the mirror pair.
			vasposterFlipper.setInAnimation(slideLeftIn);
			vasposterFlipper.setOutAnimation(slideRightOut);  
			vasposterFlipper.showPrevious();
			
		}
		else{
			ActivateViewController.moveLogin();
		}
	}
	
	private void nextVasPoster() {
		// The limit is read again from the user's poster array. With 3 posters, next advances from
		// index 0 and 1 and calls addRegister from 2. With no posters the limit is -1, so the
		// first next goes straight to addRegister.
		if (posterIndex < RootController.getUser().getVASPosterArray().size()-1) {
			posterIndex++;
			
			RootController.addLog(LogType.kLogTypePage, "/Activate/VASPoster/" + posterIndex, "", "", "");
			ViewFlipper vasposterFlipper = (ViewFlipper) findViewById(R.id.vasposterFlipper);
			vasposterFlipper.setInAnimation(slideRightIn);
			vasposterFlipper.setOutAnimation(slideLeftOut);
			vasposterFlipper.showNext();
			
		}
		else{
			ActivateViewController.addRegister();
		}
	}
	
}
