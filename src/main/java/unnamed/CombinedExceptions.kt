/*
 * Folds a failure and its handler's failure into one throwable so neither stack trace is lost.
 */
package unnamed

/**
 * The exception to report when a handler of [original] failed with [handlerException]: the same
 * exception is returned as it is; otherwise a new one caused by the handler's failure, with the
 * original suppressed in it.
 */
fun combine(original: Throwable, handlerException: Throwable): Throwable {
    // Identity, not equals: only the very same object passes through, and an equal but distinct
    // exception is still wrapped.
    if (original === handlerException) return original
    return RuntimeException("Exception while trying to handle exception", handlerException).apply {
        addSuppressed(original)
    }
}
