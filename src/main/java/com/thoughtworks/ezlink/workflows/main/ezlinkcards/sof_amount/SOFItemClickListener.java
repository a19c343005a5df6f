/*
 * Handles a click on one row of the source selector: the row's position becomes the fragment's
 * selectedPosition, the list is redrawn so the highlight moves, and a SofSelectorRunnable with the
 * clicked entity is posted to the list's message queue to run after this click returns.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.sof_amount;

import com.alipay.iap.android.loglite.sofamount.SofSelectorRunnable;
import com.thoughtworks.ezlink.models.sof.SOFEntity;

public class SOFItemClickListener implements SOFItemViewHolder.OnClickSOFListener{
    public final SOFSelectorFragment.SOFSelectorAdapter adapter;
    public final SOFItemViewHolder holder;

    public SOFItemClickListener(SOFSelectorFragment.SOFSelectorAdapter adapter, SOFItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onSofClick(SOFEntity sofEntity) {
        // Can be RecyclerView.NO_POSITION (-1) if the holder is not bound to a row, in which case
        // no row is drawn as selected.
        int adapterPosition = this.holder.getAdapterPosition();
        SOFSelectorFragment fragment = adapter.getFragment();
        fragment.selectedPosition = adapterPosition;
        fragment.recyclerView.getAdapter().notifyDataSetChanged();
        fragment.recyclerView.post(new SofSelectorRunnable(fragment, sofEntity));
    }
}
