/*
 * A sequence that can also give a sequence selected by an integer index.
 */
package unnamed

interface IndexedObservable<out T> : Sequence<T> {
    fun select(index: Int): Sequence<T>
}
