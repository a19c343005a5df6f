/*
 * bind fills three TextViews, each looked up by id on every call. The title uses merchantName and
 * falls back to mccDescription when it is null; a null item blanks all three.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.view_model

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.models.abt.AbtTransaction

/** One transaction: what it was (merchant or description), when, and the amount shown. */
class AbtTransactionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(item: AbtTransaction?) {
        itemView.findViewById<TextView>(R.id.abt_txn_title).text = item?.merchantName ?: item?.mccDescription
        itemView.findViewById<TextView>(R.id.abt_txn_time).text = item?.displayTxnDateTime
        itemView.findViewById<TextView>(R.id.abt_txn_amount).text = item?.displayTxnAmt
    }
}
