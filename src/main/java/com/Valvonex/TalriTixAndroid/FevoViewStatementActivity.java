/*
 * Lists the user's card transactions in a full-screen list with a back button. The rows come from
 * FevoViewStatementAdapter, which reads the transaction array that RootController's user holds
 * when the screen is created.
 */
package com.Valvonex.TalriTixAndroid;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;

import com.Valvonex.TalriTixAndroid.Controller.FevoViewController;
import com.Valvonex.TalriTixAndroid.Controller.RootController;
import com.Valvonex.TalriTixAndroid.Controller.ViewController;

public class FevoViewStatementActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.fevo_view_statement);

		this.setTextFont();
		this.addButtonHandler();
		// The adapter is given the user's live array at creation, so the list shows whatever that
		// array holds when it is drawn.
		FevoViewStatementAdapter aAdapter = new FevoViewStatementAdapter(this, RootController.getUser().getFevoTransactionArray());
		ListView theList = (ListView) this.findViewById(R.id.statementListView);        
		theList.setAdapter(aAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();

		RootController.setContext(this);
		ViewController.setContext(this);
	}

	@Override
	public void onDestroy() {
		ViewController.unbindDrawables(this.findViewById(R.id.fevo_view_statement));
		// Drawable cleanup runs on the root layout before the superclass tears the activity down.
		RootController.gc();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first Back press is returned unhandled without the superclass, so the only way out is
		// the on-screen back button.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {	
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void setTextFont() {
	}
	
	private void addButtonHandler() {
		ImageButton aBtn = (ImageButton) this.findViewById(R.id.backBtn);
		aBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { 
				// The back button logs the click and then hands navigation to
				// FevoViewController.moveManage.
				RootController.addLog(Constants.LogType.kLogTypeEvent, "", "FevoManage", "backClick", "");
				FevoViewController.moveManage();
			}
		});
	}
}
