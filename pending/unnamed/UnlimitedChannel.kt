/*
 * Send channel with no capacity limit whose buffer reports itself as never full and always empty.
 * Sends go to the base class first and, if no receiver takes them, are queued as waiting senders.
 * On cancel it walks the leftover waiters: queued send elements go to the undelivered-element
 * handler, and the others are closed.
 */
package unnamed

open class UnlimitedChannel<E>(
    onUndeliveredElement: OnUndeliveredElement<E>?
) : AbstractSendChannel<E>(onUndeliveredElement) {
    final override val isBufferAlwaysFull: Boolean get() = false
    final override val isBufferAlwaysEmpty: Boolean get() = true
    final override val isFull: Boolean get() = false
    final override val isEmpty: Boolean get() = true

    /**
     * list holds the leftover waiters, either null, a single task, or an ArrayList of them.
     * Handler failures are chained, with each call receiving the previous exception. Nothing is
     * thrown until every entry has been handled, so one failing element does not stop the rest
     * from being closed.
     */
    override fun onCancelIdempotent(list: Any?, closed: ClosedChannel<*>) {
        var exception: PendingException? = null
        if(list != null) {
            if(list !is ArrayList<*>){
                val co = list as AbstractCommandTask<E>
                if (co is ChannelSupport.ClosedSendElement) {
                    exception = onUndeliveredElement?.callUndeliveredElement(co.element, null)
                }
                else {
                    (list as AbstractCommandTask<E>).setListener(closed)
                }
            }
            else {
                // 从后往前处理
                for (index in (list as ArrayList<AbstractCommandTask<E>>).size - 1 downTo 0) {
                    val co = list[index]
                    if (co is ChannelSupport.ClosedSendElement) {
                        exception = onUndeliveredElement?.callUndeliveredElement(co.element, exception)
                    }
                    else {
                        (co as AbstractCommandTask<E>).setListener(closed)
                    }
                }
            }
        }
        // 有未送达元素的异常时抛出
        exception?.let { throw it }
    }

    override fun offerInternal(command: E): Any?{
        var yd: SelectWaiter<*>?
        while (true) {
            // Null from enqueueSend means the element was queued, which is reported as
            // OFFER_SUCCESS. A waiter that is neither null nor a closed channel makes the loop
            // retry the base offer.
            val result = super.offerInternal(command)
            when {
                result === ChannelSymbols.OFFER_SUCCESS -> { return result }
                result === ChannelSymbols.OFFER_FAILED -> {
                    yd = enqueueSend(command)
                    if (yd == null) return ChannelSymbols.OFFER_SUCCESS
                    if (yd is ClosedChannel<*>) return yd
                }
                result is ClosedChannel<*> -> {
                    return result
                }
                else -> {
                    error("Invalid offerInternal result $result")
                }
            }
        }
    }
}
