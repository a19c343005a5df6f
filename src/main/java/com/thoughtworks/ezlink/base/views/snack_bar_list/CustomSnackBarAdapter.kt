package com.thoughtworks.ezlink.base.views.snack_bar_list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alipay.iap.android.loglite.h3.a
import com.thoughtworks.ezlink.R

/**
 * Snack-bar rows, one per key of messageTypes (its value is the row's layout); a row's close button
 * hides the row and drops its message (h3.a kind 0).
 */
class CustomSnackBarAdapter(@JvmField val messageTypes: HashMap<String, Int>) :
    RecyclerView.Adapter<CustomSnackBarAdapter.ViewHolder>() {
    @JvmField
    var messages: Array<String> = messageTypes.keys.toTypedArray()

    override fun getItemCount(): Int = messages.size

    override fun getItemViewType(position: Int): Int = messageTypes[messages[position]]!!

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.content).text = messages[position]
        holder.itemView.findViewById<View>(R.id.close).setOnClickListener(a(position, 0, holder, this))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
