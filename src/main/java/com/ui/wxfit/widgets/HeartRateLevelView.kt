/*
 * Draws a heart rate scale as five equal-width coloured segments, each covering one range of
 * levels. Boundary values are drawn inside the bar, and level names alternate between two rows
 * below it. An arrow above the bar points at the current value. onSizeChanged caches the segment
 * width and bar height that onDraw relies on. The heartRateValue setter clamps the value to 0..200
 * and triggers a redraw, and arrowPosition converts it to an x position within its level's
 * segment.
 */
package com.ui.wxfit.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.View
import unnamed.ColorResIds
import androidx.core.content.ContextCompat
import unnamed.DensityUtil
import unnamed.MathUtil
import unnamed.StringResIds
import unnamed.StyleableIds2

/**
 * 心率等级橙色热力图
 */
class HeartRateLevelView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    companion object {
        /**
         * The ranges work out to 0–118, 119–138, 139–158, 159–177 and 178–200. arrowPosition looks
         * these ranges up inclusively, and onDraw prints every maxValue but the last at a segment
         * boundary.
         */
        private val levels = listOf(
            Level(StringResIds.heartRateLevel1, Color.parseColor("#fce693"), 0, 60 + 58),
            Level(StringResIds.heartRateLevel2, Color.parseColor("#f9d392"), 60 + 59, 60 + 58 + 20),
            Level(StringResIds.heartRateLevel3, Color.parseColor("#f7c290"), 60 + 58 + 21, 60 + 58 + 40),
            Level(StringResIds.heartRateLevel4, Color.parseColor("#f5ac8c"), 60 + 58 + 41, 60 + 58 + 59),
            Level(StringResIds.heartRateLevel5, Color.parseColor("#f29989"), 60 + 58 + 60, 60 + 58 + 82),
        )
    }

    /**
     * Backing storage for heartRateValue. It is declared before init so the setter called there
     * already has it.
     */
    private var heartRate: Int = 0

    private var segmentWidth: Int = 0
    private var barHeight: Int = 0

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textBounds = Rect()
    private val arrowPath = Path()

    init {
        paint.textSize = DensityUtil.spToPx(12f)
        paint.style = Paint.Style.FILL
        paint.strokeWidth = DensityUtil.dpToPx(2f)

        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, StyleableIds2.heartRate)
            // This goes through the public setter, so a value given in XML is clamped too.
            heartRateValue = typedArray.getInteger(StyleableIds2.hrValue, 0)
            typedArray.recycle()
        }
    }

    var heartRateValue: Int
        get() = heartRate
        set(value) {
            heartRate = MathUtil.clamp(value, 0, 200)
            invalidate()
        }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Each level gets an equal share of the width whatever its numeric span; integer division
        // can leave a few pixels unused at the right edge. The bar height is a third of the view
        // height.
        segmentWidth = w / levels.size
        barHeight = h / 3
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val top = (height - barHeight) / 2f

        levels.forEachIndexed { index, level ->
            paint.color = level.color
            canvas.drawRect(
                index * segmentWidth.toFloat(),
                top,
                (index + 1) * segmentWidth.toFloat(),
                top + barHeight,
                paint,
            )
        }

        // 分段边界处的数值
        paint.color = Color.WHITE
        for (i in 0 until levels.size - 1) {
            val level = levels[i]
            val text = level.maxValue.toString()
            textBounds.setEmpty()
            paint.getTextBounds(text, 0, text.length, textBounds)
            val textWidth = textBounds.width()
            val textHeight = textBounds.height()

            // Each boundary value is centred horizontally on its segment edge, and its baseline is
            // set so the text sits vertically centred in the bar.
            canvas.drawText(
                text,
                (i + 1) * segmentWidth.toFloat() - textWidth / 2f,
                (height + textHeight) / 2f,
                paint,
            )
        }

        // 等级名称上下交错排列
        paint.color = Color.BLACK
        // Even indices use row 1 and odd indices use row 2, so neighbouring names don't overlap;
        // the baseline is 2/3 of the height plus (text height + 6) per row.
        for (i in 0 until levels.size) {
            val lineIndex: Int
            if (i % 2 != 0) {
                lineIndex = 2
            } else {
                lineIndex = 1
            }

            val level = levels[i]
            val levelText = resources.getText(level.name).toString()
            textBounds.setEmpty()
            paint.getTextBounds(levelText, 0, levelText.length, textBounds)
            val textWidth = textBounds.width()
            val textHeight = textBounds.height()

            val rowSpace = 6
            val leftX = i * segmentWidth
            val rightX = (i + 1) * segmentWidth
            val centerX = leftX + (rightX - leftX - textWidth) / 2f
            canvas.drawText(
                levelText,
                0,
                levelText.length,
                centerX,
                height * 2 / 3f + (textHeight + rowSpace) * lineIndex,
                paint,
            )
        }

        // arrowPosition throws when no level contains the value; the exception is logged and only
        // the arrow is skipped for this frame.
        try {
            paint.color = ContextCompat.getColor(context, ColorResIds.heartRateArrow)
            val sx = arrowPosition()
            val sy = top
            arrowPath.reset()
            // The tip sits on the top edge of the bar and the base is a sixth of the height above
            // it, so the triangle points down at the bar.
            arrowPath.moveTo(sx, sy)
            val arrowHeight = height / 6f
            val halfArrowHeight = arrowHeight / 2
            val y = sy - arrowHeight
            arrowPath.lineTo(sx + halfArrowHeight, y)
            arrowPath.lineTo(sx - halfArrowHeight, y)
            arrowPath.close()
            canvas.drawPath(arrowPath, paint)
        } catch (e: Exception) {
            Log.e("Innocent", "画箭头异常 : ${e.message}")
        }
    }

    /**
     * Finds the level whose inclusive range holds heartRate, then moves across its segment in
     * proportion to the offset within that range. For example, with width 500 the segment width is
     * 100, and a value of 128 in 119–138 gives 100 + 100 / 19 * 9 ≈ 147.4.
     */
    private fun arrowPosition(): Float {
        val levelIndex = levels.indexOfFirst {
            it.minValue <= heartRate && it.maxValue >= heartRate
        }
        val level = levels.getOrNull(levelIndex)
            ?: throw RuntimeException("心率值不在绘制范围内")
        val valueX = levelIndex * segmentWidth.toFloat() + (segmentWidth / (level.maxValue - level.minValue).toFloat() * (heartRate - level.minValue).toFloat())
        return valueX
    }

    private data class Level(
        val name: Int,
        val color: Int,
        val minValue: Int,
        val maxValue: Int,
    )

}
