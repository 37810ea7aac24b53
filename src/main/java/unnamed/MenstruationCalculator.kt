/*
 * Maps any day onto the saved cycle. calculatePhase counts whole days from the saved start to that
 * day, folds them into one cycle with floorMod, and picks the phase in a fixed order.
 * rangeBaseline hands the calendar the same 0-based offsets, so its tints agree with the phase
 * lookups.
 */
package unnamed

import com.mivira.sdk.bean.health.womenhealth.MenstruationPhase
import com.mivira.sdk.bean.health.womenhealth.WomenHealthData
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * 经期计算: the phase of a day from the saved cycle (first day of a period, period length in days,
 * cycle length in days). The cycle repeats both forward and backward from the saved start.
 *
 * Within a cycle (day 1 = first day of a period): days 1..duration are the period; ovulation is
 * taken to fall 14 days before the next period, and the fertile window runs from 5 days before to
 * 4 days after it; every other day is safe.
 */
object MenstruationCalculator {

    /** Days from the ovulation day to the next period. */
    private const val LUTEAL_DAYS = 14
    /**
     * Together with FERTILE_AFTER: with a 28-day cycle, ovulation falls at offset 14 and the
     * window covers offsets 9..18.
     */
    private const val FERTILE_BEFORE = 5
    private const val FERTILE_AFTER = 4

    /**
     * The phase of the calendar's day and that day's number in its cycle (1 = first day of a
     * period). Example: start 2024-03-01, duration 5, period 28: 03-03 is Menstrual day 3,
     * 03-15 (ovulation day) is Ovulation day 15, 03-25 is Safety day 25, 03-29 is Menstrual day 1.
     */
    @JvmStatic
    fun calculatePhase(calendar: Calendar, data: WomenHealthData): Pair<MenstruationPhase, Int> {
        // Keeps floorMod from dividing by zero when the saved cycle length is zero or less.
        val period = data.period.coerceAtLeast(1)
        val start = Calendar.getInstance().apply {
            // clear() zeroes the time fields, so both calendars sit at midnight. The saved month
            // is 1-based while Calendar's is 0-based.
            clear()
            set(data.year, data.month - 1, data.day)
        }
        val day = Calendar.getInstance().apply {
            clear()
            set(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH])
        }
        // Whole days between the two midnights; rounding absorbs a daylight-saving hour.
        val days = Math.round((day.timeInMillis - start.timeInMillis) / TimeUnit.DAYS.toMillis(1).toDouble()).toInt()
        // floorMod stays in 0..period-1 for days before the start too: 3 days before, with period
        // 28, gives index 25, day 26 of the previous cycle.
        val index = Math.floorMod(days, period)
        val ovulation = period - LUTEAL_DAYS
        // Order matters: a day in both the period and the fertile window is Menstrual. With period
        // 21, ovulation is offset 7 and the window 2..11, so with duration 5 offsets 2..4 stay
        // Menstrual.
        val phase = when {
            index < data.duration -> MenstruationPhase.Menstrual
            index in (ovulation - FERTILE_BEFORE)..(ovulation + FERTILE_AFTER) -> MenstruationPhase.Ovulation
            else -> MenstruationPhase.Safety
        }
        // The day number is 1-based, index 0 being day 1.
        return Pair(phase, index + 1)
    }

    /**
     * The cycle as the calendar tints it: its first day, its length, the end of the period and the
     * fertile window, in days from the cycle's start (0-based), as calculatePhase counts them.
     */
    @JvmStatic
    fun rangeBaseline(data: WomenHealthData): RangeBaseline {
        val ovulation = data.period - LUTEAL_DAYS
        // The month is passed on unchanged, 1-based as saved.
        return RangeBaseline(CalendarDay(data.year, data.month, data.day), data.period.coerceAtLeast(1), data.duration,
            ovulation - FERTILE_BEFORE, ovulation + FERTILE_AFTER)
    }
}
