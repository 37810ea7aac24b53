/*
 * Wraps each collector in a ContextCheckingCollector bound to the caller's coroutine context and
 * runs the subclass's emission through e. The finally block releases the wrapper even when e
 * throws.
 */
package unnamed

import kotlin.coroutines.coroutineContext

internal abstract class AbstractFlow<T : Any> : Flow<T> {

    final override suspend fun collect(collector: SuspendConsumer<T>) {
        val safeCollector = ContextCheckingCollector(collector, coroutineContext)
        try {
            e(safeCollector)
        }  finally {
            safeCollector.release()
        }
    }

    abstract suspend fun e(collector: SuspendConsumer<T>)
}
