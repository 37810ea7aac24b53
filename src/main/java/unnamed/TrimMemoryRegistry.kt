/*
 * Lets callers add and remove listeners that receive an integer trim-memory value.
 */
package unnamed

public interface TrimMemoryRegistry {
    public fun addOnTrimMemoryListener(listener: ValueConsumer<Int>)

    public fun removeOnTrimMemoryListener(listener: ValueConsumer<Int>)
}
