/*
 * Turns a seven-byte sleep summary packet into Bundle entries, stores that summary and the sleep
 * data points in the local database, and uploads unsynced daily sleep statistics. parse fills the
 * Bundle that saveData later reads back by the same key strings, so those keys must match in both
 * methods. reportUnuploaded sends one request per unsynced row through uploadSleepRecord and marks
 * rows synced by its result code. deleteOldData and clearAll prune the sleep table by serial
 * number and age, or by cid.
 */
package unnamed

import android.os.Bundle
import android.util.Log
import com.jieli.component.utils.ValueUtil
import com.mivira.sdk.bean.health.HealthDailyData
import com.mivira.sdk.bean.health.HealthData
import com.mivira.sdk.bean.health.sleep.SleepData
import com.mivira.sdk.bean.health.sleep.SleepStatData
import com.mivira.sdk.bean.server.sleep.SleepDailyDetail
import com.mivira.sdk.bean.server.sleep.SleepDailyRecord
import java.text.DateFormat
import java.util.Calendar
import java.util.Date

class SleepDataParser : BaseDataParser() {

    /**
     * Replaces the inherited logger with a tagged one, which every log call below uses.
     */
    init {
        this.logger = Logger.tag("HealthDataParser/睡眠")
    }
    override fun parse(
        cid: Int,
        vid: Int,
        size: Int,
        data: ByteArray?,
        attached: Bundle?
    ) {
        // All seven fields are read from fixed offsets 0 to 6, so a shorter packet, or a missing
        // buffer or target Bundle, is dropped with nothing written.
        if (size < 7 || attached == null || data == null) {
            return
        }
        // Only packets whose cid and vid are both 255 are handled; any other pair returns without
        // touching the Bundle.
        if (cid != 255) {
            return
        }
        if (vid != 255) {
            return
        }
        val sleepGrade = ValueUtil.byteToInt(data[0])
        val deepSleepRatio = ValueUtil.byteToInt(data[1])
        val lightSleepRatio = ValueUtil.byteToInt(data[2])
        val remRatio = ValueUtil.byteToInt(data[3])
        val flag = data[4]
        val deepSleepGrade = ValueUtil.byteToInt(data[5])
        val awakeTime = ValueUtil.byteToInt(data[6])
        attached.putInt("key_sleep_grade", sleepGrade)
        attached.putInt("key_deep_sleep_ratio", deepSleepRatio)
        attached.putInt("key_light_sleep_ratio", lightSleepRatio)
        attached.putInt("key_rem_ratio", remRatio)
        // Each mask keeps its two bits of the flag byte in place without shifting. Example: flag
        // 0x9C (byte -100) gives all 0x80, deep 0x10, light 0x0C and rem 0. The sign extension
        // from toInt() does not matter because every mask lies in the low eight bits.
        attached.putInt("key_all_duration_appraise", flag.toInt() and 0xC0)
        attached.putInt(
            "key_deep_sleep_duration_appraise",
            flag.toInt() and 0x30
        )
        attached.putInt(
            "key_light_sleep_duration_appraise",
            flag.toInt() and 0x0C
        )
        attached.putInt(
            "key_rem_duration_appraise",
            flag.toInt() and 0x03
        )
        attached.putInt("key_deep_sleep_grade", deepSleepGrade)
        attached.putInt("key_awake_time", awakeTime)
    }

    override fun getDataType(): Int {
        return 5
    }

    override fun clearAll(cid: Int) {
        DatabaseProvider.getInstance().sleepDao.deleteByCid(cid.toLong())
    }

    override fun parseData(
        curMilliseconds: Long,
        timeData: ByteArray?,
        saveList: MutableList<HealthData>?,
        calendar: Calendar?,
        calendarOffset: Int,
        attached: Bundle?
    ) {
        // no op.
    }

    override fun deleteOldData(sn: String?) {
        // A null or empty serial number deletes nothing.
        if (sn.isNullOrEmpty()) return
        val threshold = DatabaseProvider.getInstance().timeThreshold
        val deleteCount = DatabaseProvider.getInstance().sleepDao.deleteBySnBefore(sn, threshold)
        logger.log(Log.DEBUG, "睡眠旧数据删除 : $deleteCount")
    }

    override fun saveData(
        cid: Int,
        dataDay: Long,
        saveList: MutableList<HealthData?>?,
        attached: Bundle?
    ) {
        val databaseProvider: DatabaseProvider =
            DatabaseProvider.getInstance()
        //保存统计数据
        val healthDailyDataDao = databaseProvider.healthDailyDataDao
        // The daily summary is written only when the Bundle has entries; any key that is absent
        // reads as 0.
        if (attached != null && !attached.isEmpty) {
            val sleepGrade = attached.getInt("key_sleep_grade", 0)
            val deepRatio = attached.getInt("key_deep_sleep_ratio", 0)
            val lightRatio = attached.getInt("key_light_sleep_ratio", 0)
            val remRatio = attached.getInt("key_rem_ratio", 0)
            val allDurationAppraise =
                attached.getInt("key_all_duration_appraise", 0)
            val deepDurationAppraise =
                attached.getInt("key_deep_sleep_duration_appraise", 0)
            val lightDurationAppraise =
                attached.getInt("key_light_sleep_duration_appraise", 0)
            val remDurationAppraise =
                attached.getInt("key_rem_duration_appraise", 0)
            val sleepDeepGrade = attached.getInt("key_deep_sleep_grade", 0)
            val sleepAwakeTime = attached.getInt("key_awake_time", 0)
            // Fetches the existing record for this cid and day so the sleep fields are written
            // onto it and its other fields are kept; a new record is built only when none exists.
            var dailyData = healthDailyDataDao.getByCidAndStartTime(cid.toLong(), dataDay)

            if (null == dailyData) {
                dailyData = HealthDailyData()
                dailyData.startTime = dataDay
                dailyData.cid = cid.toLong()
            }
            dailyData.sleepGrade = sleepGrade
            dailyData.deepSleepRatio = deepRatio
            dailyData.lightSleepRatio = lightRatio
            dailyData.remRatio = remRatio
            dailyData.allDurationAppraise = allDurationAppraise
            dailyData.deepSleepDurationAppraise = deepDurationAppraise
            dailyData.lightSleepDurationAppraise = lightDurationAppraise
            dailyData.remDurationAppraise = remDurationAppraise
            dailyData.deepSleepGrade = sleepDeepGrade
            dailyData.awakeTime = sleepAwakeTime
            healthDailyDataDao.insert(dailyData)
            logger.log(Log.DEBUG, DateUtil.formatTime(dataDay) + " 睡眠统计数据 :")
            dailyData.printSleepAnalysis()
        }
        val tempList: MutableList<HealthData> = mutableListOf<HealthData>()
        //保存数据点数据
        if (saveList != null && !saveList.isEmpty()) {
            // Null entries and non-sleep HealthData fail the type check, so only SleepData reaches
            // the batch insert, which is skipped when the batch is empty.
            for (healthData in saveList) {
                if (healthData is SleepData) {
                    tempList.add(healthData)
                }
            }
        }
        if (tempList.isNotEmpty()) {
            databaseProvider.sleepDao.insertSleepData(tempList)
        }
    }

    override fun reportUnuploaded(cid: Int) {
        val databaseProvider: DatabaseProvider = DatabaseProvider.getInstance()
        val sleepStatDao = databaseProvider.sleepStatDao
        val sleepStatList = sleepStatDao.findByCidAndSync(cid.toLong(), false)
        // With no unsynced rows the method returns before the chart cache is cleared.
        if (sleepStatList.isEmpty()) {
            return
        }
        val format: DateFormat = DateUtil.getFormat("yyyy-MM-dd")
        var data: SleepStatData
        var code: Int
        for (sleepStatData in sleepStatList) {
            data = sleepStatData
            logger.log(Log.DEBUG, "未上报的睡眠数据 : $data")
            // Rows with zero total sleep are skipped and stay unsynced, so they are read again on
            // every later call.
            if (data.totalSleepMinutes == 0) {
                continue
            }
            val sleepStartTime = data.sleepStartTime
            val sleepEndTime = data.sleepEndTime
            val startTime = data.startTime
            // Minutes become seconds for the request: 90 light minutes give 5400 seconds.
            val lightSleepSec = data.lightSleepMinutes * 60L
            val deepSleepSec = data.deepSleepMinutes * 60L
            val dataDay: String = format.format(Date(startTime))
            val lightSleepDetail = SleepDailyDetail()
            // Each request carries two details in this order: light with type 2, then deep with
            // type 1.
            lightSleepDetail.type = 2
            lightSleepDetail.duration = lightSleepSec
            val deepSleepDetail = SleepDailyDetail()
            deepSleepDetail.type = 1
            deepSleepDetail.duration = deepSleepSec
            val sleepDailyDetails: MutableList<SleepDailyDetail> = mutableListOf<SleepDailyDetail>()
            sleepDailyDetails.add(lightSleepDetail)
            sleepDailyDetails.add(deepSleepDetail)
            val request = SleepDailyRecord()
            request.cid = cid.toLong()
            request.sn = data.sn
            request.dataDay = dataDay
            // A start or end time of 0 is sent as an empty string instead of being formatted.
            if (sleepStartTime == 0L) {
                request.sleepStartTime = ""
            } else {
                request.sleepStartTime = DateUtil.formatDateTime(sleepStartTime)
            }
            if (sleepEndTime == 0L) {
                request.sleepEndTime = ""
            } else {
                request.sleepEndTime = DateUtil.formatDateTime(sleepEndTime)
            }
            request.sleepDataList = sleepDailyDetails
            code = uploadSleepRecord(request)
            // Only result 2, a thrown request, leaves the row unsynced. Results 1 and 3 both set
            // isSync and write the row back through insert.
            if (code != 2) {
                data.isSync = true
                sleepStatDao.insert(data)
            }
            logger.log(
                Log.INFO,
                "上报睡眠数据 " + describeUploadResult(code) + ", 更新数据库完成"
            )
        }
        // Runs once after the loop, whatever each upload returned, even if every row was skipped.
        logger.log(Log.INFO, "睡眠上报成功, 应该清除掉睡眠图表的缓存")
        SleepChartRepo.getInstance().clear()
    }

    // returns 1 on success, 2 when the request throws, 3 on an empty or non-200 response
    private fun uploadSleepRecord(
        request: SleepDailyRecord
    ): Int {
        try {
            val api: HealthDataApi = ApiClient.createHealthDataApi()
            val response = api.uploadSleepData(request).execute()
            val body = response.body() ?: return 3
            val responseCode = body.code
            logger.log(
                Log.INFO,
                "上报睡眠详情 response code = " + responseCode + " : " + request
            )
            // The result depends on the code inside the body, not only on receiving a response: a
            // body whose code is 500 still yields 3.
            return if (responseCode == 200) {
                1
            } else {
                3
            }
        } catch (e: Exception) {
            logger.log(
                Log.ERROR,
                "上报睡眠详情 : " + e.message + " : " + request,
                e
            )
            return 2
        }
    }
}
