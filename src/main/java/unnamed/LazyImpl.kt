/*
 * Computes a value on first read and caches it. The UNINITIALIZED_VALUE marker tells whether the
 * initializer has run. After the first run the initializer is set to null, so it runs only once.
 * When serialized, the object is replaced by a ConstantValue holding the value, and reading it
 * there forces initialization.
 */
package unnamed

import java.io.Serializable
import kotlin.Lazy
import unnamed.UninitializedValue as UNINITIALIZED_VALUE

class LazyImpl<out T>(initializer: () -> T) : Lazy<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    private var _value: Any? = UNINITIALIZED_VALUE

    private fun writeReplace(): Any = ConstantValue(value)

    override fun isInitialized(): Boolean = _value !== UNINITIALIZED_VALUE

    override val value: T
        get() {
            if (_value === UNINITIALIZED_VALUE) {
                _value = initializer!!()
                initializer = null
            }
            @Suppress("UNCHECKED_CAST")
            return _value as T
        }

    override fun toString(): String =
        if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}
