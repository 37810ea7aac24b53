package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Coroutine context element that handles exceptions.
 */
public interface ExceptionHandler: CoroutineContext.Element {
    /**
     * Callback for handling exceptions.
     */
    public fun onFailure(context: CoroutineContext, e: Throwable)

    /**
     * Key of [ExceptionHandler] in a coroutine context.
     */
    public companion object Key : CoroutineContext.Key<ExceptionHandler>
}
