/*
 * Keeps one TimeUnit fixed at construction and hands it back unchanged.
 */
package unnamed

import java.util.concurrent.TimeUnit

/**
 * Holds the time unit a value is measured in.
 */
class TimeUnitHolder(private val unit: TimeUnit) {
    fun timeUnit(): TimeUnit = unit
}
