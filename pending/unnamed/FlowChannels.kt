package unnamed

private suspend fun <T> emitAllImpl(
    collector: SuspendConsumer<T>,
    channel: ReceivingChannel<T>,
    consume: Boolean
) {
    collector.ensureActive()
    var cause: Throwable? = null
    try {
        while (true) {
            val result = channel.receiveCatching()
            if (result.isClosed) {
                // A channel closed with a cause rethrows it, while a normal close just ends
                // emission.
                result.exceptionOrNull()?.let { throw it }
                break
            }
            collector.send(result.getOrThrow())
        }
    } catch (e: Throwable) {
        // The failure is kept so the finally block cancels the channel with the same cause.
        cause = e
        throw e
    } finally {
        // When consume is set, the channel is cancelled on every exit: normal end, closed with
        // error, or collector failure.
        if (consume) channel.cancelConsumed(cause)
    }
}

/**
 * Converts the given receive channel to a [DataFlow] that consumes the channel.
 */
public fun <T> ReceivingChannel<T>.consumeAsFlow(): DataFlow<T> = ReceiveChannelFlow(this, consume = true)

/**
 * Emits all elements from the given channel to this collector and cancels the channel afterwards.
 *
 * It suspends caller until the whole channel is consumed.
 *
 * @param channel the channel to emit from.
 */
public suspend fun <T> SuspendConsumer<T>.emitAll(channel: ReceivingChannel<T>) =
    emitAllImpl(this, channel, consume = true)
