/*
 * Creates, cancels and runs coroutine scopes. createScope pairs a new job with a registry context,
 * cancelScope finds that job by key, and runScoped runs a block in a scope tied to its caller.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

fun createScope(): DataProvider {
    val job = createJob()
    return ContextScope(job.plus(ProviderRegistry.fourthProvider))
}

fun cancelScope(receiver: DataProvider, cause: CancellationException? = null) {
    // A scope with no ScopeJob entry in its dataSource fails with IllegalStateException.
    val jobCoroutineContext = receiver.dataSource[ScopeJob.Key]
        ?: throw IllegalStateException("Scope cannot be cancelled because it does not have a job: $receiver".toString())
    jobCoroutineContext.cancel(cause)
}

// Runs the block with a new scope bound to the caller's continuation
suspend fun <R> runScoped(block: suspend DataProvider.() -> R): R =
    suspendCoroutineUninterceptedOrReturn { cont ->
        val scope = ScopedCoroutine<R>(cont.context, cont)
        startBlockOrReturn(scope, scope, block)
    }
