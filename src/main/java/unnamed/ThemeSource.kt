/*
 * An implementer supplies the six part resources and gets the palette properties from default
 * getters.
 */
package unnamed

/**
 * The app theme's colours, as colour resource ids: the resource of each part (title, icon,
 * background, divider, subtitle, accent), and the same colours under the palette's names
 * (primary, secondary, accent, background, text, divider). The theme colour is the primary one.
 */
interface ThemeSource {
    fun titleRes(): Int
    fun iconRes(): Int
    fun backgroundRes(): Int
    fun dividerRes(): Int
    fun subtitleRes(): Int
    fun accentRes(): Int

    /**
     * Overriding titleRes also changes primaryColor and themeColorRes. iconRes has no palette
     * name.
     */
    val primaryColor: Int get() = titleRes()
    val secondaryColor: Int get() = subtitleRes()
    val accentColor: Int get() = accentRes()
    val backgroundColor: Int get() = backgroundRes()
    /**
     * The only palette colour not taken from a part: it is R.color.text_normal unless an
     * implementer overrides it.
     */
    val textColor: Int get() = R.color.text_normal
    val dividerColor: Int get() = dividerRes()

    fun themeColorRes(): Int = primaryColor
}
