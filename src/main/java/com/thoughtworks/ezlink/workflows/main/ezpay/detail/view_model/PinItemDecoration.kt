package com.thoughtworks.ezlink.workflows.main.ezpay.detail.view_model

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.utils.DisplayUtils

/**
 * Draws a header bar titled from R.string.erp_payment_history across the top of the list. Pinable
 * has no members and is only held.
 */
class PinItemDecoration(context: Context, pinable: Pinable) :
    RecyclerView.ItemDecoration() {
    @JvmField
    var pinnedPosition: Int = RecyclerView.NO_POSITION
    @JvmField
    val pinable: Pinable
    @JvmField
    val title: String
    @JvmField
    val screenWidth: Int
    @JvmField
    val headerHeight: Float
    @JvmField
    val textPadding: Float
    @JvmField
    val dividerPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    @JvmField
    val textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    @JvmField
    val textBounds = Rect()
    /**
     * Running maximum of child heights; it is never reset.
     */
    @JvmField
    var maxChildHeight = 0

    init {
        val resource: Resources = context.resources
        this.pinable = pinable
        this.title =
            resource.getText(R.string.erp_payment_history).toString()

        screenWidth = resource.displayMetrics.widthPixels
        // The header is 40dp tall, its title sits 16dp in from the left and the text is 15sp.
        headerHeight = DisplayUtils.dpToPx(context, 40).toFloat()
        textPadding = DisplayUtils.dpToPx(context, 16).toFloat()
        dividerPaint.setColor(ContextCompat.getColor(context, R.color.talritix_grey_line))

        textPaint.color = ContextCompat.getColor(context, R.color.talritix_grey_text)
        textPaint.textSize = DisplayUtils.spToPx(context, 15).toFloat()
        textPaint.textAlign = Paint.Align.LEFT
    }

    public override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The super call gives zero offsets, so the header overlaps content instead of reserving
        // space.
        super.getItemOffsets(outRect, view, parent, state)
    }

    @Deprecated("Deprecated in Java")
    public override fun onDraw(c: Canvas, parent: RecyclerView) {
    }

    /**
     * Draws the header at the top of the canvas, full screen width, once the list reaches the
     * transaction_label row.
     */
    public override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        textPaint.getTextBounds(title, 0, title.length, textBounds)

        val f = textPaint.fontMetricsInt
        val childCount = parent.childCount
        var shouldPin = false
        run {
            var i = 0
            while (i < childCount) {
                // Only the first visible child decides whether the header is pinned
                val vg = parent.getChildAt(0) as ViewGroup
                val position = parent.getChildAdapterPosition(vg)
                if (vg.id == R.id.transaction_label){
                    // The position is kept across frames and cleared only when a frame draws no
                    // header.
                    pinnedPosition = position
                }
                if (pinnedPosition != RecyclerView.NO_POSITION && position >= pinnedPosition) {
                    val dt = headerHeight - f.bottom.toFloat()
                    // This vertically centres the text. For example, with headerHeight 120, top
                    // -40 and bottom 10: dt = 110, and (110 - 40) / 2 + 40 = 75. The glyphs then
                    // span 35 to 85, centred on 60.
                    val baselineY = ((dt + f.top) / 2 - f.top).toInt()
                    maxChildHeight = Math.max(maxChildHeight, vg.measuredHeight)
                    c.drawRect(0f, 0f, screenWidth.toFloat(), headerHeight, dividerPaint)
                    c.drawText(title, textPadding, baselineY.toFloat(), textPaint)
                    shouldPin = true
                }
                i++
            }
        }
        if (!shouldPin) {
            // Clearing lets a later transaction_label row set the position again.
            pinnedPosition = RecyclerView.NO_POSITION
        }
    }


    interface Pinable
}
