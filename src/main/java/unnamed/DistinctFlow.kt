package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * filters out intermediate values that are "equivalent" (by given comparator).
 * only removes consecutive, equivalent elements (compatible with distinctUntilChanged operators)
 */
class DistinctFlow<T>(
    private val upstream: Flow<T>,
    private val keySelector: (T) -> Any?,
    private val areEquivalent: (Any?, Any?) -> Boolean
) : Flow<T> {
    override suspend fun collect(c: FlowCollector<T>) {
        // The NULL marker means nothing has been emitted yet, so the first value is always
        // forwarded, even if its key is null.
        var lastKey: Any? = NullSurrogate.NULL
        upstream.collect {
            val key = keySelector(it)
            if (lastKey !== NullSurrogate.NULL && areEquivalent(lastKey, key)) {
                // equivalent to the last emitted key, skip it
                return@collect
            }
            // Only forwarded keys are stored, so each comparison is against the last emitted key.
            lastKey = key
            // forward
            c.emit(it)
        }
    }
}
