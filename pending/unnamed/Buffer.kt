package unnamed

/**
 * These operators provide a `buffer` operator on the flow.
 */

/**
 * A shorthand for `buffer(Channel.CONFLATED)`.
 */
public fun <T> Flow<T>.conflate(): Flow<T> = buffer(Channel.CONFLATED)

/**
 * Buffers flow emissions via channel of a specified capacity.
 *
 * @param capacity type/capacity of the buffer: [Channel.BUFFERED] (by default), [Channel.CONFLATED]
 *  or a non-negative value indicating an explicitly requested size.
 */
public fun <T> Flow<T>.buffer(capacity: Int = Channel.BUFFERED, onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND): Flow<T> {
    // Any other negative capacity throws IllegalArgumentException.
    require(capacity >= 0 || capacity == Channel.BUFFERED || capacity == Channel.CONFLATED) {
        "Buffer size should be non-negative, BUFFERED, or CONFLATED, but was $capacity"
    }
    // CONFLATED sets its own overflow policy, so only the default SUSPEND is accepted with it.
    require(capacity != Channel.CONFLATED || onBufferOverflow == BufferOverflow.SUSPEND) {
        "CONFLATED capacity cannot be used with non-default onBufferOverflow"
    }
    var realCapacity = capacity
    var realOnBufferOverflow = onBufferOverflow
    // CONFLATED becomes a zero capacity that drops the oldest element on overflow
    if (realCapacity == Channel.CONFLATED) {
        realCapacity = 0
        realOnBufferOverflow = BufferOverflow.DROP_OLDEST
    }
    // A fusible flow absorbs the buffer settings instead of adding another channel stage.
    return when (this) {
        // Fast-path: fuse to the existing flow
        is FusibleFlow -> fuse(capacity = realCapacity, onBufferOverflow = realOnBufferOverflow)
        // Fallback to the default channel-based implementation
        else -> ChannelFlowOperatorImpl(this, capacity = realCapacity, onBufferOverflow = realOnBufferOverflow)
    }
}
