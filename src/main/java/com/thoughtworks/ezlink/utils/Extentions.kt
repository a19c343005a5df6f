/*
 * Converts dp to pixels and sets a view's margins in dp.
 */
package com.thoughtworks.ezlink.utils

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

/**
 * Multiplies by the display density and truncates, so 10dp at density 2.625 gives 26.25 and
 * returns 26.
 */
fun Context.dpToPx(dp: Int): Int {
    val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics)
    return px.toInt()
}

/**
 * Each argument is in dp, and a null leaves that margin unchanged. A view whose layout params
 * carry no margins is left untouched and gets no layout request.
 */
fun View.setMargins(l: Int?, t: Int?, r: Int?, b: Int?) {
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        val p = layoutParams as ViewGroup.MarginLayoutParams
        l?.let { p.leftMargin = context.dpToPx(it) }
        t?.let { p.topMargin = context.dpToPx(it) }
        r?.let { p.rightMargin = context.dpToPx(it) }
        b?.let { p.bottomMargin = context.dpToPx(it) }
        requestLayout()
    }
}
