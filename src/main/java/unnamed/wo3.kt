package unnamed

/**
 * collect drains a sequence by passing its iterator to emitAll.
 */
abstract class wo3<in T> {

    abstract suspend fun emit(value: T)

    abstract suspend fun emitAll(iterator: Iterator<T>)

    suspend fun collect(sequence: Sequence<T>) = emitAll(sequence.iterator())

}
