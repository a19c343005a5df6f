/*
 * Holds a transaction-list date row's text view, looked up once when the row is created; it is
 * null if the layout lacks it.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.detail.view_model

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.thoughtworks.ezlink.R

/** A date row of the transaction list. */
class EWalletTransactionDateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val txnDate: TextView? = itemView.findViewById(R.id.txn_date)
}
