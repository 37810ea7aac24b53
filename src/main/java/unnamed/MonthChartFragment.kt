/*
 * Supplies month-level settings to PermissionFragment. It gives date type codes 3 and 4, uses
 * R.string.year as the item layout id, uses short month names as axis categories, and labels each
 * point with its full month name.
 */
package unnamed

import com.mivira.sdk.bean.server.chart.SleepChartItem
import java.util.Calendar

/**
 * 年柱状图Fragment
 */
class MonthChartFragment : PermissionFragment() {
    companion object Factory {
        fun create() = MonthChartFragment()
    }

    override val dateType: Int
        get() = 3
    override val dateType2: Int
        get() = 4

    override val itemLayoutId: Int
        get() = R.string.year

    /**
     * For example, a time that parses to a March date gives Calendar.MONTH 2, which selects the
     * third full month name. A time that cannot be parsed yields an empty label.
     */
    override fun formatMonthDay(sleepChartItem:SleepChartItem):String {
        val time = sleepChartItem.time
        val date = DateUtil.parseDate(time)
        if (date != null) {
            val calendar = Calendar.getInstance()
            calendar.time = date
            val monthName = ChartLabelUtils.monthNamesFull(requireContext()).get(calendar.get(Calendar.MONTH))
            return getString(R.string.month_format, monthName)
        }
        return ""
    }

    override val categories: Array<String>
        get() = ChartLabelUtils.monthNamesShort(requireContext())
}
