/*
 * A singleton that wires the Bluetooth SDK and the RCSP watch system together and keeps device
 * records up to date. Scan results feed the name cache and the reconnect task. Connection changes
 * update the reconnect state, cancel EDR sync on disconnect, and save the matching record and
 * report it to the record listener. A successful watch-system init reads device info through
 * DeviceBundleCallback, which reports the record as added. Registered OnWatchCallbacks receive
 * every RCSP command and the init notice sent by notifyWatchSystemInit.
 */
package unnamed

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.os.Bundle
import android.util.Log
import com.jieli.bluetooth_connect.bean.ble.BleScanMessage
import com.jieli.jl_rcsp.interfaces.watch.OnWatchCallback
import com.jieli.jl_rcsp.model.base.CommandBase
import com.mivira.sdk.bean.device.MiviRaDeviceRecord
import okhttp3.internal.toHexString
import java.util.concurrent.CopyOnWriteArrayList

object WatchManager : RcspManager() {

    val log = Logger.tag("WatchManager/JieLi")

    /** 与设备的 BLE 及 Watch 交互通道. */
    @SuppressLint("StaticFieldLeak")
    private val bleManager = SdkHolder.get()
    /**
     * Watch-system handle whose connected device and device info drive onWatchSystemInit and
     * syncEdr.
     */
    private val watchSystem = RcspManager.getInstance()
    /**
     * Java callers reach the singleton through this static getter.
     */
    @JvmStatic fun getInstance(): WatchManager = this

    /**
     * Copy-on-write, so dispatch loops can iterate while callbacks are added or removed without a
     * ConcurrentModificationException.
     */
    private val callbacks = CopyOnWriteArrayList<OnWatchCallback>()

    /**
     * Only one listener is held: setting another replaces it, and null means record events go
     * nowhere.
     */
    private var recordListener: DeviceRecordListener2? = null

    private val btDiscoveryCallback = object : DiscoveryCallback() {
        @SuppressLint("MissingPermission")
        override fun onBtDiscovery(device: BluetoothDevice?, bleScanMessage: BleScanMessage?) {
            super.onBtDiscovery(device, bleScanMessage)
            if (device == null) return
            val fmtMsg = "-onBtDiscovery- device = ${device} = ${device.name}, bleScanMessage = ${ScanHelper.messageToString(bleScanMessage)}"
            Logger.tag("Discovery").log(Log.DEBUG, fmtMsg)

            // Each non-null discovery goes to the name cache first and then to the reconnect task.
            DeviceNameCache.cacheScan(device, bleScanMessage)

            ReconnectManager.task.onScan(device, bleScanMessage)
        }

        override fun onBleScanStateChanged(scanning: Boolean, success: Boolean) {
            // 间隔大于0时重新开始扫描
            if (success) return
            val interval = ReconnectManager.task.getInterval()
            if (interval <= 0) return
            bleManager.ble.startBLEScan(interval)
        }
        override fun onConnectionStateChanged(device: BluetoothDevice?, status: Int) {
            if (device == null) return

            val bValue = ConnectionStatus.fromValue(status)
            // Status codes that ConnectionStatus cannot map are dropped.
            if (bValue != null) {
                handleConnection(device, bValue)
            }
        }
        private fun handleConnection(device: BluetoothDevice, btConnection: ConnectionStatus) {
            // The string form of the device is used only for logging; lookups use device.address.
            val deviceMac = device.toString()
            val statusName = btConnection.toString()

            Logger.tag("Connection").log(Log.DEBUG, "-onConnection- JieLiRecordManager device = $deviceMac, status = $statusName, isReconnecting : ${ReconnectManager.task.isReconnecting()}")
            val deviceAddress = device.address
            if (btConnection == ConnectionStatus.Connected) {
                ReconnectManager.task.updateState("JieLi.onConnection", deviceAddress, true)
            } else if (btConnection == ConnectionStatus.Disconnected) {
                // On disconnect, the cached watch info is cleared and EDR sync for this device is
                // cancelled; other statuses skip both steps.
                WatchFileCache.clearWatchInfoList()
                EdrSyncManager.cancelSync(device)
            }

            // 有记录, 就进行回调
            val recordProxy = DeviceHistory.findProxy(deviceAddress)
            log.log(Log.DEBUG, "recordProxy : $recordProxy")
            // Only devices with a stored history proxy are saved and reported, and this happens
            // for every mapped status.
            if (recordProxy == null) return
            val deviceRecord: MiviRaDeviceRecord = recordProxy.miviraRecord

            RecordStore.save(deviceRecord)
            getRecordListener()?.onRecordUpdated(deviceRecord, btConnection)
        }
    }

    /**
     * DeviceBundleCallback handles the result, writing the fields onto the record and calling
     * onRecordAdded.
     */
    private fun readDeviceInfo(mac: String) {
        val bundleCallback = DeviceBundleCallback(mac)
        ScanHelper.readDeviceInfo(
            mac,
            bundleCallback
        )
    }

    private val watchCallback = object : OnWatchCallback() {
        override fun onRcspInit(device: BluetoothDevice?, isInit: Boolean) {
            log.log(Log.INFO, "-onRcspInit- ${device} isInit = ${isInit}")
        }

        /** 拦截Watch的通知, 做一些自己的操作 */
        override fun onWatchSystemInit(code: Int) {
            val connectedDevice = watchSystem.connectedDevice
            log.log(Log.INFO, "onWatchSystemInit : ${code} : ${connectedDevice}")
            if (connectedDevice == null) return

            val deviceAddress = connectedDevice.address
            // Code 0 counts as success; any other code reports a failed state to the reconnect
            // task and skips reading device info.
            val isSuccess = code == 0
            ReconnectManager.task.updateState("JieLi.onWatchSystemInit", deviceAddress, isSuccess)

            if (isSuccess) {
                val deviceName = ScanHelper.getDeviceName(deviceAddress)
                log.log(Log.INFO, "连接流程 - readBasicInfo - $deviceAddress - $deviceName")
                readDeviceInfo(deviceAddress)
            }
        }
        override fun onRcspDataCmd(device: BluetoothDevice?, data: CommandBase<*, *>?) {
            // Every registered callback receives each RCSP command, in the order the callbacks
            // were added.
            for (obj in callbacks) {
                obj.onRcspCommand(device, data)
            }
        }
    }

    /**
     * This runs once, on first access to the object, so the SDK callbacks below are registered a
     * single time.
     */
    init {
        bleManager.setDiscoveryCallback(btDiscoveryCallback)
        bleManager.ble.registerBluetoothCallback(ScanHelper.getBluetoothCallback())
        watchSystem.registerOnWatchCallback(watchCallback)

        val bleConnectCallback = object : BleConnectCallback() {
            override fun onBleConnected(device: BluetoothDevice) {
                EdrSyncManager.scheduleSync(device)
            }
        }
        // connectListener may be null, and then no BLE-connected hook is set, so EDR sync is not
        // scheduled from this path.
        bleManager.ble.connectListener?.setCallback(bleConnectCallback)
    }

    fun connectDevice(
        deviceRecord: MiviRaDeviceRecord,
        listener: ReconnectListener?
    ) {
        val recordTask = ReconnectManager
        // Only one reconnect runs at a time. A request for the same MAC, compared
        // case-insensitively, returns silently. Any other request is rejected through the listener
        // with code 12291 and the busy MAC under key_mac.
        if (recordTask.task.isReconnecting()) {
            val currTask = recordTask.task.currentTask()
            val currItem = currTask?.getDevice()
            // An empty current MAC never matches, so the new request is rejected rather than
            // merged.
            val currMac = currItem?.mac ?: ""

            val newMac = deviceRecord.device.mac
            if (currMac.isNotEmpty() && currMac.equals(newMac, ignoreCase = true)) {
                log.log(Log.DEBUG, "当前正在连接$currMac, 新任务本来也打算重连$newMac, 相同设备, 继续上次任务")
                return
            }
            if (listener != null) {
                log.log(Log.DEBUG, "当前正在连接$currMac, 新任务抛弃")
                val b= Bundle()
                b.putString("key_mac", currMac)
                listener.onFailed(
                    12291, b
                )
            }
            return
        }

        // When no reconnect is running, the record is queued and the task started at once.
        recordTask.task.addTask(deviceRecord,  listener)
        recordTask.task.startTask()
    }

    fun cancelReconnect(deviceRecord: MiviRaDeviceRecord) {
        val task = ReconnectManager
        // Nothing is cancelled while no reconnect is running, even if the record is known.
        if (!task.task.isReconnecting()) {
            Logger.tag("Reconnect").log(Log.DEBUG, "此时本就无设备在重连, return")
            return
        }

        Logger.tag("Reconnect").log(Log.DEBUG, "取消/断开此设备 : $deviceRecord")
        task.cancelRecord(deviceRecord)
        task.task.stop()
    }

    fun getDeviceName(deviceMac: String): String {
        return DeviceNameCache.getDeviceName(deviceMac)
    }

    fun getRecordListener(): DeviceRecordListener2? {
        return recordListener
    }

    fun setRecordListener(listener: DeviceRecordListener2?) {
        this.recordListener = listener
    }

    /**
     * Synchronized so the contains-then-add check cannot register the same listener twice from two
     * threads; null is ignored.
     */
    @Synchronized
    fun addCallback(listener: OnWatchCallback?) {
        if (listener != null) {
            if (!callbacks.contains(listener)) {
                callbacks.add(listener)
            }
        }
    }

    /**
     * Removing a null or unregistered listener leaves the list unchanged.
     */
    @Synchronized
    fun removeCallback(listener: OnWatchCallback?) {
        if (listener != null) {
            callbacks.remove(listener)
        }
    }

    /** 从本地记录中移除设备. */
    fun removeRecord(deviceRecord: MiviRaDeviceRecord, listener: DeviceCallback?) {
        val deviceMac = deviceRecord.device.mac
        log.log(Log.DEBUG, "从本地记录中移除 : $deviceMac : $deviceRecord")
        val bluetoothDevice = deviceRecord.connectedDev
        // EDR sync is cancelled only when the record still holds a connected BluetoothDevice.
        if (bluetoothDevice != null) {
            EdrSyncManager.cancelSync(bluetoothDevice)
        }

        val recordName = "删除设备-$deviceMac"
        // The delete result reaches the caller's listener through DeleteRecordCallback, after its
        // own logging.
        val deviceLogger = DeleteRecordCallback(
            recordName, listener, deviceRecord)
        bleManager.deleteDevice(deviceMac, deviceLogger)
    }

    fun deleteDirtyDevice(mac: String) {
        val recordName = "删除Dirty设备-$mac"
        // Exceptions from the delete are logged and not rethrown to the caller.
        try {
            bleManager.deleteDevice(mac, HistoryRecordLogger(recordName))
        } catch (e: Exception) {
            e.printStackTrace()
            log.log(Log.DEBUG, "$recordName 异常 : ${e.message}")
        }
    }

    fun notifyWatchSystemInit() {
        log.log(Log.DEBUG, "确认连接到SampleBand, 回调onWatchSystemInit")
        // Every registered callback gets code 0, the same value watchCallback.onWatchSystemInit
        // treats as success, before EDR sync is scheduled.
        for (item in callbacks) {
            item.onWatchSystemInit(0)
        }
        syncEdr("addDeviceConfirmed")
    }

    fun syncEdr(caller: String) {
        val watchSystemInit = watchSystem.isWatchSystemOk
        val connectedDevice = watchSystem.connectedDevice
        val connected = bleManager.isConnected
        // Without a connected watch device, nothing is logged or scheduled.
        if (connectedDevice == null) return
        val connectedBLEDevice = bleManager.ble.isConnectedBLEDevice(connectedDevice)
        var deviceInfoLog = ""
        if (connectedBLEDevice) {
            val deviceInfo = watchSystem.getDeviceInfo(connectedDevice)
            if (deviceInfo == null) {
                deviceInfoLog = "deviceInfo is null, isBleChangeSpp = false"
            } else {
                val edrProfile = deviceInfo.edrProfile
                // Bit 0x80 of edrProfile is reported as isBleChangeSpp. For example, 0x81 and 128
                // gives 128, so the result is true, while 0x01 gives false.
                val isBleChangeSpp = (edrProfile and 128) > 0
                deviceInfoLog = "edrProfile is 0x" + edrProfile.toHexString() + ", isBleChangeSpp = " + isBleChangeSpp
            }
        }
        // The init, connection and SPP values are only logged; sync is scheduled whenever a
        // connected device exists.
        Logger.tag("SyncEdr").log(Log.ERROR, "$caller syncEdr isWatchSystemOk ? ${watchSystemInit}, isConnected ? ${connected}, isBleConnected ? ${connectedBLEDevice}, connectedDevice = ${connectedDevice.address}, deviceInfoLog = $deviceInfoLog")
        EdrSyncManager.scheduleSync(connectedDevice)
    }

}
