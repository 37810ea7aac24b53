/*
 * Supplies fixed theme resource ids for each ThemeSource slot; title and icon share the primary
 * resource, and subtitle uses the secondary one.
 */
package unnamed

object DefaultConfigProvider: ThemeSource {
    override fun titleRes(): Int {
        return ThemeRes.primary
    }

    override fun iconRes(): Int {
        return ThemeRes.primary
    }

    override fun backgroundRes(): Int {
        return ThemeRes.background
    }

    override fun dividerRes(): Int {
        return ThemeRes.divider
    }

    override fun subtitleRes(): Int {
        return ThemeRes.secondary
    }

    override fun accentRes(): Int {
        return ThemeRes.accent
    }

}
