/*
 * Holds the app's settings entries as mutable fields that must be set before they are read; the
 * two nullable entries pass straight through to SettingsHolder.
 */
package unnamed

/**
 * The app's settings entries, registered by HealthApplication. The page registry and the tab
 * colours are kept in SettingsHolder, so both objects see the same entries.
 */
object AppSettings {

    /**
     * Kept in SettingsHolder's timer field; null until something sets it.
     */
    var tabColorProvider: IndicatorConfig?
        get() = SettingsHolder.timer
        set(value) { SettingsHolder.timer = value }

    var reporter: PageClassRegistry?
        get() = SettingsHolder.reporter
        set(value) { SettingsHolder.reporter = value }

    /**
     * Reading any lateinit entry before HealthApplication sets it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appConfig: AppConfigSource

    lateinit var localeProvider: LocaleChangeListener

    lateinit var settingsProvider: SettingsSource

    /** Avatar display: the default avatar stands in for a missing one. */
    val imageOptions: ImageOptions = ImageOptions(DrawableRes2.defaultAvatar)

    /** The app config, under the names its readers use. */
    val config: AppConfigSource get() = appConfig
    /**
     * Returns the same object as config, for callers that use this name.
     */
    fun getControllerFactory(): AppConfigSource = appConfig

    fun instance(): AppSettings = this

    fun settings(): SettingsSource = settingsProvider

    /** The page set of the selected device type; null while no type is selected. */
    var deviceType: DevicePageSet? = null

    /**
     * Null until a page set has been assigned to deviceType.
     */
    fun currentDeviceType(): DevicePageSet? = deviceType
}
