package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

abstract class AbstractCoroutine<in T>(
    parentContext: CoroutineContext,
    initParentJob: Boolean,
    active: Boolean
) : JobSupport(active), CoroutineContext2, Continuation<T>, DataProvider {

    init {
        // This init block runs before the context property below is initialized. Nothing reached
        // from initParentJob may read context.
        @Suppress("LeakingThis")
        if (initParentJob) initParentJob(parentContext[CoroutineContext2])
    }

    /**
     * The context of this coroutine that includes this coroutine.
     */
    @Suppress("LeakingThis")
    final override val context: CoroutineContext = parentContext + (this as CoroutineContext)

    /**
     * Adding this to parentContext replaces any parent element that has the same key.
     */
    override open val dataSource get() = context

    /**
     * Returns `true` when this coroutine is active.
     */
    override val isActive: Boolean get() = super.isActive

    // ------------ Continuation<T> ------------

    final override fun resumeWith(result: Result<T>) {
        val state = makeCompletingOnce(result.toState())
        if (state === COMPLETING_RETRY) return
        afterResume(state)
    }

    open fun afterResume(state: Any?) = resume(state)

    // ------------ JobSupport ------------

    final override fun onCompletionInternal(state: Any?) {
        // The cast is unchecked. A non-exceptional state is treated as the T result.
        if (state is CompletedExceptionally) onCancelledWith(state.cause, state.handled) else onResult(state as T?)
    }

    final override fun handleJobException(exception: Throwable) {
        handleCoroutineException(context, exception)
    }

    /**
     * Invoked when this coroutine completes exceptionally with [cause].
     */
    open fun onCancelledWith(cause: Throwable?, handled: Boolean) {}

    /**
     * Invoked when this coroutine completes with [value].
     */
    open fun onResult(value: T?) {}

    override fun nameString(): String {
        // With a coroutine name "load" this gives "\"load\":" followed by the base name. Without a
        // name it returns the base name alone.
        val coroutineName = context.coroutineName ?: return super.nameString()
        return "\"$coroutineName\":${super.nameString()}"
    }

    override fun cancellationExceptionMessage(): String = "${getSimpleClassName(this)} was cancelled"

    // ------------ start function ------------

    /**
     * Starts this coroutine with the given [start] strategy, [receiver] and [block].
     */
    public fun <R> startWith(start: LoadStrategy, receiver: R, block: suspend R.() -> T) =
        start(block, receiver, this)
}
