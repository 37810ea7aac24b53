/*
 * Wraps a cancellation callback so it runs at most once, however many times or from however many
 * threads onCancel or invoke is called. invoke simply delegates to onCancel, so both entry points
 * share one flag.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

/**
 * It will guarantee that only one invocation of given handler will happen
 */
class OnceCancelHandler(private val onCancellation: (Throwable?) -> Unit) : AbstractSportTask() {

    @Volatile
    private var _invoked: Int = 0

    override fun onCancel(cause: Throwable?) {
        // compareAndSet moves the flag from 0 to 1 for exactly one caller; every later call sees 1
        // and skips the callback.
        if (INVOKED_UPDATER.compareAndSet(this, 0, 1)) {
            onCancellation(cause)
        }
    }

    override fun invoke(cause: Throwable?) {
        onCancel(cause)
    }

    companion object {
        @JvmField
        val INVOKED_UPDATER: AtomicIntegerFieldUpdater<OnceCancelHandler> = AtomicIntegerFieldUpdater.newUpdater(
            OnceCancelHandler::class.java,
            "_invoked"
        )
    }
}
