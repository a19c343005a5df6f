/*
 * Shows a fixed list of sources of funds, with one item_sof_list row each, inflated through the
 * given activity. Each bind fills the row and attaches a click handler built from this adapter and
 * that row's source.
 */
package com.thoughtworks.ezlink.workflows.main.sof.list

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alipay.iap.android.loglite.ezlinkview.TalritixClickListener
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.models.sof.SOFEntity

/** Rows of saved sources of funds (issuer, masked number, primary mark); a tap hands the row's source on. */
class SOFRecyclerViewAdapter(
    private val activity: Activity,
    private val items: List<SOFEntity>,
    val onSofClick: (SOFEntity) -> Unit,
) : RecyclerView.Adapter<SOFRecyclerViewAdapter.Holder>() {

    /**
     * Looks up the three row views once per holder, so binding only has to set their content.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.sof_item_name)
        val number: TextView = view.findViewById(R.id.sof_item_number)
        val primary: View = view.findViewById(R.id.sof_item_primary)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(activity).inflate(R.layout.item_sof_list, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val sof = items[position]
        // Falls back to the card type when no issuer name is set.
        holder.name.text = sof.issuerName ?: sof.bankCardType
        holder.number.text = sof.maskedCardNumber
        // This is set on every bind because rows are recycled. GONE also removes the mark's space
        // on rows that are not primary.
        holder.primary.visibility = if (sof.isPrimary) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener(TalritixClickListener(5, this, sof))
    }
}
