/*
 * Wraps any value, null included, and prints it as Empty[value].
 */
package unnamed

internal class EmptyValue(private val value: Any?) {
    override fun toString(): String {
        return "Empty[$value]"
    }
}
