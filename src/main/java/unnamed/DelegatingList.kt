/*
 * Offers a read-only list view over a wrapped list: size forwards to it, and each indexed read
 * passes the index through checkIndex first.
 */
package unnamed

internal open class DelegatingList<T>(delegate: List<T>) : AbstractList<T>() {

    override val size: Int get() = items.size

    override operator fun get(index: Int): T {
        return items[checkIndex(index)]
    }

    /** The underlying [List]. */
    protected val items: List<T> = delegate
}
