/*
 * Lazily computes a value once and caches it, using a compare-and-set on the volatile field b
 * rather than a lock. Threads that race may each run the initializer, but only the first result
 * stored is kept and returned to every caller. Serializing the object writes a ConstantValue built
 * from the computed value in its place.
 */
package unnamed

import java.io.Serializable
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.Lazy

/**
 * Holds the initializer until a result is stored, then drops it.
 */
internal class SynchronizedLazy<out T>(initializer: () -> T) : Lazy<T>, Serializable {

    @Volatile
    private var initializer: (() -> T)? = initializer

    // the field updater below finds this field by its name
    @Volatile
    private var b: Any? = UninitializedValue

    // final field so that a constructed instance is published safely
    private val publicationGuard: Any = UninitializedValue

    override val value: T
        get() {
            // b is compared with the UninitializedValue sentinel by identity, so any stored value
            // counts as initialized, including null.
            val current = b
            if (current !== UninitializedValue) {
                @Suppress("UNCHECKED_CAST")
                return current as T
            }
            val initializerValue = initializer
            if (initializerValue != null) {
                val newValue = initializerValue()
                // Only the thread whose swap succeeds returns its own result; a thread that loses
                // falls through to read the winner's value.
                if (valueUpdater.compareAndSet(this, UninitializedValue, newValue)) {
                    // Releases the lambda and whatever it captured once a value is stored.
                    initializer = null
                    return newValue
                }
            }
            // Reached when another thread stored the value first, either during this call or
            // before the initializer was read.
            @Suppress("UNCHECKED_CAST")
            return b as T
        }

    override fun isInitialized(): Boolean = b !== UninitializedValue

    override fun toString(): String =
        if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    /**
     * Reading value here runs the initializer if it has not run yet.
     */
    private fun writeReplace(): Any = ConstantValue(value)

    companion object {
        // Binds to the field named "b", so renaming that field breaks this lookup.
        private val valueUpdater = AtomicReferenceFieldUpdater.newUpdater(
            SynchronizedLazy::class.java,
            Any::class.java,
            "b"
        )
    }
}
