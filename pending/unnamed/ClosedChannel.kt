/*
 * Marker for a closed channel. As a waiter it accepts any resume with the fixed resume token and
 * ignores the value. Its close-cause properties return the stored cause, or a new closed-send or
 * closed-receive exception when no cause was given.
 */
package unnamed

class ClosedChannel<in E>(
    @JvmField val cause: Throwable?
) : AbstractCommandTask(), SelectWaiter<E> {
    override fun canEditEvent() {}
    override fun setListener(node: ClosedChannel<*>) {}

    override fun createRequest(prepareOp: Disposable2.ListHeadNode): Sentinel {
        return CoroutineTokens.resumeToken
    }

    override val result2: ClosedChannel<E>
        get() = this
    val sendCloseCause: Throwable
        get() = cause ?: ClosedSendChannelException(
            "Channel was closed"
        )
    val receiveCloseCause: Throwable
        get() = cause ?: ClosedReceiveChannelException(
            "Channel was closed"
        )

    override fun resume(value: E) {}
    override fun tryResume(value: E, otherOp: Disposable2.ListHeadNode?): Sentinel {
        return CoroutineTokens.resumeToken
    }

    override val result: ClosedChannel<E>
        get() = this

    override fun toString(): String {
        return "Closed@$identityHex[$cause]"
    }
}
