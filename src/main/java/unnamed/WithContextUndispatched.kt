/*
 * Runs a suspending block in another context on the calling thread. When the block completes
 * without suspending, its result is passed straight back.
 */
package unnamed

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Calls block(value) on the current thread in newContext, without dispatching: the thread context elements
 * of newContext (countOrElement, as threadContextSize gives it) are set for the call and put back after it.
 */
internal suspend fun <T, V> withContextUndispatched(
    newContext: CoroutineContext,
    value: V,
    countOrElement: Any,
    block: suspend (V) -> T
): T = suspendCoroutineUninterceptedOrReturn { uCont ->
    val oldState = updateThreadContext(newContext, countOrElement)
    try {
        block.startCoroutineUninterceptedOrReturn(value, object : Continuation<T> {
            override val context: CoroutineContext get() = newContext
            // When the block suspends, its later result resumes the caller directly, without going
            // through a dispatcher.
            override fun resumeWith(result: Result<T>) = uCont.resumeWith(result)
        })
    } finally {
        // This runs when the block returns or first suspends, so the old thread context is back
        // before this thread goes on.
        restoreThreadContext(newContext, oldState)
    }
}
