/*
 * A CompoundButton for price options that takes its background, text color selector and centered
 * text from resources. When inflation finishes, it restyles its XML text with spans. A label
 * containing "$" gets a small first character and a large bold remainder. Any other label is small
 * and bold throughout. Text set after inflation is not restyled.
 */
package com.thoughtworks.ezlink.ui.options

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.Gravity
import android.widget.CompoundButton
import androidx.appcompat.content.res.AppCompatResources
import com.thoughtworks.ezlink.ui.R

class TopUpPriceOptionButton(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    CompoundButton(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        setBackgroundResource(R.drawable.top_up_price_option_selector)
        setTextAppearance(context, R.style.Type_CallOut1)
        setTextColor(AppCompatResources.getColorStateList(context, R.color.top_up_price_text_selector))
        gravity = Gravity.CENTER
        isClickable = true
    }

    override fun onFinishInflate() {
        // Takes a snapshot of the XML text at this point.
        val span = SpannableString(this.text)
        if (text.isNotEmpty()) {
            // The check looks for "$" anywhere, but the spans below always treat index 0 as the
            // symbol. For "$10", the "$" becomes 14sp and "10" becomes 18sp bold.
            if (text.contains("$")) {
                val largeSize = resources.getDimensionPixelSize(R.dimen.font_size_18sp)
                val smallSize = resources.getDimensionPixelSize(R.dimen.font_size_14sp)
                span.setSpan(
                    AbsoluteSizeSpan(largeSize),
                    1, this.text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                span.setSpan(
                    StyleSpan(Typeface.BOLD),
                    1, this.text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                span.setSpan(
                    AbsoluteSizeSpan(smallSize),
                    0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // Returns early so the plain styling below does not override these spans.
                setText(span)
                super.onFinishInflate()
                return
            }
        }
        // Labels without "$", such as "Custom", are 14sp bold from start to end. Empty text gets
        // zero-length spans.
        val smallSize = resources.getDimensionPixelSize(R.dimen.font_size_14sp)
        span.setSpan(
            AbsoluteSizeSpan(smallSize),
            0, this.text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        span.setSpan(
            StyleSpan(Typeface.BOLD),
            0, this.text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        setText(span)
        super.onFinishInflate()
    }
}
