/*
 * Shows a Balloon tooltip below the clicked view, and the constructor's kind picks which one. Kind
 * 0 shows nothing. Kind 2 shows the balance text with tighter padding. Kinds 1 and 3, and every
 * other value, show the my-card text with the same settings. A new Balloon is built on every
 * click, and each one fades, closes when tapped, and closes by itself after 6000 ms.
 */
package com.alipay.iap.android.loglite.callbacks2

import android.view.View

import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.thoughtworks.ezlink.R
import com.skydoves.balloon.BalloonSizeSpec
import com.thoughtworks.ezlink.ui.dpToPx

class BalloonTooltipListener(val kind: Int):
    View.OnClickListener {

    override fun onClick(view: View) {

        when (kind) {

            // Kind 0 consumes the click without showing anything.
            0 -> {}

            1 -> {

                // Despite its name, builder holds the built Balloon and not the Builder, because
                // build() is called on the configured Builder.
                val builder = Balloon.Builder(view.context).apply {
                    setHeight(BalloonSizeSpec.WRAP)
                    // The width is a ratio of 0.8 rather than a fixed size, while the height wraps
                    // the text content.
                    setWidthRatio(0.8f)
                    // ALIGN_ANCHOR keeps the arrow pointing at the anchor view instead of at the
                    // balloon's own centre.
                    setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                    setIsVisibleArrow(true)
                    setPaddingHorizontal(24)
                    setMarginRight(dpToPx(24))
                    setPaddingVertical(8)
                    // The arrow takes the balloon's background colour, which here is
                    // R.color.light.
                    setArrowColorMatchBalloon(true)
                    setTextSize(14f)
                    setAlpha(1f)
                    setText(view.context.getString(R.string.my_card_tooltip))
                    setBackgroundColorResource(R.color.light)
                    setTextGravity(android.view.Gravity.START)
                    setDismissWhenClicked(true)
                    setBalloonAnimation(BalloonAnimation.FADE)
                    // A 6000L duration dismisses the balloon after six seconds, unless a tap
                    // closes it first.
                    setAutoDismissDuration(6000L)
                }.build()
                // Aligns the balloon to the bottom of the clicked view with zero x and y offsets.
                builder.showAlignBottom(view, 0, 0)
            }

            // Unlike the my-card tooltip, this one sets neither the margin nor the text gravity and
            // has smaller paddings.
            2 -> {

                val builder =
                    Balloon.Builder(view.context).apply {
                        setHeight(BalloonSizeSpec.WRAP); setWidthRatio(0.8f)
                        setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                        setIsVisibleArrow(true); setPaddingHorizontal(8)
                        setPaddingVertical(4); setArrowColorMatchBalloon(true)
                        setTextSize(14f)
                        setAlpha(1f)
                        // Kind 2 is the only branch that shows the balance_info_desc string.
                        setText(view.context.getString(R.string.balance_info_desc))
                        setBackgroundColorResource(R.color.light)
                        setDismissWhenClicked(true); setBalloonAnimation(BalloonAnimation.FADE)
                        setAutoDismissDuration(6000L)
                    }.build()

                builder.showAlignBottom(view, 0, 0)
            }

            // Kind 3 repeats kind 1's settings and text exactly, so a change to one must be copied
            // to the other and to the else branch.
            3 -> {

                val builder = Balloon.Builder(view.context).apply {
                    setHeight(BalloonSizeSpec.WRAP)
                    setWidthRatio(0.8f)
                    setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                    setIsVisibleArrow(true)
                    setPaddingHorizontal(24)
                    setMarginRight(dpToPx(24))
                    setPaddingVertical(8)
                    setArrowColorMatchBalloon(true)
                    setTextSize(14f)
                    setAlpha(1f)
                    setText(view.context.getString(R.string.my_card_tooltip))
                    setBackgroundColorResource(R.color.light)
                    setTextGravity(android.view.Gravity.START)
                    setDismissWhenClicked(true)
                    setBalloonAnimation(BalloonAnimation.FADE)
                    setAutoDismissDuration(6000L)
                }.build()

                builder.showAlignBottom(view, 0, 0)
            }

            else -> {
                val builder = Balloon.Builder(view.context).apply {
                    setHeight(BalloonSizeSpec.WRAP)
                    setWidthRatio(0.8f)
                    setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                    setIsVisibleArrow(true)
                    setPaddingHorizontal(24)
                    setMarginRight(dpToPx(24))
                    setPaddingVertical(8)
                    setArrowColorMatchBalloon(true)
                    setTextSize(14f)
                    setAlpha(1f)
                    setText(view.context.getString(R.string.my_card_tooltip))
                    // The settings match kind 1; only the order of the gravity and colour calls differs.
                    setTextGravity(android.view.Gravity.START)
                    setBackgroundColorResource(R.color.light)
                    setDismissWhenClicked(true)
                    setBalloonAnimation(BalloonAnimation.FADE)
                    setAutoDismissDuration(6000L)
                }.build()

                builder.showAlignBottom(view, 0, 0)
            }
        }

    }
}
