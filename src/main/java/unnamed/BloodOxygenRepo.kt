/*
 * Serves blood-oxygen charts from an in-memory map keyed by the query, and fetches from the health
 * API only on a miss. queryChart builds the key and either answers from the map or enqueues a
 * BloodOxygenRequest holding that key. That request's onSuccess pads the chart, stores it under
 * the key and notifies the listener carried in the key. Entries stay until clearCache is called.
 */
package unnamed

import android.util.Log
import com.mivira.sdk.bean.server.chart.BloodOxygenChart
import com.mivira.sdk.bean.server.chart.HealthChartItem

object BloodOxygenRepo {

    private val TAG = tag("MiviRaBloodOxygenRepo")

    private val chartCache = HashMap<ChartKey, BloodOxygenChart>()

    /**
     * 血氧数据变化监听器
     */
    interface BloodOxygenListener {

        /**
         * 血氧图表加载完成
         */
        fun onChartLoaded(key: ChartKey, chart: BloodOxygenChart)
    }

    fun clearCache() = chartCache.clear()

    fun getTag() = TAG

    /**
     * 查询血氧报表
     *
     * @param userId 用户id
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param type 查询类型
     * @param listener 数据变化监听器
     */
    fun queryChart(
        userId: String?, startTime: Long, endTime: Long,
        type: Int, listener: BloodOxygenListener
    ) {
        val key = ChartQuery(startTime, endTime, type, listener)
        val chart = chartCache[key]
        // A hit reports synchronously on the caller's thread, while a miss reports later from the
        // request callback.
        if (chart != null) {
            getTag().log(Log.DEBUG, "有缓存, 直接使用 : key = $key, value = $chart")
            key.listener.onChartLoaded(key, chart)
            return
        }
        // ~ 从服务器获取数据
        val start = DateUtils.format(startTime)
        val end = DateUtils.format(endTime)
        val api = ApiFactory.createHealthDataApi()
        val call = api.getBloodOxygenReport(userId, start, end, type)
        call.enqueue(BloodOxygenRequest(key))
    }

    class BloodOxygenRequest(private val key: ChartQuery) : LoggingCallback<BloodOxygenChart>(
        getTag(), "查询血氧报表--$key"
    ) {

        override fun onSuccess(chart: BloodOxygenChart?) {
            BloodOxygenRepo.getTag().log(Log.DEBUG, "$tag success : $chart")
            // A null body is neither cached nor reported, so the listener hears nothing for this
            // query.
            if (chart == null)
                return
            val list = chart.bloodOxygenCharts
            // 类型为0或1时, 在非空数据末尾补一个24:00的点
            if (key.type == 0 ||
                key.type == 1) {
                if (!list.isNullOrEmpty()) {
                    // The list is changed in place before caching, so the point is added once per
                    // fetch and not again on cache hits.
                    list.add(HealthChartItem("24:00", 0, 0))
                }
            }
            chartCache[key] = chart
            key.listener.onChartLoaded(key, chart)
        }
    }
}
