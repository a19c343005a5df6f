/*
 * A vertical LinearLayout that makes its Checkable children behave as a single-choice group. Each
 * child added is tagged with its position and gets this view as its click listener. A click checks
 * the clicked child, stores its index in the shared SingleOptionProxy, unchecks the rest and
 * notifies the listener. After inflation, the stored or default index is applied.
 */
package com.thoughtworks.ezlink.ui.options

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.LinearLayout
import com.thoughtworks.ezlink.ui.R

class SingleChoiceView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private val optionProxy = SingleOptionProxy<SingleChoiceView>()

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        optionProxy.container = this
        // Stays 0 unless a child is added already checked or setDefaultCheckPosition is called.
        optionProxy.selectedIndex = 0
        orientation = VERTICAL
        descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (child == null) {
            return
        }
        child.setOnClickListener(this)
        // The tag is the number of children added before this one, and onClick and
        // syncCheckedState read it back.
        child.setTag(R.id.single_option_proxy_index, childCount)
        // If several children arrive checked, the last one added becomes the selection.
        if (child is Checkable && child.isChecked) {
            optionProxy.selectedIndex = child.getTag(R.id.single_option_proxy_index) as Int
        }
        // Only LinearLayout params get the standard bottom spacing.
        if (params is LayoutParams) {
            params.bottomMargin = resources.getDimensionPixelOffset(R.dimen.spacing_s)
        }
        super.addView(child, index, params)
    }

    override fun onClick(v: View?) {
        if (v is Checkable) {
            v.isChecked = true
            optionProxy.selectedIndex = v.getTag(R.id.single_option_proxy_index) as Int
            // Unchecks every other Checkable child so only one stays checked.
            optionProxy.syncCheckedState()
            optionProxy.checkedChangeListener?.invoke(
                optionProxy.container,
                optionProxy.selectedIndex
            )
        }
    }

    /**
     * Runs once XML children exist, so an index taken from a pre-checked child is applied to the
     * whole group.
     */
    override fun onFinishInflate() {
        optionProxy.selectPosition()
        super.onFinishInflate()
    }

    fun setOnCheckedChangeListener(listener: ((SingleChoiceView, Int) -> Unit)) {
        optionProxy.checkedChangeListener = listener
    }

    /**
     * An index at or past the child count falls back to 0 inside selectPosition.
     */
    fun setDefaultCheckPosition(position: Int) {
        optionProxy.selectedIndex = position
        optionProxy.selectPosition()
    }
}
