package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] which does nothing with emitted values.
 */
object NoOpCollector : FlowCollector<Any?> {
    /**
     * Every emitted value is dropped, which lets a flow be collected only for its side effects.
     */
    override suspend fun emit(value: Any?) {
        // Emitted values are discarded.
    }
}
