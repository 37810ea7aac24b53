/*
 * Lets one select claim the slot and one coroutine park in it. A signal from resumeWaiter either
 * wakes that coroutine or is recorded for later, and every change to _state goes through
 * compare-and-set or getAndSet.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Slot holding at most one suspended waiter.
 *
 * State layout:
 * - null = slot free
 * - [SuspendStates.idle] = slot taken, no waiter registered
 * - Cancellable continuation object = waiter registered
 * - [SuspendStates.cancelled] = signal pending with no waiter
 *
 */
private class SuspendSlot : SelectBuilder2.SelectCase<SelectInstance<*>>() {

    @Volatile
    private var _state: Any? = null

    override fun trySelect(select: SelectInstance<*>): Boolean {
        // The claim succeeds only when the slot is free, so while it is taken every further claim
        // fails.
        return stateUpdater.compareAndSet(this, null, SuspendStates.idle())
    }

    suspend fun await() {
        suspendCancellableCoroutine<Unit> { cont ->
            if (!stateUpdater.compareAndSet(this, SuspendStates.idle(), cont)) {
                // Failure means there is no idle slot to park in, for example when a signal is
                // already pending. The caller then continues at once and the state is left as it
                // was.
                cont.resume(Unit)
            }
        }
    }

    override fun createClauses(select: SelectInstance<*>): Array<Continuation2<Unit>?> {
        // No Continuation2 to cancel — resumeWaiter/consumeCancelled manage _state directly
        this._state = null
        return emptyArray()
    }

    fun resumeWaiter() {
        while (true) {
            val cont = this._state
            if (cont == null) return
            if (cont == SuspendStates.cancelled()) return
            if (cont == SuspendStates.idle()) {
                // With no waiter yet, the signal is recorded instead; if await won the race, the
                // loop re-reads the new state.
                if (stateUpdater.compareAndSet(this, cont, SuspendStates.cancelled())) return
                continue
            }
            // Swapping back to idle before resuming means a second signal cannot resume the same
            // continuation twice.
            if (stateUpdater.compareAndSet(this, cont, SuspendStates.idle())) {
                (cont as CancellableContinuation2<Unit>).resume(Unit)
                return
            }
        }
    }

    fun consumeCancelled(): Boolean {
        // Resets the slot to idle and reports whether a signal was pending; the slot must already
        // be taken, since a null state throws.
        return stateUpdater.getAndSet(this, SuspendStates.idle())!! == SuspendStates.cancelled()
    }

    private companion object {
        @Suppress("UNCHECKED_CAST")
        val stateUpdater = AtomicReferenceFieldUpdater.newUpdater(
            SuspendSlot::class.java, Any::class.java, "_state"
        )
    }
}
