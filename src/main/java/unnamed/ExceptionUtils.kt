/*
 * Two static helpers for catch blocks: one sorts out throwables that should not be swallowed, the
 * other links one throwable to another.
 */
package unnamed

/**
 * Helpers for caught throwables.
 */
object ExceptionUtils {

    /**
     * A fatal throwable is one the VM or class loading raised (out of memory, stack overflow, a
     * broken class) or a thread's death; such a throwable should not be swallowed.
     */
    @JvmStatic
    fun isFatal(throwable: Throwable): Boolean =
        throwable is VirtualMachineError || throwable is ThreadDeath || throwable is LinkageError

    /**
     * Attaches [reporter] to [exception] as a suppressed exception.
     */
    @JvmStatic
    fun report(exception: Throwable, reporter: Throwable) {
        // addSuppressed rejects a throwable added to itself, so the two arguments must differ.
        exception.addSuppressed(reporter)
    }
}
