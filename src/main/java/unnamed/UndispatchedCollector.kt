package unnamed

import kotlin.Unit
import kotlin.coroutines.CoroutineContext

/**
 * Emits values to the consumer inside [context] without dispatching.
 *
 * @property context CoroutineContext
 * @property contextState Any
 * @property emitRef suspend (T) -> Unit
 */
class UndispatchedCollector<T>(
    consumer: SuspendConsumer<T>,
    context: CoroutineContext,
) : SuspendConsumer<T> {
    private val emitRef: suspend (T) -> Unit = { value -> consumer.send(value) }
    private val context = context
    /**
     * Computed once so each send does not recount the context elements.
     */
    private val contextState = context.threadContextSize()
    override suspend fun send(value: T) {
        // Runs the consumer in context without re-dispatching each value.
        withContextUndispatched(context, value, contextState, emitRef)
    }
}
