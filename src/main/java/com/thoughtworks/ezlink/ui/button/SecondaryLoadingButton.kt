/*
 * Draws the secondary loading button as an outlined rounded rectangle, where each State chooses
 * the stroke colour and no fill is set. applyStyle sets the starting colour, text and hidden
 * spinner. The show methods then swap backgrounds, toggle icon and label visibility, and set label
 * colours from the base class's resource fields. Unlike the primary variant, it applies no custom
 * horizontal padding.
 */
package com.thoughtworks.ezlink.ui.button

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import com.thoughtworks.ezlink.ui.R

class SecondaryLoadingButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LoadingButton(context, attrs, defStyleAttr) {
    override fun applyStyle() {
        binding.rootLayout.background = createBackground(defaultBgColorRes)
        binding.labelView.setTextColor(resources.getColor(defaultTextColorRes))
        binding.labelView.setText(defaultTextRes)
        binding.iconView.setImageDrawable(progressDrawable)
        binding.iconView.visibility = View.GONE
    }
    override fun showDefault() {
        binding.rootLayout.background = createBackground(defaultBgColorRes)
        binding.iconView.visibility = View.GONE
        binding.labelView.visibility = View.VISIBLE
        binding.labelView.setTextColor(resources.getColor(defaultTextColorRes))
    }
    override fun showDisabled() {
        binding.rootLayout.background = createBackground(disableBgColorRes)
        binding.iconView.visibility = View.GONE
        binding.labelView.visibility = View.VISIBLE
        binding.labelView.setTextColor(resources.getColor(disableTextColorRes))
    }
    /**
     * Loading hides the label and leaves its colour as it was.
     */
    override fun showLoading() {
        binding.rootLayout.background = createBackground(loadingBgColorRes)
        binding.iconView.visibility = View.VISIBLE
        binding.labelView.visibility = View.GONE
    }
    override fun showPressing() {
        binding.rootLayout.background = createBackground(pressingBgColorRes)
        binding.iconView.visibility = View.GONE
        binding.labelView.visibility = View.VISIBLE
        binding.labelView.setTextColor(resources.getColor(pressingBgColorRes))
    }

    fun createBackground(color: Int): GradientDrawable {
        val drawable = GradientDrawable()
        val radius = resources.getDimensionPixelOffset(R.dimen.spacing_m)
        // The stroke width is spacing_stroke in whole pixels, color is a resource id resolved
        // here, and no fill colour is set.
        drawable.setStroke(resources.getDimensionPixelSize(R.dimen.spacing_stroke), resources.getColor(color))
        drawable.cornerRadius = radius.toFloat()
        return drawable
    }

    override fun getStyleId(): Int = R.style.SecondaryLoadingButtonStyle
}
