package com.thoughtworks.ezlink.ui

import android.content.res.Resources

/** dp to px with the system display density. */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

fun Float.dp(): Float = dpToPx(this)

fun Int.dp(): Float = dpToPx(this.toFloat())
