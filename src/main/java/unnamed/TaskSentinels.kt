/*
 * Holds two named sentinel symbols and converts milliseconds to nanoseconds; input of 0 or less
 * gives 0, and very large input is clamped to Long.MAX_VALUE so that the multiplication cannot
 * overflow.
 */
package unnamed

internal object TaskSentinels {
    val removedTask: NamedSymbol = NamedSymbol("REMOVED_TASK")
    val closedEmpty: NamedSymbol = NamedSymbol("CLOSED_EMPTY")

    fun toNanos(durationMillis: Long): Long = when {
        durationMillis <= 0L -> 0L
        durationMillis >= 9223372036854L -> Long.MAX_VALUE
        else -> 1000000L * durationMillis
    }
}
