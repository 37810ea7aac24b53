/*
 * Abstract completion handler, callable with a nullable Throwable; subclasses implement onCancel.
 */
package unnamed

public abstract class CancelHandler2 : CompletionHandlerBase(), (Throwable?) -> Unit {
    public abstract fun onCancel(cause: Throwable?)
}
