package unnamed

/**
 * Holds values that are looked up by typed [Key]s.
 */
abstract class TypedElementContext {
    /**
     * Subclasses decide whether get reads this map; Empty never does.
     */
    val map: MutableMap<Key<*>, Any?> = LinkedHashMap()

    abstract fun <T> get(key: Key<T>): T?

    /**
     * A context that holds no values.
     */
    object Empty : TypedElementContext() {
        // Every lookup misses, whatever the key.
        override fun <T> get(key: Key<T>): T? = null
    }

    interface Key<T>
}
