/*
 * Runs deferred work on a dots page indicator. Type 1 brings list a in line with g's count by
 * adding or removing dots, then resets each dot's width. When g.e() holds, it also registers a new
 * spring page-change listener. Every other type only calls c(). Type 1 asserts g is non-null and
 * casts to SpringDotsIndicator when it removes dots or builds the listener.
 */
package com.alipay.iap.android.loglite.views

import android.widget.ImageView
import com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator
import com.tbuonomo.viewpagerdotsindicator.`SpringDotsIndicator$buildOnPageChangedListener$1`

class DotsIndicatorRunnable(
    @JvmField val indicator: BaseDotsIndicator,
    // Selects which task runs
    @JvmField val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                indicator.c()
                return
            }
            1 -> {
                val dots = indicator.a
                // Example: with 5 entries in a and a count of 3, the removal loop runs twice, and
                // each pass drops the last child view of D and the last entry of the list.
                if (dots.size < indicator.g!!.count) {
                    // Add the missing dots
                    indicator.a(indicator.g!!.count - dots.size)
                } else if (dots.size > indicator.g!!.count) {
                    // Remove the surplus dots from the end
                    val surplus = dots.size - indicator.g!!.count
                    for (i in 0 until surplus) {
                        val springDotsIndicator = indicator as SpringDotsIndicator
                        val dotsLayout = springDotsIndicator.D
                        dotsLayout.removeViewAt(dotsLayout.childCount - 1)
                        val springDots = springDotsIndicator.a
                        springDots.removeAt(springDots.size - 1)
                    }
                }
                indicator.d()
                // Each dot's width is set from d, truncated toward zero, so 12.7 becomes 12.
                val iterator = dots.iterator()
                while (iterator.hasNext()) {
                    val imageView = iterator.next() as ImageView
                    val width = indicator.d.toInt()
                    imageView.layoutParams.width = width
                    imageView.requestLayout()
                }
                if (indicator.g!!.e()) {
                    indicator.g!!.d()
                    val listener = `SpringDotsIndicator$buildOnPageChangedListener$1`(indicator as SpringDotsIndicator)
                    indicator.g!!.a(listener)
                    // The new listener is called once straight away with offset 0 and the value of
                    // g.b().
                    listener.a(0.0f, indicator.g!!.b())
                }
                return
            }
            else -> {
                indicator.c()
                return
            }
        }
    }
}
