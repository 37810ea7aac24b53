package unnamed

import java.util.concurrent.atomic.AtomicReference

/**
 * A collection of unused segments, necessary to avoid GC churn and zero-fill.
 * This pool is a thread-safe static singleton.
 */
object SegmentPool {
    // Segments are maintained as lock-free stacks of linked lists, one per hash bucket.
    /** A sentinel segment to indicate that the linked list is currently being modified.  */
    @JvmField
    val EMPTY = Segment(ByteArray(0), 0, 0, false, false)

    /** The maximum number of bytes to pool.  */
    const val MAX_POOL_SIZE = 64 * 1024 // 64 KiB.

    // Number of hash buckets. This number must be a power of 2, so that a thread id can be masked
    // into a bucket index.
    @JvmField
    val BUCKET_COUNT: Int = Integer.highestOneBit(Runtime.getRuntime().availableProcessors() * 2 - 1)

    /** The head of a linked list of available segments for each hash bucket.  */
    @JvmField
    val hashBuckets = Array<AtomicReference<Segment?>>(BUCKET_COUNT) { AtomicReference() }

    @JvmStatic
    fun take(): Segment {
        val firstRef = bucketFor()
        val first = firstRef.getAndSet(EMPTY)
        return when {
            first === EMPTY -> {
                // Another thread is modifying this bucket; allocate a new segment.
                Segment()
            }
            first == null -> {
                // The bucket is empty. Release it and allocate a new segment.
                firstRef.set(null)
                Segment()
            }
            else -> {
                // Unlocks the bucket by publishing the next segment as the new head; this write
                // also clears EMPTY.
                firstRef.set(first.next)
                first.next = null
                // Pooled segments use limit to hold the bucket's byte total, so it is reset before
                // the segment is handed out.
                first.limit = 0
                first
            }
        }
    }

    @JvmStatic
    fun recycle(segment: Segment) {
        // Only a segment detached from any list may be pooled, or its links would corrupt the
        // stack.
        require(segment.next == null && segment.prev == null) { "Failed requirement." }
        if (segment.shared) return // This segment cannot be recycled.

        val firstRef = bucketFor()
        val first = firstRef.get()

        if (first === EMPTY) return // The bucket is being modified; discard this segment.
        val firstLimit = if (first != null) first.limit else 0
        if (firstLimit >= MAX_POOL_SIZE) return // The pool is full; discard this segment.

        segment.next = first
        segment.pos = 0
        // Stores the running byte total in the new head: with 8192-byte segments, the eighth push
        // into an empty bucket stores 65536 and blocks further pushes.
        segment.limit = firstLimit + 8192

        // If we lost a race, discard this segment.
        if (!firstRef.compareAndSet(first, segment)) {
            segment.next = null
        }
    }

    /**
     * Returns the hash bucket for the current thread, chosen by its id.
     */
    fun bucketFor(): AtomicReference<Segment?> {
        // Masks the thread id by BUCKET_COUNT - 1; with 8 buckets, thread id 13 maps to bucket 5.
        val index = (Thread.currentThread().id and (BUCKET_COUNT - 1L)).toInt()
        return hashBuckets[index]
    }
}
