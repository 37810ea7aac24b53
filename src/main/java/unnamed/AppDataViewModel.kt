/*
 * Keeps the app's saved settings and user state for the UI. Most values live in one private
 * SharedPreferences file, opened lazily through the preferences accessor, and missing keys fall
 * back to empty strings or defaults. User info, weight and women-health data sit in observable
 * holders that are exposed as LiveData. User info is first loaded from the health database in
 * getSavedUserInfo and then passed through updateUserInfo, which publishes it on the main thread,
 * starts or stops the WebSocket sync and can report it to the server.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.location.Location
import android.location.LocationManager
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.jieli.component.utils.HandlerManager
import com.mivira.sdk.bean.device.HealthSettingValue
import com.mivira.sdk.bean.health.WeightData
import com.mivira.sdk.bean.health.womenhealth.WomenHealthData
import com.mivira.sdk.bean.ui.entity.WeightEntity
import com.mivira.sdk.bean.user.MiviRaUserInfo
import com.mivira.sdk.bean.user.MiviRaUserInfoMapper
import com.mivira.sdk.db.HealthDatabase
import kotlinx.coroutines.launch
import java.math.BigDecimal

class AppDataViewModel(application: Application) : AndroidViewModelBase(application) {

    companion object {
        private val LOG = Logger.tag("AppData")
    }

    /**
     * Stays null until the preferences getter first runs and fills it.
     */
    private var prefs: SharedPreferences? = null
    /**
     * Written only through the main-handler post in updateUserInfo and exposed read-only as
     * userInfo.
     */
    private val mutableUserInfo = ObservableValue<MiviRaUserInfo>()
    /**
     * In-memory copy set by saveLocation; latestLocation returns it before reading stored values.
     */
    private var lastLocation: Location? = null

    val userInfo: LiveData<MiviRaUserInfo> = mutableUserInfo
    val weightData = ObservableValue<WeightEntity>()
    /**
     * Filled once from preferences by getWomenHealthData, or directly by saveWomenHealthData.
     */
    private val womenHealthData = ObservableValue<WomenHealthData>()

    private val preferences: SharedPreferences
        get() {
            // The first access opens the "mivira_data" file in private mode, and later reads reuse
            // the cached instance.
            if (prefs == null) {
                prefs = getApplication<Application>().getSharedPreferences("mivira_data", Context.MODE_PRIVATE)
            }
            return prefs!!
        }

    val lastDeleteDeviceMac: String
        get() {
            // A missing key is turned into "" so callers never receive null.
            val rtn = preferences.getString("sp_key_latest_delete_mac", null)
            return if (rtn == null) "" else rtn
        }
    val connectedMac: String
        get() {
            val rtn = preferences.getString("sp_key_latest_connected_mac", null)
            return if (rtn == null) "" else rtn
        }
    /**
     * 获取手机定位信息
     */
    val latestLocation: Location?
        get() {
            var rtn = lastLocation
            if (rtn != null) {
                return rtn
            }
            try {
                val sp = preferences
                // When the keys are absent, the defaults 0f and 0 are read.
                val latitude = sp.getFloat("sp_key_latest_location_latitude", 0f)
                val longitude = sp.getFloat("sp_key_latest_location_longitude", 0f)
                val time = sp.getLong("sp_key_latest_location_time", 0)
                rtn = Location(LocationManager.NETWORK_PROVIDER)
                // Parsing the float's string through BigDecimal keeps the decimal digits as
                // printed, so 22.5431f becomes 22.5431 and not the slightly different value that
                // widening the float straight to a double would give.
                rtn.latitude = BigDecimal(latitude.toString()).toDouble()
                rtn.longitude = BigDecimal(longitude.toString()).toDouble()
                rtn.time = time
            } catch (e: Exception) {
                rtn = null
            }

            return rtn
        }
    val countryCode: String
        get() {
            var rtn = preferences.getString("sp_key_latest_country_code", null)
            if (rtn == null) rtn = ""
            // A missing key and a stored empty string both end up as "86".
            if (rtn.isEmpty()) rtn = "86"
            return rtn
        }
    private val sleepTargetTimePrefix: String
        get() = "watch_sleep_target_time_prefix_"
    /**
     * Returns the cached user info when present. Otherwise it reads all database rows, takes the
     * first, and publishes it through updateUserInfo with isReport false, so nothing is uploaded;
     * the LiveData changes later, on the main thread, while this call returns at once.
     */
    fun getSavedUserInfo(): MiviRaUserInfo? {
        var rtnUserInfo = mutableUserInfo.current()
        if (rtnUserInfo == null) {
            try {
                val list = HealthDatabase.getInstance(getApplication<Application>()).userInfoDao
                        .all
                for (i in list) {
                    Log.d("HttpClient", "数据库中的用户信息 : $i")
                }
                if (!list.isEmpty()) {
                    rtnUserInfo = list[0]
                }
                // Also runs when the table is empty and passes null, which makes updateUserInfo
                // disconnect the WebSocket.
                updateUserInfo("初始化", rtnUserInfo, false)
            } catch (e: Exception) {
                Log.e("HttpClient", "查询数据库中的用户信息异常", e)
            }

        }
        return rtnUserInfo
    }

    fun getUserInfoData(): LiveData<MiviRaUserInfo> {
        return userInfo
    }

    /**
     * 获取指定手表的睡眠目标睡眠时长
     */
    fun getSleepTargetTime(mac: String): IntArray? {
        // Each watch has its own key: the fixed prefix followed by the mac as given.
        val key = sleepTargetTimePrefix + mac
        val sp = preferences
        val target = sp.getString(key, null)
        val time = target ?: ""
        // The stored form is "hour:minute", so "7:30" gives [7, 30]; a missing value or a parse
        // error gives null.
        if (time.contains(":")) {
            try {
                val split = time.split(":")
                return intArrayOf(Integer.parseInt(split[0]), Integer.parseInt(split[1]))
            } catch (ignored: Exception) {
            }

        }
        return null
    }

    fun getWomenHealthData(): LiveData<WomenHealthData> {
        // Loads from preferences only while the holder is empty; later calls return the holder
        // unchanged.
        if (womenHealthData.current() == null) {
            val sp = preferences
            val year = sp.getInt("women_health_menstruation_year", 0)
            val month = sp.getInt("women_health_menstruation_month", 0)
            val day = sp.getInt("women_health_menstruation_day", 0)
            val duration = sp.getInt("women_health_menstruation_duration", 0)
            val period = sp.getInt("women_health_menstruation_period", 0)
            // Any zero field, including ones that default because the key is missing, publishes
            // nothing and leaves the holder empty.
            if (year != 0 && month != 0 && day != 0 && duration != 0 && period != 0) {
                val data = WomenHealthData(year, month, day, duration, period)
                womenHealthData.update(data)
            }
        }
        return womenHealthData
    }

    /**
     * 清除已连接设备的mac
     */
    fun clearConnectedDevice(mac: String) {
        // The comparison ignores case, and on a match both the stored sn and mac are reset to "".
        if (connectedMac.equals(mac, true)) {
            val eLog = Logger.tag("Connect")
            eLog.log(Log.DEBUG, "清除最后一次连接的设备 : $mac")
            saveConnectedDevice("", "")
        }
    }

    /**
     * 保存用户信息
     * @param userInfo 用户信息
     */
    fun saveUserInfo(userInfo: MiviRaUserInfo) {
        Logger.tag("User").log(Log.DEBUG, "更新用户数据 : $userInfo")
        // Only writes to the database; the userInfo LiveData is not updated and nothing is
        // reported.
        HealthDatabase.getInstance(getApplication<Application>()).userInfoDao.insert(userInfo)
    }

    /**
     * 上报用户信息到服务器
     * @param userInfo 用户信息
     */
    fun reportUserInfo(userInfo: MiviRaUserInfo) {
        // Runs in viewModelScope, so the request is cancelled when the view model is cleared;
        // failures are only logged.
        viewModelScope.launch {
            val apiService = ApiClient.createManagerApi()
            val requestUserInfo = MiviRaUserInfoMapper().mapper(userInfo, null)

            try {
                val result = apiService.updateUserInfo(requestUserInfo)
                // A null response and a non-200 code are both thrown so they reach the same catch
                // and log path.
                if (result == null) {
                    throw RuntimeException("response is null")
                } else {
                    if (result.code != 200) {
                        throw RuntimeException(result.msg)
                    }
                }
                Logger.tag("UserInfo").log(Log.DEBUG, "上报用户信息 : $result")
            } catch (e: Exception) {
                Logger.tag("UserInfo").logWithError(Log.ERROR, "上报用户信息异常", e)
            }


        }
    }

    /**
     * 保存手机定位信息
     * @param location 定位信息
     */
    fun saveLocation(location: Location?) {
        // A null location leaves the cached and stored values untouched.
        if (location == null) return
        this.lastLocation = location
        // Kept as floats in preferences; latestLocation reads them back and converts them to
        // doubles.
        val latitude = location.latitude.toFloat()
        val longitude = location.longitude.toFloat()
        val time = location.time
        val LOG = Logger.tag("Location")
        LOG.log(Log.INFO, "保存最后一条Android定位信息 : $latitude, $longitude, " +
                DateUtil.format(time))
        preferences.edit().putFloat("sp_key_latest_location_latitude", latitude)
                .putFloat("sp_key_latest_location_longitude", longitude)
                .putLong("sp_key_latest_location_time", System.currentTimeMillis())
                .apply()
    }

    /**
     * 保存已连接的设备
     */
    fun saveConnectedDevice(sn: String, mac: String) {
        preferences.edit().putString("sp_key_latest_connected_sn", sn)
                .putString("sp_key_latest_connected_mac", mac).apply()
    }

    /**
     * 保存国家代码
     *
     * @param countryCode 国家代码
     */
    fun saveCountryCode(countryCode: String) {
        preferences.edit().putString("sp_key_latest_country_code", countryCode).apply()
    }

    fun saveDeleteDevice(sn: String, mac: String) {
        preferences.edit().putString("sp_key_latest_delete_sn", sn)
                .putString("sp_key_latest_delete_mac", mac).apply()
    }

    fun saveDrinkWaterSetting(drinkWaterValue: HealthSettingValue) {
        // status must be non-null: the !! throws before apply, so none of the six values is saved.
        preferences.edit().putInt("drink_water_status", drinkWaterValue.status!!.value.toInt())
                .putInt("drink_water_start_hour", drinkWaterValue.startHour)
                .putInt("drink_water_start_min", drinkWaterValue.startMin)
                .putInt("drink_water_end_hour", drinkWaterValue.endHour)
                .putInt("drink_water_end_min", drinkWaterValue.endMin)
                .putInt("drink_water_period", drinkWaterValue.period)
                .apply()
    }

    fun saveSedentarySetting(sedentaryValue: HealthSettingValue) {
        // Same layout as the drink-water setting under sedentary keys, with the same non-null
        // status requirement.
        preferences.edit().putInt("sedentary_status", sedentaryValue.status!!.value.toInt())
                .putInt("sedentary_start_hour", sedentaryValue.startHour)
                .putInt("sedentary_start_min", sedentaryValue.startMin)
                .putInt("sedentary_end_hour", sedentaryValue.endHour)
                .putInt("sedentary_end_min", sedentaryValue.endMin)
                .putInt("sedentary_period", sedentaryValue.period)
                .apply()
    }

    /**
     * 保存指定手表的睡眠目标睡眠时长
     */
    fun saveSleepTargetTime(mac: String, hour: Int, minute: Int) {
        val key = sleepTargetTimePrefix + mac
        // Writes the "hour:minute" form that getSleepTargetTime splits, for example 8 and 0 become
        // "8:0".
        preferences.edit().putString(key, "$hour:$minute").apply()
    }

    /**
     * 保存生理周期数据
     * @param data 生理周期数据
     */
    fun saveWomenHealthData(data: WomenHealthData) {
        // All five fields are written, so getWomenHealthData can rebuild the data later as long as
        // none of them is zero.
        preferences.edit()
                .putInt("women_health_menstruation_year", data.year)
                .putInt("women_health_menstruation_month", data.month)
                .putInt("women_health_menstruation_day", data.day)
                .putInt("women_health_menstruation_duration", data.duration)
                .putInt("women_health_menstruation_period", data.period).apply()
        // Updates the holder directly, so observers see the new data without waiting for a reload
        // from preferences.
        womenHealthData.update(data)
    }

    fun updateUserInfo(desc: String, updateData: MiviRaUserInfo?, isReport: Boolean) {
        MiviRaUserManager.TAG.log(Log.DEBUG, "$desc 更新用户信息 : $updateData")
        // Posted to the main handler so callers on background threads, such as getSavedUserInfo
        // after its database read, can use this method; the new value shows up after this call
        // returns.
        HandlerManager.getInstance().getMainHandler().post(Runnable { mutableUserInfo.value = updateData })
        // Null disconnects the WebSocket; non-null data resyncs it, and is reported to the server
        // only when isReport is true.
        if (null == updateData) {
            MiviRaUserManager.disconnectWebSocket()
        } else {
            MiviRaUserManager.syncWebSocket(updateData)
            if (isReport) {
                reportUserInfo(updateData)
            }
        }
    }

    /**
     * Copies the weight and the startTime (as leftTime) into a new entity and publishes it with
     * post.
     */
    fun saveWeight(weightData: WeightData) {
        val data = WeightEntity()
        data.weight = weightData.weight
        data.leftTime = weightData.startTime
        this.weightData.post(data)
    }
}
