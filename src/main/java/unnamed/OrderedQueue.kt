/*
 * Extends Container for Comparable elements with precedes, a test on two elements, and re-declares
 * isEmpty.
 */
package unnamed

public interface OrderedQueue<T : Comparable<T>> : Container<T> {

    public fun precedes(first: T, second: T): Boolean

    public override fun isEmpty(): Boolean

}
