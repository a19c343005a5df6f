/*
 * Supplies view holders to LoadMoreRecyclerAdapter for a list whose items are
 * AbtTransactionWrapper objects. The wrapper's type picks the row: 1 gives a date header, and any
 * other value gives a transaction row. getItemViewType, onCreateViewHolder and onBindViewHolder
 * must all agree on this split, because binding casts the holder to the class that was created for
 * that type. Footer and loading rows get their own holders, and setLoadingState expects the
 * loading one. Each holder is inflated from the given context without attaching to the parent,
 * then bound with ButterKnife.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.views.LoadMoreRecyclerAdapter
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.view_model.AbtDateViewHolder
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.view_model.AbtTransactionViewHolder
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.view_model.AbtTransactionWrapper
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.view_model.LoadingViewHolder
import com.thoughtworks.ezlink.workflows.main.ewallet.detail.view_model.NoMoreViewHolder

class AbtTransactionLoadMoreViewHolderManager(val context: Context?) : LoadMoreRecyclerAdapter.ViewHolderManager {
    /**
     * Any item that is not a wrapper makes the cast throw. The wrapper's type is returned as the
     * view type with no mapping.
     */
    override fun getItemViewType(d: Any?): Int {
        return (d as AbtTransactionWrapper).type
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder : RecyclerView.ViewHolder

        // view type 1 is a date header row
        if (viewType == 1) {
            viewHolder = AbtDateViewHolder(
                LayoutInflater.from(context).inflate(R.layout.abt_date_item_view, parent, false))
            ButterKnife.bind(viewHolder, viewHolder.itemView)
        } else {
            viewHolder = AbtTransactionViewHolder(
                LayoutInflater.from(context).inflate(R.layout.abt_transaction_item_view, parent, false))
            ButterKnife.bind(viewHolder, viewHolder.itemView)
        }

        return viewHolder
    }

    override fun onCreateFooterViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder =
            NoMoreViewHolder(LayoutInflater.from(context).inflate(R.layout.no_more_item_view, parent, false))
        ButterKnife.bind(viewHolder, viewHolder.itemView)
        return viewHolder
    }

    override fun onCreateLoadingViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder =
            LoadingViewHolder(LayoutInflater.from(context).inflate(R.layout.view_show_more, parent, false))
        ButterKnife.bind(viewHolder, viewHolder.itemView)
        return viewHolder
    }

    /**
     * Only a holder built by onCreateLoadingViewHolder may be passed here, since any other holder
     * fails the cast.
     */
    override fun setLoadingState(viewHolder: RecyclerView.ViewHolder?, loading: Boolean) {
        (viewHolder as LoadingViewHolder).setLoading(loading)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder?, d: Any?) {
        val abtTransactionWrapper = d as AbtTransactionWrapper

        // This tests the same type value that getItemViewType returned, so the cast below matches
        // the holder that onCreateViewHolder built.
        if (abtTransactionWrapper.type == 1) {
            val viewHolderKt = viewHolder as AbtDateViewHolder
            viewHolderKt.bind(abtTransactionWrapper.dateString)
            // Every date header carries the same fixed tag, while transaction rows are tagged by
            // the date part of their time below.
            viewHolderKt.itemView.tag = "Transactions"
        } else {
            val viewHolderKt = viewHolder as AbtTransactionViewHolder
            viewHolderKt.bind(abtTransactionWrapper.abtTransactionListItem)
            // A transaction wrapper must carry a non-null list item, or the !! throws. If the
            // display time is null, the tag keeps whatever value the recycled holder last had. The
            // tag is the text before the first space: "A B" gives "A", and a string with no space
            // becomes the whole tag.
            abtTransactionWrapper.abtTransactionListItem!!.displayTxnDateTime?.let {
                viewHolderKt.itemView.tag =
                    it.split(" ")[0]
            }
        }
    }

    override fun onViewRecycled(viewHolder: RecyclerView.ViewHolder?) {

    }
}
