/*
 * Tints the background of a BaseInput to show its focused, unfocused or error look. Each hook
 * swaps in a SRC_ATOP color filter built from a palette color. The hooks are final, so subclasses
 * inherit these tints unchanged.
 */
package com.thoughtworks.ezlink.ui.input

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import com.thoughtworks.ezlink.ui.R

open class Input : BaseInput {
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)

    final override fun onUnfocused() {
        // SRC_ATOP paints the color only where the drawable is opaque.
        background.colorFilter = PorterDuffColorFilter(
                resources.getColor(R.color.palette_secondary_dark),
                PorterDuff.Mode.SRC_ATOP)
    }

    final override fun onFocused() {
        background.colorFilter = PorterDuffColorFilter(
                resources.getColor(R.color.palette_primary_dark_blue),
                PorterDuff.Mode.SRC_ATOP)
    }

    final override fun showError() {
        background.colorFilter = PorterDuffColorFilter(
                resources.getColor(R.color.palette_hint_emergency),
                PorterDuff.Mode.SRC_ATOP)
    }

}
