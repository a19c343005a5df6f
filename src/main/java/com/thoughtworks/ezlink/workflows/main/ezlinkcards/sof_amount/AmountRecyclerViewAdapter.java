package com.thoughtworks.ezlink.workflows.main.ezlinkcards.sof_amount;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtworks.ezlink.base.functors.Action1;
import com.thoughtworks.ezlink.models.topup.TopUpFeesResponse;

/** The top-up amounts list: the marked item is selectedAmount; a click goes to amountSelectedListener. */
public abstract class AmountRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public TopUpFeesResponse selectedAmount;
    public Action1<TopUpFeesResponse> amountSelectedListener;
}
