/*
 * A coroutine context element that is its own key and holds no data.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal object EmptyCoroutineElement : CoroutineContext.Element, CoroutineContext.Key<EmptyCoroutineElement> {
    override val key get() = this
}
