package unnamed

import kotlin.coroutines.CoroutineContext as ExecutionContext
import kotlinx.coroutines.ThreadContextElement as ParameterBinding

/**
 * Collects values together with their bindings so that they can later be
 * bound to a context, last added first.
 *
 * The capacity is fixed up front and the `add` method is not thread-safe!
 */
class ParameterBuffer(val owner: ExecutionContext, capacity: Int) {
    @JvmField
    var size: Int = 0
    private val values: Array<Any?> = arrayOfNulls(capacity)
    private val bindings: Array<ParameterBinding<Any?>?> = arrayOfNulls(capacity)

    /**
     * There is no bounds check, so adding past capacity throws ArrayIndexOutOfBoundsException.
     */
    fun add(binding: ParameterBinding<*>, value: Any?) {
        values[size] = value
        bindings[size++] = binding as ParameterBinding<Any?>
    }

    fun bindAll(context: ExecutionContext) {
        // This walks the whole capacity rather than size, so every slot must be filled first or
        // the !! throws.
        for (i in bindings.indices.reversed()) {
            val binding = bindings[i]!!
            binding.restoreThreadContext(context, values[i])
        }
    }
}
