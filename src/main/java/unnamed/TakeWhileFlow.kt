/*
 * Flow that passes on upstream values until the first one that fails the predicate.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TakeWhileFlow<T>(
    private val flow: Flow<T>,
    private val predicate: suspend (T) -> Boolean
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        val takeWhileCollector = TakeWhileCollector(predicate, collector)
        try {
            flow.collect(takeWhileCollector)
        } catch (e : AbortFlowException) {
            // The thrown abort is caught here, so collection ends normally; predicate < 4 over 1,
            // 2, 5, 3 emits 1 and 2.
            e.checkOwnership(owner = takeWhileCollector)
        }
    }
}
