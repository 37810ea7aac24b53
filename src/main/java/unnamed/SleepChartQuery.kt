/*
 * Extends ChartKey's equality and hash with the serial, so queries with the same range and chart
 * type on different devices are different keys. The callback never affects equality, and hashCode
 * folds the serial into the parent hash as equals requires.
 */
package unnamed

/**
 * A sleep report request of SleepChartRepo: its key (the device serial is part of it) plus the
 * callback the report goes to (not part of the key).
 */
class SleepChartQuery(
    @JvmField val sn: String,
    startTime: Long,
    endTime: Long,
    @JvmField val chartType: Int,
    private val callback: SleepChartRepo.SleepChartCallback,
) : ChartKey(startTime, endTime, chartType) {

    fun getCallback(): SleepChartRepo.SleepChartCallback = callback

    override fun equals(other: Any?): Boolean = super.equals(other) && sn == (other as SleepChartQuery).sn

    override fun hashCode(): Int = 31 * super.hashCode() + sn.hashCode()

    override fun toString(): String = "${super.toString()}[$sn]"
}
