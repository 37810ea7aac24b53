/*
 * Runs a firmware upgrade for a watch and its network (4G) module. It tracks Bluetooth link and
 * watch-system readiness to decide when upgrading is allowed, asks both modules for new versions,
 * downloads the chosen file, and passes it to either a watch OTA runner or a network OTA
 * controller. otaPrepare is the one entry point that moves a state machine kept in stateLiveData:
 * Idle leads to Prepare through checkNewVersion, then to Download, then to Upgrade, and a finished
 * download calls otaPrepare again. One shared prepareState object carries both modules' configs,
 * and reportError ends a run by posting a failure event and reporting through upgradeNotifier.
 * Callbacks and receivers registered in init are removed in onCleared.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.jieli.jl_bt_ota.impl.BluetoothOTAManager
import com.jieli.jl_bt_ota.interfaces.BtEventCallback
import com.jieli.jl_rcsp.impl.NetworkOpImpl
import com.jieli.jl_rcsp.model.device.DeviceInfo
import com.mivira.sdk.bean.upgrade.UpgradeConfig
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * serialNumber and macAddress are used to look up device records, to query upgrade configs and to
 * tag upgrade reports.
 */
class UpgradeViewModel(
    private val serialNumber: String,
    private val macAddress: String
) : DeviceViewModel() {

    companion object {
        /**
         * Posted to batteryLiveData when no battery reply arrives within the request window, so
         * observers can tell the level is unknown.
         */
        const val DEFAULT_BATTERY_LEVEL = -1
        /**
         * On a Bluetooth connect, a stored battery level in 1..<30 counts as low; for example 25
         * is low, while 30 and 0 are not.
         */
        private const val LOW_POWER_THRESHOLD = 30
    }

    /**
     * A factory is needed because the view model takes constructor arguments; it builds only
     * UpgradeViewModel.
     */
    class Factory(private val sn: String, private val mac: String) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass == UpgradeViewModel::class.java) {
                @Suppress("UNCHECKED_CAST")
                return UpgradeViewModel(sn, mac) as T
            }
            // Any other class is handed to the interface's default create.
            return super.create(modelClass)
        }
    }

    private val application = AppConfig.getInstance().application
    private val bluetoothManager = BluetoothOTAManager(application)
    private val networkOp = NetworkOpImpl.instance(watchManager)
    /**
     * A single mutable instance. checkNewVersion fills it, cancelUpgrade switches its module, and
     * the Upgrade branch reads it for the notifier. Reposting it gives observers the same object
     * each time.
     */
    private val prepareState = OtaStatus.Prepare(OtaDeviceType.None, null, null)
    /**
     * The current step of the upgrade flow; otaPrepare treats null as Idle.
     */
    val stateLiveData = MutableLiveData<OtaStatus>()
    /**
     * True only while both isBtOK and isInitWatchOK are true.
     */
    val upgradeEnabledLiveData = MutableLiveData<Boolean>()
    /**
     * Holds the network module's version string, or an empty string when none is found.
     */
    private val firmwareVersionLiveData = MutableLiveData<String>()

    private var isBtOK = false
    private var isInitWatchOK = false
    /**
     * A partial wake lock created in init, acquired by otaPrepare for up to 30 minutes and
     * released in onCleared.
     */
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * Runs on the main looper. It schedules the battery timeout and is passed to
     * UpgradeViewModel2. Posted Runnables still run because a message's own callback takes
     * precedence over the Handler.Callback.
     */
    private val handler = Handler(Looper.getMainLooper()) { true }
    private val upgradeNotifier = OtaReporter()
    private var networkOtaController: NetworkOtaController? = null
    private var upgradeViewModel: UpgradeViewModel2? = null
    var upgradeOption: BluetoothOTAManager.BluetoothOTAConfigure? = null
    /**
     * Stays 0 until a firmware version reply arrives; a version check started earlier sends 0.
     */
    private var firmwareVersion = 0
    val firmwareVersionTextLiveData = MutableLiveData("")

    /**
     * Posted for 3000 ms by requestBattery and cancelled by batteryReceiver when a reply arrives;
     * it also unregisters the receiver so a late reply is not handled.
     */
    private val batteryTimeoutRunnable = Runnable {
        batteryLiveData.postValue(DEFAULT_BATTERY_LEVEL)
        OtaHelper.logTag.log(Log.INFO, "BatteryReceiver 电量 获取超时")
        unregisterBatteryReceiver()
    }

    val batteryLiveData = MutableLiveData<Int>()
    /**
     * Only a non-OK app connection clears watch readiness. A mandatory-upgrade or
     * unfinished-resource event marks the watch ready even when no successful system init was
     * reported.
     */
    private val mOnWatchSystemCallback = object : ConnectionCallback() {
        override fun onAppConnectionChanged(device: BluetoothDevice, appConnection: ConnectResult) {
            if (appConnection != ConnectResult.OK) {
                OtaHelper.logTag.log(Log.INFO, "onConnectStateChange setInitWatchOK() : false")
                updateWatchReady(ready = false)
            }
        }

        override fun onMandatoryUpgrade(device: BluetoothDevice) {
            OtaHelper.logTag.log(Log.INFO, "onMandatoryUpgrade setInitWatchOK() : true")
            updateWatchReady(ready = true)
        }

        override fun onResourceUpdateUnfinished(device: BluetoothDevice) {
            OtaHelper.logTag.log(Log.INFO, "onResourceUpdateUnfinished setInitWatchOK() : true")
            updateWatchReady(ready = true)
        }

        override fun onWatchSystemInit(code: Int) {
            // Only code 0 counts as a successful watch system init.
            val flag = code == 0
            OtaHelper.logTag.log(Log.INFO, "onWatchSystemInit setInitWatchOK() : $flag")
            updateWatchReady(ready = flag)
        }
    }
    private val mBtEventCallback = object : BtEventCallback() {
        override fun onConnection(device: BluetoothDevice?, status: Int) {
            device?.let {
                when (ConnectResult.fromCode(status)) {
                    ConnectResult.OK -> {
                        val battery = RecordStore.getBattery(it)
                        // The level comes from stored records, not from a fresh request.
                        val batteryAbort = battery in 1..<LOW_POWER_THRESHOLD
                        OtaHelper.logTag.log(
                            Log.INFO,
                            "mBtEventCallback setInitWatchOK() : true, battery = $battery, batteryAbort = $batteryAbort"
                        )
                        // With a low battery and an empty serial number, readiness is not set and
                        // the level is posted so the UI can show it. With a non-empty serial
                        // number, low battery does not block readiness.
                        if (batteryAbort && serialNumber.isEmpty()) {
                            batteryLiveData.postValue(battery)
                            return@let
                        }
                        updateBtReady(ready = true)
                    }

                    ConnectResult.Disconnect -> {
                        // A disconnect while bluetoothManager reports OTA in progress leaves
                        // isBtOK unchanged.
                        if (!isOta()) {
                            OtaHelper.logTag.log(Log.INFO, "mBtEventCallback setInitWatchOK() : false")
                            updateBtReady(ready = false)
                        }
                    }

                    else -> {
                    }
                }
            } ?: return
        }
    }

    private val firmwareVersionReceiver: FirmwareVersionCmd = object : FirmwareVersionCmd() {
        override fun onFirmwareVersion(version: Int, versionText: String) {
            // Kept so checkNewVersion can send the current numeric version with its query.
            firmwareVersion = version
            firmwareVersionTextLiveData.postValue(versionText)
            OtaHelper.logTag.log(Log.INFO, "FirmwareVersionReceiver 版本号 : $version : $versionText")
        }
    }
    /**
     * Each reply cancels the timeout, posts the level and unregisters the receiver, so
     * requestBattery has to register it again for the next request.
     */
    private val batteryReceiver: BatteryReportCmd = object : BatteryReportCmd() {
        override fun onBatteryLevel(device: BluetoothDevice, level: Int) {
            handler.removeCallbacks(batteryTimeoutRunnable)
            batteryLiveData.postValue(level)
            OtaHelper.logTag.log(Log.INFO, "BatteryReceiver 电量 : $level")
            unregisterBatteryReceiver()
        }
    }

    /**
     * The SDK is started and the callbacks are registered before any connection or command events
     * can be handled here.
     */
    init {
        setDeviceIdentify()
        WatchManager2.watchOnline = true
        AppComponent.getInstance().getSdk().start()
        watchManager.registerOnWatchCallback(mOnWatchSystemCallback)
        bluetoothManager.registerBluetoothCallback(mBtEventCallback)
        CustomCmdDispatcher.registerReceiver(firmwareVersionReceiver)
        CustomCmdDispatcher.registerReceiver(batteryReceiver)
        // The safe cast leaves wakeLock null if the power service is not available.
        wakeLock =
            (application.getSystemService(Context.POWER_SERVICE) as? PowerManager)?.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                application.packageName + ":OTA"
            )
    }

    /**
     * If no record exists for the MAC, the model and version are reported as empty strings.
     */
    fun setDeviceIdentify() {
        OtaHelper.logTag.log(
            Log.ERROR,
            "setDeviceIdentify sn = $serialNumber, mac = $macAddress"
        )
        val deviceRecord = DeviceRecordManager.getRecordByMac(macAddress)
        val model = deviceRecord?.device?.deviceType.orEmpty()
        val version = deviceRecord?.device?.firmwareVersion.orEmpty()
        upgradeNotifier.setDeviceInfo(macAddress, serialNumber, model, version)
    }

    fun requestBattery() {
        // Removing any pending timeout first means a repeated call starts a fresh 3-second window.
        handler.removeCallbacks(batteryTimeoutRunnable)
        CustomCmdDispatcher.registerReceiver(batteryReceiver)
        WatchManager.getInstance().sendRcspCommand(
            BatteryReportCmd.build(),
            CommandLabel("手表电量")
        )
        handler.postDelayed(batteryTimeoutRunnable, 3000)
    }

    /**
     * The firmware reply arrives later through firmwareVersionReceiver, while the network module
     * version is read right away; setting value requires the main thread.
     */
    fun requestFirmwareVersion() {
        WatchManager.getInstance().sendRcspCommand(
            FirmwareVersionCmd.create(),
            CommandLabel("固件版本")
        )
        val networkVersion = watchManager.connectedDevice.let {
            OtaHelper.getNetworkModuleVersion(watchManager, it)
        }
        firmwareVersionLiveData.value = networkVersion.orEmpty()
    }

    /**
     * Clears the upgrading flag on every call. If the state is already an OtaEvent it stops there,
     * so only the first failure is posted and reported through finishOta. It writes value, so it
     * must be called on the main thread.
     */
    private fun reportError(status: Int, errorMsg: String?, code64: OtaCode) {
        watchManager.isUpgrading = false
        val msg = ErrorMessageMapper.getErrorMessage(status, errorMsg)
        OtaHelper.logTag.log(
            Log.ERROR,
            "-onOtaFailed- code : $status, msg : $errorMsg : $msg"
        )
        val currentState = stateLiveData.value
        if (currentState is OtaStatus.OtaEvent) {
            return
        }
        stateLiveData.value = OtaStatus.OtaEvent(
            OtaDeviceType.None,
            OtaNetworkType.Ready,
            Result2.Failure(status, msg),
            code64
        )
        finishOta(false, msg)
    }

    private fun updateWatchReady(ready: Boolean) {
        // Acts only on a change, so repeated events with the same readiness do not post again.
        if (isInitWatchOK != ready) {
            isInitWatchOK = ready
            updateUpgradeEnabled()
        }
    }

    private fun updateBtReady(ready: Boolean) {
        if (isBtOK != ready) {
            isBtOK = ready
            updateUpgradeEnabled()
        }
    }

    fun updateUpgradeEnabled() {
        // postValue lets the Bluetooth and watch callbacks call this from any thread.
        upgradeEnabledLiveData.postValue(isBtOK && isInitWatchOK)
    }

    private fun reportTimeoutError() {
        // Code 4114 with the disconnected message is used for every missing-device case here.
        reportError(4114, application.getString(StringRes.device_disconnected_tip), OtaCode.DEFAULT)
    }

    fun getDeviceInfo(): DeviceInfo? {
        return watchManager.getDeviceInfo(watchManager.connectedDevice)
    }

    fun isOta(): Boolean {
        return bluetoothManager.isOTA
    }

    fun isNetworkOta(): Boolean {
        return networkOp.isNetworkOTA
    }

    /**
     * Looks up the record by serial number first, then by MAC. A stored level of 50 or more is
     * posted directly; for example 60 is posted, while 40 or a missing record sends a live
     * request.
     */
    fun refreshBatteryLevel() {
        var record =
            DeviceRecordManager.getRecordBySn(serialNumber)
        if (record == null) {
            record = DeviceRecordManager.getRecordByMac(macAddress)
        }
        if (record != null && record.battery >= 50) {
            batteryLiveData.postValue(record.battery)
            return
        }
        requestBattery()
    }

    /**
     * 准备升级时调用
     * 告知应用此时进入OTA流程
     * 先获取手表和4G模块升级文件信息，接口
     * 无需升级则提示无需升级
     * 需要升级则下载升级文件
     * 开始升级流程
     */
    fun otaPrepare() {
        // Having no connected device is reported as a disconnect error rather than ignored.
        if (watchManager.connectedDevice == null) {
            OtaHelper.logTag.log(Log.ERROR, "-otaPrepare- param error")
            reportTimeoutError()
            return
        }
        // A running watch OTA or network OTA blocks any new step.
        if (isOta()) {
            OtaHelper.logTag.log(Log.ERROR, "-otaPrepare- dev is in ota.")
            return
        }
        if (isNetworkOta()) {
            OtaHelper.logTag.log(Log.ERROR, "-otaPrepare- network is in ota.")
            return
        }
        // Acquired only if not already held, so repeated calls do not stack holds; the timeout
        // releases it after 30 minutes even if onCleared never runs.
        wakeLock?.let { lock ->
            if (!lock.isHeld) lock.acquire(30 * 60 * 1000L)
        }
        var state = stateLiveData.value
        if (state == null) state = OtaStatus.Idle(TaskResult.None)
        when (state) {
            // 检查新版本信息
            is OtaStatus.Idle -> {
                Logger.withTag("Debug4G").log(Log.DEBUG, "开始进入OTA流程")
                checkNewVersion()
            }
            //下载固件或4G模块升级文件
            is OtaStatus.Prepare -> {
                // Set before the download starts; reportError and release clear it.
                watchManager.isUpgrading = true
                val upgradeConfig = when (state.otaModule) {
                    OtaDeviceType.Watch -> {
                        state.watch
                    }

                    OtaDeviceType.Network -> {
                        state.network
                    }

                    else -> null
                }
                // A null result means no download starts and the state stays Prepare.
                val downloadParams = OtaHelper
                    .buildUpgradeFile(application, serialNumber, macAddress, state.otaModule, upgradeConfig)
                Logger.withTag("Debug4G").log(
                    Log.DEBUG, "downloadParams : $downloadParams"
                )
                downloadParams?.let {
                    startDownload(it)
                }
            }
            //下载中
            is OtaStatus.Download -> {}
            //此时控制升级
            is OtaStatus.Upgrade -> {
                // The version and URL come from the shared prepareState for its current module,
                // not from the Upgrade state itself.
                val upgradeParam = resolveUpgradeConfig(prepareState)
                if (upgradeParam != null) {
                    upgradeNotifier.start(upgradeParam.getApkVersion(), upgradeParam.getApkUrl())
                }
                when (state.otaModule) {
                    OtaDeviceType.Watch -> {
                        startWatchOta(state.otaFilePath)
                    }

                    OtaDeviceType.Network -> {
                        startNetworkOta(state.otaFilePath)
                    }

                    else -> {}
                }
            }

            is OtaStatus.OtaState, is OtaStatus.OtaProgress -> {
                //屏蔽进度及状态事件
            }

            is OtaStatus.OtaEvent -> {}

            else -> {}
        }
    }



    /**
     * Runs both version queries at the same time in viewModelScope and waits for both. If either
     * fails, an HTTP error is reported with status -1. If both find nothing, the state becomes
     * Idle with Success. When both modules have an update, the watch goes first and the network
     * config stays in prepareState for cancelUpgrade.
     */
    private fun checkNewVersion() {
        Logger.withTag("Debug4G").log(Log.DEBUG, "检查版本信息")
        viewModelScope.launch {
            val watchDef = async {
                OtaHelper.queryFirmwareUpgradeConfig(firmwareVersion, serialNumber, macAddress)
            }
            val networkDef = async {
                OtaHelper.query4gUpgradeConfig(watchManager, watchManager.connectedDevice, serialNumber)
            }
            val firmResult = watchDef.await()
            val networkResult = networkDef.await()
            Logger.withTag("Debug4G").log(Log.DEBUG, "固件模块升级信息 : $firmResult")
            Logger.withTag("Debug4G").log(Log.DEBUG, "4G模块升级信息 : $networkResult")
            if (firmResult.isFailure || networkResult.isFailure) {
                OtaHelper.logTag.log(Log.ERROR, "checkNewVersion failed by http")
                val msg = application.getString(StringRes.http_failure_tip)
                reportError(-1, msg, OtaCode.DEFAULT)
                return@launch
            }
            val firmware = firmResult.getOrNull()
            val network = networkResult.getOrNull()
            if (firmware == null && network == null) {
                stateLiveData.value = OtaStatus.Idle(TaskResult.Success)
                return@launch
            }
            // The device may have dropped while the queries ran, so it is checked again before
            // moving to Prepare.
            if (getDeviceInfo() == null) {
                reportTimeoutError()
                return@launch
            }
            prepareState.watch = firmware
            prepareState.network = network
            prepareState.otaModule = if (firmware != null) OtaDeviceType.Watch else OtaDeviceType.Network
            stateLiveData.value = prepareState
        }
    }

    /**
     * Sets a Download state at 0 and updates that same object's progress, assigning it again so
     * observers are notified. Progress is applied only while the state is still Download. On
     * success it moves to Upgrade and calls otaPrepare, which then starts the OTA for that module.
     */
    fun startDownload(downloadParams: OtaFile) {
        val deviceType = downloadParams.deviceType
        stateLiveData.value = OtaStatus.Download(
            deviceType,
            0f
        )
        OtaHelper.downloadFile(
            application,
            downloadParams.url,
            downloadParams.fileName,
            downloadParams.md5,
            downloadParams.dir,
            object : OtaHelper.DownloadListener {
                override fun onProgress(currentBytes: Long, totalBytes: Long, progress: Int) {
                    val now = stateLiveData.value
                    (now as? OtaStatus.Download)?.let {
                        it.progress = progress.toFloat()
                        stateLiveData.value = it
                    }
                }

                override fun onSuccess(filePath: String) {
                    stateLiveData.value = OtaStatus.Upgrade(
                        deviceType,
                        filePath
                    )
                    otaPrepare()
                }

                override fun onError(errorCode: Int, message: String?) {
                    // Error 4113 is replaced by the localized download failure text; other errors
                    // keep their own message.
                    val final = if (errorCode == 4113) {
                        application.getString(StringRes.download_failure_tip)
                    } else {
                        message
                    }
                    reportError(errorCode, final, OtaCode.DEFAULT)
                }
            }
        )
    }

    /**
     * Returns the config of the selected module; None gives null.
     */
    fun resolveUpgradeConfig(prepareStep: OtaStatus.Prepare): UpgradeConfig? {
        val upgradeParam = when (prepareStep.otaModule) {
            OtaDeviceType.Watch -> {
                prepareStep.watch
            }

            OtaDeviceType.Network -> {
                prepareStep.network
            }

            OtaDeviceType.None -> {
                null
            }
        }
        return upgradeParam
    }

    private fun unregisterBatteryReceiver() {
        CustomCmdDispatcher.unregisterReceiver(batteryReceiver)
    }


    /**
     * For example 1025 gives true, 1024 gives false, and 16392 and 20484 are excluded.
     */
    fun isUpgradeCode(code: Int): Boolean {
        return code > 1024 && code != 16392 && code != 20484
    }

    /**
     * Records the result and message, then sends the report; reportError and the watch runner's
     * finish callback both end here.
     */
    private fun finishOta(result: Boolean, msg: String) {
        upgradeNotifier.finish(result, msg)
        upgradeNotifier.report()
    }

    /**
     * Each module event is posted straight to stateLiveData, and errors go through reportError
     * tagged NETWORK. Each call replaces the stored controller.
     */
    private fun startNetworkOta(filePath: String) {
        val networkOtaFeedback = object : NetworkOtaController.OtaListener {
            override fun onStop2(otaState: OtaStatus.OtaEvent) {
                stateLiveData.value = otaState
            }

            override fun onProgress2(working: OtaStatus.OtaProgress) {
                stateLiveData.value = working
            }

            override fun onCancel2(otaState: OtaStatus.OtaEvent) {
                stateLiveData.value = otaState
            }

            override fun onStart2(otaState: OtaStatus.OtaState) {
                stateLiveData.value = otaState
            }

            override fun onError(code: Int, message: String?) {
                reportError(code, message, OtaCode.NETWORK)
            }
        }
        // 1. 正确创建 NetworkOtaController 的实例
        networkOtaController = NetworkOtaController(
            watchManager,
            networkOp,
            watchManager.connectedDevice,
            networkOtaFeedback
        )
        // 2. 再调用该实例的 startOta 方法
        networkOtaController?.startOta(filePath)
    }

    /**
     * Guards come before anything is built: an OTA already running returns silently, a null path
     * reports 4097, and a missing device reports 4114.
     */
    fun startWatchOta(filePath: String?) {
        val tag = OtaHelper.logTag
        tag.log(Log.INFO, "startOTA, filePath = $filePath")
        if (isOta()) {
            tag.log(Log.ERROR, "正在进行OTA升级, 不能重复执行")
            return
        }
        if (filePath == null) {
            reportError(4097, "File path is null.", OtaCode.DEFAULT)
            return
        }
        val device = getDeviceInfo()
        if (device == null) {
            reportError(4114, "Device not Connected.", OtaCode.DEFAULT)
            return
        }
        upgradeViewModel = UpgradeViewModel2(watchManager, bluetoothManager, handler, object : UpgradeViewModel2.UpgradeListener {
            override fun onUpgradeSucceeded(state: OtaStatus.OtaEvent) {
                stateLiveData.value = state
            }

            override fun onProgressUpdate(progress: OtaStatus.OtaProgress) {
                stateLiveData.value = progress
            }

            override fun onUpgradeCancelled(state: OtaStatus.OtaEvent) {
                stateLiveData.value = state
            }

            override fun onStateChanged(state: OtaStatus.OtaState) {
                stateLiveData.value = state
            }

            override fun onUpgradeFinished(result: Boolean, message: String) {
                finishOta(result, message)
            }

            override fun onUpgradeError(status: Int, errorMsg: String?, code64: OtaCode) {
                var msg = errorMsg
                // Status 16897 and 8192 are replaced by localized messages; other statuses keep
                // the given message, and null becomes empty.
                when (status) {
                    16897 -> {
                        msg = application.getString(StringRes.fat_fs_error_tip)
                    }

                    8192 -> {
                        msg = application.getString(StringRes.upgrade_failure_tip)
                    }
                }
                reportError(status, msg.orEmpty(), code64)
            }
        })
        upgradeViewModel?.startUpgrade(filePath, device)
    }

    /**
     * Acts only in Prepare with the watch selected. If the network config has an APK URL, it
     * switches prepareState to Network and reposts it; otherwise nothing changes.
     */
    fun cancelUpgrade() {
        val state = stateLiveData.value ?: return
        if (state !is OtaStatus.Prepare) return
        if (state.otaModule == OtaDeviceType.Watch) {
            val has4gNewVersion = OtaHelper.hasApkUrl(state.network)
            Logger.withTag("Debug4G").log(
                Log.DEBUG,
                "用户取消固件升级 : $prepareState, has4gNewVersion : $has4gNewVersion"
            )
            if (has4gNewVersion) {
                prepareState.otaModule = OtaDeviceType.Network
                stateLiveData.value = prepareState
            }
        }
    }

    /**
     * 释放资源
     */
    fun release() {
        // Unlike onCleared, this leaves the command receivers, networkOp and the wake lock in
        // place.
        OtaHelper.logTag.log(Log.ERROR, "MiviRaUpgradeViewModel.release()")
        watchManager.isUpgrading = false
        watchManager.unregisterOnWatchCallback(mOnWatchSystemCallback)
        bluetoothManager.unregisterBluetoothCallback(mBtEventCallback)
        bluetoothManager.release()
    }

    /**
     * Unregisters the same callbacks and releases bluetoothManager again, even if release already
     * did so.
     */
    override fun onCleared() {
        super.onCleared()
        OtaHelper.logTag.log(Log.ERROR, "MiviRaUpgradeViewModel.onCleared()")
        WatchManager2.watchOnline = false
        CustomCmdDispatcher.unregisterReceiver(firmwareVersionReceiver)
        CustomCmdDispatcher.unregisterReceiver(batteryReceiver)
        watchManager.unregisterOnWatchCallback(mOnWatchSystemCallback)
        bluetoothManager.unregisterBluetoothCallback(mBtEventCallback)
        bluetoothManager.release()
        networkOp.destroy()
        // Removing all callbacks also drops a pending battery timeout.
        handler.removeCallbacksAndMessages(null)
        // Released only if held, then cleared.
        wakeLock?.takeIf { it.isHeld }?.release()
        wakeLock = null
    }
}
