/*
 * Builds one label per day of the month containing selectedTime, or of the current month when
 * selectedTime is 0, for a grid declared as 7 columns by 3 rows.
 */
package unnamed

import java.util.Calendar

/**
 * 月-日 模式标签选择器
 * 当月每天一个标签，显示 {月}/{日}
 */
class MonthDayLabelPicker : BaseLabelPicker() {

    override fun getColumnCount(): Int = 7
    override fun getRowCount(): Int = 3

    override fun getChartType(): Int = 3

    override val dateType: Int
        get() = 2

    override fun getDayLabels(): Array<String> = buildDayLabels()

    private fun buildDayLabels(): Array<String> {
        val calendar = Calendar.getInstance()
        if (selectedTime != 0L) {
            calendar.timeInMillis = selectedTime
        }
        // Calendar.MONTH is zero-based, so adding 1 gives the printed month; for a time in March,
        // MONTH is 2 and month becomes 3.
        val month = calendar.get(Calendar.MONTH) + 1
        // getActualMaximum follows the month and year of the calendar, so February yields 28 or 29
        // labels.
        val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        val labels = Array(daysInMonth) { "" }
        for (i in 0 until daysInMonth) {
            val day = i + 1
            labels[i] = "${DateUtil.twoDigits(month)}/${DateUtil.twoDigits(day)}"
        }
        return labels
    }

    companion object {
        /**
         * 创建 MonthDayLabelPicker 实例
         */
        fun create(): MonthDayLabelPicker {
            return MonthDayLabelPicker()
        }
    }
}
