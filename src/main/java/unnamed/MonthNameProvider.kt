/*
 * Supplies month names for a chart that reports a visible count of 4 and a month count of 8.
 * monthNameOf turns a date string into a short month name, and monthNames returns the full names;
 * both read them from resources through requireContext.
 */
package unnamed

import java.util.Calendar

class MonthNameProvider : MonthNameBase() {
    companion object {
        fun create(): MonthNameProvider = MonthNameProvider()
    }

    override val dateType: Int get() = 3
    override fun getVisibleCount(): Int = 4
    override fun getMonthCount(): Int {
        return 8
    }

    override fun monthNameOf(time: String): String? {
        // A time string that cannot be parsed gives an empty string, not null.
        val date = DateUtil.parseDate(time) ?: return ""
        val calendar = Calendar.getInstance()
        calendar.time = date
        // The zero-based month index maps January to element 0 of the short-name array.
        val monthIndex = calendar.get(Calendar.MONTH)
        val abbrevs = ChartLabelUtils.monthNamesShort(requireContext())
        return abbrevs[monthIndex]
    }

    override fun monthNames(): Array<String>? {
        return ChartLabelUtils.monthNamesFull(requireContext())
    }
}
