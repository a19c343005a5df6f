/*
 * A linear layout manager that sizes each item to a fraction of the list's inner extent along its
 * orientation, so part of the next item stays in view. Every layout-params factory method passes
 * through applyPeekSize.
 */
package com.thoughtworks.ezlink.workflows.family.managemember.ui

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PeekingLinearLayoutManager : LinearLayoutManager {

    constructor() : super(null)

    constructor(context: Context) : super(context, HORIZONTAL, false)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) :
        super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * The share of the inner width or height given to each item. It is read only when params are
     * generated, so a change affects only params created afterwards.
     */
    var peekFraction = 0.8f

    override fun generateLayoutParams(c: Context, attrs: AttributeSet): RecyclerView.LayoutParams {
        val lp = RecyclerView.LayoutParams(c, attrs)
        applyPeekSize(lp)
        return lp
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        val lp = super.generateDefaultLayoutParams()
        applyPeekSize(lp)
        return lp
    }

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): RecyclerView.LayoutParams {
        val superLp = super.generateLayoutParams(lp)
        applyPeekSize(superLp)
        return superLp
    }

    fun applyPeekSize(lp: RecyclerView.LayoutParams) {
        when (orientation) {
            RecyclerView.HORIZONTAL -> {
                // Example: width 1080, padding 40 on each side and fraction 0.8 give (1080 - 80) *
                // 0.8 = 800 px per item. A list not yet measured has width 0, so items get 0.
                lp.width = ((width - paddingStart - (
                    paddingEnd
                    )) * peekFraction).toInt()
            }
            RecyclerView.VERTICAL -> {
                lp.height = ((height - paddingTop - paddingBottom) * peekFraction).toInt()
            }
        }
    }
}
