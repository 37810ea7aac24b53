/*
 * Runs a coroutine that forwards every channel call to delegate; any cancellation cancels the
 * delegate channel first, then the coroutine itself.
 */
package unnamed

import java.util.concurrent.CancellationException

internal open class BroadcastChannelWrapper<E>(
    context: ExecutionContext,
    val delegate: MessageChannel<E>,
    first: Boolean,
    second: Boolean
) : CoroutineBase<Unit>(context, first, second), MessageChannel<E> by delegate {

    final override fun cancel(e: CancellationException?) {
        if (isCancelled()) return
        // A null cause becomes a JobCancelledException that names this wrapper as its job.
        val cancel = e ?: JobCancelledException(cancellationMessage(), null, this)
        onCancel(cancel)
    }

    override fun onCancel(e: Throwable?) {
        val cancel = asCancellation(e)
        delegate.cancel(cancel)
        cancelSelf(cancel)
    }
}
