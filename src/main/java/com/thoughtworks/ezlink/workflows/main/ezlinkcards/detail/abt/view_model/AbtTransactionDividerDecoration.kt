package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.view_model

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a one-pixel line of the given colour under each transaction row; date headers (tagged
 * "Transactions") and the last row get none.
 */
class AbtTransactionDividerDecoration(context: Context?, color: Int) : RecyclerView.ItemDecoration() {

    /** Told when the list needs its header again (the list was rebuilt from the top). */
    interface OnRequireHeaderListener {
        fun onRequireHeader()
    }

    private val paint = Paint().apply { this.color = color }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            if (child.tag == "Transactions") continue
            val y = child.bottom.toFloat()
            c.drawRect(parent.paddingLeft.toFloat(), y, (parent.width - parent.paddingRight).toFloat(), y + 1, paint)
        }
    }
}
