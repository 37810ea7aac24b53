/*
 * An interface for a readable value source that can also be called as a zero-argument function; it
 * exposes its getter and delegate.
 */
package unnamed

open interface Stateful<V> : StateSource<V>, Function02<V> {
    override fun get(): V

    public fun getDelegate(): Any?

    public val getter: Getter<V>

    open interface Getter<out V> : StateSource.Reader<V>, Function02<V>
}

typealias Function02<V> = Function0<V>
