/*
 * Holds a mutable calendar day and converts it to and from java.util.Calendar, shifting the month
 * between 1-based here and 0-based in Calendar.
 */
package unnamed

import java.util.Calendar

/**
 * One day of the calendar grid, month counted from 1. dateType says whether it belongs to the month
 * shown or pads the grid from the month before or after; it is not part of equality.
 */
data class CalendarDay(var year: Int = 0, var month: Int = 0, var day: Int = 0) {

    enum class DateType { PREV, CURRENT, NEXT }

    var dateType: DateType = DateType.CURRENT

    fun toCalendar(): Calendar {
        val calendar = Calendar.getInstance()
        // Clearing first leaves the time at 00:00:00.000, so two days built this way differ by
        // whole days, give or take a daylight-saving hour.
        calendar.clear()
        calendar.set(year, month - 1, day)
        return calendar
    }

    /**
     * Takes year, month and day from calendar and returns this day.
     */
    fun fromCalendar(calendar: Calendar): CalendarDay {
        year = calendar[Calendar.YEAR]
        month = calendar[Calendar.MONTH] + 1
        day = calendar[Calendar.DAY_OF_MONTH]
        return this
    }
}
