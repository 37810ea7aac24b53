/*
 * Holds the platform line separator, read once when the object loads.
 */
package unnamed

/**
 * Separators of log text; LINE ends each line but the last of a formatted stack trace.
 */
object Separators {
    @JvmField
    val LINE: String = System.lineSeparator()
}
