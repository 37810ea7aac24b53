/*
 * Geometry helpers for a slider indicator: the center X of each slider and dp-to-pixel conversion.
 */
package unnamed

import android.content.res.Resources

object IndicatorUtils {
    fun getIndicatorCenterX(
        indicatorOptions: IndicatorOptions,
        length: Float,
        index: Int
    ): Float {
        // With length 10, width 10, gap 4 and index 2, this gives 5 + 28 = 33.
        return getHalfWidth(length) +
                ((indicatorOptions.normalSliderWidth + indicatorOptions.sliderGap) * index)
    }

    fun getHalfWidth(length: Float): Float {
        return length / 2
    }

    @JvmStatic
    fun dp2px(dpVal: Float): Int {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel; it uses the
        // system display density.
        return (dpVal * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }
}
