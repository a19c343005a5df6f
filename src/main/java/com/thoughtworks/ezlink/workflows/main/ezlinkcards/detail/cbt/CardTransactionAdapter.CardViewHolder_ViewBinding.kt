/*
 * Binds and clears the view fields of a CardTransactionAdapter.CardViewHolder. The constructor
 * looks up each view by id in the item layout and assigns it to its field, and unbind later
 * releases all of them.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.cbt

import android.view.View
import android.widget.TextView
import androidx.annotation.UiThread
import androidx.appcompat.widget.AppCompatImageView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.thoughtworks.ezlink.R

class `CardTransactionAdapter$CardViewHolder_ViewBinding` : Unbinder {

    /**
     * unbind sets this to null, so a second unbind finds it empty and throws instead of clearing
     * twice.
     */
    private var target: CardTransactionAdapter.CardViewHolder?

    @UiThread
    constructor(target: CardTransactionAdapter.CardViewHolder, source: View) {
        this.target = target
        target.icon = Utils.castView(source.findViewById(R.id.icon), R.id.icon, "field 'icon'",
            AppCompatImageView::class.java)
        target.categoryTextView = Utils.castView(source.findViewById(R.id.category), R.id.category,
            "field 'categoryTextView'", TextView::class.java)
        target.merchantTextView = Utils.castView(source.findViewById(R.id.merchant), R.id.merchant,
            "field 'merchantTextView'", TextView::class.java)
        target.dateTextView = Utils.castView(source.findViewById(R.id.date), R.id.date,
            "field 'dateTextView'", TextView::class.java)
        target.amountTextView = Utils.castView(source.findViewById(R.id.amount), R.id.amount,
            "field 'amountTextView'", TextView::class.java)
    }

    /**
     * Clears the holder's five view fields so it no longer refers to the item views.
     */
    override fun unbind() {
        val holder = target ?: throw IllegalStateException("Bindings already cleared.")
        target = null
        holder.icon = null
        holder.categoryTextView = null
        holder.merchantTextView = null
        holder.dateTextView = null
        holder.amountTextView = null
    }
}
