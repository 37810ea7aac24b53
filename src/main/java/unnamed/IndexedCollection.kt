/*
 * Indexed read access whose defaults derive bounds from size: last index is -1 when empty, and
 * isEmpty returns 1 or 0.
 */
package unnamed

internal interface IndexedCollection<T> {
    fun getItem(index: Int): T

    val size: Int
    fun getFirstIndex():Int = 0

    fun getLastIndex():Int  = size - 1

    fun isEmpty():Int = if (size == 0) 1 else 0
}
