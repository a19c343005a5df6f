/*
 * Feeds a list of card transactions into a ListView, one inflated row per entry. Rows cannot be
 * selected, and their backgrounds alternate by position. Each row shows time, description, debit,
 * credit, balance and remark. matchLabelLines defers a height check until layout, so the
 * description label grows to two lines when the description wraps.
 */
package com.Valvonex.TalriTixAndroid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Valvonex.TalriTixAndroid.Model.FevoTransaction;

import java.util.ArrayList;

public class FevoViewStatementAdapter extends BaseAdapter {
	private Context myContext;
	/**
	 * Held by reference, not copied; getCount and getView read it directly, so changes made
	 * elsewhere appear on the next redraw.
	 */
	private ArrayList<FevoTransaction> statementList;

	public FevoViewStatementAdapter(Context aContext, ArrayList<FevoTransaction> aStatementList) {
        myContext = aContext;
        statementList = aStatementList;       
    }
	
    @Override
	public boolean areAllItemsEnabled() {
		// With every row disabled, the list treats statement lines as display-only and ignores
		// taps on them.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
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
		// The position doubles as the id, so ids are stable only while the list order does not
		// change.
		return position;
	}

	@Override
	public View getView(int aIndex, View convertView, ViewGroup viewGroup) {
		FevoTransaction aTransaction = statementList.get(aIndex);
		// A recycled row is reused as-is, so every field and the background below must be set
		// again on each call.
		if (convertView == null) {
			LayoutInflater li = (LayoutInflater)myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = li.inflate(R.layout.fevo_view_statement_row, null);   
		}
		
		convertView.setMinimumHeight(20);
		// Alternate row background colours
		if(aIndex%2 == 0)
		{
			convertView.setBackgroundColor(myContext.getResources().getColor(R.color.FEVO_CONTENT_COLOR)); 
		}
		else
		{
			convertView.setBackgroundColor(myContext.getResources().getColor(R.color.FEVO_ALTERNATE_COLOR));
		}
		
		TextView txtView = (TextView) convertView.findViewById(R.id.rowTimeTxt);
		txtView.setText(aTransaction.getTime());
		txtView = (TextView) convertView.findViewById(R.id.rowDescTxt);
		txtView.setText(aTransaction.getDesc());
		
		// Passed after setText so the line count checked later reflects this row's description,
		// not the text from the row's previous use.
		matchLabelLines(txtView, (TextView) convertView.findViewById(R.id.rowDescLbl));
		txtView = (TextView) convertView.findViewById(R.id.rowDebitTxt);
		txtView.setText(aTransaction.getDebitString());
		txtView = (TextView) convertView.findViewById(R.id.rowCreditTxt);
		txtView.setText(aTransaction.getCreditString());
		txtView = (TextView) convertView.findViewById(R.id.rowBalanceTxt);
		txtView.setText(aTransaction.getBalanceString());
		txtView = (TextView) convertView.findViewById(R.id.rowRemarkTxt);
		txtView.setText(aTransaction.getRemark());
		
		return convertView;
	}

	/**
	 * A description that wraps gets a two-line label, keeping label and value the same height.
	 * getLineCount is read once the row is laid out, just before it is drawn; a recycled row may
	 * still carry two lines from an earlier wrapping description, so the label starts at one.
	 */
	static void matchLabelLines(final TextView descView, final TextView labelView) {
		labelView.setLines(1);
		descView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// The listener removes itself on its first call, so each bind adds exactly one
				// check and does not pile up on recycled rows.
				descView.getViewTreeObserver().removeOnPreDrawListener(this);
				if(descView.getLineCount() > 1)
				{
					labelView.setLines(2);
					labelView.forceLayout();
					// Returning false cancels this draw pass, so the row is laid out again at its
					// new height before it appears.
					return false;
				}
				return true;
			}
		});
	}
}
