/*
 * bind writes the given text into abt_txn_date, looking the view up on each call; a null date
 * leaves the text empty.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.view_model

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.thoughtworks.ezlink.R

/** The date header above a day's transactions. */
class AbtDateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(date: String?) {
        itemView.findViewById<TextView>(R.id.abt_txn_date).text = date
    }
}
