package unnamed

import kotlinx.coroutines.flow.FlowCollector

// Forwards values while the predicate holds, then aborts the upstream flow.
class TakeWhileCollector<T>(
    private val predicate: suspend (T) -> Boolean,
    private val collector: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (predicate(value)) {
            collector.emit(value)
        } else {
            // The first failing value is not emitted; throwing ends upstream collection.
            throw AbortFlowException(this)
        }
    }
}
