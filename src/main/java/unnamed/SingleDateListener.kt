/*
 * A single-method interface, so Kotlin callers can pass a lambda for the tapped day.
 */
package unnamed

/**
 * Called with the day the user tapped.
 */
fun interface SingleDateListener {
    fun onDateSelected(day: CalendarDay)
}
