/*
 * Runs the deals screen, whose two lists are built from the user's promotion arrays in onCreate.
 * The static adapters let other code redraw the lists after the promotion data changes, as long as
 * a screen is alive. The back key and the back button log the same event and both leave through
 * ViewController.addMain. onResume registers this activity with both controllers. onDestroy clears
 * each static adapter only when it still belongs to this screen's lists.
 */
package com.Valvonex.TalriTixAndroid;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.Valvonex.TalriTixAndroid.Constants.LogType;
import com.Valvonex.TalriTixAndroid.Constants.PromoType;
import com.Valvonex.TalriTixAndroid.Controller.RootController;
import com.Valvonex.TalriTixAndroid.Controller.ViewController;

/**
 * Screen with two promotion lists: Register deals in the first list and All deals in the second.
 * The adapters are static so refreshPromo and setImage can be called without an instance. They
 * are null until onCreate runs and after the screen is destroyed, and both methods then do nothing.
 */
public class EzDealActivity extends Activity {

    // Static Variable
    private static EzDealAdapter registerAdapter;
    private static EzDealAdapter allAdapter;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {        
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; requesting one after content is
        // set makes Android throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);       
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.ezdeal);           
        // setTextFont and addButtonHandler look up views with findViewById, so they must run after
        // setContentView, which creates those views.
        setTextFont();
        
        addButtonHandler();
        
        // The adapter keeps a reference to the list passed here, not a copy, and rereads it
        // whenever notifyDataSetChanged is called.
        registerAdapter = new EzDealAdapter(this, RootController.getUser().getPromoArray(PromoType.kPromoTypeRegister), PromoType.kPromoTypeRegister);
        ListView listRegisterView = (ListView) findViewById(R.id.ezdealList1View);
        listRegisterView.setAdapter(registerAdapter);
        
        allAdapter = new EzDealAdapter(this, RootController.getUser().getPromoArray(PromoType.kPromoTypeAll), PromoType.kPromoTypeAll);
        ListView listAllView = (ListView) findViewById(R.id.ezdealList2View);
        listAllView.setAdapter(allAdapter);        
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
        // Clears the static adapter only if it is still the one attached to this screen's list. If
        // a newer instance of this screen has already replaced it, the newer adapter is kept.
        if (registerAdapter == ((ListView) findViewById(R.id.ezdealList1View)).getAdapter()) registerAdapter = null;
        if (allAdapter == ((ListView) findViewById(R.id.ezdealList2View)).getAdapter()) allAdapter = null;
        ViewController.unbindDrawables(findViewById(R.id.ezdeal));
        RootController.gc();
        super.onDestroy();
    }    
    
    /** Called when back key is pressed */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled here; repeats from a held key (repeat count above
        // zero) go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            RootController.addLog(LogType.kLogTypeEvent, "", "EzDealTitle", "backClick", "");            
            ViewController.addMain();
            // super.onKeyDown is not called for this press, so leaving the screen is done by
            // addMain rather than by the default back handling.
            return false;
        } else { 
            return super.onKeyDown(keyCode, event);
        }
    }    
    
    private void setTextFont(){
        TextView header1Txt = (TextView) findViewById(R.id.ezdealHeader1Txt);  
        header1Txt.setText("Just for ACTIVATE! members");        
        
        TextView header2Txt = (TextView) findViewById(R.id.ezdealHeader2Txt);  
        header2Txt.setText("All ez-link card holders");        
    }
    
    private void addButtonHandler(){
        ImageButton backBtn = (ImageButton)findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
            	// Logs the same event as the hardware back key, so both exits look alike in the
            	// log.
            	RootController.addLog(LogType.kLogTypeEvent, "", "EzDealTitle", "backClick", "");              	
                ViewController.addMain();
            }
        });
        
        ImageButton infoBtn = (ImageButton)findViewById(R.id.infoBtn);
        infoBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
            	RootController.addLog(LogType.kLogTypeEvent, "", "EzDealTitle", "accountTnCClick", ""); 
            	RootController.getAccountTnCDate();
            }
        });
        
        ImageButton refreshBtn = (ImageButton)findViewById(R.id.refreshBtn);
        refreshBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
            	RootController.addLog(LogType.kLogTypeEvent, "", "EzDealTitle", "refreshClick", ""); 
            	RootController.getPromoQuota();
            }
        });
    }
    
    public static void refreshPromo(){
        // Only tells the adapters to redraw; each rereads the list it holds, so new data must
        // already be in those lists.
        if (allAdapter != null) allAdapter.notifyDataSetChanged();
        if (registerAdapter != null) registerAdapter.notifyDataSetChanged();
    }
    
    public static void setImage(Bitmap aImage, int aIndex, PromoType aType){
    	// kPromoTypeAll redraws the All list; any other type, null included, redraws the Register
    	// list. Row images come from each Promotion when getView runs again.
    	if(aType == PromoType.kPromoTypeAll){
	        if (allAdapter != null) allAdapter.notifyDataSetChanged();
    	}else{
    		if (registerAdapter != null) registerAdapter.notifyDataSetChanged();
    	}
    }
}
