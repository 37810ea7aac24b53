/*
 * Declares a single copy operation that returns another Copyable.
 */
package unnamed

interface Copyable {
    fun copy(): Copyable
}
