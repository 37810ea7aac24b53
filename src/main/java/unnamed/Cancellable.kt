/*
 * Requires getCancellationException to return a CancellationException, and overriding it needs the
 * internal coroutines opt-in.
 */
package unnamed

import java.util.concurrent.CancellationException

interface Cancellable : CoroutineContext2 {
    @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
    override fun getCancellationException(): CancellationException
}
