/*
 * Extends ProtocolWriter with an index and a timestamp that implementers supply.
 */
package unnamed

interface WatchStatsSource : ProtocolWriter {
    fun getIndex(): Int
    fun getTimestamp(): Long
}
