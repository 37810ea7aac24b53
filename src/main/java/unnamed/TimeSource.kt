/*
 * Abstract source of a Long timestamp, whose meaning subclasses define.
 */
package unnamed

abstract class TimeSource {
    abstract fun getTimestamp(): Long
}
