package unnamed

import java.util.concurrent.CancellationException

/**
 * [CancellationException] thrown when a child of the scoped flow is cancelled.
 */
class ScopedFlowCancellationException :
    CancellationException("Child of the scoped flow was cancelled") {

    // Skips recording the stack trace
    override fun fillInStackTrace(): Throwable {
        // Cancellation is frequent, so skipping the stack capture keeps it cheap; the message is
        // kept.
        stackTrace = emptyArray()
        return this
    }
}
