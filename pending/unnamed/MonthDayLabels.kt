package unnamed

import java.util.Calendar

class MonthDayLabels : BloodOxygenChartFragment() {
    companion object {
        fun create(): MonthDayLabels = MonthDayLabels()
    }

    override fun getDateType(): Int = 2
    override fun getBorderRadius(): Int = 3
    override fun getDaysPerWeek(): Int = 7

    override fun getCategories(): Array<String> = monthDayLabels()

    /**
     * One label per day of the selected month, "MM/DD" style; a 30-day April yields 30 labels,
     * "04/01" through "04/30".
     */
    fun monthDayLabels(): Array<String> {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = getSelectedTime()

        // Calendar.MONTH is zero-based, so add one for the printed month.
        val month = calendar.get(Calendar.MONTH) + 1
        val maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

        return Array(maxDay) { day ->
            DateUtil.formatNumber(month) + "/" + DateUtil.formatNumber(day + 1)
        }
    }

}
