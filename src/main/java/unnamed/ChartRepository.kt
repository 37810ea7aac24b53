/*
 * Keeps one in-memory cache of blood-pressure reports, keyed by device serial, range and type, and
 * answers queries from it or from the health-data API. A hit calls back at once. A miss formats
 * the range with DateUtils.formatDate, enqueues the request, and caches each non-null answer
 * before calling back. Queries for the same key made before the first answer arrives each reach
 * the server, and the later answer replaces the earlier one in the cache.
 */
package unnamed

import android.util.Log
import com.mivira.sdk.bean.server.chart.BloodPressureChart

/**
 * Blood-pressure reports from the server, cached per device, range and type while the detail
 * page is open (release() empties the cache when it closes).
 */
class ChartRepository private constructor() {

    private val cache = HashMap<ChartKey, BloodPressureChart>()

    /**
     * A cached report answers at once on the caller's thread; otherwise the server's answer comes
     * later. A null report is neither cached nor passed on.
     */
    fun queryBloodPressure(sn: String, startTime: Long, endTime: Long, type: Int, callback: ChartCallback) {
        val key = SnChartKey(sn, startTime, endTime, type)
        val cached = cache[key]
        if (cached != null) {
            LOG.log(Log.DEBUG, "有缓存, 直接使用 : key = $key, value = $cached")
            callback.onChartLoaded(key, cached)
            return
        }
        val start = DateUtils.formatDate(startTime)
        val end = DateUtils.formatDate(endTime)
        ApiFactory.createHealthDataApi().getBloodPressureReport(sn, start, end, type)
            .enqueue(object : LoggingCallback<BloodPressureChart?>(LOG, "查询血压报表--$key") {
                override fun onSuccess(data: BloodPressureChart?) {
                    LOG.log(Log.DEBUG, "$tag success : $data")
                    if (data == null) return
                    cache[key] = data
                    callback.onChartLoaded(key, data)
                }
            })
    }

    fun release() {
        cache.clear()
    }

    /**
     * The device serial is part of the key: two watches' reports of one range differ.
     */
    private class SnChartKey(val sn: String, startTime: Long, endTime: Long, type: Int) : ChartKey(startTime, endTime, type) {
        /**
         * super.equals is true only when other has this exact class, so the cast cannot fail;
         * hashCode adds sn so that equal keys still hash alike.
         */
        override fun equals(other: Any?): Boolean = super.equals(other) && sn == (other as SnChartKey).sn
        override fun hashCode(): Int = 31 * super.hashCode() + sn.hashCode()
        override fun toString(): String = "${super.toString()}[$sn]"
    }

    companion object {
        private val LOG = Logger.tag("MiviRaBloodPressureRepo")
        private val INSTANCE = ChartRepository()

        @JvmStatic
        fun instance(): ChartRepository = INSTANCE
    }
}
