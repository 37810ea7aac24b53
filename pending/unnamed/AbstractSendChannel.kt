/*
 * Base for send-side waiters: the result is always RESULT_SENTINEL, there is no
 * undelivered-element handler by default, and enqueue is left abstract.
 */
package unnamed

internal abstract class AbstractSendChannel<E>() : Disposable2(), SelectWaiter<E> {

    override val result2: Sentinel get() = RESULT_SENTINEL

    @Suppress("UNCHECKED_CAST")
    open fun onUndeliveredElement(element: E): Function1<Throwable, Unit>? = null

    abstract fun enqueue(closed: ClosedChannel<*>)
}
