/*
 * Walks an array front to back as a read-only iterator, and remove() is always rejected.
 */
package unnamed

/**
 * An implementation of MutableIterator interface for arrays.
 */
class ArrayIterator<T>(val array: Array<T>) : MutableIterator<T> {
    private var index = 0

    override fun hasNext(): Boolean = index < array.size

    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undo the increment so that index stays at size after an exhausted call.
            index--
            throw NoSuchElementException(e.message)
        }
    }

    override fun remove() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}
