/*
 * Truncates a timestamp to the start of its day in the default time zone, using a Calendar.
 */
package unnamed

import java.util.Calendar

/** Midnight (00:00:00.000, local time) of the day the given time falls on, in milliseconds. */
fun dayStart(time: Long): Long = Calendar.getInstance().run {
    timeInMillis = time
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
    timeInMillis
}
