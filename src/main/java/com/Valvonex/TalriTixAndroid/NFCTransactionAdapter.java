/*
 * Binds each NFCTransaction in the given list to a row that shows its type, time, description and
 * amount. It keeps the list by reference and reads the list's size and items on every call. All
 * rows are disabled, so the list is for display only and rows cannot be selected or clicked.
 */
package com.Valvonex.TalriTixAndroid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Valvonex.TalriTixAndroid.Model.NFCTransaction;

import java.util.ArrayList;

public class NFCTransactionAdapter extends BaseAdapter {

	/**
	 * Kept by reference, not copied; getCount and getView read it directly.
	 */
	private ArrayList<NFCTransaction> statementList;
	private Context myContext;
	
	/**
	 * Returning false here and in isEnabled makes every row non-selectable and non-clickable.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}
	
	@Override
	public boolean isEnabled(int position) {
		return false;
	}
	
	public NFCTransactionAdapter(Context aContext, ArrayList<NFCTransaction> aStatementList) {
		myContext = aContext;
		statementList = aStatementList;
	}
	
	@Override
	public int getCount() {
		return statementList.size();
	}
	
	@Override
	public Object getItem(int position) {
		return statementList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// The row id is simply its position.
		return position;
	}

	@Override
	public View getView(int aIndex, View convertView, ViewGroup viewGroup) {
		NFCTransaction aTransaction = statementList.get(aIndex);
		
		// A recycled row is reused and a new one is inflated only when none is given; every field
		// is set again below, so a reused row never keeps text from an earlier transaction.
		if (convertView == null) {
			
			LayoutInflater inflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// With a null parent, the layout parameters on the row's root element are not applied.
			convertView = inflater.inflate(R.layout.nfc_transaction_row, null);
		}
		
		// The minimum height is in pixels.
		convertView.setMinimumHeight(20);
		
		//Type
		TextView typeTxt = (TextView) convertView.findViewById(R.id.rowTypeTxt);
		typeTxt.setText(aTransaction.getType());
		
		//Time and Date
		TextView timeTxt = (TextView) convertView.findViewById(R.id.rowTimeTxt);
		timeTxt.setText(aTransaction.getTime());
		
		//Description
		TextView descTxt = (TextView) convertView.findViewById(R.id.rowDescTxt);
		descTxt.setText(aTransaction.getDesc());
		
		// Called after the description text is set, so it works on the final text of the row.
		FevoViewStatementAdapter.matchLabelLines(descTxt, (TextView) convertView.findViewById(R.id.rowDescLbl));
		
		//Amount
		TextView amountTxt = (TextView) convertView.findViewById(R.id.rowAmountTxt);
		amountTxt.setText(aTransaction.getAmount());
		
		return convertView;
	}
	
}
