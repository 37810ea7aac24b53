/*
 * A mutable set built on java.util.AbstractSet; subclasses must provide size as well as an
 * iterator.
 */
package unnamed

import java.util.AbstractSet

abstract class SizedSet<T> : AbstractSet<T>(), MutableSet<T> {
    abstract override val size: Int
}
