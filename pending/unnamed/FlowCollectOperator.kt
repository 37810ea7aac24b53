/*
 * Wraps an upstream flow in the coroutine library's channel-flow operator without changing its
 * values. Collecting it forwards each element to the collector, and the stored context, capacity
 * and overflow settings let later buffer or flowOn calls fuse into this one operator.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.ChannelFlowOperator

@OptIn(InternalCoroutinesApi::class, ExperimentalCoroutinesApi::class)
private class FlowCollectOperator<T>(
    flow: Flow<T>,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = Channel.OPTIONAL_CHANNEL,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlowOperator<T,T>(flow,context,capacity,onBufferOverflow){

    /**
     * Fusion builds a fresh operator over the same upstream with the merged settings rather than
     * changing this instance.
     */
    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T>
        = FlowCollectOperator(flow, context, capacity, onBufferOverflow)

    override fun dropChannelOperators(): Flow<T> = flow
    override suspend fun flowCollect(collector: FlowCollector<T>) = flow.collect(collector)

}
