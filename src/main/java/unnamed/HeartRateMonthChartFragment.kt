/*
 * Reuses the week page's column chart and MM/dd labels, changing only the date type, the chart
 * type, the initial view type and the spacing of the x labels.
 */
package unnamed

/**
 * 月心率图: one column pair (lowest, highest) per day of the month.
 */
class HeartRateMonthChartFragment : HeartRateWeekChartFragment() {

    /**
     * Date-picker and calendar type 2 (month); the report's timeType 3.
     */
    override val dateType: Int
        get() = 2

    override fun getChartType(): Int = 3

    override fun getInitialViewType(): Int = 2

    /**
     * Every fifth day is labelled so a month stays readable.
     */
    override val xAxisTickInterval: Int
        get() = 5
}
