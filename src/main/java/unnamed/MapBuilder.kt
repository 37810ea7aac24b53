/*
 * Keeps an ordered key set with nullable values that can be frozen. Every mutator, including the
 * iterator's remove, calls checkIsMutable first, so after build() they all throw
 * UnsupportedOperationException; build itself throws if it is called a second time.
 */
package unnamed

/**
 * Map filled while it is being built; build() makes it read-only, after which every change throws.
 * Keys keep their insertion order.
 */
class MapBuilder<K, V>(expectedSize: Int) {
    constructor() : this(8)

    /**
     * A LinkedHashMap keeps insertion order, which the returned indexes count.
     */
    private val map = LinkedHashMap<K, V?>(expectedSize)

    var isReadOnly: Boolean = false
        private set

    val size: Int get() = map.size

    fun isEmpty(): Boolean = map.isEmpty()

    fun containsKey(key: K): Boolean = map.containsKey(key)

    fun checkIsMutable() {
        if (isReadOnly) throw UnsupportedOperationException()
    }

    /** Adds key with no value: returns its index when added, or -(index + 1) when it was already there. */
    fun addKey(key: K): Int {
        checkIsMutable()
        // indexOf walks the keys in order, so the cost is linear in size.
        val index = map.keys.indexOf(key)
        // Example: with keys [a, b], addKey(b) returns -2 and changes nothing, while addKey(c)
        // returns 2.
        if (index >= 0) return -index - 1
        map[key] = null
        return map.size - 1
    }

    /** Removes key: returns the index it had, or -1 when it was not there. */
    fun removeKey(key: K): Int {
        checkIsMutable()
        val index = map.keys.indexOf(key)
        // The keys after the removed one each move down one index.
        if (index >= 0) map.remove(key)
        return index
    }

    fun clear() {
        checkIsMutable()
        map.clear()
    }

    fun keysIterator(): MutableIterator<K> {
        val keys = map.keys.iterator()
        return object : MutableIterator<K> {
            override fun hasNext(): Boolean = keys.hasNext()
            override fun next(): K = keys.next()
            override fun remove() {
                // Removing through the iterator is refused after build as well.
                checkIsMutable()
                keys.remove()
            }
        }
    }

    fun build() {
        checkIsMutable()
        isReadOnly = true
    }
}
