/*
 * Bounds check that returns the index unchanged if it lies in 0 until size; an empty collection
 * rejects every index.
 */
package unnamed

/**
 * Returns index when it is a valid element index of this collection, otherwise throws IndexOutOfBoundsException.
 */
internal fun Collection<*>.checkIndex(index: Int): Int {
    if (index < 0 || index >= size) throw IndexOutOfBoundsException("index: $index, size: $size")
    return index
}
