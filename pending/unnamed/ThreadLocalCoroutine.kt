/*
 * Wraps a continuation so that a saved pair of coroutine context and thread-context value can be
 * restored when the coroutine resumes. The constructor adds EmptyCoroutineElement to the context
 * only if it is absent. Init may store a pair in contextHolder. afterResume restores and clears
 * that pair, then resumes uCont with uCont's own thread context applied, and undoes that context
 * afterwards.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

internal class ThreadLocalCoroutine<T>(
    context: CoroutineContext,
    uCont: Continuation<T>
) : ScopeCoroutine<T>(
    context[EmptyCoroutineElement]?.let { context } ?: context + EmptyCoroutineElement, uCont
) {
    // Holds one pair per thread, and null means nothing is stored. storeThreadContext sets it and
    // clearStoredContext empties it, so a pair saved on one thread is invisible on another.
    @JvmField
    var contextHolder = ThreadLocal<Pair<CoroutineContext, Any?>>()

    init {
        val ucontInterceptor = uCont.context[ContinuationInterceptor]
        if (ucontInterceptor !is CoroutineDispatcher) {
            val values = updateThreadContext(context, null)
            restoreThreadContext(context, values)
            storeThreadContext(context, values)
        }
    }

    override fun afterResume(state: Any?) {
        val threadResources = contextHolder.get()
        if (threadResources != null) {
            val (oldContext, oldValue) = threadResources
            restoreThreadContext(oldContext, oldValue)
            // The saved thread context has been restored, so the stored state is cleared
            clearStoredContext()
        }
        // The stored pair has already been restored and cleared, so the steps below apply uCont's
        // context on top of a clean thread state.
        val result = recoverResult(state, uCont)
        val context = uCont.context
        val threadValue = updateThreadContext(context, null)
        val undispatchedCompletion = if (threadValue !== NO_THREAD_ELEMENTS) {
            uCont.updateUndispatchedCompletion(context, threadValue)
        } else {
            null
        }
        try {
            uCont.resumeWith(result)
        } finally {
            // Restores the thread context unless an undispatched completion exists and its
            // clearStoredContext returns false, which means no pair was stored for it on this
            // thread.
            if (undispatchedCompletion == null || undispatchedCompletion.clearStoredContext()) {
                restoreThreadContext(context, threadValue)
            }
        }
    }

    // Returns true only when a pair was stored on the current thread, so callers can tell whether
    // anything was cleared.
    fun clearStoredContext(): Boolean {
        return when {
            contextHolder.get() == null -> false
            else -> {
                contextHolder.set(null)
                true
            }
        }
    }

    fun storeThreadContext(
        oldContext: CoroutineContext,
        oldValue: Any?
    ) {
        val newThreadResources = oldContext to oldValue
        contextHolder.set(newThreadResources)
    }

}
