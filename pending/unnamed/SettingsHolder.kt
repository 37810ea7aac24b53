package unnamed

object SettingsHolder {

    /**
     * Each getter falls back to its default while unset; reporter has no default.
     */
    var mainDispatcher: LayoutSpec? = null
        get() = field ?: DefaultLayoutSpec

    var reporter : PageClassRegistry? = null

    var scheduler : ComponentFactory? = null
        get() = field ?: SharedComponentFactory

    var clock : ThemeSource?=null
        get() = field ?: ThemePalette

    var timer : IndicatorConfig?=null
        get() = field ?: DefaultIndicatorConfig

}
