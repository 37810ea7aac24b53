/*
 * Picks the indicator drawer from the style: 2 gives round rectangles, 4 gives a worm, and any
 * other value gives dots.
 */
package unnamed

object IndicatorFactory {
    fun createIndicator(indicatorOptions: IndicatorOptions): Drawer {
        return when (indicatorOptions.style) {
            2 -> RoundRectIndicator(indicatorOptions)
            4 -> WormIndicatorDrawer(indicatorOptions)
            else -> DotIndicatorDrawer(indicatorOptions)
        }
    }
}
