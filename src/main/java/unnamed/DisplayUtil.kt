package unnamed

/**
 * Screen measures in whole pixels for view sizes and paddings.
 */
object DisplayUtil {

    /** dp to the nearest whole pixel on this screen (see DensityUtil). */
    @JvmStatic
    fun dpToPx(dp: Float): Int = Math.round(DensityUtil.dpToPx(dp))
}
