/*
 * Forwards each emitted value to the wrapped channel, suspending while send suspends.
 */
package unnamed

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector

/**
 * 将收集到的值发送到通道
 */
class FlowCollectorWrapper<T>(private val delegate: SendChannel<T>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        delegate.send(value)
    }
}
