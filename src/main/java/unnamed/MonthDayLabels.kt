/*
 * Builds the x-axis labels for a month view of the blood oxygen chart. There is one month/day
 * label for each day of the month that contains leftTime.
 */
package unnamed

import java.util.Calendar

class MonthDayLabels : BloodOxygenChartFragment() {
    companion object {
        fun create(): MonthDayLabels = MonthDayLabels()
    }

    override val dateType: Int get() = 2
    override val borderRadius: Int get() = 3
    override val tabIndex: Int get() = 7

    override val categories: Array<String> get() = monthDayLabels()

    fun monthDayLabels(): Array<String> {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = leftTime

        val month = calendar.get(Calendar.MONTH) + 1
        val maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

        // Calendar.MONTH is zero-based, so 1 is added. For a 30-day month, day runs from 0 to 29,
        // which gives labels for days 1 through 30.
        return Array(maxDay) { day ->
            DateUtil.formatNumber(month) + "/" + DateUtil.formatNumber(day + 1)
        }
    }

}
