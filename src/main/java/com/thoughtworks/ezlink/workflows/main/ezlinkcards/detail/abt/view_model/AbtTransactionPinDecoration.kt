package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.view_model

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the date of the top transaction row pinned over the list. Transaction rows carry their
 * date as their tag; date headers carry "Transactions" and are not pinned over themselves.
 */
class AbtTransactionPinDecoration(context: Context?) : RecyclerView.ItemDecoration() {
    private val density = context?.resources?.displayMetrics?.density ?: 1f
    private val background = Paint().apply { color = Color.WHITE }
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY; textSize = 14 * density }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val top = parent.getChildAt(0) ?: return
        val date = top.tag as? String ?: return
        if (date == "Transactions") return
        val height = 32 * density
        c.drawRect(0f, 0f, parent.width.toFloat(), height, background)
        c.drawText(date, parent.paddingLeft + 16 * density, height - 10 * density, text)
    }
}
