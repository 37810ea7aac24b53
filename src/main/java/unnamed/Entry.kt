package unnamed

/**
 * One value of a chart data set.
 */
open class Entry
