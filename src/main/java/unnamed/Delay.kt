/*
 * Suspends the caller for timeMillis milliseconds by handing a cancellable continuation to the
 * Delay taken from the coroutine context, or to DefaultDelay when the context's interceptor does
 * not implement Delay.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.DefaultDelay
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.Unit

public suspend fun delay(timeMillis: Long) {
    if (timeMillis <= 0) return // don't delay
    // The block never resumes the continuation itself; only the scheduled callback or cancellation
    // resumes it.
    return suspendCancellableCoroutine sc@ { cont: CancellableContinuation<Unit> ->
        // Long.MAX_VALUE: wait forever, don't schedule
        if (timeMillis < Long.MAX_VALUE) {
            cont.context.getDelayFromContext().scheduleResumeAfterDelay(timeMillis, cont)
        }
    }
}

internal fun CoroutineContext.getDelayFromContext(): Delay =
    get(ContinuationInterceptor) as? Delay ?: DefaultDelay
