package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/**
 * A scope which delegates to any arbitrary context.
 */
internal class ContextScope(context: CoroutineContext) : CoroutineScope {
    /**
     * The passed context is exposed unchanged, with nothing added or removed.
     */
    override val coroutineContext: CoroutineContext = context
    override fun toString(): String = "CoroutineScope(coroutineContext=$coroutineContext)"
}
