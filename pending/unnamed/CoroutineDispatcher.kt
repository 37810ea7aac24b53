package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.AbstractCoroutineContextKey
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/**
 * Base class of the coroutine dispatchers: it intercepts continuations and hands
 * the work to [dispatch].
 */
public abstract class CoroutineDispatcher :
    AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {

    /** Key of a dispatcher in a coroutine context. */
    @OptIn(ExperimentalStdlibApi::class)
    public companion object Key : AbstractCoroutineContextKey<ContinuationInterceptor, CoroutineDispatcher>(
        ContinuationInterceptor,
        { it as? CoroutineDispatcher })

    /**
     * Runs [block] in the given [context].
     *
     * @param context the coroutine context.
     * @param block the task to execute.
     */
    public abstract fun dispatch(context: CoroutineContext, block: Runnable)

    /**
     * Returns whether [dispatch] has to be used for the given [context]; always `true` here.
     *
     * @param context the coroutine context.
     */
    public open fun isDispatchNeeded(context: CoroutineContext): Boolean = true

    /**
     * Returns a view of this dispatcher that runs at most [parallelism] blocks at once.
     *
     * @param parallelism The parallelism of the resulting dispatcher.
     */
    public open fun limitedParallelism(parallelism: Int): CoroutineDispatcher {
        // Checks the value before this dispatcher is wrapped.
        parallelism.checkParallelism()
        return LimitedParallelDispatcher(this, parallelism)
    }

    /**
     * Final, so every intercepted continuation is wrapped in a DispatchedContinuation bound to
     * this dispatcher.
     */
    public final override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> =
        DispatchedContinuation(this, continuation)

    /**
     * The cast expects a continuation returned by interceptContinuation; any other type throws
     * ClassCastException.
     */
    public final override fun releaseInterceptedContinuation(continuation: Continuation<*>) {
        (continuation as DispatchedContinuation<*>).release()
    }

    /**
     * Hands [block] to [dispatch].
     */
    public open fun dispatchTo(context: CoroutineContext, block: Runnable) {
        // The default does nothing more than dispatch; subclasses may override it to route the
        // block differently.
        dispatch(context, block)
    }

    override fun toString(): String = "${this.className}@${this.hexAddress}"
}
