/*
 * Runs one workout with a connected device. start checks the connection, pushes an empty data
 * sample and sends the start command. On success, SportStartCallback builds a SportsSession, and
 * bindSession wires its data source and reporter to this service. Status updates reach
 * onStatusChanged, which drives the data source and the local recorder and forwards the status.
 * managerCallback relays data and stop results to the listeners and schedules an upload after a
 * successful stop.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.jieli.jl_rcsp.impl.HealthOpImpl
import com.jieli.jl_rcsp.interfaces.OnOperationCallback
import com.jieli.jl_rcsp.model.RealTimeSportsData
import com.jieli.jl_rcsp.model.base.BaseError
import com.jieli.jl_rcsp.util.JL_Log
import com.mivira.sdk.bean.sport.RunningRealData
import com.mivira.sdk.bean.sport.jieli.SportsInfoProxy

class SportsService(
    private val context: Context,
    private val sport: SportDataConverter,
    listener: SportLocationListener
) : SportsControl, SportsStatusListener {

    private val sportsInfo = SportsInfoProxy().apply {
        type = sport.type
        useMap = true
    }

    private var sportsDevice: SportsDeviceBase? = null

    private var dataSource: SportsDataSource? = null

    private var dataListener: RunningDataListener<RunningRealData>? = null

    private var statusListener: SportsStatusListener? = null

    /**
     * A construction failure leaves recorder null; every use is null-safe, so the service then
     * runs without local recording.
     */
    private val recorder = try {
        SportsRecorder(context, sportsInfo)
    } catch (e: Exception) {
        null
    }

    init {
        recorder?.setListener(listener)
    }

    private var externalCallback: SportsDataSource.Callback? = null


    /**
     * 开始运动
     */
    override fun start() {
        // With no connected device the start fails with kind 2, which runs the stop branch of
        // onStatusChanged and notifies statusListener.
        if (RcspManager.getInstance().connectedDevice == null) {
            handleStartFailed(ExtraBundleException(2, ""))
            return
        }
        // 先推送一次空的实时数据
        managerCallback.onRunningData(sport.convert(RealTimeSportsData(), null))
        // 发送开始运动命令到设备
        val opImpl = HealthOpImpl(RcspManager.getInstance())
        // If the operation object sees no connected device, start returns without reporting a
        // failure.
        val connectedDevice = opImpl.connectedDevice ?: return
        opImpl.startSports(connectedDevice, sportsInfo.type,
            SportStartCallback(connectedDevice, this)
        )
    }

    // 发送开始运动命令到设备的结果回调
    class SportStartCallback(
        private val device: BluetoothDevice,
        private val service: SportsService
    ) : OnOperationCallback<Boolean> {

        override fun onSuccess(result: Boolean?) {
            val addr = device.address
            val record = DeviceRecordManager.getRecordByMac(addr)
            // The serial number comes from the stored record for this MAC, or is empty when no
            // record or device is stored.
            val sn = record?.device?.sn ?: ""
            val session = SportsSession(service.context,
                service.sportsInfo, EmptyDeviceEventHandler(), sn)
            service.bindSession(session)
        }

        override fun onFailed(e: BaseError?) {
            JL_Log.w("SportsViewModel", "发送开始运动命令失败:$e")
            // A missing error yields code 0; the code travels in the exception's extras under
            // "code", with failure kind 3.
            val code = e?.code ?: 0
            // 构造启动失败信息, 附带错误码
            val ex = ExtraBundleException(3, "")
            ex.extras = Bundle()
            ex.extras?.putInt("code", code)
            service.handleStartFailed(ex)
        }
    }

    private fun bindSession(sv: SportsDataProvider) {
        dataSource = sv.createRecorder()
        sportsDevice = sv.createReporter()
        // Callbacks and listeners are attached before sportsDevice.start() so that events from
        // starting reach this service. The recorder's listener is replaced by the data source's
        // listener when one exists.
        dataSource?.setCallback(managerCallback)
        sportsDevice?.callback = sessionCallback
        sportsDevice?.listener = this
        val vp = dataSource?.listener
        recorder?.let { rr ->
            vp?.let { rr.setListener(it) }
        }

        tag("MiviRaSportService").log(Log.DEBUG, "运动开始")
        SportDebugHelper.setSportState(sport.type)
        // 通知组件中的运动开始
        sportsDevice?.start()
    }

    override fun onStatusChanged(sportsInfo: SportsInfoProxy) {
        tag("MiviRaSportService").log(Log.DEBUG,
            "运动状态变化 : ${SportDebugHelper.stateName(sportsInfo.status)} : $dataSource")
        // Status 1 starts, 2 pauses, 3 resumes, and 0 or 4 stop both the data source and the
        // recorder, stamping stopTime on the object passed in. Only 4 also resets the debug sport
        // state.
        when (sportsInfo.status) {
            1 -> {
                dataSource?.start()
                recorder?.start()
            }
            2 -> {
                dataSource?.pause()
                recorder?.pause()
            }
            3 -> {
                dataSource?.resume()
                recorder?.resume()
            }
            0, 4 -> {
                sportsInfo.stopTime = System.currentTimeMillis()
                dataSource?.stop()
                recorder?.stop()
            }
        }
        if (sportsInfo.status == 4)
            SportDebugHelper.resetSportState()
        statusListener?.onStatusChanged(sportsInfo)
    }

    // 运动数据上传管理
    private val managerCallback = object : SportsDataSource.Callback {

        override fun parse(deviceData: RealTimeSportsData, extras: Bundle?): RunningRealData {
            return sport.convert(deviceData, extras)
        }

        // The external callback hears every stop, but the record upload is scheduled only when
        // state is true.
        override fun onSportsStopped(
            sportsInfo: SportsInfoProxy, state: Boolean,
            errorCode: Int, message: String
        ) {
            externalCallback?.onSportsStopped(sportsInfo, state, errorCode, message)
            if (state) { // 上报运动记录
                tag("MiviRaSportService").log(Log.INFO, "准备上报运动记录到服务器")
                SyncScheduler.getInstance().schedule(
                    SportRecordUploadTask(true, SyncScheduler.getInstance()))
            }
        }

        override fun onSportsStatus(sportsInfo: SportsInfoProxy) {
            externalCallback?.onSportsStatus(sportsInfo)
        }

        override fun onRunningData(realData: RunningRealData) {
            dataListener?.onData(realData)
        }
    }

    // 运动数据组件回调
    private val sessionCallback = object : SportsDeviceBase.Callback2 {

        // The reporter's end signal pushes the current status to externalCallback and releases the
        // data source.
        override fun onChanged() {
            tag("MiviRaSportService").log(Log.DEBUG, "收到运动结束回调, 开始保存数据")
            SportDebugHelper.resetSportState()
            cancelSession()
        }
    }

    private fun cancelSession() {
        managerCallback.onSportsStatus(sportsInfo)
        dataSource?.release()
    }

    /**
     * 处理开始失败的情况
     */
    private fun handleStartFailed(fp: ExtraBundleException) {
        tag("MiviRaSportService").log(Log.ERROR, "onStartFailed : $fp")
        // Status 4 routes the failure through the normal stop path, and errorInfo lets
        // statusListener see the cause.
        sportsInfo.status = 4
        sportsInfo.errorInfo = fp
        onStatusChanged(sportsInfo)
    }

    /**
     * 设置用于监听运动数据的接口
     */
    fun setExternalCallback(callback: SportsDataSource.Callback?) {
        externalCallback = callback
    }

    /**
     * 设置运动数据监听器
     */
    fun setDataListener(listener: RunningDataListener<RunningRealData>) {
        dataListener = listener
    }

    /**
     * 设置状态监听器
     */
    fun setStatusListener(listener: SportsStatusListener?) {
        statusListener = listener
    }

    /**
     * 暂停运动
     */
    override fun pause() {
        tag("MiviRaSportService").log(Log.DEBUG, "MiviRaSportService.pause() -> $sportsInfo -> $dataSource")
        // Only the reporter is told here; the data source and recorder pause when the resulting
        // status comes back through onStatusChanged.
        sportsDevice?.pause()
    }

    /**
     * 恢复运动
     */
    override fun resume() {
        tag("MiviRaSportService").log(Log.DEBUG, "MiviRaSportService.resume() -> $sportsInfo -> $dataSource")
        sportsDevice?.resume()
    }

    /**
     * 结束运动
     */
    override fun stop() {
        tag("MiviRaSportService").log(Log.DEBUG, "MiviRaSportService.stop() -> $sportsInfo -> $dataSource")
        // Returns at once while status is 0. Otherwise the reporter is stopped, and the listener
        // that bindSession gave the recorder is removed.
        if (sportsInfo.status == 0) return
        sportsDevice?.stop()
        val vp = dataSource?.listener
        recorder?.let { rr ->
            vp?.let { rr.removeListener(it) }
        }
    }
}
