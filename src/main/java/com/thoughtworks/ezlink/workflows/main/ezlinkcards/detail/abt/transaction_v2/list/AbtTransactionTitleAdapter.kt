/*
 * Always one row, inflated from abt_transaction_title with nothing to bind, so placed before the
 * paged adapter in a ConcatAdapter it sits above the first transaction.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.transaction_v2.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.thoughtworks.ezlink.R

/** The single "Transactions" title row above the paged list. */
class AbtTransactionTitleAdapter : RecyclerView.Adapter<AbtTransactionTitleAdapter.ViewHolder>() {
    class ViewHolder(view: android.view.View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.abt_transaction_title, parent, false))

    /**
     * Static layout: binding does nothing.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) = Unit

    override fun getItemCount() = 1
}
