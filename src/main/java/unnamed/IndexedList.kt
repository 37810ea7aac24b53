/*
 * Mutable list base that makes subclasses supply size and removal by index.
 */
package unnamed

import java.util.AbstractList

abstract class IndexedList<E> : AbstractList<E>(), MutableList<E> {
    abstract override val size: Int
    abstract override fun removeAt(index: Int): E
}
