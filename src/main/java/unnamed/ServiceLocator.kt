/*
 * A global holder of replaceable dependencies. Each property returns the value last assigned to
 * it, or a fixed default object if it has never been set. The setters accept only non-null values,
 * so once a property is assigned its default is never returned again. getAgreementConfig reads
 * timeSource on every call, so it reflects any later replacement.
 */
package unnamed

object ServiceLocator {

    var timeSource: KeyProvider get() = timeSourceField ?: ApiUrlConfig
        set(value) { timeSourceField = value }
    private var timeSourceField: KeyProvider? = null

    var networkConfig: NetworkConfig get() = networkConfigField ?: DefaultNetworkConfig
        set(value) { networkConfigField = value }
    private var networkConfigField: NetworkConfig? = null

    var userProvider: ReminderTextProvider get() = userProviderField ?: DefaultReminderNames
        set(value) { userProviderField = value }
    private var userProviderField: ReminderTextProvider? = null

    var storage: DeviceEventListener get() = storageField ?: EmptyDeviceEventListener
        set(value) { storageField = value }
    private var storageField: DeviceEventListener? = null

    var cacheProvider: DeviceRecordListener get() = cacheProviderField ?: EmptyDeviceRecordListener
        set(value) { cacheProviderField = value }
    private var cacheProviderField: DeviceRecordListener? = null


    var logger: UserSession get() = loggerField ?: AppInfo
        set(value) { loggerField = value }
    private var loggerField: UserSession? = null

    /** The agreement pages of the server in use (timeSource: apiSecret privacy, apiKey agreement). */
    fun getAgreementConfig(): AgreementConfig = AgreementConfig(timeSource.apiSecret, timeSource.apiKey)
}
