package unnamed

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
* A simplified channel flow: [block] runs in its own coroutine and sends
* into a rendezvous channel that the collector drains; the resulting flow
* is buffered with [Channel.BUFFERED].
*/
public fun <T> simpleChannelFlow(
    block: suspend FlowProducerScope<T>.() -> Unit
): Flow<T> = flow {
    coroutineScope {
        val channel = Channel<T>()
        val job = launch {
            try {
                // Waits for coroutines launched inside block, so the channel closes only after all
                // finish.
                coroutineScope {
                    block(ChannelProducerScope(this, channel))
                }
                channel.close()
            } catch (e: Throwable) {
                // Closing with the cause makes the collecting loop rethrow it.
                channel.close(e)
            }
        }
        for (element in channel) {
            emit(element)
        }
        job.cancel()
    }
}.buffer(Channel.BUFFERED)
