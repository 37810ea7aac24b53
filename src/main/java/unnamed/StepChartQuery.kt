/*
 * Extends the chart key with a callback exposed through getCallback, so one object both identifies
 * the report and says where it goes.
 */
package unnamed

/**
 * A step report request of ChartCache: its key plus the callback the report goes to (not part of
 * the key).
 */
class StepChartQuery(
    beginTime: Long,
    endTime: Long,
    type: Int,
    private val callback: ChartCache.ChartCallback,
) : ChartKey(beginTime, endTime, type) {

    fun getCallback(): ChartCache.ChartCallback = callback
}
