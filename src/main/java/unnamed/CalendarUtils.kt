/*
 * Computes day starts, day indices, month lengths and duration text with java.util.Calendar in the
 * default time zone.
 */
package unnamed

import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/** Calendar arithmetic in the phone's time zone. */
object CalendarUtils {

    /** 00:00:00.000 of the day holding timestamp (milliseconds). */
    @JvmStatic
    fun startOfDay(timestamp: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    /** Days since 1970-01-01 of the day holding timestamp, in the phone's time zone (19000 is 2022-01-08). */
    @JvmStatic
    fun toDayIndex(timestamp: Long): Long = (timestamp + TimeZone.getDefault().getOffset(timestamp)) / 86_400_000L

    /** Number of days of month (1-12) in year; February follows leap years. */
    @JvmStatic
    fun daysInMonth(year: Int, month: Int): Int {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(year, month - 1, 1)
        // Because the fields were cleared and the day set to 1, getActualMaximum measures exactly
        // that month: (2024, 2) gives 29 and (2023, 2) gives 28.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    /** seconds as H:mm:ss, or mm:ss under an hour. */
    @JvmStatic
    fun formatDuration(seconds: Long): String {
        val s = if (seconds < 0) 0 else seconds
        val hours = s / 3600
        val minutes = s % 3600 / 60
        val secs = s % 60
        // For example, 3725 seconds gives "1:02:05" and 125 gives "02:05"; negative input shows as
        // "00:00". Locale.US keeps the digits ASCII.
        return if (hours > 0) String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs)
        else String.format(Locale.US, "%02d:%02d", minutes, secs)
    }
}
