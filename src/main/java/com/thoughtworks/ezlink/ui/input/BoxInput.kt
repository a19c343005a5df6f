/*
 * Draws a row of rounded outline boxes with one character centred in each, in place of the normal
 * single text line. The init block reads the count and size attributes, sets up both paints and
 * limits input length to the box count. onMeasure stores contentWidth and contentHeight, which
 * onDraw uses to space and centre the boxes. Box colour follows focus and the hasError flag; the
 * IInputState callbacks set or clear that flag and then request a redraw.
 */
package com.thoughtworks.ezlink.ui.input

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.InputFilter
import android.util.AttributeSet
import androidx.core.content.res.ResourcesCompat
import com.thoughtworks.ezlink.ui.R
import com.thoughtworks.ezlink.ui.dp
import kotlin.math.min

class BoxInput(
    context: Context,
    attrs: AttributeSet?,
) : BaseInput(context, attrs) {
    /**
     * Also sets the input length limit through the filter created in init, so it must be final
     * before that filter is built.
     */
    private var boxCount = 4

    private var boxSize: Float = 45f.dp()
    private var contentHeight = 0

    private var contentWidth = 0

    /**
     * Takes priority over focus when onDraw picks the box colour.
     */
    var hasError: Boolean = false

    private val boxRect: Rect = Rect()

    private val boxRectF: RectF = RectF()

    private val textBounds: Rect = Rect()

    /**
     * onDraw reassigns paintBox's colour, style and width on every pass, so changes made from
     * outside do not last; paintText keeps whatever it is given.
     */
    var paintBox: Paint = Paint()
    var paintText: Paint = Paint()

    private fun setCount(count: Int) {
        boxCount = count
        invalidate()
    }

    private fun setSize(size: Float) {
        boxSize = size
        invalidate()
    }

    override fun onUnfocused() {
        hasError = false
        invalidate()
    }

    /**
     * The error colour stays until onFocused or onUnfocused, or a caller clearing hasError.
     */
    override fun showError() {
        hasError = true
        invalidate()
    }

    override fun onFocused() {
        hasError = false
        invalidate()
    }

    /**
     * Does not call the superclass draw, so the usual text rendering is replaced entirely by the
     * boxes and their characters.
     */
    override fun onDraw(canvas: Canvas) {
        // Splits the content width into equal slots, with a box centred in each. For example,
        // contentWidth 200 and 4 boxes give slots of 50, and the first centre sits 25 from the
        // left padding. Integer division drops any remainder.
        val itemWidth = contentWidth / boxCount
        val itemX = itemWidth / 2
        // 项中线 x
        boxRect.left = 0
        // Centres the box vertically in the measured height. With contentHeight 65 and boxSize 45,
        // the top is 10 and the bottom 55.
        boxRect.top =
            ((contentHeight.toFloat() - boxSize) / 2).toInt()
        boxRect.right = boxSize.toInt()
        boxRect.bottom =
            ((contentHeight.toFloat() + boxSize) / 2).toInt()
        for (i in 0 until boxCount) {
            // The error colour wins; otherwise the colour depends on focus.
            if (!hasError) {
                if (isFocused) {
                    paintBox.color =
                        resources.getColor(R.color.palette_primary_dark_blue)
                } else {
                    paintBox.color =
                        resources.getColor(R.color.palette_secondary_light)
                }
            } else {
                paintBox.color =
                    resources.getColor(R.color.palette_hint_emergency)
            }
            paintBox.style =
                Paint.Style.STROKE
            paintBox.strokeWidth = 1f.dp()
            // Finds the centre of slot i as padding plus half a slot plus i slots. Padding 10 with
            // slots of 50 gives centres 35, 85, 135 and 185. The box then spans half of boxSize on
            // each side, truncated to whole pixels.
            val x = (maxOf(paddingLeft, paddingStart) + itemX + itemWidth * i).toFloat()
            boxRect.left = (x - boxSize / 2).toInt()
            boxRect.right = (x + boxSize / 2).toInt()
            boxRectF.set(boxRect)
            canvas.drawRoundRect(
                boxRectF,
                5f.dp(),
                5f.dp(),
                paintBox,
            )

            // 检查 i 是否在 text 范围内
            text?.getOrNull(i)?.let { char ->
                paintText.getTextBounds(
                    char.toString(),
                    0,
                    1,
                    textBounds,
                )
                // getOrNull skips slots past the end of the text, so only typed characters are
                // drawn. Subtracting textBounds.left centres the visible glyph, not its advance,
                // on the box centre.
                val textX =
                    x - textBounds.width() / 2 - textBounds.left
                // Places the baseline so that the glyph bounds sit centred on half the height.
                // Subtracting bottom accounts for descenders.
                val textY =
                    (contentHeight / 2).toFloat() +
                        textBounds.height() /
                        2 -
                        textBounds.bottom
                canvas.drawText(
                    char.toString(),
                    textX,
                    textY,
                    paintText,
                )
            }
        }
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
    ) {
        val widthMode =
            MeasureSpec.getMode(widthMeasureSpec)
        val widthSize =
            MeasureSpec.getSize(widthMeasureSpec)
        // The natural width is the boxes side by side. It is used only when the parent sets no
        // limit, with both paddings added.
        val stringWidth = boxSize * boxCount

        val totalWidth =
            when (widthMode) {
                MeasureSpec.UNSPECIFIED -> {
                    stringWidth.toInt() + maxOf(paddingLeft, paddingStart) + maxOf(paddingRight, paddingEnd)
                }

                // wrap_content and fixed sizes both take the full offered width, so the boxes
                // spread across it rather than keeping their natural width.
                MeasureSpec.AT_MOST -> {
                    // android:layout_width="wrap_content"
                    widthSize
                }

                MeasureSpec.EXACTLY -> {
                    // android:layout_width="100dp" || "match_parent"
                    widthSize
                }

                else -> stringWidth.toInt()
            }

        // maxOf over the absolute and relative padding covers either kind of padding attribute.
        contentWidth =
            totalWidth -
            maxOf(
                paddingLeft,
                paddingStart,
            ) -
            maxOf(
                paddingRight,
                paddingEnd,
            )

        val expectedHeight = boxSize

        val heightMode =
            MeasureSpec.getMode(heightMeasureSpec)
        val heightSize =
            MeasureSpec.getSize(heightMeasureSpec)
        // In EXACTLY mode, padding is removed here and added back below, so the final height
        // equals the offered size. In the other modes, the box size is the content height and
        // padding goes on top.
        val contentHeightT =
            when (heightMode) {
                MeasureSpec.UNSPECIFIED -> {
                    // 没有测量限制
                    expectedHeight.toInt()
                }

                MeasureSpec.AT_MOST -> {
                    // android:layout_height="wrap_content"
                    min(
                        heightSize,
                        expectedHeight.toInt(),
                    )
                }

                MeasureSpec.EXACTLY -> {
                    // android:layout_height="100dp" || "match_parent"
                    heightSize - paddingTop - paddingBottom
                }

                else -> expectedHeight.toInt()
            }

        // contentHeight ends up as the full measured height, padding included, and onDraw centres
        // against that value.
        contentHeight =
            contentHeightT + paddingTop + paddingBottom

        setMeasuredDimension(
            totalWidth,
            contentHeight,
        )
    }

    /**
     * 初始化
     */
    init {
        val inputTextSize = 28f.dp()

        val textBold =
            ResourcesCompat.getFont(
                context,
                R.font.montserrat_bold,
            )

        val typedArray =
            context.obtainStyledAttributes(
                attrs,
                R.styleable.BoxInput,
            )

        try {
            // Falls back to 4 boxes and the field's default size. The finally block recycles the
            // typed array even if reading it throws.
            setCount(
                typedArray.getInt(
                    R.styleable.BoxInput_boxCount,
                    4,
                ),
            )
            setSize(
                typedArray.getDimension(
                    R.styleable.BoxInput_boxSize,
                    45f.dp(),
                ),
            )
        } finally {
            typedArray.recycle()
        }
        paintBox.isAntiAlias = true
        paintBox.color =
            resources.getColor(
                R.color.palette_secondary_dark,
            )
        paintBox.style = Paint.Style.STROKE
        paintBox.strokeWidth = 1f.dp()
        paintText.isAntiAlias = true
        paintText.textSize = inputTextSize
        paintText.typeface = textBold
        paintText.textAlign = Paint.Align.LEFT
        paintBox.color =
            resources.getColor(
                R.color.palette_secondary_light,
            )
        // The cursor is hidden because characters are drawn inside boxes, and the background is
        // cleared so that only the boxes show.
        isCursorVisible = false

        setBackgroundResource(android.R.color.transparent)
        // Uses the boxCount read above, so input cannot exceed the number of boxes. This replaces
        // any other filters.
        filters =
            arrayOf<InputFilter>(
                InputFilter.LengthFilter(boxCount),
            )
    }
}
