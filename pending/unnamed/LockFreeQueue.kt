/*
 * Keeps elements in a current QueueSegment held in _cur, first built with 8 and the singleConsumer
 * flag. Each operation loops: when the segment cannot serve the call (add gets 1, removal gets
 * emptyMarker, close finds it not yet closed), a compare-and-set swaps in cur.next() and the loop
 * rereads _cur. The swap succeeds only while _cur still holds the segment this thread read, so
 * racing threads move past a segment once.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

open class LockFreeQueue<E>(singleConsumer: Boolean) {
    companion object {
        @JvmField
        val curUpdater = AtomicReferenceFieldUpdater.newUpdater(
            LockFreeQueue::class.java, Any::class.java, "_cur"
        )
    }

    @Volatile
    private var _cur: Any = QueueSegment<E>(8, singleConsumer)

    fun add(element: E): Boolean {
        while (true) {
            val cur = _cur as QueueSegment<E>
            // 0: added, 1: segment frozen and must be replaced, 2: closed
            when (cur.addItem(element)) {
                0 -> return true
                1 -> curUpdater.compareAndSet(this, cur, cur.next())
                2 -> return false
            }
        }
    }

    fun close() {
        while (true) {
            val cur = _cur as QueueSegment<E>
            if (cur.isClosed()) return
            curUpdater.compareAndSet(this, cur, cur.next())
        }
    }

    fun size(): Int {
        return (_cur as QueueSegment<E>).size()
    }

    fun removeFirst(): E? {
        while (true) {
            val cur = _cur as QueueSegment<E>
            val result = cur.removeFirstOrNull()
            // A null result is returned to the caller; only emptyMarker causes a retry on the next
            // segment.
            if (result !== QueueSegment.emptyMarker) {
                @Suppress("UNCHECKED_CAST")
                return result as E?
            }
            curUpdater.compareAndSet(this, cur, cur.next())
        }
    }
}
