package unnamed

/**
 * Declares an indicator style and four nullable colours for implementers to supply.
 */
interface IndicatorConfig {

    val style: Style

    val normalColor: Int?
    val selectedColor: Int?
    val indicatorColor: Int?
    val indicatorBorderColor: Int?

    class Style
}
