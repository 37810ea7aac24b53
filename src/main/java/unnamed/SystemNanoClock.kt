/*
 * Supplies a single shared TimeSource whose timestamps come from System.nanoTime, a monotonic
 * nanosecond counter.
 */
package unnamed

internal object SystemNanoClock : TimeSource() {
    override fun getTimestamp(): Long =
        System.nanoTime()
}
