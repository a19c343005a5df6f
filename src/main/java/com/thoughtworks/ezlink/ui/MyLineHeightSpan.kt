/*
 * Grows each line's bottom and descent by 20 pixels, adding space below the text while leaving top
 * and ascent unchanged.
 */
package com.thoughtworks.ezlink.ui

import android.graphics.Paint
import android.text.style.LineHeightSpan

class MyLineHeightSpan : LineHeightSpan {
    override fun chooseHeight(
        text: CharSequence?,
        start: Int,
        end: Int,
        top: Int,
        v: Int,
        fm: Paint.FontMetricsInt
    ) {
        // 这个结构把字给往下挤了挤
        fm.bottom += 20
        fm.descent += 20
    }
}
