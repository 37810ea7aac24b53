/*
 * Gives the shared chart fragment its month settings: the date types, the label spacing and one
 * category per day of the month being shown.
 */
package unnamed

import java.util.Calendar

/**
 * 月柱状图Fragment: the sleep page's month tab, one column per day of the month.
 */
class WeekChartFragment : PermissionFragment() {

    companion object {
        fun newInstance(): WeekChartFragment {
            return WeekChartFragment()
        }
    }

    /**
     * Date-view type 2 (month); the server's chart type 3.
     */
    override val dateType: Int
        get() = 2
    override val dateType2: Int
        get() = 3

    /**
     * Labels every fifth day so thirty-one columns stay readable.
     */
    override val xAxisInterval: Int
        get() = 5

    /**
     * Day numbers 1..n of the month being shown (the month of the selected range's start).
     */
    override val categories: Array<String>
        get() {
            val calendar = Calendar.getInstance()
            // With no selection (a value of 0 or less), the current month is used.
            if (selectedDate > 0) calendar.timeInMillis = selectedDate
            // Uses the month's actual length, so a 30-day month yields labels "1" to "30" and a
            // 28-day month yields 28 labels.
            val days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            return Array(days) { (it + 1).toString() }
        }
}
