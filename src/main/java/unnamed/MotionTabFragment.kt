package unnamed

import java.util.Calendar

/**
 * 月步数柱状图: one column per day of the month.
 */
class MotionTabFragment : ColumnChartFragment() {

    override fun getChartType(): Int = 3

    override val dateType: Int
        get() = 2

    override val borderRadius: Int
        get() = 3

    /**
     * Every fifth day is labelled so a month stays readable.
     */
    override val xAxisTickInterval: Int
        get() = 5

    /**
     * Day numbers 1..n of the month being shown.
     */
    override fun getCategories(): Array<String> {
        val calendar = Calendar.getInstance()
        if (selectedTime > 0) calendar.timeInMillis = selectedTime
        val days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        return Array(days) { (it + 1).toString() }
    }

    companion object {
        fun newInstance(): MotionTabFragment {
            return MotionTabFragment()
        }
    }
}
