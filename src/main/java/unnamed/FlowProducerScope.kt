package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel

/** The scope a [simpleChannelFlow] block runs in: a coroutine scope that sends into the flow's channel. */
typealias FlowProducerScope<T> = ProducerScope<T>

/** A [FlowProducerScope] made of the block's coroutine [scope] and the [channel] it sends into. */
class ChannelProducerScope<T>(
    scope: CoroutineScope,
    override val channel: SendChannel<T>
) : ProducerScope<T>, CoroutineScope by scope, SendChannel<T> by channel
