/*
 * Tells the AssertionErrors raised while closing a socket apart from all others.
 */
package unnamed

/**
 * Android reports a failed getsockname while closing a socket as an AssertionError with a cause;
 * isFatal picks those out, so TimeoutSocketTask logs them and rethrows every other AssertionError.
 */
object AssertUtil {
    /**
     * Both conditions must hold, so an error without a cause, or with a null message, is not
     * picked.
     */
    fun isFatal(e: AssertionError): Boolean =
        e.cause != null && e.message?.contains("getsockname failed") == true
}
