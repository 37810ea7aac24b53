/*
 * Maps BloodPressureChartFragment's chart properties onto the abstract methods. valueCount,
 * borderRadius, categories and formatDate each forward to one of them, so a subclass fills in only
 * those.
 */
package unnamed

/**
 * 年血压: one bar per month. Subclasses give the month labels and the chart's look.
 */
abstract class MonthNameBase : BloodPressureChartFragment() {

    /**
     * Readings per entry shown in the analysis list.
     */
    abstract fun getVisibleCount(): Int

    /**
     * Corner radius of the month bars.
     */
    abstract fun getMonthCount(): Int

    /**
     * The label of the touched entry's month.
     */
    abstract fun monthNameOf(time: String): String?

    /**
     * The x-axis labels, one per month.
     */
    abstract fun monthNames(): Array<String>?

    override val valueCount: Int
        get() = getVisibleCount()

    override val borderRadius: Int
        get() = getMonthCount()

    /**
     * A null label array becomes empty, leaving the axis without categories.
     */
    override val categories: Array<out String>
        get() = monthNames() ?: emptyArray()

    /**
     * A touched entry without a month label shows as an empty string.
     */
    override fun formatDate(time: String): String = monthNameOf(time) ?: ""
}
