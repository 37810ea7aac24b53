/*
 * Fixed IndicatorConfig values in a single object, with a default Style.
 */
package unnamed

/**
 * The app's tab indicator colours: the grey of an unselected tab and the green of the selected
 * one, as the app's category tabs use (CategoryAdapter); no border colour.
 */
object TabColorProvider : IndicatorConfig {
    override val style: IndicatorConfig.Style = IndicatorConfig.Style()
    /**
     * These ARGB literals exceed the Int range, so Kotlin types them as Long; toInt keeps their
     * bits as a negative Int colour.
     */
    override val normalColor: Int? = 0xFF737373.toInt()
    override val selectedColor: Int? = 0xFF03B592.toInt()
    override val indicatorColor: Int? = 0xFF03B592.toInt()
    override val indicatorBorderColor: Int? = null
}
