/*
 * Settings made through this wrapper land on the current inner Timeout. Replacing that Timeout
 * with setDelegate therefore hides them, and the new delegate's own values take effect. The class
 * is open, so subclasses can add behavior around this forwarding.
 */
package unnamed

import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit
import okio.Timeout

/**
 * Forwards every Timeout call to a replaceable delegate, so the wrapped instance can be swapped
 * without changing this object.
 */
internal open class TimeoutDelegate(
    private var delegate: Timeout,
): Timeout() {
    override fun timeoutNanos(): Long {
        return delegate.timeoutNanos()
    }

    /**
     * Returns the delegate rather than this wrapper, so further chained calls act on the inner
     * instance directly. The same holds for the deadline and clear methods below.
     */
    override fun timeout(duration: Long, unit: TimeUnit): Timeout {
        return delegate.timeout(duration, unit)
    }

    /**
     * Whatever the delegate throws, such as InterruptedIOException when its deadline has passed,
     * propagates unchanged.
     */
    @Throws(InterruptedIOException::class)
    override fun throwIfReached() {
        return delegate.throwIfReached()
    }

    override fun hasDeadline(): Boolean {
        return delegate.hasDeadline()
    }

    override fun deadlineNanoTime(timeout: Long): Timeout {
        return delegate.deadlineNanoTime(timeout)
    }

    override fun deadlineNanoTime(): Long {
        return delegate.deadlineNanoTime()
    }

    override fun clearTimeout(): Timeout {
        return delegate.clearTimeout()
    }

    override fun clearDeadline(): Timeout {
        return delegate.clearDeadline()
    }

    fun delegate(): Timeout {
        return delegate
    }

    /**
     * Only the reference changes: no timeout or deadline values are copied from the old delegate.
     * Returns this for chaining.
     */
    fun setDelegate(delegate: Timeout): TimeoutDelegate {
        this.delegate = delegate
        return this
    }
}
