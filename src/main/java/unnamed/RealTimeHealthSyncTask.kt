/*
 * Runs one sync pass with the connected watch. start registers sleep, battery and health-data
 * listeners, sends one sync command, and waits for three volatile flags: the command result, the
 * sleep reply and the battery reply. Each path sets its flag and calls finishIfDone, which
 * releases the listeners and notifies finishListener once all three are set, while a 10-second
 * main-thread timeout forces all flags. Live steps, heart rate and blood oxygen received meanwhile
 * go to the SDK data manager, and steps also go to a per-day statistics table. Sleep replies are
 * validated, stored and uploaded on a worker thread before their flag is set.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.database.sqlite.SQLiteFullException
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.jieli.component.thread.ThreadManager
import com.jieli.jl_rcsp.interfaces.OnOperationCallback
import com.jieli.jl_rcsp.interfaces.rcsp.OnRcspEventListener
import com.jieli.jl_rcsp.model.base.BaseError
import com.jieli.jl_rcsp.model.device.health.HealthData
import com.jieli.jl_rcsp.model.device.health.HeartRate
import com.jieli.jl_rcsp.model.device.health.OxygenSaturation
import com.jieli.jl_rcsp.model.device.health.SportsSteps
import com.mivira.sdk.bean.device.MiviRaDeviceRecord
import com.mivira.sdk.bean.health.sleep.SleepStatData
import com.mivira.sdk.bean.health.step.StepStatData
import com.mivira.sdk.bean.ui.entity.BloodOxygenEntity
import com.mivira.sdk.bean.ui.entity.HeartRateEntity
import com.mivira.sdk.bean.ui.entity.SleepEntity
import com.mivira.sdk.bean.ui.entity.StepEntity
import com.mivira.sdk.db.HealthDatabase
import java.util.Calendar

/**
 * 定时读取手表的心率/血氧/步数等实时数据
 */
class RealTimeHealthSyncTask(finishListener: FinishListener) : ScheduledSyncTask(finishListener) {

    companion object {
        /**
         * Upper bound in milliseconds (10 s) before timeoutRunnable forces completion.
         */
        private const val REAL_TIME_SYNC_TIMEOUT = 10 * 1000L
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The flags are written from callbacks that may run on different threads, so they are
     * volatile; finishIfDone reads them under the instance lock.
     */
    @Volatile private var readDone = false
    @Volatile private var sleepDone = false
    @Volatile private var batteryDone = false

    /**
     * Setting all three flags guarantees finishIfDone passes its check, so listeners are
     * unregistered and finishListener fires even if the watch never answers.
     */
    private val timeoutRunnable = Runnable {
        // 超时强制完成，释放所有 listener
        readDone = true
        sleepDone = true
        batteryDone = true
        finishIfDone()
    }

    override fun name(): String {
        return "ScheduledSyncRealTimeDataTask-定时读取手表的心率/血氧/步数等实时数据"
    }

    override fun start() {
        // When OTA is running or no device is connected, the task finishes at once without
        // registering listeners or posting the timeout, so there is nothing to release.
        if (RcspManager.getInstance().isOtaInProgress) {
            Logger.tag("HealthData").log(Log.INFO, "start : device's ota is in progress.")
            finishListener.onFinish()
            return
        }
        if (RcspManager.getInstance().connectedDevice == null) {
            Logger.tag("HealthData").log(Log.INFO, "start : connectedDevice is null")
            finishListener.onFinish()
            return
        }
        // reset 状态
        readDone = false
        sleepDone = false
        batteryDone = false
        // 超时保底
        mainHandler.postDelayed(timeoutRunnable, REAL_TIME_SYNC_TIMEOUT)
        Logger.tag("HealthData").log(Log.INFO, "开始读取手表数据")
        // Listeners are registered before syncData is sent so that replies arriving quickly are
        // not missed.
        CustomCmdDispatcher.registerReceiver(sleepListener)
        CustomCmdDispatcher.registerReceiver(batteryListener)
        WatchManager2.addListener(healthDataListener)
        // Success and failure both count as the read step being done; the Boolean result is only
        // logged.
        val callback = object : OnOperationCallback<Boolean> {
            override fun onSuccess(b: Boolean?) {
                Logger.tag("HealthData").log(Log.INFO, "readHealthData result = $b")
                readDone = true
                finishIfDone()
            }

            override fun onFailed(baseError: BaseError?) {
                Logger.tag("HealthData").log(Log.INFO, "readHealthData error = $baseError")
                readDone = true
                finishIfDone()
            }
        }
        val sleepItem = SyncItem("睡眠数据")
        val batteryItem = SyncItem("手表电量")
        Logger.tag("HealthData").log(Log.INFO, "SyncWatchDataTask.start --> ${DateUtil.formatTime(System.currentTimeMillis())}")
        try {
            // One command carries both the sleep and battery items; their replies arrive through
            // sleepListener and batteryListener, and the overall result through callback.
            CommandSender.syncData(callback, sleepItem, batteryItem)
        } catch (e: Exception) {
            Logger.tag("HealthData").log(Log.DEBUG, "同步数据异常", e)
            // On an exception the task releases right away without waiting for any flag, so
            // finishListener is notified immediately.
            release()
        }
    }

    /**
     * For sleep replies, the sleep flag is set here only when the device is missing from
     * DeviceHistory; otherwise onSleepDataRead sets it after the upload step.
     */
    private val sleepListener: SleepStatusReceiver = object : SleepStatusReceiver() {
        override fun onSleepParsed(bluetoothDevice: BluetoothDevice, lightSleepMinutes: Int, deepSleepMinute: Int, totalSleepMinute: Int, startSleepTime: Calendar?, endSleepTime: Calendar?) {
            val address = bluetoothDevice.address
            val proxy = DeviceHistory.findByAddress(address)
            if (proxy == null) {
                Logger.tag("HealthData").log(Log.INFO, "主动获取实时睡眠数据时没有找到对应的设备, 不保存不上报")
                // 未找到设备时也要标记完成
                sleepDone = true
                finishIfDone()
                return
            }
            val itaDevice = proxy.miviraRecord
            val sn = itaDevice?.device?.sn
            // Valid data is stored against the start of today, both as the live entity and in the
            // statistics table; invalid data only replaces the live entity with zeros stamped with
            // the current time, and no statistics row is written.
            if (isValidSleepData(lightSleepMinutes, deepSleepMinute, totalSleepMinute)) {
                // 保存 手表睡眠统计数据 到DB
                val curDayStart = dayStart(System.currentTimeMillis())
                // 保存睡眠数据
                saveSleepEntity(address, sn, curDayStart, lightSleepMinutes, deepSleepMinute, totalSleepMinute)

                // 保存睡眠统计数据
                saveSleepStats(address, sn, curDayStart, lightSleepMinutes, deepSleepMinute, totalSleepMinute, startSleepTime, endSleepTime)
            } else {
                // 保存睡眠数据
                saveSleepEntity(address, sn, System.currentTimeMillis(), 0, 0, 0)
            }
            // Missing start or end times are logged as the text "null".
            val sStartTime = if (startSleepTime == null) "null" else DateUtil.formatTime(startSleepTime.timeInMillis)
            val sEndTime = if (endSleepTime == null) "null" else DateUtil.formatTime(endSleepTime.timeInMillis)
            // Reached for both valid and rejected data, so the sleep flag is set either way.
            this@RealTimeHealthSyncTask.onSleepDataRead("浅睡时长 = $lightSleepMinutes, 深睡时长 = $deepSleepMinute, 睡眠总时长 = $totalSleepMinute, 开始时间 = $sStartTime, 结束时间 = $sEndTime")
        }
    }

    /**
     * 校验睡眠数据是否有效
     * @param lightMinutes 浅睡分钟数
     * @param deepMinutes 深睡分钟数
     * @param totalMinutes 总睡眠分钟数
     * @return true=数据有效可以保存，false=数据异常不保存
     */
    private fun isValidSleepData(lightMinutes: Int, deepMinutes: Int, totalMinutes: Int): Boolean {
        // 三个数据不能为负数
        if (lightMinutes < 0 || deepMinutes < 0 || totalMinutes < 0) {
            Logger.tag("HealthData").log(Log.ERROR, "三个数据时负值, 此条记录抛弃")
            return false
        }
        // 数据不能全部为0
        if (lightMinutes == 0 && deepMinutes == 0 && totalMinutes == 0) {
            Logger.tag("HealthData").log(Log.ERROR, "数据全为0, 不需要保存")
            return false
        }
        // 每项分钟数不超过24小时(1440分钟)
        val maxMinutes = 24 * 60
        // Example: 1500 light minutes exceeds 1440 and rejects the record, 0/0/0 was already
        // rejected above, and 300 light, 120 deep, 420 total passes.
        if (lightMinutes > maxMinutes || deepMinutes > maxMinutes || totalMinutes > maxMinutes) {
            Logger.tag("HealthData").log(Log.ERROR, "有数据超过24h, 此条记录抛弃")
            return false
        }
        return true
    }

    /**
     * For battery replies, the battery flag is set here when the device record is unknown, or in
     * setBatteryLevel after the level is stored.
     */
    private inner class BatteryListener: BatteryReportCmd() {
        override fun onBatteryLevel(device: BluetoothDevice, battery: Int) {
            val address = device.address
            val record = DeviceRecordManager.getRecordByMac(address)
            if (record == null) {
                Logger.tag("HealthData").log(Log.INFO, "主动获取手表电量时没有找到对应的设备")
                // 未找到设备时也要标记完成
                batteryDone = true
                finishIfDone()
                return
            }
            val sn = record.device?.sn
            Logger.tag("HealthData").log(Log.INFO, "[sn=$sn]获取到的电量 = $battery")
            setBatteryLevel(record, battery)
        }

    }
    private val batteryListener = BatteryListener()

    /**
     * The level is written onto the in-memory record object only; no database write happens here.
     */
    private fun setBatteryLevel(record: MiviRaDeviceRecord, battery: Int) {
        record.battery = battery
        batteryDone = true
        finishIfDone()
    }

    /**
     * Synchronized so that two callbacks completing at the same moment cannot both see all flags
     * set and release twice.
     */
    @Synchronized
    private fun finishIfDone() {
        if (readDone && sleepDone && batteryDone) {
            readDone = false // a late second report must not end the task twice
            release()
        }
    }

    /**
     * Cancels the pending timeout, unregisters all three listeners and notifies finishListener;
     * every completion path after start ends here.
     */
    private fun release() {
        mainHandler.removeCallbacks(timeoutRunnable)
        CustomCmdDispatcher.unregisterReceiver(sleepListener)
        CustomCmdDispatcher.unregisterReceiver(batteryListener)
        WatchManager2.removeListener(healthDataListener)
        finishListener.onFinish()
    }

    /**
     * Logs the summary, then on a ThreadManager worker uploads unreported sleep data when a user
     * is bound; the sleep flag is set only after that call returns.
     */
    private fun onSleepDataRead(message: String?) {
        Logger.tag("HealthData").log(Log.ERROR, "读取睡眠数据结果 : $message")
        ThreadManager.getInstance().postRunnable(object : Runnable {
            override fun run() {
                val (isBindUser, cid) = AuthManager.getLoginState()
                if (isBindUser) {
                    Logger.tag("HealthData").log(Log.ERROR, "上报睡眠数据")
                    SleepDataParser().reportUnuploaded(cid)
                } else {
                    // When no user is bound, nothing is uploaded; finishListener is notified only
                    // through release.
                    Logger.tag("HealthData").log(Log.INFO, "未绑定用户, 不上报睡眠数据")
                }
                // The flag update is posted to the main thread, the same thread the timeout
                // runnable runs on.
                mainHandler.post {
                    Logger.tag("HealthData").log(Log.ERROR, "读取睡眠数据结果完成")
                    sleepDone = true
                    finishIfDone()
                }
            }
        })
    }

    // 处理实时发来的健康数据
    private val healthDataListener: OnRcspEventListener = object : OnRcspEventListener() {
        // Live health data never touches the completion flags, so readings keep being handled
        // until release removes this listener; data is ignored unless a user is logged in and a
        // device record exists for the address.
        override fun onHealthDataChange(device: BluetoothDevice?, healthData: HealthData?) {
            super.onHealthDataChange(device, healthData)
            device ?: return
            healthData ?: return
            Logger.tag("HealthData").log(Log.INFO, "主动获取实时健康数据 = $healthData")
            // 只有当app登录后才能上报到服务器
            val (isLoginUser, cid) = AuthManager.getLoginState()
            if (!isLoginUser) {
                return
            }
            // 查找此条数据对应的手表设备
            val address = device.address
            // This shadows the device parameter: from here on, device is the stored record, not
            // the BluetoothDevice.
            val device = DeviceRecordManager.getRecordByMac(address)
            if (device == null) {
                Logger.tag("HealthData").log(Log.INFO, "主动获取实时健康数据时没有找到对应的设备, 不保存不上报")
                return
            }
            // A missing serial number becomes an empty string, so the null check in saveSteps
            // never stops a call coming from here.
            val sn = device.device.sn ?: ""
            Logger.tag("HealthData").log(Log.INFO, "主动获取实时健康数据 cid = $cid, address = $address, sn = $sn : $healthData")
            // Type codes 3, 0 and 5 go to steps, heart rate and blood oxygen; any other code is
            // dropped, as is a payload whose class doesn't match its code.
            when (healthData.type) {
                3 -> {
                    if (healthData is SportsSteps) {
                        saveSteps(cid, address, sn, healthData)
                    }
                }
                0 -> {
                    (healthData as? HeartRate)?.let {
                        saveHeartRate(cid, address, sn, it)
                    }
                }
                5 -> {
                    (healthData as? OxygenSaturation)?.let {
                        saveBloodOxygen(cid, address, sn, it)
                    }
                }
            }
        }
    }

    private fun saveSteps(cid: Int, address: String, sn: String?, steps: SportsSteps) {
        val step = steps.stepNum
        // Distance is scaled by 10 before it is logged, pushed and compared, so stored rows hold
        // the scaled value; a reported 52 becomes 520.
        val distance = steps.distance * 10
        val calories = steps.calorie
        Logger.tag("HealthData").log(Log.INFO, "更新实时数据 -- 步数 : " + step + ", 距离 : " + distance + ", 能量 : " + calories)
        // A null sn returns after logging, before anything is pushed or saved.
        if (sn == null) return
        // 保存实时步数数据
        val stepEntity = StepEntity().apply {
            this.steps = step
            this.distance = distance
            heatQuantity = calories
        }
        SdkManager.getInstance().getDataManager().updateSteps(address, stepEntity)
        val curDayStart = dayStart(System.currentTimeMillis())
        val timeStr = DateUtil.formatTime(curDayStart)
        val dao = DatabaseProvider.getInstance().stepStatDao
        var dbRecord = dao.findStat(cid.toLong(), curDayStart, sn)
        // Writes only when today's row is missing or any of step, distance and calories differs;
        // for example, a stored 5000/3200/180 against a new 5000/3200/181 triggers a write.
        val needSave = if (dbRecord == null) {
            Logger.tag("HealthData").log(Log.DEBUG, "$timeStr : 无此记录, 可以保存")
            true
        } else {
            val oldStep = dbRecord.step
            val oldDistance = dbRecord.distance
            val oldCaloric = dbRecord.caloric
            val isSame = (oldStep == step && oldDistance == distance && oldCaloric == calories)
            if (isSame) {
                Logger.tag("HealthData").log(Log.DEBUG, "$timeStr : 步数统计无变化, 不用更新")
            } else {
                Logger.tag("HealthData").log(Log.DEBUG, "$timeStr : 步数统计有变化, 需要更新")
            }
            !isSame
        }
        if (needSave) {
            // The existing row is not modified here; a fresh record for the same user, day start
            // and sn is built and passed to insert.
            dbRecord = StepStatData(cid.toLong(), curDayStart).apply {
                this.sn = sn
                this.step = step
                this.distance = distance
                this.caloric = calories
            }
            try {
                val result = dao.insert(dbRecord)
                Logger.tag("HealthData").log(Log.INFO, "$timeStr : 保存步数统计数据到DB : $result")
            } catch (e: SQLiteFullException) {
                Logger.tag("HealthData").log(Log.ERROR, "$timeStr : 保存步数统计数据到DB : SQLiteFullException")
                dao.clearOldData(sn, DatabaseProvider.getInstance().database)
                try {
                    dao.insert(dbRecord)
                } catch (e: Exception) {
                    Logger.tag("HealthData").log(Log.ERROR, "$timeStr : SQLiteFullException后清除旧数据后重试仍然异常", e)
                }
            }
        }
    }

    private fun saveHeartRate(cid: Int, address: String, sn: String?, heartRate: HeartRate) {
        val hr = heartRate.realTimeValue
        Logger.tag("HealthData").log(Log.DEBUG, "更新实时数据 -- 心率 -- $hr")
        // Zero or negative readings count as no measurement and are neither pushed nor uploaded.
        if (hr <= 0) {
            return
        }
        // 保存心率数据
        val currentTimeMillis = System.currentTimeMillis()
        // Both ends of the time window are set to the same instant, marking a single sample.
        val entity = HeartRateEntity().apply {
            lastHeartBeat = hr
            leftTime = currentTimeMillis
            rightTime = currentTimeMillis
        }
        SdkManager.getInstance().getDataManager().updateHeartRate(address, entity)
        // 上报心率数据
        WatchManager2.uploadHeartRate("RcspEvent", cid, sn, hr, currentTimeMillis)
    }

    private fun saveBloodOxygen(cid: Int, address: String, sn: String?, oxygenSaturation: OxygenSaturation) {
        val oxygen = oxygenSaturation.percent
        Logger.tag("HealthData").log(Log.DEBUG, "更新实时数据 -- 血氧 -- $oxygen")
        // Same zero-or-negative rule as heart rate; blood oxygen is only pushed to the data
        // manager, not uploaded here.
        if (oxygen <= 0) {
            return
        }
        // 保存血氧数据
        val bloodOxygenEntity = BloodOxygenEntity().apply {
            bloodOxygen = oxygen
            leftTime = System.currentTimeMillis()
        }
        SdkManager.getInstance().getDataManager().updateBloodOxygen(address, bloodOxygenEntity)
    }

    /**
     * Keeps one sleep statistics row per user, sn and day start. It skips when no user is logged
     * in or sn is null, and writes only when any of the five stored values differs.
     */
    private fun saveSleepStats(
        address: String, sn: String?, time: Long,
        lightMinutes: Int, deepMinutes: Int, totalMinutes: Int,
        startTime: Calendar?, endTime: Calendar?
    ) {
        val (loginUser, userId) = AuthManager.getLoginState()
        if (!loginUser) return
        sn ?: return
        // Null start or end times become 0, so a stored row with zero times compares equal to a
        // report whose times are missing.
        val startTimeStamp = startTime?.timeInMillis ?: 0L
        val endTimeStamp = endTime?.timeInMillis ?: 0L
        // 判断是否需要保存DB
        val dao = HealthDatabase.getInstance(SdkManager.getInstance().getApplication()).sleepStatDao
        val dbItem = dao.findOne(userId.toLong(), sn, time)
        val needUpdate = if (dbItem == null) {
            true
        } else {
            val oldLight = dbItem.lightSleepMinutes
            val oldDeep = dbItem.deepSleepMinutes
            val oldTotal = dbItem.totalSleepMinutes
            val oldStart = dbItem.sleepStartTime
            val oldEnd = dbItem.sleepEndTime
            // 与DB中的记录是否一致
            val isExact = oldLight == lightMinutes
                    && oldDeep == deepMinutes
                    && oldTotal == totalMinutes
                    && oldStart == startTimeStamp
                    && oldEnd == endTimeStamp
            val res = !isExact
            if (isExact) {
                Logger.tag("HealthData").log(Log.DEBUG, "睡眠数据无变化, 不需要操作")
            } else {
                Logger.tag("HealthData").log(
                    Log.DEBUG, "睡眠数据发生了变化, 需要更新数据" +
                            ", light old = $oldLight, new = $lightMinutes" +
                            ", deep old = $oldDeep, new = $deepMinutes" +
                            ", total old = $oldTotal, new = $totalMinutes" +
                            ", start old = $oldStart, new = $startTimeStamp" +
                            ", end old = $oldEnd, new = $endTimeStamp"
                )
            }
            res
        }
        if (needUpdate) {
            // The sleep chart cache is cleared before the row changes, so cached chart data does
            // not outlive the write.
            SleepChartRepo.getInstance().clearCache()
            Logger.tag("HealthData").log(Log.DEBUG, "睡眠数据 更新DB")
            val dbItem = SleepStatData(userId.toLong(), time)
            dbItem.sn = sn
            dbItem.lightSleepMinutes = lightMinutes
            dbItem.deepSleepMinutes = deepMinutes
            dbItem.totalSleepMinutes = totalMinutes
            dbItem.sleepStartTime = startTimeStamp
            dbItem.sleepEndTime = endTimeStamp
            dao.insert(dbItem)
        }
    }

    /**
     * Pushes the latest sleep totals for this address to the data manager; unlike the statistics
     * row, this needs neither a login nor an sn.
     */
    private fun saveSleepEntity(address: String, sn: String?, time: Long, lightMinutes: Int, deepMinutes: Int, totalMinutes: Int) {
        val sleepEntity = SleepEntity().apply {
            this.time = time
            lightSleepMinutes = lightMinutes
            deepSleepMinutes = deepMinutes
            totalSleepMinutes = totalMinutes
        }
        SdkManager.getInstance().getDataManager().updateSleep(address, sleepEntity)
    }

}
