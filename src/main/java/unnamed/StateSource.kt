/*
 * Declares a read-only value source, covariant in its value type.
 */
package unnamed

/**
 * A source of a current value, read with get(); Reader is the type of its getter (Stateful.Getter).
 */
interface StateSource<out V> {
    fun get(): V

    interface Reader<out V>
}
