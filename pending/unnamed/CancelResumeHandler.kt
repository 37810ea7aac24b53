/*
 * Resumes the stored continuation with Unit whenever invoked, whatever cause is passed in.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class CancelResumeHandler(private val continuation: Continuation<Unit>) : JobHolder() {

    override fun invoke(cause: Throwable?) {
        continuation.resume(Unit)
    }
}
