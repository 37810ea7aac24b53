/*
 * Draws a horizontal blood pressure scale running from MIN to MAX as a rounded outline bar. When
 * both readings are non-zero, it fills the span between the low and high readings and prints each
 * reading under its edge. Assigning bloodPressureEntity triggers a redraw. onDraw maps readings to
 * x with pressureToX and places all numbers through drawLabel, and both share one Paint whose
 * style each step sets first.
 */
package com.ui.wxfit.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.mivira.sdk.bean.ui.entity.BloodPressureEntity
import unnamed.ColorResIds
import androidx.core.content.ContextCompat
import unnamed.DensityUtil

/**
 * 血压等级View
 * 范围为 20/200
 */
class BloodPressureLevelView(context: Context, attrs: AttributeSet?) :
    View(context, attrs) {

    companion object {
        const val MIN = 20
        const val MAX = 200
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val cornerRadius = DensityUtil.dpToPx(6f)
    private val textBounds = Rect()

    init {
        paint.textSize = DensityUtil.spToPx(12f)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = DensityUtil.dpToPx(2f)
        paint.color = ContextCompat.getColor(context, ColorResIds.bloodPressureBar)
    }

    var bloodPressureEntity = BloodPressureEntity()
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The bar takes two fifths of the height and is centred vertically; for example, height
        // 100 gives top 30 and bottom 70.
        val barHeight = height * 2 / 5f
        val top = (height - barHeight) / 2
        val left = 0f
        val right = width.toFloat()
        val bottom = barHeight + top

        // This reset is needed because drawLabel leaves the shared paint in FILL from the previous
        // frame.
        paint.style = Paint.Style.STROKE
        canvas.drawRoundRect(
            left,
            top,
            right,
            bottom,
            cornerRadius,
            cornerRadius,
            paint,
        )

        val lowPressure = bloodPressureEntity.lowPressure
        val highPressure = bloodPressureEntity.highPressure

        // A zero in either reading skips the fill and its two labels, while the MIN and MAX labels
        // are still drawn.
        if (lowPressure != 0 && highPressure != 0) {
            val left2 = pressureToX(lowPressure)
            val right2 = pressureToX(highPressure)
            // 低压到高压之间实心填充
            paint.style = Paint.Style.FILL
            canvas.drawRoundRect(
                left2,
                top,
                right2,
                bottom,
                cornerRadius,
                cornerRadius,
                paint,
            )

            // Each lambda gets the measured text width: these two centre the number on a fill
            // edge, MIN sits left-aligned at 0 and MAX right-aligned at width.
            drawLabel(lowPressure, bottom, canvas) { left2 - it / 2 }
            drawLabel(highPressure, bottom, canvas) { right2 - it / 2 }
        }

        drawLabel(MIN, bottom, canvas) { 0f }
        drawLabel(MAX, bottom, canvas) { width - it }
    }

    /**
     * Measures the text, asks xOffset for the x position given the text width, and puts the
     * baseline at the text height plus 10 px below y.
     */
    private fun drawLabel(
        value: Int,
        y: Float,
        canvas: Canvas,
        xOffset: (Float) -> Float,
    ) {
        paint.style = Paint.Style.FILL
        val text = value.toString()
        textBounds.setEmpty()
        paint.getTextBounds(text, 0, text.length, textBounds)
        val top = textBounds.height()
        val offset = 10f
        canvas.drawText(text, xOffset(textBounds.width().toFloat()), y + top + offset, paint)
    }

    /**
     * Maps a reading linearly onto the width and clamps it outside MIN..MAX; for example, width
     * 360 and value 110 give (110 - 20) / 180 = 0.5, so x is 180.
     */
    private fun pressureToX(value: Int): Float {
        if (value < MIN) {
            return 0f
        }

        if (value > MAX) {
            return width.toFloat()
        }

        val valuePercent = (value - MIN) * 1f / (MAX - MIN)
        val valueX = width * valuePercent
        return valueX
    }

}
