/*
 * Shows an instruction text with an optional left icon and a right icon that can point at another
 * view. During construction, XML attributes set the text, gravity, anchor id, anchor ratio and the
 * right icon's visibility. When the view is attached, the anchor is looked up from the parent
 * unless setAnchorView already supplied one. A one-time pre-draw listener then shifts the right
 * icon sideways to the chosen point along the anchor.
 */
package com.thoughtworks.ezlink.ui.notification

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.thoughtworks.ezlink.ui.R
import com.thoughtworks.ezlink.ui.databinding.InstructionViewLayoutBinding

class InstructionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? =null, defStyle: Int =0
) : RelativeLayout(context, attrs, defStyle), ViewTreeObserver.OnPreDrawListener{

    private val binding : InstructionViewLayoutBinding

    /**
     * Resource id from the anchorView attribute; -1 means none was given, so nothing is looked up
     * on attach.
     */
    private var anchorViewId = -1

    private var anchorView: View? = null

    /**
     * Fraction of the anchor's width at which the right icon is centred; 0.5 is the middle.
     */
    private var anchorRatio = 0.5f


    init {
        val view = LayoutInflater.from(context)
            .inflate(com.thoughtworks.ezlink.ui.R.layout.instruction_view_layout, this, false)
        addView(view)
        val content = ViewBindings.findChildViewById<TextView>(view, R.id.content)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.content))
        val navBack = ViewBindings.findChildViewById<ImageView>(view, R.id.nav_back)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.nav_back))
        val triangleView = ViewBindings.findChildViewById<ImageView>(view, R.id.triangleView)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.triangleView))
        binding = InstructionViewLayoutBinding(content, navBack, triangleView)

        // Each attribute array is recycled straight after reading, as TypedArray requires.
        val typedArray = context.obtainStyledAttributes(
            attrs, intArrayOf(
                android.R.attr.text
            )
        )
        binding.textView.text = typedArray.getText(0)
        typedArray.recycle()

        val gravityAttrs = context.obtainStyledAttributes(
            attrs, intArrayOf(
                android.R.attr.gravity
            )
        )
        // Defaults to Gravity.START when the layout gives no gravity.
        binding.textView.gravity = gravityAttrs.getInt(0, Gravity.START)
        gravityAttrs.recycle()

        val instructionAttrs =
            context.obtainStyledAttributes(attrs, R.styleable.InstructionView)
        anchorViewId = instructionAttrs.getResourceId(
            R.styleable.InstructionView_anchorView,
            -1
        )
        anchorRatio = instructionAttrs.getFloat(
            R.styleable.InstructionView_anchorRatio, 0.5f
        )
        val anchorRatio = this.anchorRatio
        val triangleVisibility = instructionAttrs.getInt(R.styleable.InstructionView_triangleVisibility, 0)
        // Ratios above 1 are clamped to 1; any other value is kept as read.
        if (anchorRatio > 1) {
            this.anchorRatio = 1f
        }
        instructionAttrs.recycle()
        // triangleVisibility 0, the default, shows the right icon; any other value removes it from
        // layout.
        if(triangleVisibility == 0){
            binding.rightIcon.visibility = VISIBLE
        }else{
            binding.rightIcon.visibility = GONE
        }
        // Registered here so the icon is positioned on the first draw at which the anchor has a
        // width.
        viewTreeObserver.addOnPreDrawListener(this)
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // An anchor set through setAnchorView before attach takes precedence over the XML id,
        // which is searched for among the parent's descendants.
        if (anchorView == null && anchorViewId != -1) {
            anchorView = (parent as View).findViewById(anchorViewId)
        }
    }

    override fun onDetachedFromWindow() {
        // Removes the pre-draw listener in case positioning never completed, so it does not
        // outlive the view.
        viewTreeObserver.removeOnPreDrawListener(this)
        super.onDetachedFromWindow()
    }

    override fun onPreDraw(): Boolean {
        // While the anchor has no width yet, nothing moves and the listener stays registered to
        // retry on the next draw pass.
        anchorView?.let { anchorView ->
            if (anchorView.width > 0) {
                val location = IntArray(2)
                val outRect = Rect()
                anchorView.getLocationOnScreen(location)
                binding.rightIcon.getGlobalVisibleRect(outRect)
                val left = location[0]
                // Screen x of the anchor point, minus half the icon width, minus the icon's
                // current left edge. For example, anchor left 100, width 200, ratio 0.5, and an
                // icon 20 wide at left 40 give 100 + 100 - 10 - 40 = 150. The halving is integer
                // division.
                val x: Float = left + anchorView.width * anchorRatio - outRect.width()/2 - outRect.left
                binding.rightIcon.translationX = x
                // Positioning runs once; later layout changes do not move the icon again.
                viewTreeObserver.removeOnPreDrawListener(this)
            }
        }
        // Returning true lets the current frame draw whether or not the icon was moved.
        return true
    }

    fun setAnchorView(anchorView: View) {
        this.anchorView = anchorView
        // Requests a redraw so a still-registered pre-draw listener can position the icon against
        // the new anchor.
        invalidate()
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener)
        // The left icon is visible exactly when a click listener is set; null hides it.
        if (listener == null) {
            binding.leftIcon.visibility = GONE
        } else {
            binding.leftIcon.visibility = VISIBLE
        }
    }


    fun setText(text: CharSequence?) {
        binding.textView.text = text
    }
}
