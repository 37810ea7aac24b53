/*
 * Builds a NoRetryStrategy for an optional parent handle, which defaults to null.
 */
package unnamed

fun wrapFlow(parent: ParentHandle? = null): RetryStrategy = NoRetryStrategy(parent)
