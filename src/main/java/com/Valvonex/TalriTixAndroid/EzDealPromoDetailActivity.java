/*
 * Shows one promotion's details, chosen by the index and type that EzDealViewController holds when
 * this screen opens. onCreate fills the texts, wires the buttons, loads the large image and opens
 * on the promotion tab. showInfo switches between three tabs (promotion, terms and location) that
 * share one header, and shows exactly one layout at a time. When the large image is not yet on the
 * Promotion, the screen calls RootController.getPromoBigImage and shows a progress bar. The static
 * setImage(Bitmap) can then place the image into the live screen. The back key and the back button
 * both log the event and call removePromoDetail.
 */
package com.Valvonex.TalriTixAndroid;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.Valvonex.TalriTixAndroid.Constants.LogType;
import com.Valvonex.TalriTixAndroid.Constants.PromoType;
import com.Valvonex.TalriTixAndroid.Controller.EzDealViewController;
import com.Valvonex.TalriTixAndroid.Controller.RootController;
import com.Valvonex.TalriTixAndroid.Controller.ViewController;
import com.Valvonex.TalriTixAndroid.Model.Promotion;

public class EzDealPromoDetailActivity extends Activity {

	// Static Variable
    private static Context myContext;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);       
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        
        setContentView(R.layout.ezdeal_detail);     
        // Stored so the static setImage(Bitmap) can reach this screen's views. It refers to the most
        // recently created detail screen until that screen is destroyed.
        myContext = this;
        
        setTextFont();        
        addButtonHandler();
        // Both calls look up views, so they must run after setContentView. showInfo(0) makes the
        // promotion tab the first one shown.
        setImage();
        showInfo(0);
    }
    
    @Override
    public void onResume(){
        super.onResume();
        // Each time this screen returns to the front it becomes the current context in both
        // controllers.
        RootController.setContext(this);
        ViewController.setContext(this);
    }
    
    public void onDestroy(){ 
        // Cleared only if this is still the stored screen, so an older detail screen that is
        // destroyed late does not cut off a newer one.
        if (myContext == this) {
            myContext = null;
        }
        ViewController.unbindDrawables(findViewById(R.id.ezdeal_detail));
        RootController.gc();
        super.onDestroy();
    }
    
    /** Called when back key is pressed */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled here; super.onKeyDown is skipped for it, and
        // repeats from a held key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
        	RootController.addLog(LogType.kLogTypeEvent, "", "EzDealTitle", "backClick", ""); 
            EzDealViewController.removePromoDetail();
            return false;
        } else { 
            return super.onKeyDown(keyCode, event);
        }
    }    
    
    private void setTextFont(){
        // Reads the promotion chosen on the list screen by the index and type stored in
        // EzDealViewController.
        Promotion aPromo = RootController.getUser().getPromo(EzDealViewController.getSelectedIndex(), EzDealViewController.getSelectedType());

        TextView offerTxt = (TextView) findViewById(R.id.detailPromoTxt);  
        offerTxt.setText(aPromo.getOffer());
        
        TextView offerDescTxt = (TextView) findViewById(R.id.detailPromoDescTxt);  
        offerDescTxt.setText(aPromo.getOfferDesc());
        // ScrollingMovementMethod lets the text view scroll its own content when the text is
        // taller than the view.
        offerDescTxt.setMovementMethod(new ScrollingMovementMethod());
        
        TextView tncTxt = (TextView) findViewById(R.id.detailTncTxt);  
        tncTxt.setText(aPromo.getTnC());
        tncTxt.setMovementMethod(new ScrollingMovementMethod());
        
        TextView locTxt = (TextView) findViewById(R.id.detailLocTxt);
        locTxt.setText(aPromo.getLocation());
        locTxt.setMovementMethod(new ScrollingMovementMethod());
    }
    
    private void addButtonHandler(){
    	ImageButton backBtn = (ImageButton)findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
            	RootController.addLog(LogType.kLogTypeEvent, "", "EzDealTitle", "backClick", ""); 
            	EzDealViewController.removePromoDetail();
            }
         });   
    	
    	ImageButton promoBtn = (ImageButton)findViewById(R.id.promoBtn);
        promoBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
            	RootController.addLog(LogType.kLogTypeEvent, "", "EzDealPromoDetail", "promoClick", "");              	
            	// The three tab buttons pass 0, 1 and 2 to showInfo, for the promotion, terms and
            	// location tabs.
            	showInfo(0);
            }
        });
        
        ImageButton tncBtn = (ImageButton)findViewById(R.id.tncBtn);
        tncBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
            	RootController.addLog(LogType.kLogTypeEvent, "", "EzDealPromoDetail", "tncClick", "");  
            	showInfo(1);
            }
        });
        
        ImageButton locBtn = (ImageButton)findViewById(R.id.locBtn);
        locBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
            	RootController.addLog(LogType.kLogTypeEvent, "", "EzDealPromoDetail", "locationClick", "");  
            	showInfo(2);
            }
        });
        
        ImageButton urlBtn = (ImageButton)findViewById(R.id.urlBtn);
        urlBtn.setOnClickListener(new OnClickListener() {
        	public void onClick(View arg0) {
        		RootController.addLog(LogType.kLogTypeEvent, "", "EzDealPromoDetail", "grabClick", ""); 
        		// Looks the promotion up again at click time, so it uses the selection stored in
        		// EzDealViewController when the button is pressed.
        		final Promotion aPromo = (Promotion) RootController.getUser().getPromoArray(EzDealViewController.getSelectedType()).get(EzDealViewController.getSelectedIndex());
        		ViewController.openUrl(aPromo.getUrl());
        	}
        });       
        
        // This is the terms text view, found by R.id.detailTncTxt. Its width is set in pixels, 230
        // when the URL button is shown beside it and 300 when the button is hidden.
        TextView offerDescTxt = (TextView) findViewById(R.id.detailTncTxt);
        LayoutParams param = (LayoutParams) offerDescTxt.getLayoutParams();
        final Promotion aPromo = (Promotion) RootController.getUser().getPromoArray(EzDealViewController.getSelectedType()).get(EzDealViewController.getSelectedIndex());
        if(aPromo.hasUrl()){
        	param.width = 230;
        	offerDescTxt.setLayoutParams(param);        	
        	urlBtn.setVisibility(Button.VISIBLE);
        }else{
        	param.width = 300;
        	offerDescTxt.setLayoutParams(param);
        	urlBtn.setVisibility(Button.GONE);
        }        
    }
    
    private void showInfo(int aValue){
        final TextView headerTxt = (TextView) findViewById(R.id.detailHeaderTxt);
        final RelativeLayout promoLayout = (RelativeLayout)findViewById(R.id.promoLayout);
    	final RelativeLayout tncLayout = (RelativeLayout)findViewById(R.id.tncLayout);
    	final RelativeLayout locLayout = (RelativeLayout)findViewById(R.id.locLayout);
        // 1 shows terms and 2 shows location; any other value, 0 included, shows the promotion
        // tab.
        switch(aValue){
		case 1:	
			headerTxt.setText("Term and Conditions");
			promoLayout.setVisibility(View.GONE);
	    	tncLayout.setVisibility(View.VISIBLE);
	    	locLayout.setVisibility(View.GONE);
			break;
		case 2:	
			headerTxt.setText("Location");
			promoLayout.setVisibility(View.GONE);
	    	tncLayout.setVisibility(View.GONE);
	    	locLayout.setVisibility(View.VISIBLE);
			break;
		default:
			headerTxt.setText("Exclusively for ez-link card holders");
			promoLayout.setVisibility(View.VISIBLE);
	    	tncLayout.setVisibility(View.GONE);
	    	locLayout.setVisibility(View.GONE);
			break;
        }
    }    
    
    private void setImage(){
    	
    	Promotion aPromo = RootController.getUser().getPromo(EzDealViewController.getSelectedIndex(), EzDealViewController.getSelectedType());
    	final ImageView imageView = (ImageView) findViewById(R.id.detailImageView);
    	final ProgressBar bar = (ProgressBar) findViewById(R.id.detailLoader);
        // A large image already on the Promotion is shown at once; otherwise it is requested and
        // the loader is shown in its place.
        if(aPromo.getLargeImage() != null){
            imageView.setImageBitmap(aPromo.getLargeImage());     
            imageView.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the loader's space in the layout, unlike GONE.
            bar.setVisibility(View.INVISIBLE);
        }else{
        	// cIndex is 1 for the Register type and 0 for any other type. For example, a Register
        	// promotion at index 2 is requested as getPromoBigImage(id, 2, 1).
        	int cIndex = 0;
        	if(EzDealViewController.getSelectedType() == PromoType.kPromoTypeRegister){
        		cIndex = 1;
        	}
        	RootController.getPromoBigImage(aPromo.getPromoId(), EzDealViewController.getSelectedIndex(), cIndex);
        	// The image stays hidden and the loader stays visible until setImage(Bitmap) places an
        	// image.
        	imageView.setVisibility(View.INVISIBLE);
            bar.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Updates the most recently created detail screen through myContext. If no detail screen is
     * alive, myContext is null and nothing is updated.
     */
    public static void setImage(Bitmap aImage){    	
    	// myContext is only ever assigned an activity (this in onCreate), so the cast holds
    	// whenever the value is not null.
    	Activity aActivity = (Activity)myContext;
    	if (aActivity == null) {
    		return;
    	}
    	// The views are looked up on the stored activity, so the image goes to the most recently
    	// created detail screen.
    	final ImageView imageView = (ImageView) aActivity.findViewById(R.id.detailImageView);
    	final ProgressBar bar = (ProgressBar) aActivity.findViewById(R.id.detailLoader);
    	imageView.setImageBitmap(aImage);     
    	imageView.setVisibility(View.VISIBLE);
        bar.setVisibility(View.INVISIBLE);
    }
}
