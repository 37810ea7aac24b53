package unnamed

import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit

/**
 * Forwards every qc4 call to a replaceable delegate, so the wrapped instance can be swapped
 * without changing this object.
 */
internal open class TimeoutDelegate(
    private var delegate: qc4,
): qc4() {
    override fun c(): Long {
        return delegate.c()
    }

    override fun g(duration: Long, unit: TimeUnit): qc4 {
        return delegate.g(duration, unit)
    }

    @Throws(InterruptedIOException::class)
    override fun f() {
        return delegate.f()
    }

    override fun e(): Boolean {
        return delegate.e()
    }

    override fun d(timeout: Long): qc4 {
        return delegate.d(timeout)
    }

    override fun h(): Long {
        return delegate.h()
    }

    override fun a(): qc4 {
        return delegate.a()
    }

    override fun b(): qc4 {
        return delegate.b()
    }

    fun delegate(): qc4 {
        return delegate
    }

    /**
     * Returns this so calls can be chained; later calls go to the new delegate.
     */
    fun setDelegate(delegate: qc4): TimeoutDelegate {
        this.delegate = delegate
        return this
    }
}
