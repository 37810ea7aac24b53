package unnamed

object SettingsHolder {

    /**
     * Each getter falls back to its default while unset; reporter has no default.
     */
    var mainDispatcher: LayoutSpec? = null
        get() = field ?: return DefaultLayoutSpec

    var reporter : PageClassRegistry? = null

    var scheduler : ComponentFactory? = null
        get() = field ?: return SharedComponentFactory

    var clock : ThemeSource?=null
        get() = field ?: return ThemePalette

    var timer : IndicatorConfig?=null
        get() = field ?: return DefaultIndicatorConfig

}
