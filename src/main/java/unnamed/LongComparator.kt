/*
 * Orders start times given as text chronologically; null or unparseable values sort as instant 0.
 */
package unnamed

/**
 * Compares start times given as text by the instants they name; text that does not parse counts
 * as 0.
 */
object LongComparator {

    fun compareStartTimes(startTime: String?, startTime1: String?): Int {
        return (DateUtil.parse(startTime)?.time ?: 0L).compareTo(DateUtil.parse(startTime1)?.time ?: 0L)
    }
}
