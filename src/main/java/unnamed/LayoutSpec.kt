/*
 * Read-only properties only; implementers decide how each value is produced.
 */
package unnamed

/**
 * A width, a height and a set of three sizes (resource values), as DefaultLayoutSpec supplies.
 */
interface LayoutSpec {
    val width: Int
    val height: Int
    val sizes: Triple<Int, Int, Int>
}
