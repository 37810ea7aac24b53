/*
 * Draws a two-row coloured scale for blood sugar values from 30 to 120 and marks the current value
 * with a circle. The upper row, used before meals, changes colour at 44 and 70, and the lower row
 * changes at 44 and 100. Assigning bloodSugarEntity triggers a redraw. All x positions come from
 * valueToX, and the time property of the entity picks the row for the marker.
 */
package com.ui.wxfit.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.mivira.sdk.bean.health.BloodSugarTimeProperty
import com.mivira.sdk.bean.health.bloodsugar.ValueStateAlgorithm
import com.mivira.sdk.bean.ui.entity.BloodSugarEntity
import unnamed.ColorResIds
import androidx.core.content.ContextCompat
import unnamed.DensityUtil
import unnamed.StatusColors

/**
 * 血糖等级指示View
 */
class BloodSugarLevelView(
    context: Context,
    attributeSet: AttributeSet?,
) : View(context, attributeSet) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        paint.textSize = DensityUtil.spToPx(12f)
        paint.style = Paint.Style.FILL
        paint.strokeWidth = DensityUtil.dpToPx(2f)
    }

    var bloodSugarEntity = BloodSugarEntity()
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val halfHeight = height / 2f
        val oneEighthHeight = height / 8f
        val twoEighthHeight = height / 4f
        val fourEighthHeight = height / 2f
        val sixEighthHeight = height / 4f * 3

        // With width 900 these give 140, 400 and 700, since for example (44 - 30) / 90 * 900 =
        // 140.
        val left44 = valueToX(width, 44)
        val left70 = valueToX(width, 70)
        val left100 = valueToX(width, 100)

        paint.color = StatusColors.greenColor
        // The upper row spans from a quarter to half the height, and the lower row spans from half
        // to three quarters.
        canvas.drawRect(0f, twoEighthHeight, left44, halfHeight, paint)
        paint.color = StatusColors.blueColor
        canvas.drawRect(left44, twoEighthHeight, left70, halfHeight, paint)
        paint.color = StatusColors.orangeColor
        canvas.drawRect(left70, twoEighthHeight, width.toFloat(), halfHeight, paint)

        paint.color = StatusColors.greenColor
        canvas.drawRect(0f, fourEighthHeight, left44, sixEighthHeight, paint)
        paint.color = StatusColors.blueColor
        canvas.drawRect(left44, fourEighthHeight, left100, sixEighthHeight, paint)
        paint.color = StatusColors.orangeColor
        canvas.drawRect(left100, fourEighthHeight, width.toFloat(), sixEighthHeight, paint)

        val bloodSugarValue = bloodSugarEntity.bloodSugarValue
        // Values outside 30..120 get no marker; because the range is checked here, valueToX needs
        // no clamping.
        if (bloodSugarValue in 30..120) {
            paint.color = ContextCompat.getColor(context, ColorResIds.bloodSugarIndicator)

            val valueX = valueToX(width, bloodSugarValue)
            val timeProp = BloodSugarTimeProperty.getTimeProperty(bloodSugarEntity.timeProperty)

            // 餐前画在上半行，否则画在下半行
            val circleY: Float
            // Subtracting an eighth from the middle of the view centres the circle in the upper
            // row (3/8 of the height), and adding it centres the circle in the lower row (5/8).
            // The radius is an eighth of the height, so the circle fills the row height.
            if (ValueStateAlgorithm.beforeMeal(timeProp)) {
                circleY = halfHeight - oneEighthHeight
            } else {
                circleY = halfHeight + oneEighthHeight
            }

            canvas.drawCircle(valueX, circleY, oneEighthHeight, paint)
        }

    }

    /**
     * Linear map from 30..120 onto 0..width, with no clamping.
     */
    private fun valueToX(width: Int, value: Int): Float {
        val valuePercent = (value - 30) * 1f / (120 - 30)
        val valueX = width * valuePercent
        return valueX
    }

}
