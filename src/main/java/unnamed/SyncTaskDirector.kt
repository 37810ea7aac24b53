/*
 * Decides which sync tasks are queued on the SyncScheduler singleton and in what order, passing
 * the scheduler itself into each task. As a watch-system listener it queues the full task set on
 * init and drops any pending delayed weather sync on stop. scheduleSync posts a delayed message to
 * a main-looper handler, and handling that message adds one WeatherSyncTask.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log

object SyncTaskDirector : SyncScheduler.WatchSystemListener {

    private const val MSG_SCHEDULE_SYNC = 13857

    private val logger = AppLog.tag("SyncTaskDirector")

    /**
     * Runs on the main looper, so the delayed weather task is added on the main thread whichever
     * thread called scheduleSync.
     */
    private val handler: Handler =
        Handler(Looper.getMainLooper()) { msg: Message ->
            handleSyncMessage(msg)
            true
        }

    private fun handleSyncMessage(msg: Message): Boolean {
        if (msg.what == MSG_SCHEDULE_SYNC) {
            with(SyncScheduler.getInstance()) {
                addTask(WeatherSyncTask(this))
            }
        }
        return true
    }

    override fun onWatchSystemStop() {
        handler.removeMessages(MSG_SCHEDULE_SYNC)
    }

    override fun onWatchSystemInit() {
        logger.log(Log.INFO, "SyncTaskDirector.onWatchSystemInit")
        initTasks(true)
    }

    /**
     * 调度同步
     * @param delayMills Long
     */
    fun scheduleSync(delayMills: Long) {
        // Removing first debounces calls: calling with 5000 and then 1000 ms leaves one sync after
        // 1000 ms.
        handler.removeMessages(MSG_SCHEDULE_SYNC)
        handler.sendEmptyMessageDelayed(MSG_SCHEDULE_SYNC, delayMills)
    }

    /**
     * 同步已连接设备的归属用户的数据
     */
    fun syncConnectedDevice() {
        // Returns when no device is connected; if the address has no record proxy or no
        // miviraRecord, only the log line runs.
        val connectedDevice = RcspManager.getInstance().connectedDevice ?: return
        val address = connectedDevice.address
        val miviraRecord = DeviceHistory.findRecordProxy(address)?.miviraRecord
        logger.log(
            Log.DEBUG,
            "同步数据 connectedDevice.address = $address, record = $miviraRecord"
        )
        if (miviraRecord != null) {
            with(SyncScheduler.getInstance()) {
                addTask(SportRecordSyncTask(miviraRecord, this))
                addTask(DeviceHealthDataSyncTask(3, miviraRecord, this))
                addTask(DeviceHealthDataSyncTask(4, miviraRecord, this))
                addTask(DeviceHealthDataSyncTask(5, miviraRecord, this))
                addTask(DeviceHealthDataSyncTask(9, miviraRecord, this))
                addTask(SportGoalSyncTask(this))
                addTask(SportRecordUploadTask(true, this))
            }
        }
    }

    /**
     * 初始化调度同步任务
     * @param isWatchSystemOk Boolean
     */
    fun initTasks(isWatchSystemOk: Boolean) {
        // Weather is always included whenever isWatchSystemOk is true.
        initTasksWithWeather(isWatchSystemOk, true)
    }

    /**
     * 初始化调度同步任务
     * @param isWatchSystemOk Boolean
     * @param withWeather Boolean
     */
    fun initTasksWithWeather(isWatchSystemOk: Boolean, withWeather: Boolean) {
        logger.log(
            Log.DEBUG,
            "同步数据 initTasks isWatchSystemOk ? $isWatchSystemOk : ${RcspManager.getInstance().isWatchSystemOk} : syncWeather ? $withWeather"
        )
        with(SyncScheduler.getInstance()) {
            addTask(InitUserInfoTask(this))
            // 上传设备已处理的数据
            addTask(ProcessedDataUploadTask(this))
            // The parameter, not RcspManager's flag, decides here; when false only five tasks are
            // queued, and when true ProcessedDataUploadTask is queued a second time after the
            // device sync.
            if (isWatchSystemOk) {
                // 同步设备实时健康数据
                addTask(RealTimeHealthSyncTask(this))
                // 同步天气
                if (withWeather) {
                    addTask(WeatherSyncTask(this))
                }
                // 同步数据
                syncConnectedDevice()
                // 上传设备已处理的数据
                addTask(ProcessedDataUploadTask(this))
                // 同步用户信息
                addTask(SyncUserInfoTask(this))
            }
            // 上传未同步的运动记录
            addTask(SportRecordUploadTask(false, this))
            // 同步运动目标
            addTask(SportGoalSyncTask(this))
            // 同步用户头像姓名
            addTask(UserProfileSyncTask(this))
        }
    }

}
