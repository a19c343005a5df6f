/*
 * onDrawOver takes the adapter position of the first visible child, walks back to the nearest
 * header position, rebuilds that header's view through headerView and draws it over the rows.
 * headerView creates and binds a fresh holder from the list's own adapter, then measures and lays
 * it out off-screen so it can be drawn straight onto the canvas.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.transaction_v2.list

import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the header row of the section at the top of the list drawn over it (a sticky header).
 * isHeader(position) tells whether the row at position is a header.
 */
class HeaderItemDecoration(
    private val parent: RecyclerView,
    private val isHeader: (itemPosition: Int) -> Boolean
) : RecyclerView.ItemDecoration() {

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val topChild = parent.getChildAt(0) ?: return
        val topPosition = parent.getChildAdapterPosition(topChild)
        if (topPosition == RecyclerView.NO_POSITION) return
        // With the top row at 7 and headers at 0 and 5, position 5 is pinned; if no row at or
        // above the top is a header, nothing is drawn.
        val headerPosition = (topPosition downTo 0).firstOrNull { isHeader(it) } ?: return
        val header = headerView(headerPosition) ?: return
        // The next header pushes the pinned one up as it arrives.
        val next = (0 until parent.childCount).map { parent.getChildAt(it) }
            .firstOrNull { it.bottom > header.height && it.top <= header.height }
        // Only a header straddling the pinned one's bottom edge moves it: a header whose top is 20
        // px down under a 48 px pinned header gives an offset of -28.
        val offset = next?.takeIf { isHeader(parent.getChildAdapterPosition(it)) }
            ?.let { (it.top - header.height).toFloat() } ?: 0f
        c.save()
        c.translate(0f, offset)
        header.draw(c)
        c.restore()
    }

    private fun headerView(position: Int): View? {
        val adapter = parent.adapter ?: return null
        @Suppress("UNCHECKED_CAST")
        val typed = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // This holder is never attached or recycled; a new one is built on every draw.
        val holder = typed.createViewHolder(parent, typed.getItemViewType(position))
        typed.onBindViewHolder(holder, position)
        val view = holder.itemView
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        // UNSPECIFIED lets the header take its natural height.
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        val lp = view.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.measure(
            ViewGroup.getChildMeasureSpec(widthSpec, parent.paddingLeft + parent.paddingRight, lp.width),
            ViewGroup.getChildMeasureSpec(heightSpec, parent.paddingTop + parent.paddingBottom, lp.height)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        return view
    }
}
