/*
 * Int counter exposed as a StateFlow over a replay-one shared flow, seeded at construction and
 * incremented under the instance lock.
 */
package unnamed

class IntCounterFlow(initialValue: Int) :
    SharedFlowImpl<Int>(1, Int.MAX_VALUE, BufferOverflow.DROP_OLDEST), StateFlow<Int> {

    init {
        tryEmit(initialValue)
    }

    override val value: Int
        get() = synchronized(this) { M() as Int }

    fun increment(delta: Int): Boolean = synchronized(this) { tryEmit(M() as Int + delta) }
}
