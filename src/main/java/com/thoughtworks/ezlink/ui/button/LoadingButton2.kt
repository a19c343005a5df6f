/*
 * Wraps a MaterialButton and a ProgressBar in a FrameLayout so that a spinner can replace the
 * button's label. The wrapper keeps its own copy of the text, read from android:text at
 * construction. This lets the top-level setLoading blank the inner button while loading and
 * restore the label afterwards. Enabled state and click listeners are forwarded to the inner
 * button rather than kept on the wrapper.
 */
package com.thoughtworks.ezlink.ui.button

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.thoughtworks.ezlink.ui.R
import com.thoughtworks.ezlink.ui.databinding.LoadingButtonLayout2Binding

class LoadingButton2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): FrameLayout(context, attrs, defStyleAttr) {
    private val binding: LoadingButtonLayout2Binding

    /**
     * Setting this updates both the saved copy and the inner button, so setLoading(view, false)
     * restores the latest value.
     */
    var text
        get() = _text
        set(value) {
            _text = value
            binding.button.text = value
        }
    private var _text: CharSequence? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.loading_button_layout2, this)
        val buttonId = R.id.baseBtn
        val button = ViewBindings.findChildViewById<MaterialButton>(this, buttonId)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(buttonId))
        val progressBarId = R.id.progressBar
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(this, progressBarId)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(progressBarId))
        binding = LoadingButtonLayout2Binding(this, button, progressBar)

        val textAttrs = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        _text = textAttrs.getString(0)
        textAttrs.recycle()
        // android:enabled defaults to true when the layout omits it.
        val enabledAttrs = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.enabled))
        val enabled = enabledAttrs.getBoolean(0, true)
        enabledAttrs.recycle()
        binding.button.text = text
        binding.button.isEnabled = enabled
    }

    /**
     * Enabled state lives only on the inner button; these overrides never change the FrameLayout's
     * own flag.
     */
    override fun isEnabled(): Boolean = binding.button.isEnabled
    override fun setEnabled(enabled: Boolean) {
        binding.button.isEnabled = enabled
    }

    /**
     * The listener is attached to the inner button, so the isClickable toggle in setLoading
     * decides whether taps reach it.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        binding.button.setOnClickListener(l)
    }

}

/** The bindings' "loading" setter: while loading, the spinner shows and the button has no text and takes no taps. */
fun setLoading(view: LoadingButton2, loading: Boolean) {
    view.findViewById<ProgressBar>(R.id.progressBar).visibility = if (loading) View.VISIBLE else View.GONE
    view.findViewById<MaterialButton>(R.id.baseBtn).apply {
        // The label is restored from view.text, so text written straight to the inner button is
        // lost after a loading cycle.
        text = if (loading) "" else view.text
        isClickable = !loading
    }
}
