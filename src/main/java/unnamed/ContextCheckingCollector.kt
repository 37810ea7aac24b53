/*
 * Guards a downstream consumer. send checks that collection is still open and that the caller runs
 * in the collecting coroutine's Job, then forwards the value; the owner calls release once
 * collection ends.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext

/**
 * Passes each value on to [collector], but only from the coroutine that collects (the [Job] of
 * [collectContext]) and only until [release]: a flow may not send from another coroutine, or after
 * its collection has ended.
 */
class ContextCheckingCollector<T>(
    private val collector: SuspendConsumer<T>,
    private val collectContext: CoroutineContext
) : SuspendConsumer<T> {
    private var released = false

    override suspend fun send(t: T) {
        check(!released) { "Flow collection has ended; no value may be sent after it" }
        // Jobs are compared by identity; when neither context has a Job, both sides are null and
        // the check passes.
        check(currentCoroutineContext()[Job] === collectContext[Job]) {
            "Flow invariant is violated: a value was sent from another coroutine than the collecting one"
        }
        collector.send(t)
    }

    fun release() {
        released = true
    }
}
