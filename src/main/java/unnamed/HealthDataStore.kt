/*
 * Holds per-device health readings for the UI as LiveData that follow the selected device record.
 * Each health stream is a switchMap over selectedRecord, so selectDevice moves every stream to the
 * LiveData owned by that device's proxy, or to a shared empty WatchData LiveData. Real-time update
 * methods find the proxy by MAC and post new values into its LiveData. Blood sugar is also backed
 * by a local database, which syncBloodSugarFromServer fills and getTodayBloodSugar reads. The
 * reminder list follows DeviceRecordStore's record instead of the selection.
 */
package unnamed

import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.mivira.sdk.bean.device.MiviRaDeviceRecord
import com.mivira.sdk.bean.device.WatchData
import com.mivira.sdk.bean.health.bloodsugar.BloodSugarData
import com.mivira.sdk.bean.reminder.NewWearReminder
import com.mivira.sdk.bean.server.chart.BloodSugarChartItem
import com.mivira.sdk.bean.ui.entity.Battery
import com.mivira.sdk.bean.ui.entity.BloodOxygenEntity
import com.mivira.sdk.bean.ui.entity.BloodPressureEntity
import com.mivira.sdk.bean.ui.entity.BloodSugarEntity
import com.mivira.sdk.bean.ui.entity.HeartRateEntity
import com.mivira.sdk.bean.ui.entity.SleepEntity
import com.mivira.sdk.bean.ui.entity.SportDataTotal
import com.mivira.sdk.bean.ui.entity.StepEntity
import kotlinx.coroutines.launch
import java.util.Date
import kotlin.math.roundToInt

class HealthDataStore(application: Application) : AndroidViewModelBase(application) {
    /**
     * Every switchMap below observes this. It starts with no value, so the derived streams have no
     * source and emit nothing until selectDevice sets one.
     */
    private val selectedRecord = MutableLiveData<MiviRaDeviceRecord>()
    val selectedDevice: MiviRaDeviceRecord?
        get() = selectedRecord.value
    val selectedDeviceLiveData: LiveData<MiviRaDeviceRecord>
        get() = selectedRecord
    val selectedSn: String?
        get() = selectedDevice?.device?.sn
    /**
     * Follows the selected device only. By contrast, stepEntityLiveData receives every step update
     * whose MAC has a proxy, whichever device is selected.
     */
    val stepLiveData: LiveData<StepEntity> = selectedRecord.switchMap(StepMapper)

    /**
     * Starts with a default StepEntity, so observers get a value before the first update arrives.
     */
    private val stepEntityData = MutableLiveData<StepEntity>(StepEntity())
    val stepEntityLiveData: LiveData<StepEntity>
        get() = stepEntityData

    val batteryLiveData: LiveData<Battery> = selectedRecord.switchMap(BatteryMapper)
    val heartRateLiveData: LiveData<HeartRateEntity> = selectedRecord.switchMap(HeartRateMapper)
    val bloodOxygenLiveData: LiveData<BloodOxygenEntity> = selectedRecord.switchMap(BloodOxygenMapper)
    val sleepLiveData: LiveData<SleepEntity> = selectedRecord.switchMap(SleepMapper)
    val bloodPressureLiveData: LiveData<BloodPressureEntity> = selectedRecord.switchMap(BloodPressureMapper)
    /**
     * Unlike the mapper objects, this fills an empty reading from the database. If the proxy's
     * current value is null or 0 and a stored record exists for the sn, that record is written
     * with setValue before the LiveData is returned. For example, a current value of 0 and a
     * stored value of 56 make observers see 56 at once.
     */
    val bloodSugarLiveData: LiveData<BloodSugarEntity> = selectedRecord.switchMap { device ->
        val mac = device?.device?.mac
        val sn = device?.device?.sn ?: ""
        val proxy = DeviceProxyRepository.findByMac(mac)
        if (proxy != null) {
            tag.log(3, "血糖LiveData选中 $mac")
            val liveData = proxy.watchData.bloodSugarData!!
            val liveDataValue = liveData.value
            val bloodSugarEntity = liveDataValue
            if ((bloodSugarEntity?.bloodSugarValue ?: 0) == 0) {
                val todayBloodSugar = getTodayBloodSugar(sn)
                // getTodayBloodSugar returns EMPTY when logged out or nothing is stored. Only a
                // real row replaces the current value.
                if (todayBloodSugar != BloodSugarData.EMPTY) {
                    liveData.value = BloodSugarEntity().apply {
                        bloodSugarValue = todayBloodSugar.value
                        time = todayBloodSugar.startTime
                        status = todayBloodSugar.valueState
                        timeProperty = todayBloodSugar.timeProperty
                    }
                }
            }
            return@switchMap liveData

        } else {
            WatchData.bloodSugarEmpty
        }
    }

    val sportTotalLiveData: LiveData<ArrayList<SportDataTotal>> = selectedRecord.switchMap(SportTotalMapper)

    // 提醒列表LiveData：记录的设备改变时，切换成新设备的提醒列表对应的LiveData
    private val reminderLiveData: LiveData<ArrayList<NewWearReminder>> =
        DeviceRecordStore.getRecordLiveData().switchMap(ReminderListMapper)

    val reminderListLiveData: LiveData<ArrayList<NewWearReminder>>
        get() = reminderLiveData

    /**
     * Writes with setValue, so this must run on the main thread; an unknown sn is silently
     * ignored. The value, start time, value state (as status) and time property are copied.
     */
    fun saveBloodSugar(sn: String, bloodSugarData: BloodSugarData) {
        val watchData = DeviceProxyRepository.findBySn(sn)?.watchData ?: return
        val liveData = watchData.bloodSugarData!!

        val bloodSugarEntity = BloodSugarEntity().apply {
            bloodSugarValue = bloodSugarData.value
            time = bloodSugarData.startTime
            status = bloodSugarData.valueState
            timeProperty = bloodSugarData.timeProperty
        }
        liveData.value = bloodSugarEntity

    }

    /**
     * Each updateSteps overwrites these with the latest step entity; they are not summed. Calories
     * are truncated to Int when passed to storage.
     */
    private var totalSteps = 0
    private var totalHeatQuantity = 0.0
    private var totalDistance = 0

    /**
     * A failure while updating storage is logged and swallowed. This lets updateSteps still go on
     * to post to the LiveData.
     */
    private fun updateHealthRecord() {
        healthLog.log(Log.DEBUG, "updateHealthRecord : totalSteps = $totalSteps, totalCalories = ${totalHeatQuantity.toInt()}, totalDistance = $totalDistance")
        try {
            ServiceLocator.storage.updateTotals(totalSteps, totalHeatQuantity.toInt(), totalDistance)
        } catch (e: Exception) {
            healthLog.log(Log.ERROR, "更新通知栏异常", e)
        }
    }

    /**
     * Requires a logged-in user. Only today's items with a nonzero maxValue are considered. An
     * item is inserted, marked as synced, only when the DAO has no row for this uid and parsed
     * time. If anything was inserted, the selected LiveData is refreshed from the database through
     * saveBloodSugar, which uses setValue.
     */
    fun syncBloodSugarFromServer(sn: String, chartItems: List<BloodSugarChartItem>?) {
        if (chartItems.isNullOrEmpty()) return
        val loginState = LoginManager.getLoginState()
        if (!loginState.first) return
        val uid = loginState.second.toLong()
        val sdf = dateFormat("yyyy-MM-dd")
        val now = Date()
        val nowDate = sdf.format(now)
        // An item counts as today's only if its time string starts with today's date formatted as
        // yyyy-MM-dd.
        val todayChartItems = chartItems.filter { it.maxValue != 0.0f &&
                it.time.startsWith(nowDate) }

        val dao = DatabaseProvider.getInstance().database.bloodSugarDao
        var hasNew = false
        todayChartItems.forEach {
            val time = it.time
            val parseTime = time.parse()?.time
            // Items whose time string does not parse are skipped.
            val nullTime = parseTime ?: return@forEach
            if (dao.getBloodSugar(uid, nullTime) == null) { // 数据库没查到就更新到数据库
                hasNew = true
                // Stored as a tenth-unit integer: a maxValue of 5.63 becomes 56.3 and rounds to
                // 56.
                val value = (it.maxValue * 10).roundToInt()
                val data = BloodSugarData(uid, nullTime, value, it.timeProperty)
                data.isSync = true
                dao.insert(data)
            }
        }
        if (hasNew) {
            Logger.tag("BloodSugar").log(android.util.Log.DEBUG, "从Server更新到了血糖数据")
            saveBloodSugar(sn, getTodayBloodSugar(sn))
        }
    }

    /**
     * Returns the DAO's record for the logged-in uid and this sn. It returns EMPTY when logged out
     * or when no row is found.
     */
    private fun getTodayBloodSugar(sn: String?): BloodSugarData {
        val dao = DatabaseProvider.getInstance().database.bloodSugarDao
        val loginState = LoginManager.getLoginState()
        if (loginState.first) {
            val data = dao.getBloodSugarByKey(loginState.second.toLong(), sn)
            if (data != null) {
                return data
            }
        }
        return BloodSugarData.EMPTY
    }


    /**
     * Runs on viewModelScope. Only a response with code 200 and a non-null body is used, copied
     * into a new ArrayList. If no proxy exists for the sn, the result goes into the shared empty
     * LiveData that the fallback mapper returns. Exceptions are logged and dropped.
     */
    private fun querySportTotal(record: MiviRaDeviceRecord?) {
        val sn = record?.device?.sn
        val dataApi = ApiFactory.createDataApi()
        val tag = "查询运动数据-$sn"
        viewModelScope.launch {
            try {
                val response = dataApi.getSportInfo(sn)
                val result = if (response.code == 200) response.t else null
                if (result == null) return@launch
                val proxy = DeviceProxyRepository.findBySn(sn)
                if (proxy == null) {
                    WatchData.sportTotalEmpty.value = ArrayList(result)
                } else {
                    proxy.watchData.sportTotalData!!.value = ArrayList(result)
                }
            } catch (e: Exception) {
                Logger.tag("SportTotal").log(Log.ERROR, "$tag exception", e)
            }
        }
    }

    /**
     * Queries for the most recent record in DeviceRecordStore, which need not be the selected
     * device.
     */
    fun queryConnectedSportTotal() {
        querySportTotal(DeviceRecordStore.latestRecord)
    }

    /**
     * Uses postValue, so it can be called from any thread. An unknown MAC is logged and the update
     * is dropped.
     */
    fun updateSleep(mac: String, sleepEntity: SleepEntity) {
        healthLog.log(3, "$mac 更新睡眠实时数据 : $sleepEntity")
        val proxy = DeviceProxyRepository.findByMac(mac)
        if (proxy == null) {
            testLog.log(3, "$mac 更新睡眠实时数据时发现找不到对应的设备")
            return
        }
        proxy.watchData.sleepData!!.postValue(sleepEntity)
    }

    fun updateBloodPressure(mac: String, bloodPressureEntity: BloodPressureEntity) {
        val proxy = DeviceProxyRepository.findByMac(mac)
        if (proxy == null) {
            testLog.log(3, "更新血压实时数据时发现找不到[mac=$mac]对应的设备")
            return
        }
        testLog.log(3, "$mac 更新血压实时数据 : $bloodPressureEntity")
        proxy.watchData.bloodPressureData!!.postValue(bloodPressureEntity)
    }

    fun updateHeartRate(mac: String, heartRateEntity: HeartRateEntity) {
        val proxy = DeviceProxyRepository.findByMac(mac)
        if (proxy == null) {
            testLog.log(3, "更新心率实时数据时发现找不到[mac=$mac]对应的设备")
            return
        }
        testLog.log(3, "$mac 更新心率实时数据 : $heartRateEntity")
        proxy.watchData.heartRateData!!.postValue(heartRateEntity)
    }

    /**
     * The totals are stored and pushed before the proxy lookup, so they change even when the MAC
     * is unknown.
     */
    fun updateSteps(mac: String, stepEntity: StepEntity) {
        totalSteps = stepEntity.steps
        totalHeatQuantity = stepEntity.heatQuantity.toDouble()
        totalDistance = stepEntity.distance.toInt()
        updateHealthRecord()

        val proxy = DeviceProxyRepository.findByMac(mac)
        if (proxy == null) {
            testLog.log(3, "更新步数实时数据时发现找不到[mac=$mac]对应的设备")
            return
        }
        testLog.log(3, "$mac 更新步数实时数据 : $stepEntity")
        proxy.watchData.stepData!!.postValue(stepEntity)
        stepEntityData.postValue(stepEntity)
    }

    fun updateBloodOxygen(mac: String, bloodOxygenEntity: BloodOxygenEntity) {
        val proxy = DeviceProxyRepository.findByMac(mac)
        if (proxy == null) {
            testLog.log(3, "更新血氧实时数据时发现找不到[mac=$mac]对应的设备")
            return
        }
        testLog.log(3, "$mac 更新血氧实时数据 : $bloodOxygenEntity")
        proxy.watchData.bloodOxygenData!!.postValue(bloodOxygenEntity)
    }

    /**
     * Posts only when the level differs from the record's stored battery. The record is changed in
     * place, so the next call compares against the new value. For example, with a stored 80, a new
     * 80 does nothing, while a new 79 sets 79 and posts.
     */
    fun updateBattery(mac: String, newBattery: Int) {
        val proxy = DeviceProxyRepository.findByMac(mac)
        if (proxy == null) {
            testLog.log(3, "更新电量实时数据时发现找不到[mac=$mac]对应的设备")
            return
        }
        val device = proxy.miviraRecord
        val oldBattery = device.battery
        testLog.log(3, "$mac 更新电量实时数据 : $newBattery, oldBattery = $oldBattery")
        if (oldBattery != newBattery) {
            device.battery = newBattery
            val battery = Battery(device, newBattery)
            proxy.watchData.batteryData!!.postValue(battery)
        }
    }

    /**
     * True only when there is both a selected record and a latest record in DeviceRecordStore, and
     * their sns match.
     */
    fun isSelectedConnected(): Boolean {
        val selected = selectedDevice ?: return false
        // 当前连接的设备
        val connectedDeviceRecord = DeviceRecordStore.latestRecord
        return if (connectedDeviceRecord == null) {
            false
        } else selected.device.sn.contentEquals(connectedDeviceRecord.device.sn)
    }



    /**
     * Uses setValue, so this must run on the main thread. It switches every stream above to the
     * new device, then requests that device's sport totals.
     */
    fun selectDevice(newDevice: MiviRaDeviceRecord?) {
        tag.log(Log.DEBUG, "RealTime选中设备 : $newDevice")
        selectedRecord.setValue(newDevice)
        querySportTotal(newDevice)
    }

    fun reset() {}

    companion object {
        val healthLog = Logger.tag("HealthData")
        val testLog = Logger.tag("HealthTest")
        /**
         * Alias of testLog; the mapper objects log through it.
         */
        val tag: Logger2.Logger
            get() = testLog
    }
}
