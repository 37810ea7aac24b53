/*
 * Handles taps and day backgrounds for one month and keeps the range start and end on the owning
 * CalendarView, so every page shares them. Each tap reports to stateListener the tapped day,
 * whether it began a range, and the range length. Backgrounds are chosen in order: the selected
 * day, days strictly inside the range, then the baseline cycle tint, else 0.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import androidx.core.graphics.ColorUtils
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * A month that selects a range: the first tap sets its start, the second its end (a tap before the
 * start starts over). Days are also tinted by the cycle of the baseline: from its start date, every
 * totalDuration days repeat, with days [0, type0End) menstrual and [type1Start, type1End] the
 * ovulation window.
 */
@SuppressLint("ViewConstructor")
class CalendarRangeView(
    context: Context,
    currentMonth: Calendar,
    adapterPosition: Int,
    viewAttrs: RangeViewAttrs
) : MonthView(context, currentMonth, adapterPosition, viewAttrs) {

    private var rangeBaseline: RangeBaseline? = null

    fun setRangeBaseline(rangeBaseline: RangeBaseline?) {
        this.rangeBaseline = rangeBaseline
        invalidate()
    }

    override fun onDayTapped(day: CalendarDay) {
        val calendar = owner ?: return
        val start = calendar.rangeStart
        // A new range begins when none is started, when one is already complete, or when the tap
        // comes before the start; tapping the start day again ends a one-day range.
        if (start == null || calendar.rangeEnd != null || daysBetween(start, day) < 0) {
            calendar.rangeStart = day
            calendar.rangeEnd = null
            invalidate()
            stateListener?.onStateChanged(day, true, 1)
        } else {
            calendar.rangeEnd = day
            invalidate()
            // The length counts both ends: a start on the 3rd and an end on the 5th give 2 + 1 =
            // 3.
            stateListener?.onStateChanged(day, false, daysBetween(start, day) + 1)
        }
    }

    override fun backgroundOf(day: CalendarDay): Int {
        if (isSelected(day)) return viewAttrs.selectedColor
        val calendar = owner
        val start = calendar?.rangeStart
        val end = calendar?.rangeEnd
        if (start != null && end != null && daysBetween(start, day) > 0 && daysBetween(day, end) > 0) {
            return viewAttrs.rangeColor
        }
        val baseline = rangeBaseline ?: return 0
        if (baseline.totalDuration <= 0) return 0
        // floorMod keeps the offset between 0 and totalDuration even for days before the start
        // date: with totalDuration 28, three days earlier gives 25. The guard above avoids
        // dividing by zero.
        val offset = Math.floorMod(daysBetween(baseline.startDate, day), baseline.totalDuration)
        return when {
            offset < baseline.type0End -> ColorUtils.setAlphaComponent(Color.parseColor("#F45B7A"), 0x66)
            offset in baseline.type1Start..baseline.type1End -> ColorUtils.setAlphaComponent(Color.parseColor("#A77BF3"), 0x66)
            else -> 0
        }
    }

    private fun daysBetween(from: CalendarDay, to: CalendarDay): Int {
        val millis = to.toCalendar().timeInMillis - from.toCalendar().timeInMillis
        // Rounded so a daylight-saving hour does not cut a day off.
        return Math.round(millis / TimeUnit.DAYS.toMillis(1).toDouble()).toInt()
    }
}
