/*
 * Runs the block with this object as both receiver and completion; createCoroutine leaves it
 * suspended until onStart resumes it.
 */
package unnamed

import kotlin.coroutines.createCoroutine

class ScopeCoroutine(parentContext:CoroutineContext, block: suspend DataProvider.() -> Unit) : CoroutineBase(parentContext, false) {
    val continuation = block.createCoroutine(this, this)
    override fun onStart() {
        continuation.resumeWithUnit(this)
    }

}
