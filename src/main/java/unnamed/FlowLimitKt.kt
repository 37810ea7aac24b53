/*
 * Adds drop and takeWhile operators for Flow, built on DropCollector and TakeWhileFlow.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

fun <T> Flow<T>.drop(count: Int): Flow<T> {
    // The check runs when drop is called, not when the flow is collected.
    require(count >= 0) { "Drop count should be non-negative, but had $count" }
    return object : Flow<T> {
        override suspend fun collect(collector: FlowCollector<T>) {
            // Each collect makes a new DropCollector, so the skip count starts again each time;
            // drop(2) over 1, 2, 3 emits only 3.
            this@drop.collect(DropCollector(count, collector))
        }
    }
}

fun <T> Flow<T>.takeWhile(predicate: suspend (T) -> Boolean): Flow<T> {
    return TakeWhileFlow(this, predicate)
}
