package unnamed

public class MutableExtras(initialExtras: TypedElementContext = TypedElementContext.EmptyContext) : TypedElementContext() {
    init {
        // Entries are copied in; later put calls write only to this instance.
        elements.putAll(initialExtras.elements)
    }

    /**
     * This cast is unchecked. It holds because put only accepts a T for a Key<T>.
     */
    override operator fun <T> get(key: TypedElementContext.Key<T>): T? =
        elements[key] as T?

    public fun <T> put(key: TypedElementContext.Key<T>, value: T) {
        elements[key] = value
    }
}
