/*
 * Supplies one fixed header row for a RecyclerView, inflated from abt_transaction_date_item. No
 * data is bound to it, so what it shows comes from that layout alone.
 */
package com.thoughtworks.ezlink.workflows.family.managemember.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.thoughtworks.ezlink.R

class AbtTransactionHeaderAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    class AbtTransactionTitleViewHolder(view: View) :
        RecyclerView.ViewHolder(view)

    /**
     * There is always exactly one row, so position is only ever 0.
     */
    override fun getItemCount() = 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast only checks the holder's type and sets nothing.
        holder as AbtTransactionTitleViewHolder
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.abt_transaction_date_item, parent, false
            )
        return AbtTransactionTitleViewHolder(view)
    }


}
