/*
 * Feeds the e-ticket list view. Each row shows one NFCETicket's title and expiry, and its button
 * carries the row position as a tag. On a click, the listener reads that tag back, logs the ticket
 * title, stores the index through NFCViewController.setSelectedIndex and then calls
 * addETicketDetail, so the detail screen finds the ticket by that index. The adapter keeps the
 * list reference it was given and reads count and rows from it on each call.
 */
package com.Valvonex.TalriTixAndroid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.Valvonex.TalriTixAndroid.Controller.NFCViewController;
import com.Valvonex.TalriTixAndroid.Controller.RootController;
import com.Valvonex.TalriTixAndroid.Model.NFCETicket;

import java.util.ArrayList;

public class NFCETicketAdapter extends BaseAdapter
{
	private Context myContext;
	private ArrayList<NFCETicket> statementList;
	
	public NFCETicketAdapter(Context aContext, ArrayList<NFCETicket> aStatementList)
	{
		this.myContext = aContext;
	    this.statementList = aStatementList;
	}
	
	public boolean areAllItemsEnabled()
	{
	    return true;
	}
	
	public boolean isEnabled(int position)
	{
	    return true;
	}
	
	public int getCount()
	{
	    return statementList.size();
	}
	
	public Object getItem(int position) 
	{
	    return statementList.get(position);
	}
	
	public long getItemId(int position)
	{
	    // Uses the position as the id, so an id stays tied to a ticket only while the list order
	    // does not change.
	    return position;
	}
	
	public View getView(int aIndex, View convertView, ViewGroup viewGroup) 
	{
		final NFCETicket aTransaction = statementList.get(aIndex);
	    final View view;
	    
	    // A recycled row is reused as is, so every text, tag and listener below is set again each
	    // time, overwriting the previous ticket's values.
	    if (null == convertView) {
	        final LayoutInflater inflater =
	            (LayoutInflater) myContext.getSystemService(
	                Context.LAYOUT_INFLATER_SERVICE);
	        view = inflater.inflate(R.layout.nfc_eticket_row, null);
	    } else {
	        view = convertView;
	    }
	    
	    view.setMinimumHeight(20);
	    
	    TextView title = (TextView) view.findViewById(R.id.rowTitleTxt);
	    title.setText(aTransaction.getTitle());
	    
	    TextView merchantName = (TextView) view.findViewById(R.id.rowExpiryTxt);
	    merchantName.setText("Expiry Date: " + aTransaction.getExpiry());
		    
	    Button selectBtn = (Button) view.findViewById(R.id.rowBtn);
	    // The position is stored on the button and read back at click time; e.g. a view first
	    // drawn for row 0 and reused for row 1 gets tag 1 and selects row 1.
	    selectBtn.setTag(aIndex);
	    selectBtn.setOnClickListener(new View.OnClickListener() {
	    	@Override
			public void onClick(View view) {
				int index = Integer.parseInt(view.getTag().toString());
				NFCETicket aTransaction = statementList.get(index);
				RootController.addLog(Constants.LogType.kLogTypeEvent, "", "NFCETicket", "eTicket/" + aTransaction.getTitle(), "");
				// The index must be set before addETicketDetail, because the detail screen reads
				// getSelectedIndex when it fills its fields.
				NFCViewController.setSelectedIndex(index);
				NFCViewController.addETicketDetail();
			}
		});
	    
	    return view;
	}
}
