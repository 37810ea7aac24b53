package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * 保障同时只能有一次有效的决断
 */
abstract class Consensus<T> : NodeBase() {

    abstract fun onDecided(value: T, decision: Any?)
    abstract fun decideFor(value: T): Any?

    override fun self(): Consensus<*> {
        return this
    }

    open fun priority() = 0L

    private companion object {
        @JvmStatic
        val updater = AtomicReferenceFieldUpdater.newUpdater(
            Consensus::class.java, Any::class.java, "_consensus"
        )
    }

    /**
     * 目前决断结果，未决断:[ConsensusSentinel.UNDECIDED]
     */
    @Volatile
    private var _consensus: Any? = ConsensusSentinel.UNDECIDED

    /**
     * Stores [value] as the decision if none was made yet and returns the decision that stands.
     */
    fun decide(value: Any?): Any? {
        // Fast path: once a decision is stored it never changes, so later callers skip the CAS and
        // get the same value.
        val cur = _consensus
        if (cur !== ConsensusSentinel.UNDECIDED) return cur
        if (updater.compareAndSet(this, ConsensusSentinel.UNDECIDED, value)) {
            return value
        }
        // CAS lost means another thread stored a decision first; that winner is returned instead
        // of value.
        return _consensus
    }

    /**
     * Decides through [decideFor] if still undecided, then hands the decision to [onDecided].
     */
    final override fun resolve(value: Any?): Any? {
        var acc = _consensus
        if (acc === ConsensusSentinel.UNDECIDED) {
            // decideFor may run on several racing threads, but only the first decide result
            // sticks.
            acc = decide(decideFor(value as T))
        }
        // Every caller is notified, including ones that lost the race, always with the standing
        // decision.
        onDecided(value as T, acc)
        return acc
    }
}
