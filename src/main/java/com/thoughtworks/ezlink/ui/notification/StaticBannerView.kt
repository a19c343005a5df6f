/*
 * Shows a fixed banner with text and a close icon, inflated from its own layout into this
 * RelativeLayout. The text comes from the android:text attribute at construction or from setText
 * later. Click handling on the close icon is set through either setOnCloseClick overload.
 */
package com.thoughtworks.ezlink.ui.notification

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.thoughtworks.ezlink.ui.R
import com.thoughtworks.ezlink.ui.databinding.StaticBannerLayoutBinding

class StaticBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? =null,
    defStyleAttr: Int =0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding: StaticBannerLayoutBinding

    init {
        val view = LayoutInflater.from(context)
            .inflate(com.thoughtworks.ezlink.ui.R.layout.static_banner_layout, this, false)
        addView(view)

        val close = ViewBindings.findChildViewById<ImageView>(view, R.id.close)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.close))
        val content = ViewBindings.findChildViewById<TextView>(view, R.id.content)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.content))
        binding = StaticBannerLayoutBinding(close, content)
        val typedArray = context.obtainStyledAttributes(
            attrs, intArrayOf(
                android.R.attr.text
            )
        )
        // An absent text attribute leaves the text null.
        binding.textView.text = typedArray.getText(0)
        typedArray.recycle()
    }

    /**
     * A null listener clears the close icon's click handler.
     */
    fun setOnCloseClick(listener: OnClickListener?) {
        binding.imageView.setOnClickListener(listener)
    }

    fun setText(text: String?) {
        binding.textView.text = text
    }

    /*
    Close click action as a lambda
    */
    fun setOnCloseClick(action: (view: View) -> Unit) {
        // Wraps the lambda in a listener that passes the clicked close icon through.
        binding.imageView.setOnClickListener {
            action(it)
        }
    }

    companion object {
        const val defaultValue = 0
    }


}
