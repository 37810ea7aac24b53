/*
 * Holds a start CalendarDay and four Int values in an immutable data class with value equality and
 * copy.
 */
package unnamed

data class RangeBaseline(
    val startDate: CalendarDay,
    val totalDuration: Int,
    val type0End: Int,
    val type1Start: Int,
    val type1End: Int
)
