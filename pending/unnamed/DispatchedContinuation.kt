/*
 * Resumes a continuation with cancellation checks, either through its dispatcher or inline on the
 * current thread's unconfined event loop. resumeCancellableWith converts the result to a state.
 * executeUnconfined is the shared inline path: it queues the continuation when an unconfined loop
 * is already running, or runs the block and then drains queued unconfined work. It keeps the
 * loop's use count balanced. yieldUndispatched reuses that path with yielding turned on.
 */
package unnamed

import kotlin.coroutines.Continuation

internal val UNDEFINED = Symbol("UNDEFINED")

@JvmField
internal val REUSABLE_CLAIMED = Symbol("REUSABLE_CLAIMED")

fun <T> Continuation<T>.resumeCancellableWith(
    result: Result<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) {
    if (this is DispatchedContinuation) {
        val state = result.toState(onCancellation)
        // State and mode are stored before dispatch so they are in place when the dispatched run
        // reads them.
        if (dispatcher.isDispatchNeeded(context)) {
            _state = state
            resumeMode = MODE_CANCELLABLE
            dispatcher.dispatch(context, this)
        } else {
            executeUnconfined(state, MODE_CANCELLABLE) {
                val job = context[Job]
                if (job != null && !job.isActive) {
                    // The job was cancelled before the continuation could run
                    val cause = job.getCancellationException()
                    cancelCompletedResult(state, cause)
                    resumeWith(Result.failure(cause))
                } else {
                    val completion = continuation
                    val completionContext = completion.context
                    // The completion's thread context elements are installed for the inline resume
                    // and restored in the finally block, unless the undispatched completion's
                    // clearThreadContext returns false.
                    val oldValue = updateThreadContext(completionContext, countOrElement)
                    val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) {
                        completion.updateUndispatchedCompletion(completionContext, oldValue)
                    } else {
                        null
                    }
                    try {
                        continuation.resumeWith(result)
                    } finally {
                        if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                            restoreThreadContext(completionContext, oldValue)
                        }
                    }
                }
            }
        }
    } else {
        resumeWith(result)
    }
}

private inline fun DispatchedContinuation<*>.executeUnconfined(
    contState: Any?, mode: Int, doYield: Boolean = false,
    block: () -> Unit
): Boolean {
    val eventLoop = ThreadLocalEventLoop.eventLoop
    // Nothing to yield to when no unconfined tasks are queued
    if (doYield && eventLoop.isUnconfinedQueueEmpty) return false
    if (eventLoop.isUnconfinedLoopActive) {
        // Already inside an unconfined loop: queue this continuation instead of nesting
        _state = contState
        resumeMode = mode
        eventLoop.dispatchUnconfined(this)
        return true
    }
    eventLoop.incrementUseCount(true)
    try {
        block()
        while (eventLoop.processUnconfinedEvent()) {
        }
    } catch (e: Throwable) {
        // Any throwable from the block or from drained events goes to handleFatalException instead
        // of the caller.
        handleFatalException(e, null)
    } finally {
        eventLoop.decrementUseCount(true)
    }
    return false
}

/**
 * Returns true only when the continuation was queued behind an active unconfined loop, and false
 * when no unconfined work was waiting or it ran inline.
 */
internal fun DispatchedContinuation<Unit>.yieldUndispatched(): Boolean =
    executeUnconfined(Unit, MODE_CANCELLABLE, true) {
        run()
    }
