/*
 * Configures the column chart with ChartLabelUtils' short month names as categories. It turns a
 * touched column's time string into a full month name.
 */
package unnamed

import java.util.Calendar

/**
 * 年步数柱状图: one column per month of the year.
 */
class SleepTabFragment : ColumnChartFragment() {

    override fun getChartType(): Int = 4

    override val dateType: Int
        get() = 3

    override fun getCategories(): Array<String> = ChartLabelUtils.monthNamesShort(requireContext())

    /**
     * The touched column's month, e.g. "Mar"; an unparsable time gives the current month.
     */
    override fun formatDate(date: String): String {
        val calendar = Calendar.getInstance()
        DateUtil.parse(date)?.let { calendar.time = it }
        // Calendar.MONTH is zero-based, so a time in March reads entry 2 of the full names.
        return ChartLabelUtils.monthNamesFull(requireContext())[calendar.get(Calendar.MONTH)]
    }

    companion object {
        fun newInstance(): SleepTabFragment {
            return SleepTabFragment()
        }
    }
}
