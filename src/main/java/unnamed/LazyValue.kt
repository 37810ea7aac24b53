/*
 * Implements Lazy with double-checked locking. The volatile cachedValue is read first without a
 * lock. Only while it still holds the UninitializedValue marker does the getter lock and check
 * again, and then it runs the initializer. If the initializer throws, nothing is cached, so the
 * next access tries again.
 */
package unnamed

import java.io.Serializable
import kotlin.Function0 as Function02
import kotlin.Lazy

internal class LazyValue<out T>(initializer: Function02<out T>, lock: Any? = null) : Lazy<T>, Serializable {
    @Suppress("UNCHECKED_CAST")
    private var initializer : Function02<out T>?= initializer

    @Volatile
    @Suppress("UNCHECKED_CAST")
    private var cachedValue: Any? = UninitializedValue
    /**
     * Locks on the caller's object when one is given, otherwise on this instance.
     */
    private val lock = lock ?: this

    override val value: T
        get() {
            val _cachedValue = cachedValue
            if (_cachedValue !== UninitializedValue) {
                @Suppress("UNCHECKED_CAST")
                return _cachedValue as T
            }

            return synchronized(lock) {
                val _cachedValue2 = cachedValue
                if (_cachedValue2 !== UninitializedValue) {
                    @Suppress("UNCHECKED_CAST") (_cachedValue2 as T)
                } else {
                    val typedValue = initializer!!()
                    cachedValue = typedValue
                    // Dropping the initializer after storing the value frees whatever it captured.
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = cachedValue !== UninitializedValue

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    /**
     * Serialization writes a ConstantValue holding the value, which forces initialization first.
     */
    private fun writeReplace(): Any = ConstantValue(value)
}
