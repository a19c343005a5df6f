/*
 * Highlights a transaction row while it is pressed and restores its normal look on any other touch
 * action. ACTION_DOWN paints the link-blue background, white text and a white icon. Every other
 * action, such as move, up or cancel, resets these. The reset uses fixed colours plus the view
 * holder's own amount and icon updaters, driven by the constructor values.
 */
package com.alipay.iap.android.loglite.j5

import android.content.Context
import android.view.MotionEvent
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.workflows.main.ewallet.detail.view_model.AMOUNT_TYPE
import com.thoughtworks.ezlink.workflows.main.ewallet.detail.view_model.EwalletTransactionViewHolder
import com.thoughtworks.ezlink.workflows.main.ewallet.detail.view_model.ICON_TYPE

/**
 * Touch listener for one transaction row. While the row is pressed, isNets picks the white NETS icon
 * over the default white icon. On release, amountType restores the amount colour and iconType restores the icon.
 */
class EWalletTransactionTouchListener(
        activity: FragmentActivity,
        val viewHolder: EwalletTransactionViewHolder,
        val isNets: Boolean,
        val amountType: AMOUNT_TYPE,
        val iconType: ICON_TYPE
    ) : View.OnTouchListener {

    /**
     * The activity serves as the Context for every colour lookup below.
     */
    val context: Context = activity

    /**
     * Any action other than ACTION_DOWN takes the restore branch, so a move after the press
     * already removes the highlight.
     */
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        // While pressed the row is highlighted; otherwise its normal colours are restored
        if (motionEvent.action == MotionEvent.ACTION_DOWN) {
            view.setBackgroundColor(context.resources.getColor(R.color.ewallet_blue_link))
            // The text and icon views are nullable, so rows without a given view simply skip that
            // update.
            viewHolder.amountTextView?.setTextColor(context.resources.getColor(R.color.talritix_white))
            viewHolder.merchantTextView?.setTextColor(context.resources.getColor(R.color.talritix_white))
            viewHolder.categoryTextView?.setTextColor(context.resources.getColor(R.color.talritix_white))
            viewHolder.transactionTime?.setTextColor(context.resources.getColor(R.color.talritix_white))
            viewHolder.poweredByWording?.setTextColor(context.resources.getColor(R.color.talritix_white))
            viewHolder.amountFooterTextView?.setTextColor(context.resources.getColor(R.color.talritix_white))
            if (isNets)
                viewHolder.icon?.setImageResource(R.drawable.nets_transaction_icon_white)
            else
                viewHolder.icon?.setImageResource(R.drawable.default_txn_icon_white_bg)
        } else {
            view.setBackgroundColor(context.resources.getColor(R.color.talritix_white))
            // The amount colour depends on amountType, so it is delegated to the view holder
            // instead of using one fixed colour.
            viewHolder.updateAmountColor(amountType, context)
            viewHolder.merchantTextView?.setTextColor(
                context.resources.getColor(
                    R.color.palette_secondary_black
                )
            )
            viewHolder.categoryTextView?.setTextColor(context.resources.getColor(R.color.lighter))
            viewHolder.transactionTime?.setTextColor(context.resources.getColor(R.color.nav_icon_grey))
            viewHolder.poweredByWording?.setTextColor(context.resources.getColor(R.color.lighter))
            viewHolder.amountFooterTextView?.setTextColor(
                context.resources.getColor(
                    R.color.palette_secondary_dark
                )
            )
            // The resting icon comes from iconType; isNets is used only for the pressed icon.
            viewHolder.updateIcon(iconType)
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling, including
        // clicks, still runs.
        return false
    }
}
