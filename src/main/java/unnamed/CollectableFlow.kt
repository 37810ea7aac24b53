/*
 * Narrows Flow so that collect is declared to return Nothing, meaning a collection never completes
 * normally.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 可收集的流接口
 */
interface CollectableFlow<T> : Flow<T> {
    override suspend fun collect(
        collector: FlowCollector<@UnsafeVariance T>,
    ): Nothing
}
