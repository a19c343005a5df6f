/*
 * RecyclerView adapter that draws the top-up amount tiles from items. onCreateViewHolder inflates
 * a tile, binds it with ButterKnife and routes clicks on its layout to clickListener.
 * onBindViewHolder stores the EWalletUIAmount on the holder, shows either the "Others" text or a
 * dollar sign with the label, and marks the tile selected when it equals selectedAmount. Setting
 * items or selectedAmount does not refresh the list by itself, so callers must notify the adapter.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.topup.topup_sof

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.functors.Action1
import com.thoughtworks.ezlink.workflows.main.ewallet.topup.EWalletUIAmount

import kotlin.jvm.JvmField

class EWalletTopUpAmountAdapter(context: Context, clickListener: Action1<EWalletTopUpAmountAdapter.ViewHolder>) : RecyclerView.Adapter<EWalletTopUpAmountAdapter.ViewHolder>() {
    /**
     * A null list gives an item count of 0.
     */
    var items: List<EWalletUIAmount>? = null
    val inflater: LayoutInflater = LayoutInflater.from(context)
    val clickListener: Action1<ViewHolder>
    var selectedAmount: EWalletUIAmount? = null

    init {
        this.clickListener = clickListener
    }

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val amount = items!![position]
        // This uses EWalletUIAmount.equals, so any object with the same amount and label counts as
        // selected.
        val selected = selectedAmount == amount

        viewHolder.amount = amount
        val amountText = amount.label

        // Only the exact label "Others" switches to the other-text view. Every other label, null
        // included, takes the amount branch.
        if (TextUtils.equals(amountText, "Others")) {
            viewHolder.amountText?.visibility = View.GONE
            viewHolder.otherText!!.visibility = View.VISIBLE
            viewHolder.dollarSign!!.visibility = View.GONE
            viewHolder.otherText?.setText(amountText)
        } else {
            // handling of the amount value
            viewHolder.amountText!!.visibility = View.VISIBLE
            viewHolder.amountText!!.setEnabled(amount.enabled)
            viewHolder.dollarSign!!.setEnabled(amount.enabled)
            viewHolder.dollarSign!!.visibility = View.VISIBLE
            viewHolder.amountText?.setText(amountText)

            viewHolder.otherText!!.visibility = View.GONE
        }

        // handling of the "enabled/disabled" state of the amount widgets
        // and the selected state also
        viewHolder.amountLayout!!.setEnabled(amount.enabled)
        viewHolder.amountLayout!!.setSelected(selected)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = inflater.inflate(R.layout.ewallet_amount_item_view, viewGroup, false)
        val viewHolder = ViewHolder(view)
        ButterKnife.bind(viewHolder, view)
        // The listener is attached once for each holder and passes the holder itself. The handler
        // should read holder.amount at click time, which is the item last bound to that recycled
        // holder.
        viewHolder.amountLayout!!.setOnClickListener { clickListener.apply(viewHolder) }
        return viewHolder
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.top_up_amount_layout)
        @JvmField
        var amountLayout: View? = null
        @BindView(R.id.amount)
        @JvmField
        var amountText: TextView? = null
        @BindView(R.id.dollar_sign)
        @JvmField
        var dollarSign: TextView? = null
        @BindView(R.id.show_other_text)
        @JvmField
        var otherText: TextView? = null
        /**
         * This is null until the first onBindViewHolder and is replaced on every rebind.
         */
        var amount: EWalletUIAmount? = null

    }
}
