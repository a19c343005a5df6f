package com.alipay.iap.android.loglite.callbacks2

import android.view.View

import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.thoughtworks.ezlink.R
import com.alipay.iap.android.loglite.util.EditTextHelper

/**
 * kind 0 shows nothing, and 2 shows the balance description. Every other value shows the my-card
 * tooltip with identical settings.
 */
class BalloonTooltipListener(val kind: Int):
    View.OnClickListener {

    override fun onClick(view: View) {

        when (kind) {

            // Kind 0 does nothing on click.
            0 -> {}

            1 -> {

                // A new Balloon is built from the clicked view's context on every click.
                val builder = Balloon.Builder(view.context).apply {
                    g()
                    c = 0.8f
                    c(ArrowPositionRules.ALIGN_ANCHOR)
                    f()
                    h(24)
                    i = EditTextHelper.convertDimension(1, 24)
                    j(8)
                    k()
                    w = 14f
                    F = 1f
                    u = view.context.getString(R.string.my_card_tooltip)
                    l(R.color.light)
                    z = android.view.Gravity.START
                    d()
                    e(BalloonAnimation.FADE)
                    K = 6000L
                }.a()
                builder.l(view, 0, 0)
            }

            // Unlike the my-card tooltip, this one sets neither i nor z and passes smaller values
            // to h and j.
            2 -> {

                val builder =
                    Balloon.Builder(view.context).apply {
                        g(); c = 0.8f
                        c(ArrowPositionRules.ALIGN_ANCHOR)
                        f(); h(8)
                        j(4); k()
                        w = 14f
                        F = 1f
                        u = view.context.getString(R.string.balance_info_desc)
                        l(R.color.light)
                        d(); e(BalloonAnimation.FADE)
                        K = 6000L
                    }.a()

                builder.l(view, 0, 0)
            }

            3 -> {

                // Kind 3 repeats kind 1's settings exactly, so a change to either should also go
                // to the else branch.
                val builder = Balloon.Builder(view.context).apply {
                    g()
                    c = 0.8f
                    c(ArrowPositionRules.ALIGN_ANCHOR)
                    f()
                    h(24)
                    i = EditTextHelper.convertDimension(1, 24)
                    j(8)
                    k()
                    w = 14f
                    F = 1f
                    u = view.context.getString(R.string.my_card_tooltip)
                    l(R.color.light)
                    z = android.view.Gravity.START
                    d()
                    e(BalloonAnimation.FADE)
                    K = 6000L
                }.a()

                builder.l(view, 0, 0)
            }

            else -> {
                val builder = Balloon.Builder(view.context).apply {
                    g()
                    c = 0.8f
                    c(ArrowPositionRules.ALIGN_ANCHOR)
                    f()
                    h(24)
                    i = EditTextHelper.convertDimension(1, 24)
                    j(8)
                    k()
                    w = 14f
                    F = 1f
                    u = view.context.getString(R.string.my_card_tooltip)
                    // The settings match kind 1; only the order of the z and l calls differs.
                    z = android.view.Gravity.START
                    l(R.color.light)
                    d()
                    e(BalloonAnimation.FADE)
                    K = 6000L
                }.a()

                builder.l(view, 0, 0)
            }
        }

    }
}
