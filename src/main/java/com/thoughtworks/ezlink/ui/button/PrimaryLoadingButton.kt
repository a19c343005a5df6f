/*
 * Draws the primary loading button as a filled rounded rectangle whose fill colour follows the
 * current State, with spacing_m as the corner radius. Each show method builds a new background and
 * toggles whether the icon or the label is visible. Only applyStyle and showDefault set the label
 * colour, so the disabled, pressing and loading looks keep whatever colour was set before.
 */
package com.thoughtworks.ezlink.ui.button

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import com.thoughtworks.ezlink.ui.R

class PrimaryLoadingButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LoadingButton(context, attrs, defStyleAttr) {
    override fun applyStyle() {
        binding.rootLayout.background = createBackground(defaultBgColorRes)
        binding.labelView.setTextColor(resources.getColor(defaultTextColorRes))
        binding.labelView.setText(defaultTextRes)
        binding.iconView.setImageDrawable(progressDrawable)
        binding.iconView.visibility = View.GONE
        // Horizontal padding comes from the customPaddingHorizontal attribute, truncated to whole
        // pixels; vertical padding is set to zero.
        binding.rootLayout.setPadding(customPaddingHorizontal.toInt(), 0, customPaddingHorizontal.toInt(), 0)
    }
    override fun showDefault() {
        binding.rootLayout.background = createBackground(defaultBgColorRes)
        binding.iconView.visibility = View.GONE
        binding.labelView.visibility = View.VISIBLE
        binding.labelView.setTextColor(resources.getColor(R.color.palette_secondary_white))
    }
    override fun showDisabled() {
        binding.rootLayout.background = createBackground(disableBgColorRes)
        binding.iconView.visibility = View.GONE
        binding.labelView.visibility = View.VISIBLE
    }
    override fun showLoading() {
        binding.rootLayout.background = createBackground(loadingBgColorRes)
        binding.iconView.visibility = View.VISIBLE
        binding.labelView.visibility = View.GONE
    }
    override fun showPressing() {
        binding.rootLayout.background = createBackground(pressingBgColorRes)
        binding.iconView.visibility = View.GONE
        binding.labelView.visibility = View.VISIBLE
    }

    /**
     * color is a colour resource id resolved here; a new drawable is made on every state change.
     */
    fun createBackground(color: Int): GradientDrawable {
        val drawable = GradientDrawable()
        val radius = resources.getDimensionPixelOffset(R.dimen.spacing_m)
        drawable.setColor(resources.getColor(color))
        drawable.cornerRadius = radius.toFloat()
        return drawable
    }

    override fun getStyleId(): Int = R.style.PrimaryLoadingButtonStyle
}
