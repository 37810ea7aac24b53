/*
 * Builds a mutable set on top of a MapBuilder, using the map's keys as the elements, so every set
 * operation goes to the backing map. After build() the backing map is frozen, and the bulk methods
 * check for that before doing any work. writeReplace allows serialization, through
 * SerializedCollection, only after the set has been built.
 */
package unnamed

import java.io.NotSerializableException
import java.io.Serializable

class SetBuilder<E>(
    private val backing: MapBuilder<E, *>
) : AbstractMutableSet<E>(), Serializable {
    constructor() : this(MapBuilder<E, Any>())

    constructor(expectedSize: Int) : this(MapBuilder<E, Any>(expectedSize))

    /**
     * add and remove report a change when the backing map returns a non-negative index for the
     * key.
     */
    override fun add(element: E) = backing.addKey(element) >= 0

    override fun remove(element: E) = backing.removeKey(element) >= 0

    /**
     * The mutability check comes first, so a built set rejects retainAll even when the inherited
     * loop would remove nothing.
     */
    override fun retainAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

    override val size get() = backing.size
    override fun clear() = backing.clear()
    override fun iterator() = backing.keysIterator()
    override fun contains(element: E) = backing.containsKey(element)
    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun addAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.addAll(elements)
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    /**
     * build freezes the backing map and returns this same instance as a read-only Set; later
     * changes fail in checkIsMutable.
     */
    fun build(): Set<E> {
        backing.build()
        return this
    }

    private fun writeReplace(): Any {
        // Until build() is called, the backing map is not read-only, so serializing the set
        // throws.
        if (!backing.isReadOnly) throw NotSerializableException("The set cannot be serialized while it is being built.")
        return SerializedCollection(this, 1)
    }
}
