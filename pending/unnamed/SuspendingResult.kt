/*
 * Exposes a coroutine's result as a Deferred, with await casting awaitInternal's value to T.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

open class SuspendingResult<T>(context: CoroutineContext, active: Boolean) :
    AbstractCoroutine<T>(context, initParentJob = true, active = active), Deferred<T> {
    public override suspend fun await(): T {
        return awaitInternal() as T
    }
}
