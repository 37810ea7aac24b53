/*
 * Builds an immutable stroke description. The Builder converts a width in a chosen unit to whole
 * pixels using the display metrics and keeps a colour; build never sets a dash.
 */
package unnamed

import android.content.Context
import android.util.DisplayMetrics
import android.util.TypedValue

/**
 * The outline of a [CodeGradientDrawable]: width in pixels, colour, and dash (0 dash width = solid).
 */
class StrokeConfig private constructor(
    val width: Int,
    val color: Int,
    val dashWidth: Float,
    val dashGap: Float
) {

    class Builder(context: Context) {
        private var width: Int = 0
        private var color: SolidColor? = null
        private val metrics: DisplayMetrics = context.resources.displayMetrics

        fun setStroke(width: Float, widthUnit: Int = TypedValue.COMPLEX_UNIT_DIP, color: SolidColor): Builder {
            // toInt truncates toward zero, so a converted width of 2.7 pixels becomes 2.
            this.width = DimensionUtils.toPixels(widthUnit, width, metrics).toInt()
            this.color = color
            return this
        }

        /**
         * Without setStroke, the result has width 0 and colour 0.
         */
        fun build(): StrokeConfig = StrokeConfig(width, color?.color ?: 0, 0f, 0f)

        override fun equals(other: Any?): Boolean =
            this === other || (other is Builder && width == other.width && color == other.color)

        override fun hashCode(): Int = 31 * width + (color?.hashCode() ?: 0)

        override fun toString(): String = "StrokeConfig.Builder(width=$width, color=$color)"
    }
}
