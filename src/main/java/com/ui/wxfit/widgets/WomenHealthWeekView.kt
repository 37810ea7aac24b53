/*
 * Draws seven equal cells in one row, with column 0 on Monday. setWeekPhase copies the given list
 * and calls invalidate. onDraw recomputes the sizes from the current width and height on each
 * pass, so nothing has to be measured ahead of time.
 */
package com.ui.wxfit.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.mivira.sdk.bean.health.womenhealth.MenstruationPhase
import java.util.Calendar
import unnamed.DensityUtil

/**
 * 本周七天（周一到周日）的女性健康阶段，每天一个圆点，颜色表示阶段，今天加一圈描边
 */
class WomenHealthWeekView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val phases = ArrayList<MenstruationPhase>()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * phases holds the days from Monday on; days past its end are drawn as empty dots.
     */
    fun setWeekPhase(phases: List<MenstruationPhase>) {
        this.phases.clear()
        this.phases.addAll(phases)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cellWidth = width / 7f
        // The radius fits the smaller of the cell width and the view height, less a 4 dp margin.
        // For example, a view 700 px wide and 80 px high gives 100 px cells and a radius of 40 px
        // minus the margin.
        val radius = minOf(cellWidth, height.toFloat()) / 2f - DensityUtil.dpToPx(4f)
        // Drawing is skipped when the view is too small to give a positive radius.
        if (radius <= 0f) return
        val cy = height / 2f
        // Calendar counts Sunday as 1; the row starts on Monday, so Monday is column 0.
        val today = (Calendar.getInstance()[Calendar.DAY_OF_WEEK] + 5) % 7
        for (i in 0 until 7) {
            val cx = cellWidth * i + cellWidth / 2f
            // Style and colour are set again for every day because the paint is shared, and the
            // ring for today leaves it in stroke mode with white.
            paint.style = Paint.Style.FILL
            // getOrNull avoids an index error when the list is short, and any entries after the
            // seventh are never drawn.
            paint.color = colorOf(phases.getOrNull(i))
            canvas.drawCircle(cx, cy, radius, paint)
            // today is 0 on Monday, since (2+5)%7 = 0, and 6 on Sunday, since (1+5)%7 = 6, which
            // matches the column index i.
            if (i == today) {
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = DensityUtil.dpToPx(2f)
                paint.color = Color.WHITE
                // The ring's radius is reduced by the stroke width so that the stroke, which is
                // centred on the path, stays inside the filled circle.
                canvas.drawCircle(cx, cy, radius - paint.strokeWidth, paint)
            }
        }
    }

    /**
     * The when covers every phase plus null with no else branch. Adding a phase to
     * MenstruationPhase therefore stops this from compiling until that phase is given a colour.
     */
    private fun colorOf(phase: MenstruationPhase?): Int = when (phase) {
        MenstruationPhase.Menstrual -> Color.parseColor("#F45B7A")
        MenstruationPhase.Ovulation -> Color.parseColor("#A77BF3")
        MenstruationPhase.Safety -> Color.parseColor("#5CC98B")
        null -> Color.parseColor("#E0E0E0")
    }
}
