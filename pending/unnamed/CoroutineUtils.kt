/*
 * Helpers that start or resume coroutines on their dispatcher through interception and report any
 * failure thrown along the way. Both paths wrap their work in runCatching and pass a caught
 * throwable to resumeWithException. That call fails the given continuation and then rethrows, so
 * the caller still sees the exception.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resumeWithException

object CoroutineUtils {
    /**
     * Returns Nothing: after resuming the continuation with the failure, it throws the same
     * throwable, so callers never continue past this call.
     */
    fun resumeWithException(continuation: Continuation<*>, throwable: Throwable): Nothing {
        continuation.resumeWithException(throwable)
        throw throwable
    }

    fun resumeWithUnit(
        completion: Continuation<Unit>,
        unsafeCompletion: Continuation<*>
    ) {
        runCatching<Unit?> {
            val intercepted = completion.intercepted()
            val value = Result.success(Unit)
            intercepted.resumeCancellableWith(value)
        }.onFailure { throwable ->
            resumeWithException(unsafeCompletion, throwable)
        }
    }

    fun <R, T> startCoroutineCancellable(
        startCoroutine: suspend (R) -> T,
        receiver: R,
        completion: Continuation<T>,
        onCancellation: ((Throwable) -> Unit)? = null
    ) {
        runCatching<Unit?> {
            // The coroutine is created unintercepted and then intercepted, so its first resume
            // goes through the completion's dispatcher; onCancellation is handed on to that
            // resume.
            val tIntercepted = startCoroutine
                .createCoroutineUnintercepted(receiver, completion)
                .intercepted()
            val value = Result.success(Unit)
            tIntercepted.resumeCancellableWith(value, onCancellation)
        }.onFailure { throwable ->
            resumeWithException(completion, throwable)
        }
    }
}
