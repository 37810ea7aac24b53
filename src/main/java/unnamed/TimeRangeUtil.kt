/*
 * Two checks on clock times, each reduced to minutes since midnight before comparing.
 */
package unnamed

/**
 * Compares times of day given as hour and minute, as minutes since midnight (1:30 is 90).
 */
object TimeRangeUtil {

    /** True only when the first time is strictly earlier; equal times give false. */
    fun isBefore(hour1: Int, minute1: Int, hour2: Int, minute2: Int): Boolean {
        // For 9:30 against 10:00 this compares 570 < 600, which is true.
        return hour1 * 60 + minute1 < hour2 * 60 + minute2
    }

    /**
     * A window is invalid when start and end are the same time (it would be empty); an end before
     * the start is valid and crosses midnight.
     */
    fun isInvalidRange(startHour: Int, startMinute: Int, endHour: Int, endMinute: Int): Boolean {
        // 22:00 to 6:00 gives 1320 and 360, which are not equal, so the window is valid.
        return startHour * 60 + startMinute == endHour * 60 + endMinute
    }
}
