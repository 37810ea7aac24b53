/*
 * Answers every child failure with false, whatever the exception; the parent handler goes to
 * FailureHandler.
 */
package unnamed

internal class NoRetryStrategy(
    parentContext: ParentHandler?
) : FailureHandler(parentContext) {
    override fun onChildFailed(exception: Throwable): Boolean = false
}
