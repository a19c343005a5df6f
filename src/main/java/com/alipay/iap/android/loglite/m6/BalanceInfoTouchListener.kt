/*
 * Hides an open balance info panel when a touch starts and turns the end of the touch into a
 * click.
 */
package com.alipay.iap.android.loglite.m6

import android.view.MotionEvent
import android.view.View

import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.AbtCardDetailFragment

class BalanceInfoTouchListener(
    @JvmField val fragment: AbtCardDetailFragment
) : android.view.View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        var handled = false

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (fragment.balanceInfoVisible) {
                    fragment.hideBalanceInfo()
                }
            }
            // Returning true here keeps the view's own handler from seeing the lift, so
            // performClick is what delivers the click. ACTION_DOWN and all other actions return
            // false and pass through.
            MotionEvent.ACTION_UP -> {
                v.performClick()
                handled = true
            }
        }

        return handled
    }
}
