/*
 * Groups five colour ids. As @JvmField vars, Java sees them as plain static fields, and any code
 * may swap an id at runtime.
 */
package unnamed

/**
 * Colour resource ids of the default theme provider.
 * The fields are not final, like those of the other id holders.
 */
object ThemeRes {
    @JvmField var accent = R.color.theme_accent
    @JvmField var background = R.color.theme_background
    @JvmField var divider = R.color.divider
    @JvmField var primary = R.color.primary_color
    @JvmField var secondary = R.color.theme_secondary
}
