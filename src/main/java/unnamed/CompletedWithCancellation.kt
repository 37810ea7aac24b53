/*
 * Pairs a result value with a callback that takes a cancellation cause.
 */
package unnamed

internal data class CompletedWithCancellation(
    val result: Any?,
    val onCancellation: (cause: Throwable) -> Unit
)
