/*
 * Mostly forwards to DateUtil. It adds formatDate for day-only text and parseTime, which runs
 * DateUtil's strict pattern loop over its own list that also accepts a bare time of day. Seconds
 * forms come before minutes forms, so "08:30:15" keeps its seconds.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Date formatting and parsing for charts and uploads; the formats are those of [DateUtil].
 */
object DateUtils {

    /**
     * The forms parseTime() accepts: a full date-time or just the time of day.
     */
    private val TIME_PATTERNS = arrayOf(
        DateUtil.PATTERN_DATE_TIME, "yyyy-MM-dd HH:mm", "HH:mm:ss", "HH:mm"
    )

    /**
     * Aliases of DateUtil.getDateFormat, so each call gets a new formatter in the default locale.
     */
    @JvmStatic
    fun getDateFormat(pattern: String): SimpleDateFormat = DateUtil.getDateFormat(pattern)

    @JvmStatic
    fun dateFormat(pattern: String): SimpleDateFormat = DateUtil.getDateFormat(pattern)

    /**
     * Epoch millis as "yyyy-MM-dd HH:mm:ss".
     */
    @JvmStatic
    fun format(time: Long): String = DateUtil.format(time)

    @JvmStatic
    fun formatTime(time: Long): String = DateUtil.format(time)

    @JvmStatic
    fun formatDateTime(time: Long): String = DateUtil.format(time)

    /**
     * Epoch millis as "yyyy-MM-dd".
     */
    @JvmStatic
    fun formatDate(time: Long): String =
        SimpleDateFormat(DateUtil.PATTERN_DATE, Locale.US).format(Date(time))

    /**
     * Same as DateUtil.parse: tries date-time, then date-time without seconds, then date alone.
     */
    @JvmStatic
    fun parseDate(text: String?): Date? = DateUtil.parse(text)

    /**
     * Reads a chart time: "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "HH:mm:ss" or "HH:mm"
     * (a bare time of day falls on 1970-01-01); null when unreadable.
     */
    @JvmStatic
    fun parseTime(text: String?): Date? = DateUtil.parse(text, TIME_PATTERNS)
}
