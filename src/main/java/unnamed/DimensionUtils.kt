/*
 * Thin wrappers over TypedValue.applyDimension that take caller-supplied metrics.
 */
package unnamed

import android.util.DisplayMetrics
import android.util.TypedValue

/**
 * Converts a size given in a TypedValue unit (COMPLEX_UNIT_PX, COMPLEX_UNIT_DIP, ...) to pixels.
 */
object DimensionUtils {

    fun toPixels(unit: Int, value: Float, metrics: DisplayMetrics): Float =
        TypedValue.applyDimension(unit, value, metrics)

    /**
     * toInt truncates toward zero, so 10.8 pixels become 10.
     */
    fun toPixels(unit: Int, value: Int, metrics: DisplayMetrics): Int =
        TypedValue.applyDimension(unit, value.toFloat(), metrics).toInt()
}
