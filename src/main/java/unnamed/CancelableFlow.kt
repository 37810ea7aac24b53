/*
 * Builds a channel-backed flow that closes its channel when a controlling Job completes, so
 * collection ends with that job.
 */
package unnamed

import kotlin.Unit
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope as SimpleProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow as simpleChannelFlow

fun <T> cancelableFlow(
    controller: Job,
    block: suspend SimpleProducerScope<T>.() -> Unit
): Flow<T> {
    return simpleChannelFlow<T> {
        // Close the channel once the controlling job completes
        controller.invokeOnCompletion { close() }
        // If the job is already complete, the channel is closed before the block runs.
        block()
    }
}
