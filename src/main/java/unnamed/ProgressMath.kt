/*
 * Half values round up (2.5 gives 3); NaN throws.
 */
package unnamed

import kotlin.math.roundToInt

/** Progress and size values rounded to whole numbers for display. */
object ProgressMath {
    fun roundToInt(value: Float): Int = value.roundToInt()
}
