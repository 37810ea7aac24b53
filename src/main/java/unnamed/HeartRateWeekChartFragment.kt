/*
 * Turns the day page into a column chart with a label on every category and MM/dd dates. The class
 * stays open so the month page inherits both.
 */
package unnamed

/**
 * 周心率图: one column pair (lowest, highest) per day of the week.
 */
open class HeartRateWeekChartFragment : HeartRateDayChartFragment() {

    /**
     * Date-picker and calendar type 1 (week); the report's timeType 2.
     */
    override val dateType: Int
        get() = 1

    override fun getChartType(): Int = 2

    override fun getInitialViewType(): Int = 1

    override val chartKind: String
        get() = "column"

    override val xAxisTickInterval: Int
        get() = 1

    /**
     * The day as "MM/dd".
     */
    override fun formatLabel(time: String): String {
        // There is no "24:00" case here; a time DateUtil cannot parse is shown as is.
        val date = DateUtil.parse(time) ?: return time
        return DateUtil.getFormat("MM/dd").format(date)
    }
}
