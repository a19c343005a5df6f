/*
 * Adapts a list of Transaction models to rows of the activate_transaction_row layout for a
 * read-only ListView. No row is enabled, so none can be selected or clicked. getView reuses a
 * recycled row when one is offered and fills time, type, amount, balance and merchant. It shows
 * the autoload line only for a positive autoload amount and hides the type and balance sections on
 * every row.
 */
package com.Valvonex.TalriTixAndroid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Valvonex.TalriTixAndroid.Model.Transaction;

import java.util.ArrayList;

public class ActivateTransactionAdapter extends BaseAdapter {
	private Context myContext;
	/**
	 * Held by reference; the size and items are read from it on each call.
	 */
	private ArrayList<Transaction> transactionList;

	public ActivateTransactionAdapter (Context aContext, ArrayList<Transaction> aTransactionList) {   
		myContext = aContext; 
		transactionList = aTransactionList;
	}  

	public boolean areAllItemsEnabled()
	{
		return false;
	}

	/**
	 * Returns false for every position, matching areAllItemsEnabled, so no row reacts to touch.
	 */
	public boolean isEnabled(int position)
	{
		return false;
	}

	public int getCount()
	{
		return transactionList.size();
	}

	public Object getItem(int position)
	{
		return transactionList.get(position);
	}

	public long getItemId(int position)
	{
		// The position doubles as the id, so an id follows the slot, not the transaction.
		return position;
	} 

	public View getView(final int aIndex, View convertView, ViewGroup viewGroup) {

		final Transaction aTransaction = (Transaction) transactionList.get(aIndex);

		// Inflates a row only when no recycled row is offered; otherwise the old row is filled
		// again.
		if (convertView == null) {
			LayoutInflater aInflater = (LayoutInflater)myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = aInflater.inflate(R.layout.activate_transaction_row, null);
		}
		// setMinimumHeight takes pixels, not dp.
		convertView.setMinimumHeight(20);
		
		TextView timeTxt = (TextView) convertView.findViewById(R.id.dtRowTimeTxt);
		TextView typeTxt = (TextView) convertView.findViewById(R.id.dtRowTypeTxt);
		TextView amountTxt = (TextView) convertView.findViewById(R.id.dtRowAmountTxt);
		TextView balanceTxt = (TextView) convertView.findViewById(R.id.dtRowBalanceTxt);
		TextView merchantTxt = (TextView) convertView.findViewById(R.id.dtRowMerchantTxt);
		
		RelativeLayout autoloadLayout = (RelativeLayout) convertView.findViewById(R.id.dtRowAutoloadLayout);
		TextView autoloadTxt = (TextView) convertView.findViewById(R.id.dtRowAutoloadTxt);
		
		// Only transactions with an id of zero or more get their fields written; for any other,
		// the row keeps the text it was inflated or recycled with.
		if (aTransaction.getTransactionId() > -1) {
			timeTxt.setText(aTransaction.getTime());
			typeTxt.setText(aTransaction.getType());
			amountTxt.setText(aTransaction.getAmountString());
			balanceTxt.setText(aTransaction.getBalanceString());
			merchantTxt.setText(aTransaction.getMerchant());
			
			// An autoload amount of 0 or less sets the block to GONE, so it takes no space.
			if (aTransaction.getAutoloadAmount() > 0) {
				autoloadLayout.setVisibility(View.VISIBLE);
				autoloadTxt.setText(aTransaction.getAutoloadAmountString());
			}
			else {
				autoloadLayout.setVisibility(View.GONE);
			}
		}
		RelativeLayout typeLayout = (RelativeLayout) convertView.findViewById(R.id.dtRowTypeLayout);
		RelativeLayout balanceLayout = (RelativeLayout) convertView.findViewById(R.id.dtRowBalanceLayout);
		// Set after the fill on every row, including rows the id check skipped.
		typeLayout.setVisibility(View.GONE);
		balanceLayout.setVisibility(View.GONE);
		
		return convertView;
	}  



}
