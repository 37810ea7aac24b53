/*
 * The singleton is created lazily on first use. upload returns at once and each call posts its own
 * task, so concurrent uploads run independently.
 */
package unnamed

import android.util.Log
import com.jieli.component.thread.ThreadManager
import com.mivira.sdk.bean.health.bloodsugar.BloodSugarData
import com.mivira.sdk.bean.server.record.BloodSugarRecord

/**
 * Sends a reading stored in the app to the server on a worker thread. On success the stored row is
 * marked synced and the open chart pages of the reading's day are told to ask the server again
 * (ChartUpdateHub). Failures are only logged; the row stays unsynced.
 */
class WatchDataSync private constructor() {

    fun upload(data: BloodSugarData) {
        ThreadManager.getInstance().postRunnable {
            val record = BloodSugarRecord()
            record.cid = data.cid
            record.sn = data.sn
            // The stored integer is in tenths; e.g. 56 is sent as 5.6.
            record.value = data.value / 10f
            record.dataTime = DateUtils.formatDateTime(data.startTime)
            record.timeProperty = data.timeProperty
            try {
                // The call runs synchronously on this worker thread; a null body counts as failure
                // because body?.code is then null.
                val body = ApiFactory.createHealthDataApi().uploadBloodSugarData(record).execute().body()
                // Only a body code of 200 counts as success; 500, for example, returns with
                // nothing stored.
                if (body?.code != 200) return@postRunnable
                data.isSync = true
                DatabaseProvider.getInstance().database.bloodSugarDao.insert(data)
                // Listeners receive the start of the reading's day, so a reading at 14:30
                // refreshes that whole day's chart.
                ChartUpdateHub.getInstance().notifyDataUpdated(CalendarUtils.startOfDay(data.startTime))
            } catch (e: Exception) {
                Logger.tag("BloodSugar").log(Log.ERROR, "上报血糖异常 : $e")
            }
        }
    }

    companion object {
        @JvmStatic
        val instance: WatchDataSync by lazy { WatchDataSync() }
    }
}
