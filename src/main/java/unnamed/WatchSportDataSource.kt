/*
 * Drives a sport session recorded on a watch. Two main-handler runnables do the work: one polls
 * the watch for real-time sport data, and one ticks a local duration each second and publishes the
 * snapshot through notifyRunningData. start, resume, pause and stop set the shared sportRunning
 * flag and add or remove those runnables, and a screen receiver pauses and resumes the session.
 * When the watch reports state 0, the listeners are dropped and the record file is set on the
 * sports info for save to upload.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.util.Log
import com.jieli.component.utils.HandlerManager
import com.jieli.jl_filebrowse.interfaces.OperatCallback
import com.jieli.jl_rcsp.impl.HealthOpImpl
import com.jieli.jl_rcsp.interfaces.OnOperationCallback
import com.jieli.jl_rcsp.interfaces.rcsp.OnRcspCallback
import com.jieli.jl_rcsp.interfaces.rcsp.OnRcspEventListener
import com.jieli.jl_rcsp.model.RealTimeSportsData
import com.jieli.jl_rcsp.model.base.BaseError
import com.jieli.jl_rcsp.task.smallfile.QueryFileTask
import com.mivira.sdk.bean.sport.RunningRealData
import com.mivira.sdk.bean.sport.jieli.SportsInfoProxy

internal class WatchSportDataSource(
    context: Context,
    sportsInfo: SportsInfoProxy,
    filter: SportsFilter,
    sn: String
) : SportsDataSource(sportsInfo, filter) {
    private val appContext: Context = context
    private val deviceSn: String = sn
    private val rcspManager: RcspManager = RcspManager.getInstance()
    private val healthOp: HealthOpImpl = HealthOpImpl(rcspManager)
    /**
     * Holds the latest snapshot: reads replace it, and each DurationTicker run sets its duration
     * and publishes it.
     */
    private var runningData: RunningRealData? = null
    /**
     * Set by start, resume, pause and stop, and read by both runnables and the screen receiver;
     * while it is false neither runnable reposts itself.
     */
    @Volatile
    private var sportRunning = false
    val logger = Logger.tag("WatchSportDataSource")
    private val mainHandler: Handler = HandlerManager.getInstance().mainHandler

    private val connectCallback: OnRcspCallback = object : ConnectionCallback() {
        override fun onAppConnectionChanged(device: BluetoothDevice, result: ConnectResult) {
            // Any result other than OK drops both RCSP listeners, and nothing in this class
            // registers them again.
            if (result != ConnectResult.OK) {
                logger.log(
                    Log.DEBUG,
                    "OnRcspCallback.onConnectStateChange != Connection_OK then removeListener"
                )
                unregisterListeners()
            }
        }
    }

    private val eventListener: OnRcspEventListener = object : OnRcspEventListener() {
        override fun onSportsState(device: BluetoothDevice, state: Int) {
            // 0: sport stopped on the watch
            if (state == 0) {
                try {
                    // If the device info or sports info is missing, the handler returns without
                    // logging and the listeners stay registered.
                    val deviceInfo = rcspManager.getDeviceInfo(device) ?: return
                    val sportsInfo = deviceInfo.sportsInfo ?: return
                    logger.log(
                        Log.DEBUG,
                        "OnRcspEventListener.onSportsState == Status_STOP then removeListener"
                    )
                    // Listeners are removed before the file is set, so later state events are
                    // ignored. The file built from type byte 2 and the record file's id and size
                    // is the file save passes to DeviceRecordRequest.
                    this@WatchSportDataSource.unregisterListeners()
                    getSportsInfo().setFile(
                        QueryFileTask.File(
                            2.toByte(),
                            sportsInfo.getRecordFileId(),
                            sportsInfo.getRecordFileSize()
                        )
                    )
                } catch (e: Exception) {
                    logger.log(Log.ERROR, "WatchSportDataSource STATUS_STOP exception : " + e.message)
                }
            }
        }
    }
    /**
     * Holds the local elapsed seconds. DurationTicker adds one per run, and the first successful
     * read after start or resume overwrites the value with the watch's duration.
     */
    private var durationSeconds = 0
    @Volatile
    private var durationSynced = false
    val sportsType: Int
        get() = 2
    /**
     * This is the repeating reader; pause posts a separate one-shot reader instead.
     */
    private val readDataTask: Runnable = RealTimeReader(false)
    private val durationTask: Runnable = DurationTicker()

    private val screenReceiver = ScreenStateReceiver()

    /**
     * Registration happens at construction. stop unregisters only the screen receiver, and the
     * RCSP listeners go away only through the connection or state 0 callbacks.
     */
    init {
        this.registerListeners()
        val receiverFilter = IntentFilter()
        receiverFilter.addAction("android.intent.action.SCREEN_OFF")
        receiverFilter.addAction("android.intent.action.SCREEN_ON")
        context.registerReceiver(screenReceiver, receiverFilter)
        // The flag lets stop unregister the receiver at most once.
        screenReceiver.setEnabled(true)
    }

    override fun pause() {
        this.sportRunning = false
        logger.log(Log.INFO, "sport.pause() : " + this.sportRunning)
        // Cancels pending reads and ticks, then posts one one-shot read so the snapshot is
        // refreshed once more; that read never reposts itself.
        this.mainHandler.removeCallbacks(this.readDataTask)
        this.mainHandler.removeCallbacks(this.durationTask)
        this.mainHandler.post(RealTimeReader(true))
    }

    override fun resume() {
        // Clearing durationSynced makes the next successful read overwrite durationSeconds with
        // the watch's duration.
        this.durationSynced = false
        this.sportRunning = true
        logger.log(Log.INFO, "sport.resume() : " + this.sportRunning)
        // Both tasks are scheduled with 1000 ms here, whereas start passes 0.
        HandlerScheduler.schedule(this.mainHandler, this.readDataTask, 1000L)
        HandlerScheduler.schedule(this.mainHandler, this.durationTask, 1000L)
    }

    override fun save() {
        logger.log(Log.INFO, "saveSportInfo() : " + this.getSportsInfo().file)
        // Sends the file last set on sportsInfo, which the state 0 event sets.
        DeviceRecordRequest(
            this.sportsType,
            this.deviceSn,
            this.getSportsInfo().file,
            object : OperatCallback {
                override fun onError(errorCode: Int) {
                    val errMsg: String
                    logger.log(
                        Log.INFO,
                        "saveSportRecordFailure : $errorCode"
                    )
                    val errCode: Int
                    // errorCode 145 maps to -3 with a message that the sport time was too short;
                    // any other code maps to -2 with the code in the message.
                    if (errorCode == 145) {
                        errCode = -3
                        errMsg = "运动时间过短"
                        logger.log(
                            Log.INFO,
                            StringBuilder().append("读取运动记录文件保存数据失败 : ")
                                .append("运动时间过短")
                                .toString()
                        )
                    } else {
                        errMsg = "手表运动数据保存失败-$errorCode"
                        errCode = -2
                        logger.log(
                            Log.INFO,
                            "读取运动记录文件保存数据失败-$errorCode"
                        )
                    }
                    onSaveFailed(errCode, errMsg)
                }

                override fun onSuccess() {
                    logger.log(Log.INFO, "saveSportRecordSuccess()")
                    onSaveSuccess()
                }
            }).start()
    }

    override fun start() {
        this.sportRunning = true
        // Starts from a snapshot built from empty RealTimeSportsData and no extras, so ticks
        // before the first read publish that snapshot.
        this.runningData = this.buildRunningData(RealTimeSportsData(), null)
        logger.log(Log.INFO, "sport.start() : " + this.sportRunning)
        // Both runnables are scheduled with 0 delay. After that the reader reposts itself at the
        // sports info's read interval, and the ticker reschedules every 1000 ms.
        HandlerScheduler.schedule(this.mainHandler, this.readDataTask, 0L)
        HandlerScheduler.schedule(this.mainHandler, this.durationTask, 0L)
    }

    override fun stop() {
        this.sportRunning = false
        logger.log(Log.INFO, "sport.stop() : " + this.sportRunning)
        // Pending tasks are cancelled, and a read already in progress sees sportRunning false and
        // does not repost.
        this.mainHandler.removeCallbacks(this.readDataTask)
        this.mainHandler.removeCallbacks(this.durationTask)
        // The enabled check stops a second stop call from unregistering the receiver again.
        if (screenReceiver.isEnabled()) {
            appContext.unregisterReceiver(screenReceiver)
            screenReceiver.setEnabled(false)
        }
    }

    private fun registerListeners() {
        logger.log(Log.DEBUG, "注册监听")
        this.rcspManager.registerOnRcspCallback(this.connectCallback)
        this.rcspManager.registerOnRcspEventListener(this.eventListener)
    }

    private fun unregisterListeners() {
        logger.log(Log.DEBUG, "取消监听")
        this.rcspManager.unregisterOnRcspCallback(this.connectCallback)
        this.rcspManager.unregisterOnRcspEventListener(this.eventListener)
    }

    inner class ScreenStateReceiver internal constructor() : BroadcastReceiver() {
        private var enabled = false

        fun isEnabled(): Boolean {
            return this.enabled
        }

        fun setEnabled(value: Boolean) {
            this.enabled = value
        }

        private var pausedByScreen = false

        /**
         * Screen off pauses a running sport and screen on resumes only a sport that screen off
         * paused, so polling runs only while the screen is on.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            if (context != null && intent != null) {
                when (intent.action) {
                    "android.intent.action.SCREEN_OFF" -> if (sportRunning) {
                        pausedByScreen = true
                        this@WatchSportDataSource.pause()
                    }
                    "android.intent.action.SCREEN_ON" -> if (pausedByScreen) {
                        pausedByScreen = false
                        // Skips resume if the sport was already restarted while the screen was
                        // off.
                        if (!sportRunning) {
                            this@WatchSportDataSource.resume()
                        }
                    }
                }
            }
        }
    }
    /**
     * A oneShot reader never reposts after success or failure; readDataTask is the repeating
     * instance.
     */
    internal inner class RealTimeReader constructor(private val oneShot: Boolean) : Runnable {
        private val label = if (this.oneShot) "临时读取一次" else ""
        override fun run() {
            logger.log(
                Log.INFO,
                "读取手表的运动数据 " + this.label
            )
            // Each run issues one read to the connected device, with a callback that decides
            // whether to poll again.
            this@WatchSportDataSource.healthOp.readRealTimeSportsData(
                this@WatchSportDataSource.healthOp.connectedDevice,
                RealTimeDataCallback(
                    this@WatchSportDataSource,
                    this
                )
            )
        }

        internal inner class RealTimeDataCallback(
            private val sds: WatchSportDataSource,
            private val reader: RealTimeReader
        ) : OnOperationCallback<RealTimeSportsData> {
            override fun onSuccess(data: RealTimeSportsData?) {
                sds.logger.log(Log.INFO, "WatchRealTimeSportData : $data")
                // A null reply goes to onFailed with error 12293, so it follows the same repost
                // rules as a failure.
                if (data == null) {
                    this.onFailed(
                        BaseError(
                            12293,
                            "Device response data is null."
                        )
                    )
                } else {
                    var step = data.step
                    // A negative step is treated as bad data, and step, distance and calorie are
                    // all reset to 0 before the snapshot is built.
                    if (step < 0) {
                        this@RealTimeDataCallback.sds.logger.log(
                            Log.INFO,
                            "异常数据-清零 步数 = $step"
                        )
                        data.step = 0
                        data.distance = 0.0f
                        data.calorie = 0
                    }
                    // On every read the extras are cleared and refilled with only the climb
                    // altitude.
                    this@RealTimeDataCallback.sds.getExtras().clear()
                    this@RealTimeDataCallback.sds.getExtras().putFloat(
                        "key_climb_altitude",
                        this@RealTimeDataCallback.sds.climbAltitude
                    )
                    val runningData =
                        this@RealTimeDataCallback.sds.buildRunningData(
                            data,
                            this@RealTimeDataCallback.sds.getExtras()
                        )
                    // If the build returns null, the previous snapshot is kept.
                    if (runningData != null) {
                        // Only the first successful read after start or resume copies the watch
                        // duration; later reads leave the counter to DurationTicker.
                        if (!this@RealTimeDataCallback.sds.durationSynced) {
                            this@RealTimeDataCallback.sds.durationSeconds =
                                runningData.duration
                            this@RealTimeDataCallback.sds.durationSynced = true
                            this@RealTimeDataCallback.sds.logger.log(
                                Log.INFO,
                                "同步运动时间 = " + this@RealTimeDataCallback.sds.durationSeconds
                            )
                        }
                        this@RealTimeDataCallback.sds.runningData = runningData
                    }
                    if (!this.reader.oneShot) {
                        // Removing pending copies before reposting keeps at most one readDataTask
                        // queued.
                        sds.mainHandler.removeCallbacks(this@RealTimeDataCallback.sds.readDataTask)
                        if (this@RealTimeDataCallback.sds.sportRunning) {
                            this@RealTimeDataCallback.sds.mainHandler.postDelayed(
                                this@RealTimeDataCallback.sds.readDataTask,
                                this@RealTimeDataCallback.sds.getSportsInfo()
                                    .getReadRealDataInterval()
                            )
                        }
                    }
                }
            }

            override fun onFailed(error: BaseError?) {
                sds.logger.log(
                    Log.INFO,
                    "主动获取实时运动数据：$error"
                )
                // A failed one-shot read, or any failure after the sport stops, ends polling.
                if (this.reader.oneShot) {
                    return
                }
                if (!sds.sportRunning) {
                    return
                }
                // A subCode of 8192 also ends polling without a retry, so reads stay stopped until
                // start or resume schedules them again.
                val isGattTimeout = error?.subCode == 8192
                if (isGattTimeout) {
                    return
                }
                // Any other failure retries after the sports info's read interval.
                this@RealTimeDataCallback.sds.mainHandler.postDelayed(
                    this@RealTimeDataCallback.sds.readDataTask,
                    this@RealTimeDataCallback.sds.getSportsInfo()
                        .getReadRealDataInterval()
                )
            }


        }

    }

    /**
     * Runs about once per second while the sport runs: it adds one to durationSeconds and
     * publishes the snapshot with that duration.
     */
    internal inner class DurationTicker : Runnable {
        override fun run() {
            durationSeconds = durationSeconds + 1
            this@WatchSportDataSource.runningData?.also {
                it.duration = durationSeconds
                this@WatchSportDataSource.notifyRunningData(it)
            }
            // The increment and the publish happen before this check, so a run that finds
            // sportRunning false still counts one second.
            if (!sportRunning) {
                return
            }
            HandlerScheduler.schedule(mainHandler, durationTask, 1000L)
        }
    }
}
