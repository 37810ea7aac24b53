/*
 * A process-wide singleton. The companion holds the one instance, and attach fills in the
 * application. Every store is then created lazily from it on first access, so attach must run
 * before any store, context or start call. Many differently named accessors return the same
 * objects, so every caller shares one HealthDataStore, one AppDataViewModel and one
 * StockViewModel. Storage groups them into a device Session and an AppScope.
 */
package unnamed

import android.app.Application
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.util.Log
import com.jieli.bluetooth_connect.bean.ble.BleScanMessage
import androidx.lifecycle.ProcessLifecycleOwner
import com.jieli.component.ActivityManager
import com.mivira.sdk.AppLifecycleObserver

/**
 * The app-wide entry to the watch SDK. HealthApplication attaches it first thing in onCreate.
 * It holds the app-scope stores the screens share: the selected device's health data
 * (HealthDataStore), the app's saved data (AppDataViewModel: user, devices, settings), the last
 * connected device (DeviceMacStore), and the Bluetooth operations (SdkHolder).
 */
class MiviRaSdk private constructor() {

    /**
     * JvmName keeps this getter from clashing on the JVM with getApplication() below; Kotlin
     * callers still read it as application.
     */
    @get:JvmName("applicationValue")
    lateinit var application: Application
        /**
         * Only attach sets it; reading it before attach throws
         * UninitializedPropertyAccessException.
         */
        private set

    private var watchCallbacksRegistered = false

    /**
     * Keeps the application and lets ActivityManager follow the app's activities, so its top
     * activity is the one in front; registers the watch's callbacks and command receivers
     * (WatchManager2), starts the sync queue (SyncScheduler, which follows the watch from then
     * on), and follows the app going to the foreground and background
     * (AppLifecycleObserver: reconnecting the last watch, the periodic sync); when the watch
     * disconnects, the observer starts reconnecting it.
     */
    fun attach(application: Application) {
        this.application = application
        // These two lines run on every attach call; the guard below stops only the rest.
        application.registerActivityLifecycleCallbacks(ActivityManager.getInstance())
        // The watch's callbacks and receivers live as long as the process: registered once.
        if (watchCallbacksRegistered) return
        // Set before anything is registered, so a later attach returns at the guard.
        watchCallbacksRegistered = true
        WatchManager2.registerCallbacks()
        // Called for its side effect of creating the scheduler; the returned instance is not kept.
        SyncScheduler.getInstance()
        // The same observer instance is registered with the process lifecycle and is used by the
        // disconnect callback below.
        val lifecycleObserver = AppLifecycleObserver()
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
        RcspManager.getInstance().registerOnWatchCallback(object : ConnectionCallback() {
            override fun onAppConnectionChanged(device: BluetoothDevice, appConnection: ConnectResult) {
                // Only Disconnect starts reconnecting; other results are ignored here.
                if (appConnection == ConnectResult.Disconnect) lifecycleObserver.startReconnectOnDisconnect()
            }
        })
    }

    /**
     * The background side of the SDK: start() starts the foreground health service, which keeps the
     * app and the watch link running (the upgrade page starts it before a firmware upgrade).
     */
    fun getSdk(): MiviRaSdk = this

    /**
     * Needs attach first, as it reads application.
     */
    fun start() = AvatarLoader.startHealthService("MiviRaSdk", application, null)

    fun getContext(): Context = application

    fun getApplication(): Application = application

    fun application(): Application = application

    /**
     * Renamed for the same reason, against getContext() above.
     */
    @get:JvmName("contextValue")
    val context: Context
        get() = application

    /** The last connected device, which the app reconnects. */
    val deviceConfig: DeviceMacStore
        get() = DeviceMacStore

    /**
     * Created on first access from the attached application, so touching it before attach throws.
     * Every alias below returns this same instance.
     */
    private val healthData by lazy { HealthDataStore(application) }

    private val appData by lazy { AppDataViewModel(application) }

    private val stocks by lazy { StockViewModel(application) }
    /**
     * Public and lazy like the stores, built on first access.
     */
    val versionInfo by lazy { HealthHttpViewModel(application) }

    /** Health data (steps, heart rate, battery, ...) of the selected device. */
    fun getHealthDataStore(): HealthDataStore = healthData

    fun healthDataStore(): HealthDataStore = healthData

    fun getHealthManager(): HealthDataStore = healthData

    fun getDeviceStateStore(): HealthDataStore = healthData

    fun getDataManager(): HealthDataStore = healthData

    /**
     * Renamed getter, which would otherwise clash with getHealthDataStore() above.
     */
    @get:JvmName("healthDataStoreValue")
    val healthDataStore: HealthDataStore
        get() = healthData

    val healthDataViewModel: HealthDataStore
        get() = healthData

    /** The app's saved data: user info, connected and deleted devices, settings. */
    fun deviceStore(): AppDataViewModel = appData

    fun getHealthStore(): AppDataViewModel = appData

    fun userCache(): AppDataViewModel = appData

    fun getDataViewModel(): AppDataViewModel = appData

    val userProvider: AppDataViewModel
        get() = appData

    val settingsStore: AppDataViewModel
        get() = appData

    /** The stocks shown on the watch. */
    fun getStockViewModel(): StockViewModel = stocks

    /**
     * Renamed getter, against getStockViewModel() above.
     */
    @get:JvmName("stockViewModelValue")
    val stockViewModel: StockViewModel
        get() = stocks

    /** BLE scan and connection. */
    fun getBluetoothOperation(): SdkHolder.Ble = SdkHolder.getInstance().getBluetoothOperation()

    /** Connects the device found by a scan (or known by its address). */
    fun connectBleDevice(device: BluetoothDevice, message: BleScanMessage?) {
        // Logs the edr address, or null when no scan message is given; the connection itself uses
        // only device.
        Logger.tag("MiviRaSdk").log(Log.DEBUG, "connectBleDevice : ${device.address} : edr = ${message?.edrAddr}")
        SdkHolder.getInstance().ble.connectBLEDevice(device)
    }

    /** The app-scope stores, by the scope they belong to. */
    class Storage internal constructor(private val sdk: MiviRaSdk) {
        /**
         * Each call wraps the same store in a new Session.
         */
        fun session(): Session = Session(sdk.healthData)

        fun appComponent(): AppScope = AppScope(sdk.appData)
    }

    /** What belongs to the device in use: its health data and selection. */
    class Session internal constructor(val healthStore: HealthDataStore)

    /** What belongs to the app: its saved data. */
    class AppScope internal constructor(private val appData: AppDataViewModel) {
        fun getAppDataViewModel(): AppDataViewModel = appData
    }

    companion object {
        /**
         * The one instance, created with the class; the private constructor keeps other instances
         * from being made.
         */
        private val sdk = MiviRaSdk()

        @JvmStatic
        fun getInstance(): MiviRaSdk = sdk

        @JvmStatic
        fun instance(): MiviRaSdk = sdk

        /**
         * Renamed getter against getInstance(); all of these companion accessors return sdk.
         */
        @JvmStatic
        @get:JvmName("instanceValue")
        val instance: MiviRaSdk
            get() = sdk

        @JvmStatic
        fun getComponent(): MiviRaSdk = sdk

        @JvmStatic
        val nesComponent: MiviRaSdk
            get() = sdk

        @JvmStatic
        val app: MiviRaSdk
            get() = sdk

        /**
         * Created on first access, wrapping the same sdk.
         */
        @JvmStatic
        val storage: Storage by lazy { Storage(sdk) }
    }
}
