/*
 * toReversedIndex maps index i to lastIndex minus i, so in a 5-element list index 1 becomes 3.
 * Out-of-range indices, including any index on an empty list, throw IndexOutOfBoundsException.
 */
package unnamed

fun <T> List<T>.asReversed(): List<T> = DelegatingList(this)

fun List<*>.toReversedIndex(index: Int): Int {
    if (index !in 0..lastIndex) throw IndexOutOfBoundsException("Element index $index must be in range [${0..lastIndex}].")

    return lastIndex - index
}
