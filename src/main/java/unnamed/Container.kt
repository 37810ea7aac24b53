/*
 * Declares one query, isEmpty, which implementers answer from their own contents.
 */
package unnamed

/**
 * A container of elements that can tell whether it holds any.
 */
interface Container<T> {
    fun isEmpty(): Boolean
}
