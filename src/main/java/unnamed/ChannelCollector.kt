package unnamed

import kotlinx.coroutines.channels.SendChannel

// Collector that sends every collected value to the channel
class ChannelCollector<T>(
    val channel: SendChannel<T>
) : SuspendConsumer<T> {
    /**
     * Each value is forwarded unchanged, and failures from the channel reach the caller.
     */
    override suspend fun send(value: T) {
        channel.send(value)
    }
}
