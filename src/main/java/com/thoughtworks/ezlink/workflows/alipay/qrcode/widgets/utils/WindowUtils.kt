/*
 * Converts dp values to pixels for the payment-code widgets.
 */
package com.thoughtworks.ezlink.workflows.alipay.qrcode.widgets.utils

import android.content.res.Resources
import android.util.TypedValue

/** Screen-size helpers of the payment-code widgets. */
object WindowUtils {
    /**
     * Truncates rather than rounds: 10 dp at density 2.75 gives 27.5, so 27 px.
     */
    @JvmStatic
    fun dpToPx(resources: Resources, dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()
}
