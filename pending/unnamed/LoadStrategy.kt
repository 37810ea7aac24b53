/*
 * Chooses how a suspend block with a receiver is started: cancellably, atomically, undispatched,
 * or, for LAZY, not started here at all.
 */
package unnamed

import kotlin.coroutines.Continuation

enum class LoadStrategy {
    DEFAULT,
    LAZY,
    ATOMIC,
    UNDISPATCHED;

    val isLazy get() = this == LAZY

    fun <R, T> dispatch(block: suspend R.() -> T, receiver: R, completion: Continuation<T>) {
        when (this) {
            DEFAULT -> block.startCoroutineCancellable(receiver, completion)
            LAZY -> Unit
            ATOMIC -> AtomicStarter.start(block, receiver, completion)
            UNDISPATCHED -> UndispatchedStarter.start(block, receiver, completion)
        }
    }
}
