/*
 * Click listener for an amount row that hands the row's TopUpFeesResponse to the adapter's
 * amountSelectedListener.
 */
package com.alipay.iap.android.loglite.sofamount;

import android.view.View;

import com.thoughtworks.ezlink.models.topup.TopUpFeesResponse;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.sof_amount.AmountRecyclerViewAdapter;

public final class TopUpFeeClickListener implements View.OnClickListener {
    public final AmountRecyclerViewAdapter adapter;
    public final TopUpFeesResponse topUpFees;

    public TopUpFeeClickListener(AmountRecyclerViewAdapter adapter, TopUpFeesResponse topUpFees) {
        this.adapter = adapter;
        this.topUpFees = topUpFees;
    }

    @Override
    public final void onClick(View view) {
        // The listener field is read on each click, so replacing it on the adapter also changes
        // rows that are already bound.
        this.adapter.amountSelectedListener.apply(this.topUpFees);
    }
}
