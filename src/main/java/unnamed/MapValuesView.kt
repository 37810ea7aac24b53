/*
 * Exposes the values of a ValueMap as a live collection view. Size, lookups, iteration and
 * removals go straight to the backing map, so a removal here drops the matching entry there.
 * Adding is refused because a value has no key.
 */
package unnamed

import kotlin.collections.AbstractMutableCollection as AbstractValues

class MapValuesView<V> (val backing: ValueMap<*, V>): AbstractValues<V>(), MutableCollection<V> {
    override val size: Int get() = backing.size

    override fun add(element: V): Boolean {
        throw UnsupportedOperationException()
    }

    override fun addAll(elements: Collection<V>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun clear() {
        backing.clear()
    }

    override fun contains(element: V): Boolean {
        return backing.containsValue(element)
    }

    override fun isEmpty(): Boolean {
        return backing.isEmpty()
    }

    override fun iterator(): MutableIterator<V> {
        return backing.valuesIterator()
    }

    override fun remove(element: V): Boolean {
        return backing.removeValue(element)
    }

    /**
     * The mutability check runs before the inherited loop, which only touches the map when an
     * element matches, so the check happens even when nothing would be removed.
     */
    override fun removeAll(elements: Collection<V>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<V>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }
}
