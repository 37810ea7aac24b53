/*
 * When cancellation is reported, resumes the wrapped continuation with the job's outcome. That
 * outcome is an exception if the state is CompletedExceptionally, otherwise the unboxed state cast
 * to T.
 */
package unnamed

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ContinuationResumer<T : Any>(private val continuation: CancellableContinuation2<T>) : JobHolder() {
    override fun onCancelled(cause: Throwable) {
        val state = job.state
        if (state is CompletedExceptionally) {
            continuation.resumeWithException(state.cause)
        } else {
            @Suppress("UNCHECKED_CAST")
            continuation.resume(state.unboxState() as T)
        }
    }
}
