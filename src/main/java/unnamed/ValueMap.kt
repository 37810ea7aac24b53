/*
 * Declares the value-side operations an implementing map provides, so a values collection can
 * read, iterate and remove through the map instead of keeping its own copy.
 */
package unnamed

/**
 * Map whose values can be read and removed through a live view; a map that has been made read-only
 * rejects changes in checkIsMutable.
 */
interface ValueMap<K, V> {
    val size: Int
    fun isEmpty(): Boolean
    fun containsValue(value: V): Boolean
    fun valuesIterator(): MutableIterator<V>

    /** Removes one entry holding value; returns whether one was found. */
    fun removeValue(value: V): Boolean
    fun clear()

    /** Throws UnsupportedOperationException when the map is read-only. */
    fun checkIsMutable()
}
