/*
 * Allows one iteration only: getAndSet atomically gives the source to the first iterator() caller,
 * and any later call throws IllegalStateException.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference

private class OnceSequence<T>(sequence: Sequence<T>) : Sequence<T> {
	private val sequenceRef = AtomicReference(sequence)
    override fun iterator(): Iterator<T> {
        val sequence = sequenceRef.getAndSet(null)
        checkNotNull(sequence){
            "This sequence can be consumed only once."
        }
        return sequence.iterator()
    }
}
