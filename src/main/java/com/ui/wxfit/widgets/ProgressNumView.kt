/*
 * Draws a rounded progress bar whose fill grows from the left edge in proportion to num within
 * minValue..maxValue. segmentCount evenly spaced scale numbers sit under the bar. XML attributes
 * set the range, the number of labels, the text colour and size, and the starting num. Setting num
 * clamps it to the range and triggers a redraw, and one Paint is used for outline, fill and text
 * alike.
 */
package com.ui.wxfit.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import unnamed.DensityUtil
import unnamed.MathUtil
import unnamed.StyleableIds2

class ProgressNumView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val cornerRadius = DensityUtil.dpToPx(6f)
    private val textBounds = Rect()

    private var minValue: Int = 0

    private var maxValue: Int = 100

    private var textSize: Float = DensityUtil.spToPx(12f)

    private var textColor: Int = Color.BLACK

    private var segmentCount: Int = 2

    var num: Int = 0
        set(value) {
            // Clamps against the current minValue and maxValue, so the range must be set before
            // num.
            field = MathUtil.clamp(value, minValue, maxValue)
            invalidate()
        }

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, StyleableIds2.progressNum)
            // The bounds are read before num is, so the num from XML is clamped against the range
            // given in XML.
            minValue = typedArray.getInteger(StyleableIds2.minValue, minValue)
            maxValue = typedArray.getInteger(StyleableIds2.maxValue, maxValue)
            segmentCount = typedArray.getInteger(StyleableIds2.segmentCount, segmentCount)
            textColor = typedArray.getColor(StyleableIds2.textColor, textColor)
            textSize = typedArray.getDimension(StyleableIds2.textSize, textSize)
            num = typedArray.getInteger(StyleableIds2.num, num)
            typedArray.recycle()
        }

        // The text colour also serves as the colour of the outline and the fill.
        paint.color = textColor
        paint.textSize = textSize
        paint.strokeWidth = DensityUtil.dpToPx(2f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The bar is a third of the height and is centred vertically.
        val viewHeight = height / 3f
        val top = (height - viewHeight) / 2f
        val bottom = top + viewHeight

        paint.style = Paint.Style.STROKE
        canvas.drawRoundRect(
            0f,
            top,
            width.toFloat(),
            bottom,
            cornerRadius,
            cornerRadius,
            paint,
        )

        paint.style = Paint.Style.FILL
        // maxValue must differ from minValue. For example, range 0..100 with num 25 on width 400
        // fills up to x = 100.
        val valuePercent = (num - minValue) * 1f / (maxValue - minValue)
        val rightX = width * valuePercent
        canvas.drawRoundRect(
            0f,
            top,
            rightX,
            bottom,
            cornerRadius,
            cornerRadius,
            paint,
        )

        // 刻度文字：首个左对齐，末个右对齐，其余居中
        val step = (maxValue - minValue) / (segmentCount - 1)
        val segmentWidth = width / (segmentCount - 1f)
        val padding = 5f
        for (i in 0 until segmentCount) {
            val text = (minValue + step * i).toString()
            textBounds.setEmpty()
            paint.getTextBounds(text, 0, text.length, textBounds)
            val textWidth = textBounds.width()
            val textHeight = textBounds.height()
            val x: Float
            // The first label is left-aligned at 0 and the last is right-aligned with 5 px
            // padding. The labels in between are centred on their tick, and every baseline sits 6
            // px below the bar plus the text height.
            when (i) {
                0 -> {
                    x = 0f
                }
                segmentCount - 1 -> {
                    x = width - textWidth - padding
                }
                else -> {
                    x = segmentWidth * i - textWidth / 2f
                }
            }
            canvas.drawText(
                text,
                x,
                bottom + textHeight + 6,
                paint,
            )
        }
    }

}
