/*
 * Chart fragment that labels data by month: it maps a date string to the short month name at its
 * calendar month index and uses the same short-name array as its categories.
 */
package unnamed

import java.util.Calendar

/**
 * 按月份显示标签的图表 Fragment
 */
class MonthPicker : BloodOxygenChartFragment() {
    override val tabIndex: Int get() = 1
    override val borderRadius: Int get() = 8

    override fun formatMonthDay(time: String): String {
        // An unparseable time gives an empty label rather than an exception.
        val temp_dateTime = DateUtil.parseDate(time)
            ?: return ""

        val calendar = Calendar.getInstance()
        calendar.time = temp_dateTime
        // The zero-based month indexes the short-name array directly, so that array must list
        // months starting at January.
        val month = calendar.get(Calendar.MONTH)
        return ChartLabelUtils.monthNamesShort(requireContext())[month]
    }

    override val categories: Array<String> get() = ChartLabelUtils.monthNamesShort(requireContext())

    override val dateType: Int
        get() = 3

    override val dataType: Int
        get() = 4

    companion object {
        /**
         * 创建 MonthPicker 实例
         */
        fun create(): MonthPicker {
            return MonthPicker()
        }
    }
}
