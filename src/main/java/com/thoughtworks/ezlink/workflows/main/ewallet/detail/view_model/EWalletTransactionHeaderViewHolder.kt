/*
 * Holds the transaction list header's title view, found once per row view; it is null when the
 * inflated layout has no such view.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.detail.view_model

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.thoughtworks.ezlink.R

/** The section header above the transaction list. */
class EWalletTransactionHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val ewalletTxnTile: TextView? = itemView.findViewById(R.id.ewallet_txn_title)
}
