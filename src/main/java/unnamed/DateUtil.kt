/*
 * Every format or parse call builds a fresh SimpleDateFormat, so no formatter is shared between
 * threads. Display formatters use the default locale, while the fixed exchange formats use
 * Locale.US. Many names are aliases of getDateFormat, format(Long), parse and padZero, and the
 * top-level functions forward to DateUtil or DateUtils.
 */
package unnamed

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Date formatting and parsing. Times exchanged with the server and the database are
 * "yyyy-MM-dd HH:mm:ss" (chart items of a week or month may carry just "yyyy-MM-dd").
 */
object DateUtil {

    const val PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm:ss"
    const val PATTERN_DATE = "yyyy-MM-dd"

    /**
     * The forms parse() accepts, longest first: SimpleDateFormat reads a prefix, so a shorter
     * pattern would drop the time of a longer text.
     */
    private val DATE_PATTERNS = arrayOf(PATTERN_DATE_TIME, "yyyy-MM-dd HH:mm", PATTERN_DATE)

    /**
     * A new formatter (SimpleDateFormat is not thread safe) for a display pattern.
     */
    @JvmStatic
    fun getDateFormat(pattern: String): SimpleDateFormat = SimpleDateFormat(pattern, Locale.getDefault())

    /**
     * This and the next three functions are aliases of getDateFormat.
     */
    @JvmStatic
    fun getFormat(pattern: String): DateFormat = getDateFormat(pattern)

    @JvmStatic
    fun createDateFormat(pattern: String): SimpleDateFormat = getDateFormat(pattern)

    @JvmStatic
    fun formatter(pattern: String): SimpleDateFormat = getDateFormat(pattern)

    @JvmStatic
    fun format(pattern: String): SimpleDateFormat = getDateFormat(pattern)

    /**
     * Epoch millis as "yyyy-MM-dd HH:mm:ss".
     */
    @JvmStatic
    fun format(time: Long): String = SimpleDateFormat(PATTERN_DATE_TIME, Locale.US).format(Date(time))

    /**
     * This and formatDateTime are aliases of format(time).
     */
    @JvmStatic
    fun formatTime(time: Long): String = format(time)

    @JvmStatic
    fun formatDateTime(time: Long): String = format(time)

    /**
     * Reads "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd"; null for an empty or
     * unreadable text.
     */
    @JvmStatic
    fun parse(text: String?): Date? = parse(text, DATE_PATTERNS)

    @JvmStatic
    fun parseDate(text: String?): Date? = parse(text)

    /**
     * Tries the patterns in order and returns the first date read, or null.
     */
    internal fun parse(text: String?, patterns: Array<String>): Date? {
        // Null, empty and whitespace-only text give null before any pattern is tried.
        if (text.isNullOrBlank()) return null
        val trimmed = text.trim()
        for (pattern in patterns) {
            val format = SimpleDateFormat(pattern, Locale.US)
            // Strict reading: a month of 13 fails instead of rolling into the next year.
            format.isLenient = false
            try {
                // A failure moves on to the next pattern; e.g. a text with hours and minutes but
                // no seconds fails the first pattern and is read by the second.
                return format.parse(trimmed) ?: continue
            } catch (e: ParseException) {
                // try the next form
            }
        }
        return null
    }

    /**
     * A number as at least two digits: 5 -> "05".
     */
    @JvmStatic
    fun padZero(value: Int): String = if (value in 0..9) "0$value" else value.toString()

    /**
     * twoDigits and formatNumber are aliases of padZero.
     */
    @JvmStatic
    fun twoDigits(value: Int): String = padZero(value)

    @JvmStatic
    fun formatNumber(value: Int): String = padZero(value)
}

/*
 * File-level shorthands, for code that calls the date helpers without the object name.
 */

fun dateFormat(pattern: String): SimpleDateFormat = DateUtil.getDateFormat(pattern)

/**
 * Returns the same kind of formatter as dateFormat, under a second name.
 */
fun createDateFormat(pattern: String): SimpleDateFormat = DateUtil.getDateFormat(pattern)

fun parseDate(text: String?): Date? = DateUtil.parse(text)

/**
 * Epoch millis as "yyyy-MM-dd".
 */
fun formatDate(time: Long): String = DateUtils.formatDate(time)

/**
 * This text read as a date (see DateUtil.parse).
 */
fun String?.parse(): Date? = DateUtil.parse(this)

/**
 * A formatter for this pattern.
 */
val String.dateFormat: SimpleDateFormat
    get() = DateUtil.getDateFormat(this)
