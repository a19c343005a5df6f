/*
 * Draws a PIN field as a row of count circles in place of text. onMeasure stores the content width
 * and height, and onDraw splits that width into count equal areas and centers one circle in each.
 * A circle is filled when a character exists at its index and outlined otherwise, and every circle
 * takes the emergency color while state is ERROR. showError sets ERROR and clears the text, and
 * onPreDraw returns to NORMAL once text is present again. The single paint object is restyled
 * circle by circle, so each branch in onDraw sets what it needs.
 */
package com.thoughtworks.ezlink.ui.input

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.InputFilter
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.thoughtworks.ezlink.ui.R
import com.thoughtworks.ezlink.ui.dpToPx
import kotlin.math.max
import kotlin.math.min

class PinInput(context: Context, attrs: AttributeSet?): AppCompatEditText(context, attrs) {

    enum class State {
        NORMAL, ERROR
    }

    /**
     * Circle count used when the count attribute is absent.
     */
    val defaultCount = 6

    /**
     * Measured width less horizontal padding; onDraw divides it by count.
     */
    private var contentWidth = 0
    /**
     * Full measured height including vertical padding; circles sit at its middle.
     */
    private var height = 0

    /**
     * ERROR: if there's a error
     * NORMAL: other situation
     */
    @JvmField var state = State.NORMAL

    val defaultRadius = 14F

    var paint: Paint = Paint()

    /**
     * set pin input areas count
     */
    var count: Int = 0
        /**
         * Private setter; count is set only from attributes in init.
         */
        private set(value) {
            field = value
            invalidate()
        }

    /**
     * set radius of circle
     */
    private var radius: Float = dpToPx(defaultRadius)
        set(value) {
            // Stores the value in pixels; drawing and measuring use the stored value as is.
            field = value
            invalidate()
        }

    init {
        val typedArray = this.context.obtainStyledAttributes(attrs, R.styleable.PinInput)
        try {
            count = typedArray.getInt(R.styleable.PinInput_count, defaultCount)
            radius = typedArray.getDimension(R.styleable.PinInput_radius, dpToPx(defaultRadius))
        } finally {
            typedArray.recycle()
        }
        paint.isAntiAlias = true
        resetBorderPaint()
        isCursorVisible = false
        setBackgroundResource(android.R.color.transparent)
        // Caps the text at count characters so every character has a circle.
        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(count))
    }

    fun resetBorderPaint() {
        paint.color = resources.getColor(R.color.palette_secondary_light)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = dpToPx(1F)
    }

    fun showError() {
        state = State.ERROR
        paint.color = resources.getColor(R.color.palette_hint_emergency)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = dpToPx(1F)
        // Empty text keeps onPreDraw from resetting state to NORMAL until the user types again.
        this.text?.clear()
        invalidate()
    }

    /**
     * super.onDraw is not called, so the EditText never paints its own text.
     */
    public override fun onDraw(canvas: Canvas) {
        // Integer division: width 300 and count 6 give areas of 50 and circle centers at 25, 75
        // and so on up to 275.
        val areaWidth = contentWidth / count
        val halfAreaWidth = areaWidth / 2
        if (state == State.ERROR) {
            // error state
            for (i in 0 until count) {
                canvas.drawCircle( (areaWidth * i + halfAreaWidth).toFloat(),
                        height / 2F, radius, paint)
            }
        } else {
            for (i in 0 until count) {
                when {
                    this.text?.getOrNull(i) != null -> {
                        // is filled
                        paint.color = resources
                                .getColor(R.color.palette_primary_dark_blue)
                        paint.style = Paint.Style.FILL_AND_STROKE
                    }
                    !isFocused -> {
                        // no data & no focused
                        resetBorderPaint()
                    }
                    else -> {
                        // focused
                        paint.color = resources
                                .getColor(R.color.palette_primary_dark_blue)
                        paint.style = Paint.Style.STROKE
                        paint.strokeWidth = dpToPx(1F)
                    }
                }
                canvas.drawCircle((areaWidth * i + halfAreaWidth).toFloat(),
                        height / 2F, radius, paint)
            }
        }
    }

    public override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        if (!focused) {
            // Leaving the field discards what was typed; the error color is kept while in ERROR.
            text?.clear()
            if (state != State.ERROR) {
                resetBorderPaint()
            }
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        // Diameter times count, e.g. radius 14px and count 6 give 168. Only UNSPECIFIED and
        // unknown modes use it; AT_MOST and EXACTLY keep the given width.
        val suggestedWidth = 2 * radius * count
        when (widthSpecMode) {
            MeasureSpec.AT_MOST -> {

            }
            MeasureSpec.UNSPECIFIED -> {
                widthSpecSize = suggestedWidth.toInt()
            }
            MeasureSpec.EXACTLY -> {

            }
            else -> {
                widthSpecSize = suggestedWidth.toInt()
            }
        }
        contentWidth = widthSpecSize - max(paddingLeft,paddingStart) - max(paddingRight,paddingEnd)

        var heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        val suggestedHeight = 2 * radius
        when (heightSpecMode) {
            MeasureSpec.AT_MOST -> {
                heightSpecSize = min(heightSpecSize, suggestedHeight.toInt())
            }
            MeasureSpec.UNSPECIFIED -> {
                heightSpecSize = suggestedHeight.toInt()
            }
            MeasureSpec.EXACTLY -> {

            }
            else -> {
                heightSpecSize = suggestedHeight.toInt()
            }
        }
        // Vertical padding is added on top of the spec height, so the measured height exceeds an
        // EXACTLY height when padding is set.
        height = heightSpecSize + paddingTop + paddingBottom

        setMeasuredDimension(widthSpecSize, height)
    }

    override fun onPreDraw(): Boolean {
        text.let {
            if (it == null || it.isNotEmpty()) {
                state = State.NORMAL
            }
        }
        return super.onPreDraw()
    }
}
