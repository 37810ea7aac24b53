/*
 * A cold flow that emits every element of the wrapped array in index order on each collection.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ArrayFlow<T>(
    private val array: Array<out T>
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        // Emits the elements in order
        array.forEach { v ->
            collector.emit(v)
        }
    }
}
