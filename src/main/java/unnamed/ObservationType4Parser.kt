/*
 * Handles blood-oxygen bytes through the database's bloodOxygenAccess: it parses them into slots,
 * saves them, deletes old or per-account rows, and reports the unsent ones. Reporting is per row:
 * each unsent row is its own request. Only the rows the server accepted are marked synced, and
 * they are written back in one update at the end.
 */
package unnamed

import android.os.Bundle
import android.util.Log
import com.mivira.sdk.bean.health.BloodOxygenData
import com.mivira.sdk.bean.health.HealthData
import com.mivira.sdk.bean.server.record.BloodOxygenRecord
import java.util.Calendar

/**
 * 血氧数据解析类 (health type 4): one byte per slot, the blood oxygen in percent, 0 for a slot
 * without a reading. Records are kept in blood_oxygen_data and reported one by one.
 */
class ObservationType4Parser : BaseDataParser() {

    init {
        logger = Logger.tag("HealthDataParser/血氧")
    }

    override fun getDataType(): Int = 4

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
            // The mask reads the byte as unsigned: byte 97 gives 97 %, and byte -100 gives 156.
            val value = b.toInt() and 0xFF
            val startTime = endTime - interval
            // A zero slot adds no record but still moves the time forward.
            if (value != 0) {
                logger.log(Log.DEBUG, "from ${DateUtil.format(startTime)} to ${DateUtil.format(endTime)}, 血氧 = $value")
                val data = BloodOxygenData(0, startTime, value.toDouble())
                // interval is in milliseconds; 60000 gives a duration of 60 seconds.
                data.durationSeconds = interval / 1000
                collector.add(data)
            }
            endTime += interval
        }
    }

    override fun deleteOldData(sn: String) {
        val provider = DatabaseProvider.getInstance()
        // The number of deleted rows is only logged.
        val count = provider.database.bloodOxygenAccess.deleteBySnBefore(sn, provider.timeThreshold)
        logger.log(Log.DEBUG, "血氧旧数据删除 : $count")
    }

    override fun saveData(cid: Int, baseTime: Long, collector: List<HealthData>, bundle: Bundle?) {
        // Keeps only the blood-oxygen items from the shared collector.
        val list = collector.filterIsInstance<BloodOxygenData>()
        val saved = DatabaseProvider.getInstance().database.bloodOxygenAccess.insertAll(list)
        logger.log(Log.DEBUG, "${DateUtil.format(baseTime)} : 保存血氧数据 = ${saved.size}")
    }

    override fun clearAll(cid: Int) {
        DatabaseProvider.getInstance().database.bloodOxygenAccess.deleteByCid(cid.toLong())
    }

    override fun reportUnuploaded(cid: Int) {
        val access = DatabaseProvider.getInstance().database.bloodOxygenAccess
        val list = access.queryByCid(cid.toLong(), false)
        if (list.isEmpty()) return
        // One API instance serves every request in the loop.
        val api = ApiClient.createHealthDataApi()
        val uploaded = ArrayList<BloodOxygenData>()
        for (item in list) {
            val record = BloodOxygenRecord().apply {
                // The account id comes from the parameter, while sn comes from the row.
                this.cid = cid
                this.sn = item.sn
                // toInt truncates the stored value, so 97.9 is sent as 97.
                value = item.value.toInt()
                // Only the start time is sent; the slot's duration is not part of the record.
                dataTime = DateUtil.format(item.startTime)
            }
            // A failed record stays unreported and is sent again on the next report.
            try {
                val body = api.uploadBloodOxygenData(record).execute().body()
                logger.log(Log.INFO, "上报血氧数据 : $record : code = ${body?.code}")
                if (body?.code == 200) {
                    item.isSync = true
                    uploaded.add(item)
                }
            } catch (e: Exception) {
                logger.log(Log.ERROR, "上报血氧数据异常 : ${e.message}", e)
            }
        }
        // Accepted rows are written in one update; if none were accepted, the database is not
        // touched.
        if (uploaded.isNotEmpty()) access.updateAll(uploaded)
    }
}
