/*
 * Runnable that makes a view visible and plays a circular reveal from its centre over the given
 * duration.
 */
package com.alipay.iap.android.loglite.reveal

import android.view.View
import android.view.ViewAnimationUtils
import kotlin.math.max

class CircularRevealRunnable(
    private val view: View,
    private val duration: Long
) : Runnable {
    override fun run() {
        with(view) {
            // A view not attached to a window is left untouched, hidden state included.
            if (isAttachedToWindow) { //check if view has attached to window
                visibility = View.VISIBLE
                val cx = width / 2
                val cy = height / 2
                // The larger side covers every corner. For a 200x100 view the centre (100,50) lies
                // about 112 from a corner, which is within 200.
                val finalRadius = max(width, height).toFloat()
                ViewAnimationUtils.createCircularReveal(
                    this,
                    cx,
                    cy,
                    0f,
                    finalRadius
                ).run {
                    this.duration = this@CircularRevealRunnable.duration
                    start()
                }
            }
        }
    }
}
