/*
 * Connects the app to the watch through the RCSP library. registerCallbacks must run before any
 * events arrive: it hooks up the custom-command receivers, the watch and RCSP callbacks, the event
 * listener and the search-state mirror. Incoming commands go through RcspCallback, where search
 * commands start or stop device search and are answered, and custom commands go on to
 * CustomCmdDispatcher. Health data changes are relayed on the main thread to listeners added
 * through addListener, and that list is changed only by tasks posted to the same thread.
 * Heart-rate values are uploaded as one-hour health records.
 */
package unnamed

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.os.Handler
import android.os.Looper
import com.jieli.jl_rcsp.impl.HealthOpImpl
import com.jieli.jl_rcsp.interfaces.rcsp.OnRcspEventListener
import com.jieli.jl_rcsp.interfaces.watch.OnWatchCallback
import com.jieli.jl_rcsp.model.base.BaseError
import com.jieli.jl_rcsp.model.base.BaseParameter
import com.jieli.jl_rcsp.model.base.CommandBase
import com.jieli.jl_rcsp.model.base.CommonResponse
import com.jieli.jl_rcsp.model.command.SearchDevCmd
import com.jieli.jl_rcsp.model.command.custom.CustomCmd
import com.jieli.jl_rcsp.model.device.BatteryInfo
import com.jieli.jl_rcsp.model.device.health.HealthData
import com.jieli.jl_rcsp.model.parameter.CustomParam
import com.jieli.jl_rcsp.model.parameter.SearchDevParam
import com.jieli.jl_rcsp.interfaces.rcsp.RcspCommandCallback
import com.jieli.jl_rcsp.util.CommandBuilder
import com.mivira.sdk.bean.server.health.HealthDataRecord
import java.util.Calendar

object WatchManager2 {
    val logger = LogFactory.tag("WatchManager/MiviRa")

    private val watchOp = RcspManager.getInstance()
    /**
     * healthOp wraps watchOp, and the event listener is registered on its rcspOp.
     */
    private val healthOp = HealthOpImpl(watchOp)

    @SuppressLint("StaticFieldLeak")
    private val deviceManager = DeviceManager.getInstance()
    // 设备搜索状态
    val searchingState = ObservableValue<Boolean>()

    // 手表在线状态
    @Volatile
    var watchOnline: Boolean = false
        /**
         * The synchronized accessors use the same object lock as isAnyActive, addListener and
         * removeListener.
         */
        @Synchronized get() = field
        @Synchronized set(value) {
            field = value
        }
    // 运动记录同步
    @Volatile
    var sportSyncing: Boolean = false
    // 健康测量中
    @Volatile
    var healthMeasuring: Boolean = false
        @Synchronized get() = field;
        @Synchronized set(value) {
            field = value
        }
    // 拍照
    @Volatile
    var cameraActive: Boolean = false
        @Synchronized get() = field;
        @Synchronized set(value) {
            field = value
        }
    // 系统状态
    @Volatile
    var watchFaceActive: Boolean = false
        @Synchronized get() = field
        @Synchronized set(value) {
            field = value
        }
    // 手表状态
    val watchStatus = ObservableValue<Int>(0)
    private val watchCallbacks = BuiltInFaceCommand()
    private val healthCallbacks = ReminderCommand()

    // 心率
    private val valueReceiver = object : HeartRateCommand() {

        // Nothing is uploaded without a login. The serial comes from the device history found by
        // Bluetooth address and is null when no history exists. The timestamp is the time of
        // receipt, not a time taken from the watch.
        override fun onHeartRate(device: BluetoothDevice, heartRate: Int) {
            val cacheUserInfo = AuthManager.getLoginState()
            if (!cacheUserInfo.first) {
                return
            }
            val history = DeviceHistory.findByAddress(device.address)
            val deviceConnected = history?.let { it.miviraRecord.device }
            val cacheSn = deviceConnected?.sn
            val cid: Int = cacheUserInfo.second
            val systemTimeStamp = System.currentTimeMillis()
            uploadHeartRate("ValueReceiver", cid, cacheSn, heartRate, systemTimeStamp)
        }
    }

    // RCSP回调
    private val rcspListeners = mutableListOf<OnRcspEventListener>()
    /**
     * Posted Runnables run directly, and the callback returns false so any other message falls
     * through to default handling.
     */
    private val mainHandler =
        Handler(Looper.getMainLooper()) { msg ->
            return@Handler false
        }

    fun searchDevices() {
        // Any running local search is stopped first, and the search command is sent only when the
        // watch system reports it is ready.
        deviceManager.stopSearch()
        if (watchOp.isWatchSystemOk) {
            val cmd = CommandBuilder.buildSearchDevCmd(0, 0)
            watchOp.sendRcspCommand(cmd, null)
        }
    }

    /**
     * 注册蓝牙, 系统状态相关回调
     */
    fun registerCallbacks() {
        // valueReceiver, watchCallbacks and healthCallbacks are shared fields, while the other
        // receivers are new instances on every call.
        CustomCmdDispatcher.registerReceiver(CameraCmdReceiver())
        CustomCmdDispatcher.registerReceiver(ControlCmdReceiver())
        CustomCmdDispatcher.registerReceiver(valueReceiver)
        CustomCmdDispatcher.registerReceiver( BloodOxygenCmdHandler())
        CustomCmdDispatcher.registerReceiver(StatusCmdReceiver())
        CustomCmdDispatcher.registerReceiver(BloodSugarReporter.instance)
        CustomCmdDispatcher.registerReceiver( RestoreFactoryCallback())
        CustomCmdDispatcher.registerReceiver(BloodPressureUploader())
        CustomCmdDispatcher.registerReceiver(DataCmdReceiver())
        CustomCmdDispatcher.registerReceiver(watchCallbacks)
        CustomCmdDispatcher.registerReceiver(healthCallbacks)
        CustomCmdDispatcher.registerReceiver(RequestCmdReceiver())
        CustomCmdDispatcher.registerReceiver(EventCmdReceiver())
        CustomCmdDispatcher.registerReceiver(ReplyCmdReceiver())

        watchOp.registerOnWatchCallback(WatchCallback())
        watchOp.registerOnRcspCallback(RcspCallback())
        healthOp.rcspOp.registerOnRcspEventListener(RcspEventListener())
        // 搜索状态同步到 searchingState
        deviceManager.registerSearchStateListener(searchingState::setValue)
    }

    @Synchronized
    fun isAnyActive(): Boolean {
        // watchOnline and watchFaceActive do not count as activity here.
        return sportSyncing || healthMeasuring || cameraActive
    }

    @Synchronized
    fun addListener(l: OnRcspEventListener?) {
        if (l == null) return
        // The duplicate check runs on the caller's thread, but the add is posted so the list
        // changes only on the main thread, where onHealthDataChange iterates it.
        if (rcspListeners.contains(l)) return
        mainHandler.post { addRcspListener(l) }
    }

    @Synchronized
    fun removeListener(l: OnRcspEventListener?) {
        if (l == null) return
        // Removal is also posted, so a delivery already queued on the main thread can still reach
        // this listener.
        mainHandler.post { removeRcspListener(l) }
    }

    private fun addRcspListener(l: OnRcspEventListener) {
        rcspListeners.add(l)
    }

    private fun removeRcspListener(l: OnRcspEventListener) {
        rcspListeners.remove(l)
    }

    private fun getAddressString(device: BluetoothDevice?): String {
        // A missing device is logged as the text "null".
        return if (device == null) "null" else device.address
    }

    fun uploadHeartRate(
        caller: String,
        cid: Int,
        sn: String?,
        value: Int,
        systemTimeStamp: Long
    ) {
        val record = HealthDataRecord()
        record.setCid(cid.toLong())
        record.setType(1)
        record.setValue(value.toDouble())
        // The end time is the given timestamp. Calendar field 11 is HOUR_OF_DAY, so the start is
        // one hour earlier: 10:30 gives a start of 09:30 and an end of 10:30, matching the
        // 3600-second duration.
        val calendar = Calendar.getInstance()
        calendar.setTimeInMillis(systemTimeStamp)
        val now = calendar.getTimeInMillis()
        record.setEndTime(DateUtil.format(now))
        calendar.add(11, -1)
        val startTime = DateUtil.format(calendar.getTimeInMillis())
        record.setStartTime(startTime)
        record.setDuration(3600L)
        record.setSn(sn)
        val call = ApiClient.createHealthDataApi().uploadHealthData(record)
        val callLogger = logger
        val tag = "上报测量心率结果-$caller"
        // The upload is asynchronous, and its outcome is only logged through the callback.
        call.enqueue(HeartRateUploadCallback(callLogger, tag))
    }

    class HeartRateUploadCallback(log: Logger.Printer, tag: String) :
        LoggingCallback<Any?>(log, tag) {
        /**
         * Logs the response body on success. Other outcomes are left to LoggingCallback.
         */
        override fun onSuccess(body: Any?) {
            logger.log(3, "$tag 上报成功 : $body")
        }
    }

    /**
     * 手表操作回调
     */
    class WatchCallback : OnWatchCallback() {
        override fun onWatchSystemInit(initCode: Int) {
            super.onWatchSystemInit(initCode)
            // Only an init code of 0 counts as success, and the result is logged without further
            // action.
            val ok = initCode == 0
            logger.log(4, "MiviRaWatchManager -> isWatchSystemInit = $ok")
        }

        override fun onWatchSystemException(device: BluetoothDevice?, code: Int) {
            super.onWatchSystemException(device, code)
            logger.log(
                4,
                "onWatchSystemException = $code"
            )
        }

        override fun onDevicePower(device: BluetoothDevice?, info: BatteryInfo?) {
            super.onDevicePower(device, info)
            logger.log(4, "onDevicePower = ${info?.getBattery()}")
        }
    }

    class RcspCallback : ConnectionCallback() {
        override fun onAppConnectionChanged(device: BluetoothDevice, appConnection: ConnectResult) {
            logger.log(
                4,
                "onConnectStateChange : ${getAddressString(device)} : $appConnection"
            )
        }

        fun handleCustomCmd(device: BluetoothDevice, customCmd: CustomCmd) {
            val param: BaseParameter = customCmd.param
            // The cast assumes every custom command carries a CustomParam.
            val paramData: ByteArray = (param as CustomParam).paramData
            LogFactory.tag("HomeViewModel").log(4, "paramData : ${HexUtils.toHex(paramData)}")
            // Only this exact three-byte payload sets watchStatus to 2. Every custom command, this
            // one included, is then passed to the dispatcher.
            if (paramData.contentEquals(byteArrayOf(0xFF.toByte(), 0x02, 0x02))) {
                watchStatus.setValue(2)
            }
            CustomCmdDispatcher.postCustomCmd(device, customCmd)
        }

        override fun onPutDataToDataHandler(device: BluetoothDevice?, data: ByteArray?) {
        }

        override fun onRcspCommand(
            device: BluetoothDevice?,
            cmd: CommandBase<BaseParameter?, CommonResponse?>?
        ) {
            // Events without a device or command are dropped.
            if (device == null || cmd == null) return
            if (cmd.id == 25 && cmd is SearchDevCmd) {
                val op = (cmd as SearchDevCmd).param
                if (op != null) {
                    // Op 1 starts a search with the timeout converted to milliseconds, so 30 s
                    // becomes 30000 ms. Any other op stops the search. searchingState is updated
                    // directly in both cases.
                    if (op.op == 1) {
                        DeviceManager.logger.log(3, "开始查找")
                        deviceManager.startSearch(
                            op.type,
                            op.timeoutSec * 1000L
                        )
                        // 设备查找中
                        searchingState.setValue(true)
                    } else {
                        DeviceManager.logger.log(3, "结束查找")
                        deviceManager.stopSearch()
                        searchingState.setValue(false)
                    }
                }
                // 设备查找响应
                (cmd as SearchDevCmd).status = 0
                (cmd as SearchDevCmd).param =
                    SearchDevParam.SearchDevResultParam(0)
                watchOp.sendCommandResponse(
                    device,
                    cmd,
                    object : RcspCommandCallback<SearchDevCmd> {
                        override fun onCommandResponse(device: BluetoothDevice?, response: SearchDevCmd?) {
                            LogFactory.tag("HomeViewModel").log(
                                4, "SearchDevCmd Response : ${device} : $response"
                            )
                        }

                        override fun onErrCode(device: BluetoothDevice?, error: BaseError?) {
                            LogFactory.tag("HomeViewModel").log(
                                4, "SearchDevCmd Response : ${device} : $error"
                            )
                        }
                    }
                )
            }
            // Custom commands are checked separately after the search-command branch.
            if (cmd is CustomCmd) {
                handleCustomCmd(device, cmd as CustomCmd)
            }
        }


        override fun onRcspInit(device: BluetoothDevice?, isInit: Boolean) {
            logger.log(4, "onRcspInit : ${getAddressString(device)} : $isInit")
        }

        override fun onRcspDataCmd(
            device: BluetoothDevice?,
            cmd: CommandBase<*, *>?
        ) {
        }
    }

    class RcspEventListener : OnRcspEventListener() {
        /** A workout started on the watch: its mode is read and the running page opened (SyncSportsStatusTask). */
        override fun onSportsState(device: BluetoothDevice?, state: Int) {
            // Only state 1 acts, and each such event submits a new task to the shared scheduler.
            if (state == 1) SyncScheduler.getInstance().submit(SyncSportsStatusTask(SyncScheduler.getInstance()))
        }

        override fun onBatteryChange(device: BluetoothDevice?, info: BatteryInfo?) {
            // The change is logged only when both device and battery info are present.
            device ?: return
            info ?: return
            logger.log(
                3,
                "onBatteryChange : ${getAddressString(device)} : ${info.getBattery()}"
            )
        }

        override fun onHealthDataChange(device: BluetoothDevice?, data: HealthData?) {
            device ?: return
            data ?: return
            LogFactory.tag("HealthData").log(
                4,
                "测试 onHealthDataChange : $data"
            )

            // Delivery runs on the main thread, the same thread that applies posted adds and
            // removes, so iteration never overlaps a list change.
            mainHandler.post {
                for (l in rcspListeners) {
                    l.onHealthDataChange(device, data)
                }
            }
        }
    }

    /**
     * 回复App拍照指令
     * @param action
     */
    fun uploadPhotoResponse(action: Byte) {
        val status: String = CameraCmdReceiver.describeStatus(action)
        val typeDescription: String = CameraCmdReceiver.describeType(action)
        // The command name includes the status description for logging. The payload is built from
        // the same action byte and sent through CommandSender.
        val name = "拍照响应_$status"
        CommandSender.send(name, PhotoCommandHandler.buildResultCommand(action))
    }
}
