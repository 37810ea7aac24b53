/*
 * A CollectableFlow that also exposes a current value, which can be read directly.
 */
package unnamed

interface ValueHolder<T> : CollectableFlow<T> {
    val value: T
}
