/*
 * Exposes theme colors by delegating ThemeSource to DefaultConfigProvider; the six overridden
 * colors read that same object, so they return what delegation would.
 */
package unnamed

object ThemeProvider : ThemeSource by DefaultConfigProvider {
    private val colors = DefaultConfigProvider
    override val primaryColor: Int get() = colors.primaryColor
    override val secondaryColor: Int get() = colors.secondaryColor
    override val accentColor: Int get() = colors.accentColor
    override val backgroundColor: Int get() = colors.backgroundColor
    override val textColor: Int get() = colors.textColor
    override val dividerColor: Int get() = colors.dividerColor
}
