/*
 * Mutable colour resource ids as static fields; colorPrimary starts as the same resource as
 * ColorIds.primary_color, but the two fields are set independently.
 */
package unnamed

/**
 * Colour resource ids of the home page and the health level views.
 * The fields are not final, like those of the other id holders.
 */
object ColorResIds {
    @JvmField var bloodPressureBar = R.color.blood_pressure_bar
    @JvmField var bloodSugarIndicator = R.color.blood_sugar_indicator
    @JvmField var colorAlert = R.color.color_alert
    @JvmField var colorPrimary = R.color.primary_color
    @JvmField var heartRateArrow = R.color.heart_rate_arrow
}
