/*
 * Draws thin horizontal separators between RecyclerView rows. getItemOffsets reserves half a dp
 * below every item but the last, and onDraw paints a rectangle of that height at the bottom of
 * each visible child except the last, inset 21dp on both sides. Every size goes from dp to whole
 * pixels through the context's display density.
 */
package com.thoughtworks.ezlink.workflows.main.msgcenter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class InboxDivider(
    private val context: Context?,
    color: Int,
) : RecyclerView.ItemDecoration() {
    private val dividerPaint = Paint()
    private val childBounds = Rect()
    private val dividerInset = 21f.toPx
    private val topInset = 16f.toPx

    init {
        dividerPaint.color = color
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val adapterPosition = parent.getChildAdapterPosition(view)
        val itemCount = state.itemCount
        val isNotLast = (adapterPosition != itemCount - 1)
        if (isNotLast) {
            // At density 3.0 this gives 1 pixel; at density 1.0 it truncates to 0, so no gap is
            // reserved.
            outRect.bottom = 0.5f.toPx
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager == null) {
            return
        }

        canvas.save()

        val left: Int
        val right: Int

        // With clipToPadding set, dividers stay inside the padded area; otherwise they span the
        // full width before the inset.
        val clipToPadding = parent.clipToPadding
        if (clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(
                left,
                parent.paddingTop,
                right,
                parent.height - parent.paddingBottom
            )
        } else {
            left = 0
            right = parent.width
        }

        val dividerInset = this.dividerInset
        val drawStartX = left + dividerInset
        val drawEndX = right - dividerInset

        val childCount = parent.childCount
        // Iterates over attached child views, not adapter items, so the last visible child gets no
        // divider even if more items follow.
        for (i in 0 until childCount - 1) {
            val child = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, childBounds)
            // Adding translationY keeps each divider attached to its row while the row is
            // animated.
            val bottom = childBounds.bottom + Math.round(child.translationY)
            val top = bottom - 0.5f.toPx
            canvas.drawRect(
                drawStartX.toFloat(),
                top.toFloat(),
                drawEndX.toFloat(),
                bottom.toFloat(),
                dividerPaint
            )
        }
        canvas.restore()
    }

    /**
     * Converts dp to pixels and truncates, for example 21f at density 2.0 gives 42; the context
     * must be non-null here.
     */
    private val Float.toPx: Int
        get() {
            return (this * context!!.resources.displayMetrics.density).toInt()
        }

}
