/*
 * Shared base of the page-indicator drawers: subclasses measure with getPreferredWidth and paint
 * with draw, using the shared options, paint and evaluator.
 */
package unnamed

import android.animation.ArgbEvaluator
import android.graphics.Canvas
import android.graphics.Paint

/**
 * Base of the page-indicator drawers: the options, a shared paint and colour evaluator, and the
 * larger and smaller of the two dot widths.
 */
abstract class IndicatorDrawer(val indicatorOptions: IndicatorOptions) {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val argbEvaluator: ArgbEvaluator? = ArgbEvaluator()

    /**
     * Read afresh each time, so it tracks option changes: widths of 8 and 16 give 16 here and 8
     * for minWidth.
     */
    val maxWidth: Float
        get() = maxOf(indicatorOptions.normalSliderWidth, indicatorOptions.checkedSliderWidth)

    val minWidth: Float
        get() = minOf(indicatorOptions.normalSliderWidth, indicatorOptions.checkedSliderWidth)

    abstract fun getPreferredWidth(): Int

    abstract fun draw(canvas: Canvas)
}
