/*
 * Fills the four view fields of EWalletTopUpAmountAdapter.ViewHolder from its item view as soon as
 * the binding is constructed, and sets them back to null in unbind. Utils.castView checks each
 * TextView, using the field name in its error message.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.topup.topup_sof

import android.view.View
import android.widget.TextView

import androidx.annotation.UiThread

import butterknife.Unbinder
import butterknife.internal.Utils

import com.thoughtworks.ezlink.R

class `EWalletTopUpAmountAdapter$ViewHolder_ViewBinding` @UiThread
constructor(target: EWalletTopUpAmountAdapter.ViewHolder, view: View) : Unbinder {

    var target: EWalletTopUpAmountAdapter.ViewHolder? = target

    init {
        target.amountText = Utils.castView(view.findViewById<View>(R.id.amount), R.id.amount, "field 'amountText'", TextView::class.java)
        // amountLayout is typed as a plain View, so it is assigned without a cast.
        target.amountLayout = view.findViewById(R.id.top_up_amount_layout)
        target.otherText = Utils.castView(view.findViewById<View>(R.id.show_other_text), R.id.show_other_text, "field 'otherText'", TextView::class.java)
        target.dollarSign = Utils.castView(view.findViewById<View>(R.id.dollar_sign), R.id.dollar_sign, "field 'dollarSign'", TextView::class.java)
    }

    override fun unbind() {
        // target is cleared below, so calling unbind a second time throws.
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")

        this.target = null

        target.amountText = null
        target.amountLayout = null
        target.otherText = null
        target.dollarSign = null
    }

}
