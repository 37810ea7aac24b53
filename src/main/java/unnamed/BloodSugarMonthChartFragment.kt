/*
 * Gives the month blood-sugar chart its axis labels and settings, while BloodSugarChartFragment
 * loads the data and draws it.
 */
package unnamed

import java.util.Calendar

/**
 * 月血糖: one lowest-highest bar per day of the month.
 */
class BloodSugarMonthChartFragment : BloodSugarChartFragment() {

    override val chartType: Int = 3

    override val dateType: Int = 2

    override val borderRadius: Int
        get() = 3

    /**
     * Every fifth day is labelled so a month stays readable.
     */
    override val defaultViewType: Int
        get() = 5

    /**
     * Day numbers 1..n of the month being shown.
     */
    override val xAxisCategories: Array<String>
        get() {
            val calendar = Calendar.getInstance()
            // Until a start time is set (0 or less) the current month is used; a start time in
            // April gives 30 labels, "1" to "30".
            if (startTime > 0) calendar.timeInMillis = startTime
            val days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            return Array(days) { (it + 1).toString() }
        }
}
