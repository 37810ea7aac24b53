package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Creates a cold flow from the given suspending block.
 */
fun <T> flow(block: suspend FlowCollector<T>.() -> Unit): Flow<T> =
    FlowBuilder<T>(block)

/**
 * Creates a flow that produces a single given value.
 */
fun <T> flowOf(value: T): Flow<T> = object : Flow<T> {
    // Emits exactly one value each time the flow is collected.
    override suspend fun collect(collector: FlowCollector<T>) {
        collector.emit(value)
    }
}

/**
 * Creates a flow that produces values from the given elements.
 */
fun <T> flowOf(vararg values: T): Flow<T> = ArrayFlow(values)
