package unnamed

import java.util.concurrent.CancellationException

/**
 * A context element that carries the exception used to cancel it.
 */
interface Cancellable : CoroutineContext2 {
    val cancellationException: CancellationException
}
