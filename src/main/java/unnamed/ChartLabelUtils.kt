/*
 * Builds arrays of localized month and weekday labels from string resources, for chart axes. Each
 * function reads its strings through the given Context on every call, so the labels follow that
 * context's current locale and a fresh array is returned each time. The position of a label in the
 * array is its calendar position: months run January to December, and weekdays run Monday to
 * Sunday.
 */
package unnamed

import android.content.Context

object ChartLabelUtils {

    @JvmStatic
    fun monthNamesFull(context: Context): Array<String> = arrayOf(
        context.getString(R.string.january_full),
        context.getString(R.string.february_full),
        context.getString(R.string.march_full),
        context.getString(R.string.april_full),
        context.getString(R.string.may_full),
        context.getString(R.string.june_full),
        context.getString(R.string.july_full),
        context.getString(R.string.august_full),
        context.getString(R.string.september_full),
        context.getString(R.string.october_full),
        context.getString(R.string.november_full),
        context.getString(R.string.december_full),
    )

    /**
     * Uses the same order as monthNamesFull, so a month index picks the matching label from either
     * array.
     */
    @JvmStatic
    fun monthNamesShort(context: Context): Array<String> = arrayOf(
        context.getString(R.string.january_short),
        context.getString(R.string.february_short),
        context.getString(R.string.march_short),
        context.getString(R.string.april_short),
        context.getString(R.string.may_short),
        context.getString(R.string.june_short),
        context.getString(R.string.july_short),
        context.getString(R.string.august_short),
        context.getString(R.string.september_short),
        context.getString(R.string.october_short),
        context.getString(R.string.november_short),
        context.getString(R.string.december_short),
    )

    /**
     * Reuses the alarm-repeat strings, with Monday at index 0 and Sunday at index 6;
     * java.util.Calendar numbers Sunday as 1, so its day values cannot be used as indexes here
     * directly.
     */
    @JvmStatic
    fun weekdayNamesShort(context: Context): Array<String> = arrayOf(
        context.getString(R.string.alarm_repeat_mon),
        context.getString(R.string.alarm_repeat_tue),
        context.getString(R.string.alarm_repeat_wed),
        context.getString(R.string.alarm_repeat_thu),
        context.getString(R.string.alarm_repeat_fri),
        context.getString(R.string.alarm_repeat_sat),
        context.getString(R.string.alarm_repeat_sun),
    )
}
