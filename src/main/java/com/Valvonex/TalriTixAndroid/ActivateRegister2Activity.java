/*
 * Collects the second registration step: date of birth, gender, postal code and email. The date
 * field opens a managed date picker, and the chosen date is written back as dd/MM/yyyy. The gender
 * spinner is filled with two fixed choices. Next copies the four values into the user object and
 * then passes them to RootController for checking. The back key logs a cancel event and moves to
 * the login screen; the settings menu item moves there without logging.
 */
package com.Valvonex.TalriTixAndroid;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.Valvonex.TalriTixAndroid.Controller.ActivateViewController;
import com.Valvonex.TalriTixAndroid.Controller.RootController;
import com.Valvonex.TalriTixAndroid.Controller.ViewController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class ActivateRegister2Activity extends Activity {

	private Context myContext;
	/**
	 * Shared by showDialog and onCreateDialog to pick the date dialog; any other id makes
	 * onCreateDialog return null.
	 */
	private final int DATE_DIALOG_ID = 999;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activate_register2);

		myContext = this;
		
		setTextFont();
		
		addButtonHandler();
		
		// Populate Gender
		final ArrayList<String> genderArray = new ArrayList<String>();
		genderArray.add("Male");
		genderArray.add("Female");
		
		final Spinner genderSpinner = (Spinner)findViewById(R.id.register2GenderSpinner);
		ArrayAdapter<String> genderDataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, genderArray);
		genderDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		genderSpinner.setAdapter(genderDataAdapter);
    	genderSpinner.setPrompt("Choose a gender");
	}
	
	@Override
	public void onResume () {
		super.onResume();
		RootController.setContext(this);
		ViewController.setContext(this);
	}
	
	@Override
	public void onDestroy() {
		ViewController.unbindDrawables(findViewById(R.id.activate_register2));
		RootController.gc();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {	//on device back button press    	 
			 RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateTitle", "cancelClick", "");
			 ActivateViewController.moveLogin();
	         return false;
		 }
		 
		 return super.onKeyDown(keyCode, event);
	}
	
	private void setTextFont() {
		TextView headerTxt = (TextView)findViewById(R.id.register2HeaderTxt);
		headerTxt.setText("Register to Get Started (2/3)");
		
		TextView instructionTxt = (TextView)findViewById(R.id.register2InstructionTxt);
		instructionTxt.setText("The following information is also required for registration.");
		
		EditText dobBtn = (EditText)findViewById(R.id.register2DobBtn);
		// This sets the field's text, not a hint, so if no date is chosen the value sent on Next
		// is the literal words Date of Birth.
		dobBtn.setText("Date of Birth");
		
		EditText postalTxt = (EditText)findViewById(R.id.register2PostalTxt);
		postalTxt.setHint("Postal Code");

		EditText emailTxt = (EditText)findViewById(R.id.register2EmailTxt);
		emailTxt.setHint("Email Address");
	}
	
	private void addButtonHandler() {
		
		// Activate Step 2 Next
		Button nextBtn = (Button)findViewById(R.id.register2NextBtn);
		nextBtn.setTag(myContext);
		nextBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RootController.addLog(Constants.LogType.kLogTypeEvent, "", "ActivateRegister2", "nextClick", "");

				Activity aActivity = (Activity)v.getTag();

				// The fields are found through three routes. The DOB field comes through
				// ViewController's context, which onResume sets to this activity. The spinner
				// comes through the enclosing activity, and the other two come through the
				// button's tag.
				EditText dobBtn = (EditText)((Activity)ViewController.getContext()).findViewById(R.id.register2DobBtn);
				Spinner genderSpinner = (Spinner)findViewById(R.id.register2GenderSpinner);
				EditText postalTxt = (EditText)aActivity.findViewById(R.id.register2PostalTxt);
				EditText emailTxt = (EditText)aActivity.findViewById(R.id.register2EmailTxt);
				
				String aDob = dobBtn.getText().toString();
				// With no choice made, the spinner holds its first item, so aGender is Male by
				// default.
				String aGender = genderSpinner.getSelectedItem().toString();
				String aPostal = postalTxt.getText().toString();
				String aEmail = emailTxt.getText().toString();
				
				// The user object is updated before the check runs, so it holds these values
				// whatever the check decides.
				RootController.getUser().setAccountRegister2(aDob, aGender, aPostal, aEmail);			//set to user object
				RootController.checkActivateRegister2(aDob, aGender, aPostal, aEmail);
			}
		});
		
		// DOB date button
		EditText dobBtn = (EditText)findViewById(R.id.register2DobBtn);
		dobBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
			}
		});
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog aDialog = null;
		
		switch (id) {
			
			case DATE_DIALOG_ID:
				// The managed dialog API builds this dialog once and reuses it on later showDialog
				// calls. So 1 January 1980 (GMT+08:00) is the starting date only the first time;
				// after that the picker keeps the last date chosen.
				Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
				c.set(Calendar.YEAR, 1980);
				c.set(Calendar.MONTH, Calendar.JANUARY);
				c.set(Calendar.DAY_OF_MONTH, 1);
				
				// create a new DatePicker dialog
				aDialog = new DatePickerDialog(
						this, datePickerListener,
						c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
				break;
		}
		
		return aDialog;
	}
 	
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, 
				int monthOfYear, int dayOfMonth) {				
			
			// monthOfYear is zero-based like Calendar.MONTH, so picking 5 March 1990 gives month 2
			// and the text 05/03/1990. The formatter uses the calendar's own zone, so the day
			// cannot shift in conversion.
			Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
			c.set(year, monthOfYear, dayOfMonth);
			Date aDate = c.getTime();
			
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
			dateFormat.setTimeZone(c.getTimeZone());
			// Looked up through ViewController's current context rather than this activity, so the
			// text goes to whichever screen is registered there.
			EditText dobBtn = (EditText)((Activity)ViewController.getContext()).findViewById(R.id.register2DobBtn);
			dobBtn.setText(dateFormat.format(aDate));
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_activity_actions, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean aBool;
		
		switch (item.getItemId()) {
			case R.id.action_settings:
				// Settings returns to login and consumes the click; other items go to super.
				ActivateViewController.moveLogin();
				aBool = true;
				break;

			default:
				aBool = super.onOptionsItemSelected(item);
		}
		
		return aBool;
	}
}
