/*
 * Combines ValueHolder and Channel2, and makes value writable.
 */
package unnamed

interface MutableValue<T : Any?> : ValueHolder<T>, Channel2<T> {
    override var value: T
}
