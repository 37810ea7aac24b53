/*
 * Holds device connection state for the UI and exposes it through ObservableValue fields that
 * observers read. At construction it registers a watch callback and a device-state listener with
 * shared managers, and onCleared removes both; listener events update the record list, the
 * connection state, add failures and property updates. Record lists come from syncHistoryRecords,
 * which loads on the IO dispatcher and then posts from viewModelScope. Reconnection goes through
 * reconnect, which sets reconnectingRecord, emits a Start event and hands reconnectCallback to the
 * record manager; the success and failure events clear that field. For one device type with
 * Bluetooth disconnected, health data is fetched from a server and posted into that device's
 * history data, at most once every 15 seconds per MAC.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jieli.jl_rcsp.interfaces.watch.OnWatchCallback
import com.jieli.jl_rcsp.model.device.DeviceInfo
import com.mivira.sdk.bean.device.MiviRaDevice
import com.mivira.sdk.bean.device.MiviRaDeviceRecord
import com.mivira.sdk.bean.ui.entity.BloodOxygenEntity
import com.mivira.sdk.bean.ui.entity.BloodPressureEntity
import com.mivira.sdk.bean.ui.entity.BloodSugarEntity
import com.mivira.sdk.bean.ui.entity.HeartRateEntity
import com.mivira.sdk.bean.ui.entity.SleepEntity
import com.mivira.sdk.bean.ui.entity.StepEntity
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * 功能描述：管理设备连接状态
 */
open class DeviceViewModel() : ViewModel() {

    companion object {
        val logger = Logger.tag("DeviceViewModel")
        private val logger4G = Logger.tag("Device4G")
    }

    val watchManager: RcspManager = RcspManager.getInstance()
    /**
     * Private backing value; the connectionState getter returns this same object, so callers can
     * both observe it and post to it.
     */
    private val connectionStateData = ObservableValue<ConnectionState2>()
    val connectionState get() = connectionStateData
    val reconnectState = ObservableValue<ConnectEvent>()
    /**
     * The record of the reconnect in progress. It is set by reconnect, read by startReconnect and
     * the reconnect events, and cleared on success, on failure or by cancelReconnect.
     */
    private var reconnectingRecord: MiviRaDeviceRecord? = null
    val deleteResult = ObservableValue<ResultState2>()
    val deviceManager = DeviceRecordManager
    val recordList = ObservableValue<RecordListResult>()
    val addFailure = ObservableValue<ConnectState>()
    val propertyUpdate = ObservableValue<DeviceEvent>()

    private val watchCallback = object : OnWatchCallback() {
        override fun onRcspInit(device: BluetoothDevice?, isInit: Boolean) {
            super.onRcspInit(device, isInit)
            logger.log(Log.INFO, "-onRcspInit- isInit = $isInit")
        }

        // A nonzero result is treated as a failed init, and the currently connected device is
        // passed to DeviceDisconnectHandler; a zero result is only logged.
        override fun onWatchSystemInit(result: Int) {
            logger.log(Log.INFO, "MiviRaWatchViewModel.onWatchSystemInit : $result")
            val device = watchManager.connectedDevice
            if (result != 0) {
                DeviceDisconnectHandler.onDeviceInitFailed(device)
            }
        }
    }

    private val deviceListener = object : DeviceStateListener {
        override fun onDeviceAdded(record: MiviRaDeviceRecord?) {
            logger.log(Log.DEBUG, "有新设备添加成功 onAddDevice : $record")
            syncHistoryRecords("ViewModel收到新增设备 : $record")
        }

        override fun onAddDeviceFailed(
            record: MiviRaDeviceRecord?,
            failReason: StatusResult
        ) {
            val code: Int = failReason.code
            val msg: String? = failReason.message
            logger.log(Log.DEBUG, "ViewModel 新增设备异常 : $record : $code : $msg")
            // A null record is logged but emits no failure state, because the Failure state needs
            // the record's MAC.
            if (record == null) return
            val mac: String = record.device.mac
            // ErrorResult maps to HttpFailure, and WarningResult with code 10004 maps to
            // ServerFailure. Any other code or result type becomes Failure with the code and MAC;
            // for example, WarningResult 10003 gives Failure(10003, mac).
            val state = when (failReason) {
                is StatusResult.ErrorResult -> ConnectState.HttpFailure
                is StatusResult.WarningResult -> if (code == 10004) {
                    ConnectState.ServerFailure
                } else {
                    ConnectState.Failure(code, mac)
                }

                else -> ConnectState.Failure(code, mac)
            }
            addFailure.value = state
        }

        override fun onConnectionChanged(
            record: MiviRaDeviceRecord?,
            btConnection: ConnectionStatus
        ) {
            if (record == null) return
            logger.log(Log.INFO, "onDeviceConnectStateChanged : ${record.device.mac} : $btConnection")
            // If no list has been loaded yet, the change is dropped entirely, and connectionState
            // is not posted either.
            val list = recordList.value ?: return
            // A null inner list is treated as empty, so no status is updated, but usingIndex is
            // still recomputed and both values are posted.
            val records = list.list ?: arrayListOf()
            for (info in records) {
                // Equality of records is whatever MiviRaDeviceRecord defines; only the first match
                // gets the new status.
                if (info == record) {
                    info.status = btConnection
                    break
                }
            }
            // usingIndex is recomputed from the records after the status change, so it reflects
            // the new status.
            list.usingIndex = deviceManager.getUsingIndex(records)
            logger.log(Log.DEBUG, "onDeviceConnectStateChanged viewModel(${this@DeviceViewModel}) post : $list")
            // connectionState is posted before recordList, and both are posted as one pair for
            // each change.
            connectionState.postValue(ConnectionState2(record, btConnection))
            recordList.postValue(list)
        }

        override fun onDeviceEvent(event: DeviceEvent?) {
            logger.log(Log.DEBUG, "onDevicePropertyUpdate : $event")
            if (event == null) return
            propertyUpdate.postValue(event)
        }

        override fun onRecordListChanged() {
            syncHistoryRecords("local_changed")
        }

        override fun onServerRecordsUpdated() {
            syncHistoryRecords("server_changed")
        }
    }

    /**
     * Property initializers and init blocks run in declaration order, so this block must follow
     * watchCallback and deviceListener; placed earlier, it would register uninitialized (null)
     * objects.
     */
    init {
        watchManager.registerOnWatchCallback(watchCallback)
        deviceManager.addCallback(deviceListener)
    }

    private val reconnectCallback = object : ReconnectListener {
        override fun onSuccess(device: MiviRaDevice) {
            val event = ConnectEvent.Success(reconnectingRecord)
            logger.log(Log.DEBUG, "ViewModel重连.onSuccess : $device : $event")
            reconnectState.value = event
            reconnectingRecord = null
        }

        override fun onFailed(reason: Int, content: Bundle?) {
            val mac = content?.getString("key_mac") ?: ""
            val event = ConnectEvent.Failed(mac, reconnectingRecord,  reason)
            logger.log(Log.DEBUG, "ViewModel重连.onFailed : $event")
            reconnectState.value = event
            reconnectingRecord = null
        }
    }

    /**
     * Cancels only when the device currently connecting has the same address as the selected
     * record's MAC, ignoring case. reconnectingRecord is cleared whenever both exist, even if they
     * differ. If either is null, nothing changes.
     */
    fun cancelReconnect() {
        val bluetoothOp = SdkHolder.getInstance().getBluetoothOperation()
        val connectingDevice = bluetoothOp.connectingDevice
        val record = MiviRaSdk.storage.session().healthStore.selectedDevice
        Logger.tag("Reconnect")
            .log(Log.DEBUG, "当前正在重连的设备 = $connectingDevice, 当前选中的设备 = $record")
        if (connectingDevice != null && record != null) {
            if (connectingDevice.address.equals(record.device.mac, ignoreCase = true)) {
                Logger.tag("Reconnect").log(Log.DEBUG, "取消重连 : $reconnectingRecord 然后置null")
                deviceManager.watchManager.cancelReconnect(record)
            }
            reconnectingRecord = null
        }
    }

    /**
     * Mirrors the registrations in init so the shared managers stop calling into this cleared
     * ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        logger.log(Log.DEBUG, "DeviceViewModel.onCleared()")
        watchManager.unregisterOnWatchCallback(watchCallback)
        deviceManager.removeCallback(deviceListener)
    }

    fun getDeviceInfo(device: BluetoothDevice): DeviceInfo? = watchManager.getDeviceInfo(device)

    /**
     * 4G手表且蓝牙未连接时，从服务器查询健康数据，同一设备15秒内最多查询一次
     */
    fun onSelectedDeviceChanged(record: MiviRaDeviceRecord) {
        // Only devices whose miviraType is 2 take the server path; every other type returns here.
        if (record.device.miviraType != 2) return
        if (record.status != ConnectionStatus.Disconnected) return
        val mac = record.device.mac
        val sn = record.device.sn
        val now = System.currentTimeMillis()
        // Throttle per MAC. A MAC never queried uses 0 as its last time, so it passes. For
        // example, with the last query at 100000 ms, a call at 110000 returns (difference 10000 <
        // 15000), while a call at 115000 proceeds.
        if (now - (lastSyncTimes[mac] ?: 0L) < 15 * 1000) return
        // The timestamp is stored before the fetch starts, so a failed fetch still blocks retries
        // for 15 seconds.
        lastSyncTimes[mac] = now
        logger4G.log(Log.DEBUG, "4G手表-未连接-从服务器查询数据")
        viewModelScope.launch {
            update4gHealthData(mac, sn)
        }
    }

    /**
     * Last query time per MAC. Entries are only added or overwritten, never removed.
     */
    private val lastSyncTimes = HashMap<String, Long>()

    /**
     * Installed as the coroutine's exception handler because it is keyed with
     * CoroutineExceptionHandler. A failing sync is logged instead of propagating, and recordList
     * is not posted.
     */
    private class SyncExceptionHandler(key: CoroutineContext.Key<*>) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable
        ) {
            logger.log(Log.DEBUG, "syncHistoryRecordList exception : ${exception.message}} : $exception")
            exception.printStackTrace()
        }
    }

    /**
     * Each call starts its own coroutine, so overlapping syncs can each post, and whichever
     * finishes last wins.
     */
    open fun syncHistoryRecords(caller: String) {
        val handler = SyncExceptionHandler(CoroutineExceptionHandler)
        logger.log(Log.DEBUG, "syncHistoryRecordList by : $caller")
        viewModelScope.launch(handler) {
            val result = withContext(Dispatchers.IO) {
                val listBean = deviceManager.syncHistoryRecordList(caller)
                val list = listBean.getList()
                val total = listBean.getTotal()
                // The value -1 marks an empty list and is used only in the log.
                val count = if (list.isEmpty()) -1 else list.size
                logger.log(Log.DEBUG, "listBean($count) = $total : $list")
                listBean
            }
            logger.log(Log.DEBUG, "$caller syncHistoryRecordList viewModel(${this@DeviceViewModel.hashCode()}) post : $result")
            recordList.postValue(result)
        }
    }

    /**
     * Does nothing unless reconnect has already set reconnectingRecord.
     */
    fun startReconnect() {
        val record = reconnectingRecord?: return
        val state = ConnectEvent.Start(record)
        logger.log(Log.DEBUG, "重连.onStart(), setStatus = $state")
        reconnectState.value = state
    }

    /**
     * Any latest connected record is cleared and disconnected first, even when record is null.
     * Only then is the new record stored, announced with Start, and handed to applyDeviceSettings
     * with reconnectCallback.
     */
    fun reconnect(record: MiviRaDeviceRecord?) {
        val scope = MiviRaSdk.storage.appComponent()
        SnValueCache.cache.clear()
        val connected = DeviceRecordCache.getLatestRecord()
        if (connected != null) {
            logger.log(Log.DEBUG, "重连前发现有设备已经连接, 先断开 : $connected")
            val dataVm = MiviRaSdk.storage.appComponent().getAppDataViewModel()
            dataVm.clearConnectedDevice(connected.device.mac)
            deviceManager.disconnectBluetooth(connected, "reconnectHistory")
        }
        if (record == null) return
        logger.log(Log.DEBUG, "重连设备 : $record")
        // This must be set before startReconnect, which returns early without it, and before the
        // callback can fire, so the callback events carry this record.
        reconnectingRecord = record
        startReconnect()
        deviceManager.applyDeviceSettings(record, reconnectCallback)
    }

    /**
     * The outcome arrives asynchronously through deleteResult; a null message becomes an empty
     * string in Failure.
     */
    fun deleteDevice(record: MiviRaDeviceRecord?) {
        logger.log(Log.DEBUG, "ViewModel删除设备 : $record")
        if (record == null) return
        deviceManager.removeDevice(record, object : OperationReason("ViewModel删除设备") {
            override fun onSuccess(record: MiviRaDeviceRecord?) {
                super.onSuccess(record)
                val result = ResultState2.Success(record)
                deleteResult.value = result
            }

            override fun onFailure(record: MiviRaDeviceRecord?, code: Int, msg: String?) {
                super.onFailure(record, code, msg)
                val result = ResultState2.Failure(record, code, msg?: "")
                deleteResult.value = result
            }
        })
    }

    /**
     * Any exception from getHealthInfo is treated as no response. The method returns without
     * posting anything when the code is not 200, the body is null, or the device has no history
     * proxy or watchData.
     */
    suspend fun update4gHealthData(deviceMac: String, sn: String) {
        val api = ApiClient.createDataApi()
        val respBody = try {
            api.getHealthInfo(sn)
        } catch (e: Exception) {
            null
        }
        logger4G.log(Log.DEBUG, "4G手表Health : $sn : $respBody}")
        val health = respBody?.takeIf { it.code == 200 }?.t ?: return
        logger4G.log(Log.DEBUG, "Health = $health")
        val nowMillis = System.currentTimeMillis()
        val watchDataVm = DeviceHistory.getProxy(deviceMac)
        val watchData = watchDataVm?.watchData ?: return
        health.motionDataDay?.let { movement ->
            // 记录步数
            val entity = StepEntity().apply {
                this.steps = movement.step
                // Calories are truncated to Int for the step entity.
                heatQuantity = movement.calories.toInt()
                distance = movement.distance
            }
            watchData.stepData.postValue(entity)
        }
        health.healthDataLast?.let { value ->
            val hr = value.heartRateValue?.toInt() ?: 0
            logger4G.log(Log.DEBUG, "$sn 更新心率数据 = $hr")
            watchData.heartRateData.postValue(HeartRateEntity().apply {
                this.lastHeartBeat = hr
                leftTime = nowMillis
                rightTime = nowMillis
            })
            val low = value.lowPressureValue?.toInt() ?: 0
            val high = value.highPressureValue?.toInt() ?: 0
            logger4G.log(Log.DEBUG, "$sn 更新血压数据 = $high - $low")
            watchData.bloodPressureData.postValue(BloodPressureEntity().apply {
                this.lowPressure = low
                this.highPressure = high
                leftTime = nowMillis
            })
            val oxygen = value.bloodOxygenValue?.toInt() ?: 0
            logger4G.log(Log.DEBUG, "$sn 更新心氧数据 = $oxygen")
            watchData.bloodOxygenData.postValue(BloodOxygenEntity().apply {
                this.bloodOxygen = oxygen
                leftTime = nowMillis
            })
            val sleepTotalValue = value.sleepTotalValue ?: 0
            // Dividing by 60 drops the remainder; for example, 450 becomes 7.
            val sleepTotal = sleepTotalValue / 60
            logger4G.log(Log.DEBUG, "$sn 更新睡眠数据 = $sleepTotal")
            watchData.sleepData.postValue(SleepEntity().apply {
                this.totalSleepMinutes = sleepTotal
                time = nowMillis
            })
            val bloodSugar = value.bloodSugarValue?.toFloat() ?: 0f
            logger4G.log(Log.DEBUG, "$sn 更新血糖数据 = $bloodSugar")
            watchData.bloodSugarData.postValue(BloodSugarEntity().apply {
                // The value is stored as tenths and truncated; for example, 5.67 becomes 56.
                this.bloodSugarValue = (bloodSugar * 10).toInt()
                time = nowMillis
            })
        }
    }

    /** Two Bluetooth devices are the same when both exist and their addresses match, ignoring case. */
    fun isSameDevice(device: BluetoothDevice?, other: BluetoothDevice?): Boolean {
        if (device == null || other == null) return false
        return device.address.equals(other.address, ignoreCase = true)
    }

    /**
     * Connection status comes from the SDK holder rather than from this ViewModel's cached state.
     */
    fun isDeviceConnected(device: BluetoothDevice?): Boolean =
        SdkHolder.getInstance().isDeviceConnected(device)
}
