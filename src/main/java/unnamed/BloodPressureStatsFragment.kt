/*
 * Supplies the monthly blood-pressure chart's x-axis labels, one per day of the month held by the
 * inherited calendar, while BloodPressureChartFragment draws the chart.
 */
package unnamed

import java.util.Calendar

/**
 * 月血压: one systolic-diastolic bar per day of the month.
 */
class BloodPressureStatsFragment : BloodPressureChartFragment() {

    override val chartIndex: Int
        get() = 2

    override val borderRadius: Int
        get() = 3

    /**
     * Day numbers 1..n of the current month.
     */
    override val categories: Array<out String>
        get() {
            // Copying the time into a new Calendar leaves the inherited one untouched; a leap-year
            // February gives 29 labels, "1" to "29".
            val days = Calendar.getInstance().apply { timeInMillis = getCalendar().timeInMillis }
                .getActualMaximum(Calendar.DAY_OF_MONTH)
            return Array(days) { (it + 1).toString() }
        }

    companion object {
        fun newInstance(): BloodPressureStatsFragment {
            return BloodPressureStatsFragment()
        }
    }
}
