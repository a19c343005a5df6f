/*
 * Shows top-up amounts as a RecyclerView of plain TextViews. The adapter keeps its own copy of the
 * fee list, which setData or setAmounts replace wholesale before refreshing every row. A row is
 * marked selected when its fee equals selectedAmount. Each row's click goes to a
 * TopUpFeeClickListener that holds the adapter and that row's fee.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.sof_amount;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.iap.android.loglite.sofamount.TopUpFeeClickListener;
import com.thoughtworks.ezlink.base.functors.Action1;
import com.thoughtworks.ezlink.models.topup.TopUpFeesResponse;

import java.util.ArrayList;
import java.util.List;

/** The top-up amounts list: the marked item is selectedAmount; a click goes to amountSelectedListener. */
public class AmountRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public TopUpFeesResponse selectedAmount;
    public Action1<TopUpFeesResponse> amountSelectedListener;
    private final Context context;
    private final List<TopUpFeesResponse> fees;

    public AmountRecyclerViewAdapter(Context context, List<TopUpFeesResponse> fees, Action1<TopUpFeesResponse> amountSelectedListener) {
        this.context = context;
        // Copies the list, so setData's clear() empties only the adapter's list and never the
        // caller's.
        this.fees = new ArrayList<>(fees);
        this.amountSelectedListener = amountSelectedListener;
    }

    public void setData(List<TopUpFeesResponse> newFees) {
        fees.clear();
        fees.addAll(newFees);
        notifyDataSetChanged();
    }

    /** Offers the given dollar amounts up to cap; 0 is the "Others" entry the user types. */
    public void setAmounts(float cap, int... amounts) {
        List<TopUpFeesResponse> list = new ArrayList<>();
        for (int amount : amounts) {
            // Only amounts strictly above cap are dropped. For example, cap 50 with amounts 20,
            // 50, 100, 0 keeps 20, 50 and 0, and 0 becomes the "Others" row.
            if (amount > cap) continue;
            TopUpFeesResponse fee = new TopUpFeesResponse(0.0, amount);
            fee.setCustomAmount(amount == 0);
            list.add(fee);
        }
        setData(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // setPadding takes pixels, so the row spacing varies with screen density.
        view.setPadding(16, 16, 16, 16);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TopUpFeesResponse fee = fees.get(position);
        TextView view = (TextView) holder.itemView;
        view.setText(fee.isCustomAmount() ? "Others" : "$" + fee.denomination);
        // With selectedAmount null, no row is marked selected.
        view.setSelected(fee.equals(selectedAmount));
        view.setOnClickListener(new TopUpFeeClickListener(this, fee));
    }

    @Override
    public int getItemCount() {
        return fees.size();
    }
}
