/*
 * Holds a transaction row's views and recolours or re-icons the row from AMOUNT_TYPE and
 * ICON_TYPE. Each view is looked up once, when the holder is built. Every view is nullable, so an
 * update is skipped when the layout lacks that view.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.detail.view_model

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.thoughtworks.ezlink.R

/** A transaction row: merchant, category, time, amount (coloured by type) and its network. */
class EwalletTransactionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val layout: View? = itemView.findViewById(R.id.transaction_layout)
    val icon: ImageView? = itemView.findViewById(R.id.transaction_icon)
    val merchantTextView: TextView? = itemView.findViewById(R.id.merchant_name)
    val categoryTextView: TextView? = itemView.findViewById(R.id.category)
    val transactionTime: TextView? = itemView.findViewById(R.id.transaction_time)
    val amountTextView: TextView? = itemView.findViewById(R.id.amount)
    val amountFooterTextView: TextView? = itemView.findViewById(R.id.amount_footer)
    val poweredByWording: TextView? = itemView.findViewById(R.id.powered_by_wording)

    /**
     * Forwards to updateAmountColor. The context resolves the colour resource, because the holder
     * does not keep one.
     */
    fun setAmountType(type: AMOUNT_TYPE, context: Context) = updateAmountColor(type, context)

    fun setIconType(type: ICON_TYPE) = updateIcon(type)

    fun updateAmountColor(type: AMOUNT_TYPE, context: Context) {
        // Credit is green, debit is secondary black and pending is grey. The when must cover every
        // enum value, so a new type will not compile until it is mapped here.
        val color = when (type) {
            AMOUNT_TYPE.CREDIT -> R.color.palette_green
            AMOUNT_TYPE.DEBIT -> R.color.palette_secondary_black
            AMOUNT_TYPE.PENDING -> R.color.nav_icon_grey
        }
        amountTextView?.setTextColor(ContextCompat.getColor(context, color))
    }

    fun updateIcon(type: ICON_TYPE) {
        icon?.setImageResource(
            when (type) {
                ICON_TYPE.OTHER -> R.drawable.nets_transaction_icon
                ICON_TYPE.PENDING -> R.drawable.ic_status_label_icon_time
                ICON_TYPE.SETTLED -> R.drawable.default_txn_icon
            }
        )
    }
}
