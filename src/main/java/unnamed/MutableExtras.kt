/*
 * A TypedElementContext that starts with another context's entries and lets values be added later
 * under typed keys.
 */
package unnamed

public class MutableExtras(initialExtras: TypedElementContext = TypedElementContext.Empty) : TypedElementContext() {
    init {
        map.putAll(initialExtras.map)
    }

    override operator fun <T> get(key: TypedElementContext.Key<T>): T? =
        map[key] as T?

    public fun <T> put(key: TypedElementContext.Key<T>, value: T) {
        map[key] = value
    }
}
