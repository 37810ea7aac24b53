/*
 * Turns heart-rate bytes from the watch into HeartRateData slots, stores them, deletes old or
 * per-account rows, and uploads the unsent rows in one batch. parseData adds to a shared
 * collector, and saveData later filters that collector by type, so items from other parsers are
 * ignored here. After a successful batch upload, every listed row is marked synced and written
 * back.
 */
package unnamed

import android.os.Bundle
import android.util.Log
import com.mivira.sdk.bean.health.HealthData
import com.mivira.sdk.bean.health.HeartRateData
import com.mivira.sdk.bean.server.health.HealthDataRecord
import java.util.Calendar

/**
 * 心率数据解析类 (health type 3): one byte per slot, the heart rate in bpm, 0 for a slot without a
 * reading. Records are kept in heart_rate_data and reported as health data of type 1.
 */
class ObservationType3Parser : BaseDataParser() {

    init {
        // Assigns the inherited logger, so this parser's log lines carry their own tag.
        logger = Logger.tag("HealthDataParser/心率")
    }

    override fun getDataType(): Int = 3

    override fun parseData(
        baseTime: Long,
        rawData: ByteArray,
        collector: MutableList<HealthData>,
        endCalendar: Calendar,
        interval: Int,
        bundle: Bundle?
    ) {
        // Slot i ends interval * i after endCalendar's time, as in the step records.
        var endTime = endCalendar.timeInMillis
        for (b in rawData) {
            // Kotlin bytes are signed, so the mask maps them to 0..255; for example, byte -56
            // gives 200 bpm.
            val value = b.toInt() and 0xFF
            // Example: with interval 60000 and endCalendar at 10:00, the first slot runs
            // 09:59–10:00 and the next 10:00–10:01.
            val startTime = endTime - interval
            // A zero slot still moves the time forward, so the slots after a gap keep their
            // positions.
            if (value != 0) {
                logger.log(Log.DEBUG, "from ${DateUtil.format(startTime)} to ${DateUtil.format(endTime)}, 心率 = $value")
                val data = HeartRateData(0, startTime, value.toDouble())
                // interval is in milliseconds, and integer division drops the remainder: 90500
                // gives 90 seconds.
                data.durationSeconds = interval / 1000
                collector.add(data)
            }
            endTime += interval
        }
    }

    override fun deleteOldData(sn: String) {
        val provider = DatabaseProvider.getInstance()
        // countRecords deletes the reported rows of sn up to the time given.
        val count = provider.heartRateDao.countRecords(sn, provider.timeThreshold)
        logger.log(Log.DEBUG, "心率旧数据删除 : $count")
    }

    override fun saveData(cid: Int, baseTime: Long, collector: List<HealthData>, bundle: Bundle?) {
        // Keeps only the heart-rate items from the shared collector.
        val list = collector.filterIsInstance<HeartRateData>()
        val saved = DatabaseProvider.getInstance().heartRateDao.saveHeartRates(list)
        logger.log(Log.DEBUG, "${DateUtil.format(baseTime)} : 保存心率数据 = ${saved.size}")
    }

    override fun clearAll(cid: Int) {
        // deleteBefore deletes the rows of the account cid.
        DatabaseProvider.getInstance().heartRateDao.deleteBefore(cid.toLong())
    }

    override fun reportUnuploaded(cid: Int) {
        val dao = DatabaseProvider.getInstance().heartRateDao
        val list = dao.queryHeartRates(cid.toLong(), false)
        // With nothing found, the method returns before any request is built.
        if (list.isEmpty()) return
        val records = ArrayList<HealthDataRecord>()
        for (item in list) {
            logger.log(Log.DEBUG, "还未上报的心率数据 : $item")
            records.add(HealthDataRecord().apply {
                // cid and sn come from each stored row, not from the parameter.
                this.cid = item.cid
                this.sn = item.sn
                // Heart rate is reported as record type 1, not as this parser's data type 3.
                type = 1
                value = item.value
                startTime = DateUtil.format(item.startTime)
                // The end time is rebuilt from durationSeconds: a start of 09:59:00 with 60
                // seconds gives 10:00:00.
                endTime = DateUtil.format(item.startTime + item.durationSeconds * 1000L)
                duration = item.durationSeconds.toLong()
            })
        }
        try {
            // execute runs the request synchronously on the calling thread, so this method must
            // not run on the main thread.
            val body = ApiClient.createHealthDataApi().uploadHealthDataBatch(records).execute().body()
            logger.log(Log.INFO, "上报心率数据 ${records.size} 条 : code = ${body?.code}")
            // Any other code, a null body or an exception leaves every row unsynced, so the whole
            // batch is sent again next time.
            if (body?.code == 200) {
                list.forEach { it.isSync = true }
                dao.updateHeartRates(list)
            }
        } catch (e: Exception) {
            logger.log(Log.ERROR, "上报心率数据异常 : ${e.message}", e)
        }
    }
}
