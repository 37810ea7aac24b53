/*
 * Two style ids, exposed to Java as plain mutable static fields.
 */
package unnamed

/**
 * Style resource ids of the home page.
 * The fields are not final, like those of the other id holders.
 */
object ThemeResIds {
    @JvmField var textAppearance = R.style.bottom_nav_text_appearance
    @JvmField var themeDefault = R.style.theme_default
}
