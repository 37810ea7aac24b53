/*
 * Process-wide holder of replaceable components. Every property except reporter falls back to a
 * default object while unset, so assigning null restores the default.
 */
package unnamed

object SettingsHolder {

    var mainDispatcher: LayoutSpec? = null
        get() = field ?: DefaultLayoutSpec

    /**
     * This property has no fallback, so reads return null until it is assigned.
     */
    var reporter : PageClassRegistry? = null

    var scheduler : ComponentFactory? = null
        get() = field ?: SharedComponentFactory

    var clock : ThemeSource?=null
        get() = field ?: ThemeProvider

    var timer : IndicatorConfig?=null
        get() = field ?: TabColorProvider

    /** The avatar display settings (AppSettings.imageOptions). */
    fun settings(): ImageOptions = AppSettings.imageOptions

}
