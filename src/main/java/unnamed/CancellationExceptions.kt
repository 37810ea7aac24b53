/*
 * Builds a CancellationException whose cause is set to the given throwable.
 */
package unnamed

import java.util.concurrent.CancellationException

fun createCancellationException(
    message: String?,
    cause: Throwable?
): CancellationException {
    val cancellationException = CancellationException(message)
    cancellationException.initCause(cause)
    return cancellationException
}
