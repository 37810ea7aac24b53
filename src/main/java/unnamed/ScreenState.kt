/*
 * Coroutine context element holding a mutable enabled flag, found through ScreenState.Key.
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ScreenState : AbstractCoroutineContextElement(Key) {
    companion object Key : CoroutineContext.Key<ScreenState>

    var enabled: Boolean = false
}
