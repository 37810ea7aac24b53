/*
 * Lets a collector stop an upstream flow and tell its own abort apart from one meant for another
 * collector. checkOwnership compares owner by identity (!==), not by equals.
 */
package unnamed

import java.util.concurrent.CancellationException

/**
 * Thrown by a collector to stop the upstream flow once it wants no more values; [owner] is the
 * collector that threw it.
 */
class AbortFlowException(val owner: Any) : CancellationException("Flow was aborted, no more elements needed") {
    /**
     * Leaving the stack trace empty avoids the cost of capturing one each time this exception is
     * thrown.
     */
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }
}

/**
 * Rethrows this exception unless it was thrown by [owner], so an abort meant for an outer
 * collector keeps going up.
 */
fun AbortFlowException.checkOwnership(owner: Any) {
    if (this.owner !== owner) throw this
}
